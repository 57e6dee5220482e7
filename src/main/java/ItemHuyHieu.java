/**
 * Badge item with typeObject fixed at 107, whose info text becomes descText. Drawing paints the
 * sprite icon, then the icon loaded through Potion.loadIcon on top. The command list holds one
 * entry: sell when variant is 1, use otherwise.
 */
public final class ItemHuyHieu extends MainItem {
    // 1 when the badge can be removed
    public byte canHuy;
    public ItemHuyHieu(short id, short idIcon, String name, String info) {
        this.id = id;
        this.idIcon = idIcon;
        this.typeObject = 107;
        this.name = name;
        this.descText = info;
        this.namepaint = name;
    }

    @Override
    public final void drawItem(mGraphics g, int x, int y, int size) {
        this.drawSpriteIcon(g, x, y, size);
        MainImage img = Potion.loadIcon(this.idIcon);
        // A missing image or unloaded bitmap falls back to the symbol frames, cycled by gameTick.
        if ((img == null) || (img.image == null)) {
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
        } else this.drawMainImage(g, img, x, y);
    }

    @Override
    public final MyVector buildCommands(byte size) {
        MyVector cmds = new MyVector();
        if (this.variant == 1) cmds.addElement(GameCanvas.tabInven3.cmdPotionSell);
        else cmds.addElement(GameCanvas.tabInven3.cmdUsePotion);
        return cmds;
    }
}
