public final class PopupChat extends AvMain {

    /**
     * Defaults to the canvas size until setCenter is called. centerY is the bubble's bottom edge,
     * since boxTop = centerY - boxH.
     */
    private int centerX = MotherCanvas.screenWidth;
    private int centerY = MotherCanvas.h;
    int bounce;
    int boxH;
    public int boxW;
    int lifeTime; // Thời gian tồn tại
    private short itemId; // ID vật phẩm hiển thị
    private String[] lines; // Các dòng văn bản
    public static mImage[] borderImages = new mImage[2]; // Hình nền khung
    boolean active = true;
    byte mode = 0; // 0: Text, 1: Item, 2: ItemView
    MainItem itemView;
    private int[] colors = { -13427660, -16788 };

    /**
     * Ham xu ly logic cua lop
     */
    // --- KHỞI TẠO ---

    public final void setText(String text) {
        active = true;
        mode = 0;
        // A null text throws NullPointerException here.
        text = text.trim();

        // Tính toán kích thước chữ
        boxW = mFont.tahoma_7_black.getWidth(text);

        // Giới hạn chiều rộng
        if (boxW > 100) {
            boxW = 100;
        } else if (boxW < 20) {
            boxW = 20;
        }

        bounce = 8;
        lines = mFont.tahoma_7_black.split(text, boxW);
        boxH = lines.length * GameCanvas.lineHeight;

        // Lifetimes in ticks: 100 for up to 2 lines, 160 for more, and 200 for an item bubble.
        if (lines.length <= 2) {
            lifeTime = 100;
        } else {
            lifeTime = 160;
        }
    }

    public final void setItem(short itemId) {
        active = true;
        mode = 1;
        boxW = 22;
        boxH = 22;
        bounce = 8;
        this.itemId = itemId;
        lifeTime = 200;
    }

    /**
     * Ham ve
     */
    // --- VẼ (PAINT) ---

    @Override
    public final void paint(mGraphics g) {
        try {
            // The decrement comes before the layout, so a fresh bubble draws 6, 4, 2, then 0 px
            // low and settles upward.
            if (bounce > 0)
                bounce -= 2; // Hiệu ứng nảy

            final int boxTop = centerY - boxH + bounce;
            final int boxLeft = centerX - boxW / 2;

            // 1. Vẽ khung nền bao quanh (Viền đậm)
            g.setColor(colors[0]);
            // Two overlapping rectangles form a cross whose 3 px notched corners are filled by the
            // corner sprites below.
            g.fillRect(boxLeft - 3, boxTop, boxW + 6, boxH);
            g.fillRect(boxLeft, boxTop - 3, boxW, boxH + 6);

            // 2. Vẽ khung bên trong (Viền sáng)
            g.setColor(colors[1]); // Nền chữ nhật màu
            g.fillRect(boxLeft, boxTop - 2, boxW, boxH + 4);
            g.fillRect(boxLeft - 2, boxTop, boxW + 4, boxH);

            // 3. Vẽ các viền góc
            g.drawRegion(borderImages[0], 0, 0, 3, 3, 0, boxLeft - 3, boxTop - 3, 0);
            g.drawRegion(borderImages[0], 0, 3, 3, 3, 0, boxLeft + boxW, boxTop - 3, 0);
            g.drawRegion(borderImages[0], 0, 9, 3, 3, 0, boxLeft - 3, boxTop + boxH, 0);
            g.drawRegion(borderImages[0], 0, 6, 3, 3, 0, boxLeft + boxW, boxTop + boxH, 0);
            g.drawImage(borderImages[1], boxLeft + boxW / 2 - 3, boxTop + boxH + 2, 0);

            // 4. Vẽ nội dung
            if (mode == 0) {
                if (lines == null) {
                    return;
                }
                for (int j = 0; j < lines.length; j++) {
                    mFont.tahoma_7_black.drawString(g, lines[j], boxLeft + boxW / 2, boxTop + 1 + j * GameCanvas.lineHeight,
                            2);
                }
                return;
            }

            if (mode == 1) {
                MainImage img = ObjectData.getImage(itemId, ObjectData.imgMap13, (short) 9000);
                if (img.image != null && img.frameCount == -1) {
                    if (img.image != null) {
                        img.width = (short) mImage.getWidth(img.image.image);
                        img.height = (short) mImage.getHeight(img.image.image);
                        img.frameCount = (short) (img.width / 24);
                    }
                }
                // With frameCount 4, totalFrames is 5. Ticks cycle 0..4 and 4 is clamped to 3, so
                // the last frame shows twice as long. A frameCount of -1 makes this 0, then 1.
                int totalFrames = img.frameCount + 1;
                if (totalFrames == 0) {
                    totalFrames = 1;
                }
                int currentFrame = (GameCanvas.gameTick / 8) % totalFrames;
                if (currentFrame >= img.frameCount) {
                    currentFrame = img.frameCount - 1;
                }
                g.drawRegion(img.image, 0, currentFrame * 24, 24, 24, 0, boxLeft + boxW / 2, boxTop + boxH / 2,
                        3);
                return;
            }

            if (mode == 2 && itemView != null) {
                itemView.drawIconSized(g, boxLeft + boxW / 2, boxTop + boxH / 2, 22, (byte) 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ham dat vi tri trung tam hien thi
     */
    public final void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    /**
     * Ham cap nhat logic
     */
    // --- LOGIC ---

    public final boolean tick() {
        // lifeTime keeps falling after expiry. Only active, which is set by setText and setItem,
        // gates the result.
        lifeTime--;
        // Trả về true nếu hết giờ và đang active
        return lifeTime <= 0 && active;
    }
}
