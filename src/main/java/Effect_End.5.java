public final class Effect_End extends MainEffect {

    private MyVector field_60 = new MyVector();
    private int[] field_77;

    private void field_2(mGraphics g) {
        if (frame == 1) {
            for (int i = 0; i < field_60.size(); i++) {
                Point p = (Point) field_60.elementAt(i);
                if (fraImgSubEff != null && fraImgSubEff.data != null) {
                    // The sub-effect is drawn before the main frame so the main frame lands on
                    // top.
                    fraImgSubEff.drawFrameNew(CRes.loadImageData(fraImgSubEff.id), p.x, p.y, 0, 3, g);
                }

                fraImgEff.drawFrameNew(6 + p.frame, p.x, p.y, 0, 3, g);

            }
        } else {
            for (int i = 0; i < field_60.size(); i++) {
                Point p = (Point) field_60.elementAt(i);
                fraImgEff.drawFrameNew(6 + p.frame, p.x, p.y, 0, 3, g);
            }
        }
        if (field_8 < fRemove) {
            fraImgEff.drawFrameNew(6 + mframe[field_8], x, y, Dir, 3, g);
        }

    }

    private void field_3(mGraphics g) {
        int _frame = 0;
        if (field_8 < 2) {
            _frame = 1;
        } else if (field_8 > fRemove - 4) {
            // Only the last three ticks before fRemove ramp the frame up. With fRemove 10, field_8
            // 7 and 8 give 1, and 9 gives 2.
            _frame = 2 - (fRemove - field_8) / 2;
        }
        // Each frame value selects a group of three image frames, and _frame picks one within the
        // group.
        fraImgEff.drawFrameNew(frame * 3 + _frame, x, y, Dir, 3, g);
    }

    @Override
    public final void field_1(mGraphics g, int j, int k) {
        switch (typeEffSkill) {
            case 95: {
                for (int i = 0; i < field_60.size(); i++) {
                    Point p = (Point) field_60.elementAt(i);
                    g.setColor(-1767416);
                    g.fillRect(p.x + j, p.y + k, 1, p.dis);
                }
                break;
            }
            case 100: {
                // The animation advances one image every field_52 ticks and wraps around. With
                // field_52 2 and frameCount 4, tick 9 shows image 0.
                fraImgEff.drawFrame(field_8 / field_52 % fraImgEff.frameCount, x + j, y + k, Dir, 3, g);
                break;

            }
            case 144:
            case 145: {
                for (int i = 0; i < field_60.size(); i++) {
                    Line line;
                    if ((line = (Line) field_60.elementAt(i)) != null) {
                        // each color is shared by a pair of lines
                        int color = 0;
                        int indexColor = i / 2;
                        // Lines past the color table are drawn with color 0.
                        if (indexColor < field_77.length) {
                            color = field_77[indexColor];
                        }
                        g.setColor(color);
                        // line coordinates are stored scaled by 1000
                        g.drawLine(j + line.x1 / 1000, k + line.y1 / 1000, j + line.x2 / 1000, k + line.y2 / 1000);
                        if (line.doubled) {
                            // The second stroke sits one pixel to the right to thicken the line.
                            g.drawLine(j + line.x1 / 1000 + 1, k + line.y1 / 1000, j + line.x2 / 1000 + 1, k + line.y2 / 1000);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

    }
}
