/**
 * The fashion ("skin") upgrade screen (ReadMessenge.skinUpgrade, command 81): ScreenUpgrade type
 * 22 over the owned fashion items (leftList) and the materials (rightList). The slots are
 * ScreenUpgrade.slots, filled by the server (case 1). Requests go out as command 81: action 1
 * put an item in (typeObject, id), 2 take it out, 3 upgrade, 4 confirm the cost (id from the
 * confirm dialog, ReadMessenge.selectedPlayerId). The "Auto" toggle (ScreenUpgrade.ready) sends
 * the next upgrade after each success until a failure (ScreenUpgrade.confirmed) stops it.
 */
public final class SkinUpgradeScreen extends ScreenUpgrade {

    public static SkinUpgradeScreen current;
    /** Owned fashion items (ItemFashion, typeObject 105). */
    public static MyVector leftList = new MyVector();
    /** Materials (Potion / MainMaterial). */
    public static MyVector rightList = new MyVector();
    /** Values of the last slot update: fashion upgrade value, charm maximum, upgrade cost. */
    public static int skinValue, upgradeValue;
    public static short maxCharm;

    private static final Cmd_Message sender = new Cmd_Message();

    public SkinUpgradeScreen(MyVector fashion, MyVector materials) {
        super((byte) 22, -1);
        instance = this;
        leftList = fashion;
        rightList = materials;
        title = Language.upgradeFashion;
        confirmed = false;
        fillInventory();
    }

    private void fillInventory() {
        inventory = new MyVector();
        for (int i = 0; i < leftList.size(); i++) {
            inventory.addElement(leftList.elementAt(i));
        }
        for (int i = 0; i < rightList.size(); i++) {
            inventory.addElement(rightList.elementAt(i));
        }
    }

    /** Command 81: action, then a short and a byte argument. */
    private static void send(byte action, short id, byte type) {
        sender.init((byte) 81);
        try {
            sender.message.writer.writeByte(action);
            sender.message.writer.writeShort(id);
            sender.message.writer.writeByte(type);
        } catch (Exception e) {
        }
        sender.send();
    }

    public static void configure(int skinUpgradeValue, short charmMax, int upgradeCost) {
        skinValue = skinUpgradeValue;
        maxCharm = charmMax;
        upgradeValue = upgradeCost;
    }

    /** After a success during auto upgrade: the next upgrade goes out at once. */
    public static void confirm() {
        if (current != null && slots != null && slots[0] != null) {
            send((byte) 3, slots[0].id, slots[0].typeObject);
        }
    }

    /** Stops the auto fashion upgrade. */
    public static void resetSkin() {
        ready = false;
        confirmed = false;
    }

    /** The lists or the slots changed: the grid is filled again and the selection kept in range. */
    @Override
    public final void refresh() {
        fillInventory();
        if (selectedIndex >= 0) {
            refreshSelection();
        }
    }

    /** One step of the auto upgrade state: a failure reported by the server ends it. */
    public final void update() {
        if (confirmed) {
            resetSkin();
        }
        totalCost = upgradeValue;
    }

    @Override
    public final void getInfo() {
        update();
        super.getInfo();
    }

    @Override
    public final void commandPointer(int code, int param) {
        switch (code) {
            case 13:
                if (selectedItem != null) {
                    // cmdAction mode 0 is "remove" for an item already in a slot.
                    send(cmdAction.state == 0 ? (byte) 2 : (byte) 1, selectedItem.id, selectedItem.typeObject);
                }
                return;
            case 14:
                if (slots[0] == null) {
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.noItemMsg);
                    return;
                }
                send((byte) 3, slots[0].id, slots[0].typeObject);
                return;
            case 15:
                GameCanvas.end_Dialog();
                send((byte) 4, ReadMessenge.selectedPlayerId, (byte) 0);
                return;
            default:
                super.commandPointer(code, param);
        }
    }

    @Override
    public final void updatePointer() {
        // The "Auto" label drawn by drawSlots for type 22 toggles the auto upgrade.
        if (GameCanvas.isPointerSelect && GameCanvas.isPoint(autoBtnX - 10, autoBtnY - 12, autoBtnW, autoBtnH + 10)) {
            ready = !ready;
            if (!ready) {
                resetSkin();
            }
            GameCanvas.isPointerSelect = false;
        }
        super.updatePointer();
    }

    @Override
    public final void drawCostText(mGraphics g) {
        int y = gridY;
        mFont.tahoma_7b_black.drawString(g, charmValue + "/" + maxCharm, priceX, y, 0);
        y += GameCanvas.lineHeight;
        if (upgradeValue > 0) {
            mFont.tahoma_7b_black.drawString(g, AvMain.formatDigits(upgradeValue), priceX, y, 0);
            AvMain.fraMoneyIcon.drawFrame(0, priceX - 8, y + 5, 0, 3, g);
        }
        if (message != null && message.length() > 0) {
            mFont font = mFont.tahoma_7_black;
            font.drawString(g, message, slotPositions[0][0] + cellSize / 2, panelY + panelHeight - 18, 2);
        }
    }
}
