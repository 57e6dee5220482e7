/**
 * The character info tab of the inventory TabScreen (tabType 2; MainTab marks it while
 * potential points are free): the left bar shows the character (name, level, HP, MP, wanted
 * rank, bonuses), the right bar the attributes (Player.attributes), the potential points and the
 * zone attributes the server sends with the character info (setAttributes).
 */
public final class TabInfo extends MainTab {

    /** Zone attribute lists (ReadMessenge.handleAttributes). */
    public static Main_Attribute[] zoneAttributes;

    private Scroll scroll = new Scroll();
    private ListNew list = new ListNew();
    private int lineH = GameCanvas.lineHeight;

    public TabInfo(String title) {
        this.label = title;
        this.tabType = 2;
    }

    public static void setAttributes(Main_Attribute[] zones) {
        zoneAttributes = zones;
    }

    private int rightLines() {
        int n = 2 + Player.attributes.length;
        if (zoneAttributes != null) {
            for (int i = 0; i < zoneAttributes.length; i++) {
                n += 1 + (zoneAttributes[i].infos == null ? 0 : zoneAttributes[i].infos.length);
            }
        }
        return n;
    }

    @Override
    public final void onOpen() {
        super.onOpen();
        int total = rightLines() * lineH - height + miniItem * 3;
        list = new ListNew(x, y, width, height, total, true);
        scroll.init(x + width + miniItem, y + miniItem / 2, height - (miniItem << 1), -7967666);
    }

    @Override
    public final void paint(mGraphics g) {
        GameCanvas.resetTrans(g);
        Player p = GameScreen.player;
        int half = width / 2;
        AvMain.drawBoxFrame(g, x, y, half - 2, height - miniItem, (byte) 0, 4);
        AvMain.drawBoxFrame(g, x + half + 2, y, half - 2, height - miniItem, (byte) 0, 4);
        // left bar: the character
        int tx = x + miniItem + 2;
        int ty = y + miniItem;
        if (p != null) {
            mFont.tahoma_7b_black.drawString(g, p.name, tx, ty, 0);
            ty += lineH;
            mFont.tahoma_7_black.drawString(g, Language.level + ": " + p.Lv, tx, ty, 0);
            ty += lineH;
            mFont.tahoma_7_black.drawString(g, "HP: " + p.Hp + "/" + p.maxHp, tx, ty, 0);
            ty += lineH;
            mFont.tahoma_7_black.drawString(g, "MP: " + p.Mp + "/" + p.maxMp, tx, ty, 0);
            ty += lineH;
            mFont.tahoma_7_black.drawString(g, Language.wanted + ": " + AvMain.formatShort(p.rankWanted), tx, ty, 0);
            ty += lineH;
            mFont.tahoma_7_black.drawString(g, "+" + p.goldBonus + "% / +" + Player.expBonus + "%", tx, ty, 0);
        }
        // right bar: attributes, potential points, zone attributes (scrolled by the list)
        g.setClip(x + half + 2, y, half - 2, height - miniItem);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        int rx = x + half + miniItem + 4;
        int ry = y + miniItem - list.cmx;
        mFont.tahoma_7b_black.drawString(g, Language.potentialPoints + ": " + Player.pointAttribute, rx, ry, 0);
        ry += lineH * 2;
        for (int i = 0; i < Player.attributes.length; i++) {
            Main_Attribute attr = Player.attributes[i];
            if (attr != null) {
                mFont.tahoma_7_black.drawString(g, attr.name + ": " + attr.value, rx, ry, 0);
            }
            ry += lineH;
        }
        if (zoneAttributes != null) {
            for (int i = 0; i < zoneAttributes.length; i++) {
                mFont.tahoma_7b_black.drawString(g, zoneAttributes[i].name, rx, ry, 0);
                ry += lineH;
                MainInfoItem[] infos = zoneAttributes[i].infos;
                for (int k = 0; infos != null && k < infos.length; k++) {
                    String text = (infos[k].label != null ? infos[k].label : String.valueOf(infos[k].type)) + " " + infos[k].value;
                    mFont.tahoma_7_black.drawString(g, text, rx + 6, ry, 0);
                    ry += lineH;
                }
            }
        }
        mGraphics.restoreCanvas();
        GameCanvas.resetTrans(g);
        if (list.maxScroll > 0) {
            scroll.paint(g);
        }
    }

    @Override
    public final void getInfo() {
        list.updateScroll();
        scroll.update(list.cmx, list.maxScroll);
    }

    @Override
    public final void updateKey() {
        if (GameCanvas.isActionPressed(1)) {
            GameCanvas.clearActionPressed(1);
            list.setTargetScroll(list.targetScroll - lineH);
        } else if (GameCanvas.isActionPressed(3)) {
            GameCanvas.clearActionPressed(3);
            list.setTargetScroll(list.targetScroll + lineH);
        }
        super.updateKey();
    }

    @Override
    public final void updatePointer() {
        list.handleInput();
        super.updatePointer();
    }
}
