public final class Effect_Skill extends MainEffect {

    private MyVector VecEff, VecSubEff;
    private int x1000;
    private int y1000;

    private void drawFocusEffects(mGraphics g) {
        for (int i = 0; i < VecEff.size(); i++) {

            Point_Focus p = (Point_Focus) VecEff.elementAt(i);
            fraImgEff.drawFrame(0, p.x, p.y, 0, 3, g);

        }

        for (int i = 0; i < VecSubEff.size(); i++) {

            Point p = (Point) VecSubEff.elementAt(i);
            fraImgEff.drawFrame(p.f, p.x, p.y, 0, 3, g);

        }
    }

    private void drawSubEffects(mGraphics g) {
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);

            // The sub image is used only for points whose frame is 0 in effect types 244 and 943.
            // All other points use the main image.
            if (p.frame == 0 && (typeEffSkill == 244 || typeEffSkill == 943)) {

                // Each image frame holds for three steps and wraps at frameCount.
                fraImgSubEff.drawFrameNew(p.f / 3 % fraImgSubEff.frameCount, p.x, p.y, Dir, 33, g);
            } else {
                fraImgEff.drawFrameNew(p.f / 3 % fraImgEff.frameCount, p.x, p.y, Dir, 33, g);

            }

        }

    }

    // The visible strip of both images widens from a third to the full frame as stepCounter grows.
    private void drawHomeRegion(mGraphics g) {
        // Nothing is drawn up to step 20, or while the main image is not loaded.
        if (stepCounter <= 20 || fraImgEff.getImage() == null) {
            return;
        }
        int numberday = 1;
        int l, w;
        // Example with frameWidth 60: below step 24 the source strip is x 20 to 40, below 27 it is
        // x 15 to 45, and after that the whole 60.
        if (stepCounter < 24) {
            numberday = 3;
            l = fraImgEff.frameWidth / numberday;
            w = fraImgEff.frameWidth / 2 - l / 2;

        } else if (stepCounter < 27) {
            numberday = 2;
            l = fraImgEff.frameWidth / numberday;
            w = fraImgEff.frameWidth / 2 - l / 2;

        } else {
            numberday = 1;
            l = fraImgEff.frameWidth / numberday;
            w = 0;
        }

        g.drawRegion(fraImgEff.getImage(), w, 0, l, fraImgEff.frameHeight, 0,
                mGameCanvas.camera.x + x,
                mGameCanvas.camera.y + y, 3);

        if (stepCounter < 24) {
            numberday = 3;
            l = fraImgSubEff.frameWidth / numberday;
            w = fraImgSubEff.frameWidth / 2 - l / 2;

        } else if (stepCounter < 27) {
            numberday = 2;
            l = fraImgSubEff.frameWidth / numberday;
            w = fraImgSubEff.frameWidth / 2 - l / 2;

        } else {
            numberday = 1;
            l = fraImgSubEff.frameWidth / numberday;
            w = 0;
        }
        g.drawRegion(fraImgSubEff.getImage(), w, 0, l, fraImgSubEff.frameHeight, 0,
                mGameCanvas.camera.x + x1000,
                mGameCanvas.camera.y + y1000, 3);
    }

    private void drawMainEffects(mGraphics g) {
        if (stepCounter <= fRemove) {
            fraImgEff.drawFrame(0, x, y, 0, 3, g);

        }

        for (int i = 0; i < VecEff.size(); i++) {

            Point p = (Point) VecEff.elementAt(i);
            fraImgEff.drawFrame(p.f, p.x, p.y, 0, 3, g);

        }
    }

    private void drawSkillSparks(mGraphics g) {
        if (frame == 0) {
            // The offsets are multiples of am_duong, so its sign sets the side. A shift by 2 or 3
            // equals a multiply by 4 or 8, including for negative values.
            fraImgEff.drawFrameNew(4, x - (am_duong << 2), y + 14 - 4 - 8, Dir, 33, g);
            fraImgEff.drawFrameNew(4, x + (am_duong << 2), y + 14 - 2 - 8, Dir, 33, g);
            fraImgEff.drawFrameNew(5, x + (am_duong << 3), y + 14 - 8, Dir, 33, g);
            fraImgEff.drawFrameNew(5, x + am_duong * 12, y + 14 + 2 - 8, Dir, 33, g);
        } else if (frame == 1) {
            fraImgEff.drawFrameNew(2, x - am_duong * 5, y - 6 - 24, Dir, 33, g);
            fraImgEff.drawFrameNew(2, x + am_duong * 5, y - 3 - 16, Dir, 33, g);
            fraImgEff.drawFrameNew(3, x + am_duong * 15, y + 2 - 10, Dir, 33, g);
            fraImgEff.drawFrameNew(3, x + am_duong * 25, y + 13 - 10, Dir, 33, g);
        } else if (frame == 2) {
            fraImgEff.drawFrameNew(0, x - am_duong * 5, y - 6 - 24, Dir, 33, g);
            fraImgEff.drawFrameNew(0, x + am_duong * 5, y - 3 - 6 - 10, Dir, 33, g);
            fraImgEff.drawFrameNew(0, x + am_duong * 15, y + 2 - 10, Dir, 33, g);
            fraImgEff.drawFrameNew(0, x + am_duong * 25, y + 13 - 10, Dir, 33, g);
        }
        if (stepCounter >= 10 && stepCounter < 14 && !isStateActive(1)) {
            // Steps 10 to 13 show sub frames 2, 2, 3, 3.
            fraImgSubEff.drawFrameNew(2 + (stepCounter - 10) / 2, objFireMain.x + am_duong * 20, objFireMain.y - 50, Dir, 3, g);
        }
    }

    private void drawEffectsReverse(mGraphics g) {
        // The list is walked backwards so element 0 is drawn last, on top.
        for (int i = VecEff.size() - 1; i >= 0; i--) {
            Point p = (Point) VecEff.elementAt(i);
            fraImgEff.drawFrame(p.frame, p.x, p.y, Dir, 33, g);
        }

    }

    private void drawFlameTrail(mGraphics g) {
        // The flip transform 2 is used only when state 1 is off and the fire owner faces Dir 2.
        int hu = isStateActive(1) ? 0 : objFireMain.Dir == 2 ? 2 : 0;
        if (stepCounter < 6) {

            fraImgSubEff.drawFrameNew(stepCounter / 2 % fraImgSubEff.frameCount, x - 10 * am_duong, y, hu, 3, g);

        }
        for (int i = VecEff.size() - 1; i >= 0; i--) {
            // Every element of VecEff must be a Point_Focus here, or the cast throws.
            Point_Focus p = (Point_Focus) VecEff.elementAt(i);
            fraImgEff.drawFrame(p.frameTimer / 2 % fraImgEff.frameCount, p.x, p.y, Dir, 3, g);
        }

    }

    private void drawSparkFrames(mGraphics g) {
        for (int i = 0; i < VecEff.size(); i++) {

            Point p = (Point) VecEff.elementAt(i);
            // Only frames 2 to 4 are cycled.
            fraImgEff.drawFrame(2 + p.f % 3, p.x, p.y, Dir, 33, g);

        }
    }

    private void drawSubEffectsScaled(mGraphics g) {
        for (int i = 0; i < VecSubEff.size(); i++) {
            Point p = (Point) VecSubEff.elementAt(i);
            // sub-effect coordinates are stored scaled by 10
            fraImgSubEff.drawFrame(p.f % fraImgSubEff.frameCount, p.x / 10, p.y / 10, 0, 33, g);
        }
        if (stepCounter <= 2) {
            fraImgEff.drawFrame(stepCounter, x, y, 0, 33, g);
        }

        // Steps 10 to 12 replay frames 2, 1, 0, the reverse of the opening steps 0 to 2.
        if (stepCounter >= 10 && stepCounter <= 12) {
            fraImgEff.drawFrame(12 - stepCounter, x, y, 0, 33, g);
        }
    }

    private void drawFireBurst(mGraphics g) {
        // Only steps 3 to 4, 13 to 14 and 19 to 20 draw anything.
        if (stepCounter > 2 && stepCounter < 5) {
            fraImgEff.drawFrame(stepCounter - 13, objFireMain.x, objFireMain.y - 10, Dir, 33, g);
        } else if (stepCounter > 12 && stepCounter < 15) {
            fraImgEff.drawFrame(stepCounter - 23, objFireMain.x, objFireMain.y - 10, Dir, 33, g);
        } else if (stepCounter > 18 && stepCounter < 21) {

            fraImgEff.drawFrame(stepCounter - 29, objFireMain.x, objFireMain.y - 10, Dir, 33, g);
        }

    }

}
