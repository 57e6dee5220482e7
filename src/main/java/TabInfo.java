/**
 * The character info tab of the inventory TabScreen (tabType 2; MainTab marks it while
 * potential points are free): the left bar shows the character (name, level, HP, MP, wanted
 * rank, bonuses), the right bar the potential points and the attributes (Player.attributes, the
 * list the server sends with the character info, setAttributes) with their bonus lines.
 */
public final class TabInfo extends MainTab {

    /**
     * Scroll bar beside the right bar; getInfo feeds it the list's offset and limit each tick, and
     * paint shows it only when there is room to scroll.
     */
    private Scroll scroll = new Scroll();
    /**
     * Holds the scroll offset cmx of the right bar; onOpen replaces it with one sized to the
     * content.
     */
    private ListNew list = new ListNew();
    private int lineH = GameCanvas.lineHeight;

    public TabInfo(String title) {
        this.label = title;
        this.tabType = 2;
    }

    /** The character's attributes (ReadMessenge.handleAttributes); later -52/-53 updates set their values. */
    public static void setAttributes(Main_Attribute[] attributes) {
        Player.attributes = attributes;
    }

    /**
     * Player.attributes must be set (setAttributes) before onOpen or paint, as both read its
     * length.
     */
    private int rightLines() {
        // Lines of the right bar: 2 for the potential-points line and the gap after it, then per
        // attribute its name line plus its bonus lines. Attributes with 3 and 0 bonus lines give 2
        // + 4 + 1 = 7.
        int n = 2;
        for (int i = 0; i < Player.attributes.length; i++) {
            n += 1 + (Player.attributes[i] == null || Player.attributes[i].infos == null ? 0 : Player.attributes[i].infos.length);
        }
        return n;
    }

    @Override
    public final void onOpen() {
        super.onOpen();
        // Scroll extent is content height minus visible height plus three miniItem of padding: 7
        // lines at lineH 12, height 60 and miniItem 4 give 84 - 60 + 12 = 36.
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
        // right bar: potential points, attributes with their bonus lines (scrolled by the list)
        g.setClip(x + half + 2, y, half - 2, height - miniItem);
        mGraphics.saveCanvas();
        mGraphics.resetTransAndroid();
        int rx = x + half + miniItem + 4;
        // Starting ry above the box by list.cmx scrolls the text; the clip set just before keeps
        // it inside the right box.
        int ry = y + miniItem - list.cmx;
        mFont.tahoma_7b_black.drawString(g, Language.potentialPoints + ": " + Player.pointAttribute, rx, ry, 0);
        // Two lines here match the 2 that rightLines counts for this header, so the scroll extent
        // fits the drawn text.
        ry += lineH * 2;
        for (int i = 0; i < Player.attributes.length; i++) {
            Main_Attribute attr = Player.attributes[i];
            if (attr == null) {
                // A null attribute still takes one line, as rightLines counts it.
                ry += lineH;
                continue;
            }
            mFont.tahoma_7b_black.drawString(g, attr.name + ": " + attr.value, rx, ry, 0);
            ry += lineH;
            MainInfoItem[] infos = attr.infos;
            for (int k = 0; infos != null && k < infos.length; k++) {
                // Without a label, the bonus type number is shown instead.
                String text = (infos[k].label != null ? infos[k].label : String.valueOf(infos[k].type)) + " " + infos[k].value;
                mFont.tahoma_7_black.drawString(g, text, rx + 6, ry, 0);
                ry += lineH;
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
        // Scroll bar follows the list's current offset and maximum.
        scroll.update(list.cmx, list.maxScroll);
    }

    @Override
    public final void updateKey() {
        // Action 1 moves the target scroll one line back, action 3 one line forward; the press is
        // cleared before super.updateKey runs.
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
        // The list reads pointer drags before the base tab handles the pointer.
        list.handleInput();
        super.updatePointer();
    }
}
