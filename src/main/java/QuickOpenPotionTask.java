/**
 * Uses the item in TabInventory.quickOpenItemId once per pass, counting quickOpenCount down to
 * zero on its own thread. It stops with a dialog when the inventory is nearly full, or silently
 * when the item id is -1.
 */
final class QuickOpenPotionTask implements Runnable {

    @Override
    public final void run() {
        while (TabInventory.quickOpenCount > 0) {
            if (TabInventory.isInventoryNearlyFull()) {
                TabInventory.quickOpenCount = 0;
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.quickUseStopped);
                return;
            }
            if (TabInventory.quickOpenItemId == -1) return;
            if (!TabInventory.isInventoryNearlyFull()) {
                GlobalService.gI().Use_Potion(TabInventory.quickOpenItemId);
            }
            TabInventory.quickOpenCount--;
            // There is no pause while the count is at or above quickOpenLimit; below it, the wait
            // is 3000 / (1 + speedPercent/100) ms, e.g. 2000 ms at speedPercent 50.
            if (TabInventory.quickOpenCount < TabInventory.quickOpenLimit) {
                try {
                    Thread.sleep((int) (3000.0d / (1.0d + ((double) GameCanvas.speedPercent / 100.0d))));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
