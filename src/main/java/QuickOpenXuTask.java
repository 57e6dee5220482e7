/**
 * Performs one step of opening badge items per run while HuyHieuClanScreen.isRunning: it sends one
 * clanBadgeAction and decrements the shared count, or ends the process.
 */
final class QuickOpenXuTask implements Runnable {
	private HuyHieuClanScreen screen;

	QuickOpenXuTask(HuyHieuClanScreen td) {
		screen = td;
	}

	@Override
	public final void run() {
		if (HuyHieuClanScreen.isRunning) {
			if (screen.selectedItem.quantity <= 0) {
				screen.isOpening = false;
				HuyHieuClanScreen.isRunning = false;
				HuyHieuClanScreen.count = 0;
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.outOfItem);
				return;
			} else if (HuyHieuClanScreen.count == 0) {
				screen.isOpening = false;
				HuyHieuClanScreen.isRunning = false;
			}
			if (HuyHieuClanScreen.count > 0) {
				HuyHieuClanScreen.count--;
				GlobalService.gI().clanBadgeAction((byte) 3, (byte) 1,
						screen.selectedItem.id);
				// When the decremented count is 1 or 0, the run ends without the 800 / (1 +
				// speedPercent/100) ms pause, e.g. 400 ms at speedPercent 100.
				if (HuyHieuClanScreen.count <= 1)
					return;

				if (screen.isOpening) {
					try {
						Thread.sleep((int) (800.0 / (1.0 + (double) GameCanvas.speedPercent / 100.0)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				
			} else
				screen.finishOpening();
		}
	}
}
