/**
 * Skill effect item with typeObject 9, whose effectId is id plus offset and whose variant is 6
 * only for offset 1500. drawSmall centres the image from ObjectData.imgMap6, keyed by idIcon, or
 * cycles the symbol frames while that image is missing.
 */
public final class Item_Skill_Eff extends MainItem {
    // value sent with the effect, shown beside its icon
    public int param;
    public Item_Skill_Eff(short idIcon, short id, int offset) {
        this.effectId = (short) (id + offset);
        this.idIcon = idIcon;
        this.id = id;
        this.typeObject = 9;
        if (offset == 1500) this.variant = 6;
        else this.variant = 0;
    }

    @Override
    public final void drawSmall(mGraphics g, int x, int y, int w, int h) {
        MainImage image = this.getImage();
        if ((image != null) && (image.image != null)) g.drawImage(image.image, x, y, 3);
        else AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
    }

    @Override
    public final MainImage getImage() {
        return ObjectData.getImage(this.idIcon, ObjectData.imgMap6, (short) 4500);
    }
}
