public final class Effect_End extends MainEffect {

    //<editor-fold defaultstate="collapsed" desc="khai bao">
    private byte field_59 = 0;
    private MyVector field_60 = new MyVector();
    private MainObject field_65;
    // colour sets for the line burst; the last entry of each set is white
    private static int[][] field_76 = {{-466912, -479160, -1}, {-9732096, -4133256, -1}, {-14369793, -4790017, -1}};
    private int[] field_77;
    private int field_78 = 0;
    //</editor-fold>

    // places the effect on the target object
    private void field_29() {
        // x always follows the target, but only variants 0 and 1 set y and the images. Any other
        // variant leaves them as they were.
        x = field_65.x;
        if (field_59 == 0) {
            fraImgEff = new FrameImage(55, 32, 30);
            fRemove = 6;
            field_52 = 1;
            y = field_65.y - field_65.hOne / 2;
            return;
        }
        if (field_59 == 1) {
            fraImgEff = new FrameImage(56, 28, 15);
            fRemove = 8;
            field_52 = 2;
            y = field_65.y - field_65.hOne - 8;
            return;
        }
    }

    //common
    private void field_30() {
        fraImgSub2Eff = new FrameImage(50, 48, 48, 32, 32);
        field_52 = 2;
        fraImgEff = new FrameImage(0, 14, 14);
        fraImgSubEff = new FrameImage(52, 5, 5);
        // field_1 uses this saved point as the centre of its lines.
        field_14 = x;
        field_15 = y;
    }

    //spread
    private void field_31() {
        switch (field_59) {
            case 0:
                fraImgEff = new FrameImage(51, 9, 9);
                fraImgSubEff = new FrameImage(52, 5, 5);
                break;
            case 1:
                fraImgEff = new FrameImage(53, 9, 9);
                fraImgSubEff = new FrameImage(54, 5, 5);
                break;
            default:
                break;
        }
        field_11 = CRes.random(2, 7);
        // Dir 0 mirrors the horizontal speed.
        if (Dir == 0) {
            field_11 = -field_11;
        }
        field_12 = -CRes.random(6, 10);
        fRemove = 30;
    }

    //create burst
    private void field_32() {
        // When GameCanvas.field_21() holds, the effect is removed before any particle is created.
        if (GameCanvas.field_21()) {
            removeEff();
            return;
        }
        field_52 = 2;
        fraImgEff = new FrameImage(48, 12, 11);
        fraImgSubEff = new FrameImage(30, 38, 38);
        fRemove = CRes.random(12, 16);
        int num = CRes.random(3, 7);
        for (int i = 0; i < num; i++) {
            Point p = new Point();
            p.x = x + CRes.field_6(5);
            p.y = y + CRes.field_6(7);
            p.frame = CRes.field_5(fraImgEff.field_3);
            p.dis = CRes.field_5(2);
            p.vy = -CRes.random(6, 9);
            p.vx = CRes.random(1, 4);
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            field_60.addElement(p);
        }
    }

    // initial velocity of a falling particle
    private void field_33() {
        int temp = 0;
        if (field_59 == 1) {
            temp = 50;
        }
        // Variant 1 widens both ranges by 50 at the low end and 100 at the high end. That gives
        // 200 to 500 across and -750 to -1100 upward, against 150 to 400 and -700 to -1000
        // otherwise.
        field_11 = CRes.field_2(150 + temp, 400 + (temp << 1));
        field_12 = -CRes.random(700 + temp, 1000 + (temp << 1));
    }

    // pairs of lines pointing in opposite directions around (field_14, field_15)
    private void field_1(int angle, int maxR, int maxR2, int speedMax, int numPar) {
        // When field_8 is -1, earlier particles are dropped so only this set of lines is kept.
        if (field_8 == -1) {
            field_60.list.removeAllElements();
        }
        field_77 = new int[numPar];
        // Forces maxR2 strictly above maxR so the radius range is never empty or reversed, e.g.
        // maxR 20 with maxR2 10 becomes 21.
        if (maxR2 <= maxR) {
            maxR2 = maxR + 1;
        }
        for (int i = 0; i < numPar; i++) {
            // About half the lines take a random colour from the set and the rest are white. Since
            // the set also holds white, white is the most common. field_78 must stay 0 to 2 to
            // index field_76.
            if (CRes.field_5(2) == 0) {
                field_77[i] = field_76[field_78][CRes.field_5(3)];
            } else {
                field_77[i] = field_76[field_78][2];//white
            }
        }
        for (int i = 0; i < numPar; i++) {
            Line l = new Line();
            // Each pair gets its own slice of 180 / numPar degrees, trimmed by 5 at both ends. For
            // numPar 4 and i 1 that is 50 to 85. With numPar 0 the loop never runs, so this
            // division is never reached.
            int sAngl = 5 + (180 / numPar) * i;
            int eAngl = (180 / numPar) + (180 / numPar) * i - 5;
            // Once numPar passes 36 the trimmed slice is empty or reversed. For numPar 40 and i 1,
            // sAngl is 9 and eAngl is 3, so the end is forced to sAngl + 1.
            if (eAngl <= sAngl) {
                eAngl = sAngl + 1;
            }
            int rR = CRes.random(maxR, maxR2);
            int rSp = CRes.random(angle, angle + 3);
            int angl = CRes.random(sAngl, eAngl);
            int thick = CRes.random(13, 23);
            // A count of exactly 8 pushes the lines much further from the centre.
            if (numPar == 8) {
                thick = CRes.random(50, 70);
            }
            boolean a = false;
            if (CRes.field_5(4) == 0) {
                a = true;
            }
            int dir = CRes.field_3(angl % 360);
            // The line starts rR + thick from (field_14, field_15) and ends thick from it, along
            // dir. The same dir also scales its speed by rSp.
            l.field_1(field_14 - CRes.field_1(dir) * (rR + thick),
                    field_15 - CRes.field_2(dir) * (rR + thick),
                    field_14 - CRes.field_1(dir) * (thick), field_15 - CRes.field_2(dir) * (thick),
                    CRes.field_1(dir) * rSp, CRes.field_2(dir) * rSp, a);
            if (speedMax > 1) {
                l.field_6 = CRes.field_5(speedMax);
            }
            field_60.addElement(l);

            Line l2 = new Line();
            // The partner line points the opposite way, plus a small random offset. The modulo
            // keeps it below 360, e.g. 300 + 180 + 4 gives 124.
            int dir2 = (dir + 180 + CRes.field_2(2, 5)) % 360;
            int dir3 = CRes.field_3(dir2);
            l2.field_1(field_14 - CRes.field_1(dir3) * (rR + thick),
                    field_15 - CRes.field_2(dir3) * (rR + thick),
                    field_14 - CRes.field_1(dir3) * (thick), field_15 - CRes.field_2(dir3) * (thick),
                    CRes.field_1(dir3) * rSp, CRes.field_2(dir3) * rSp, a);
            if (speedMax > 1) {
                l2.field_6 = CRes.field_5(speedMax);
            }
            field_60.addElement(l2);
        }
    }

    //sparks
    private void field_2(int numPart) {
        fraImgEff = new FrameImage(179, 54, 25);
        for (int i = 0; i < numPart; i++) {
            Point p = new Point();
            p.y = -CRes.field_5(30);
            p.vy = CRes.field_2(3, 8);
            p.frame = 3 + CRes.field_5(3);
            field_60.addElement(p);
        }
        // The current position is saved into field_6 / field_7 before the effect jumps onto the
        // target, so the two assignments after it must stay last.
        field_6 = x;
        field_7 = y;
        x = field_65.x;
        y = field_65.y;
    }

    private void field_34() {
        fRemove = CRes.random(24, 40);
        fraImgEff = new FrameImage(139, 10, 10);
        int num = CRes.random(4, 8);
        fRemove = CRes.random(34, 60);
        if (typeEffSkill == 107) {
            fraImgEff = new FrameImage(162, 10, 20);
            num = CRes.random(3, 5);
            fRemove = CRes.random(10, 16);
        } else if (typeEffSkill == 110) {
            fraImgEff = new FrameImage(227, 10, 10, 4);
            fraImgSubEff = new FrameImage(226, 13, 11, 3);
            fRemove = CRes.random(34, 60);
        } else if (typeEffSkill == 115) {
            num = CRes.random(10, 14);
            fraImgEff = new FrameImage(262, 20, 15);
            fraImgSubEff = new FrameImage(261, 61, 33);
            fRemove = CRes.random(104, 130);
        }
        for (int i = 0; i < num; i++) {
            Point p = new Point();
            p.x = x + CRes.field_6(5);
            p.y = y + CRes.field_6(7);
            // The frame is drawn after the typeEffSkill branch, so its range follows whichever
            // image was chosen.
            p.frame = CRes.field_5(fraImgEff.field_3);
            p.fSmall = CRes.random(12, 16);
            p.dis = CRes.field_5(2);
            p.vy = CRes.field_2(2, 5) - 6;
            p.vx = CRes.field_5(5);
            // Every point starts with the effect's own lifetime. Skill 115 replaces it with its
            // shrink time plus 70 to 100.
            p.fRe = fRemove;
            if (typeEffSkill == 110) {
                p.frame = CRes.field_5(4);
                p.fRe = fRemove;
            } else if (typeEffSkill == 115) {
                p.y -= 15;
                // For skill 115 the first point always shows frame 3 and the others frames 0 to 2.
                if (i == 0) {
                    p.frame = 3;
                } else {
                    p.frame = CRes.field_5(3);
                }
                p.fSmall = CRes.random(8, 12);
                p.fRe = p.fSmall + CRes.random(70, 100);
                p.vx = 1 + CRes.field_5(5);
                levelPaint = -1;
            } else if (typeEffSkill == 107) {
                p.dis = CRes.field_5(2);
                p.vy = CRes.field_2(2, 5);
                p.vx = CRes.random(2, 5);
            }
            // Even-indexed points have their horizontal speed mirrored so the particles spread
            // both ways.
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            field_60.addElement(p);
        }
    }

    private void field_34V2() {
        fRemove = CRes.random(24, 40);
        fraImgEff = new FrameImage(735, 10, 10);
        int num = CRes.random(4, 8);
        fRemove = CRes.random(34, 60);
        if (typeEffSkill == 107) {
            fraImgEff = new FrameImage(162, 10, 20);
            num = CRes.random(3, 5);
            fRemove = CRes.random(10, 16);
        } else if (typeEffSkill == 610) {
            fraImgEff = new FrameImage(733, 10, 10, 4);
            fraImgSubEff = new FrameImage(734, 13, 11, 3);
            fRemove = CRes.random(34, 60);
        } else if (typeEffSkill == 115) {
            num = CRes.random(10, 14);
            fraImgEff = new FrameImage(262, 20, 15);
            fraImgSubEff = new FrameImage(261, 61, 33);
            fRemove = CRes.random(104, 130);
        }
        for (int i = 0; i < num; i++) {
            Point p = new Point();
            p.x = x + CRes.field_6(5);
            p.y = y + CRes.field_6(7);
            // Same layout as field_34, with different image ids and 610 in place of 110.
            p.frame = CRes.field_5(fraImgEff.field_3);
            p.fSmall = CRes.random(12, 16);
            p.dis = CRes.field_5(2);
            p.vy = CRes.field_2(2, 5) - 6;
            p.vx = CRes.field_5(5);
            p.fRe = fRemove;
            if (typeEffSkill == 610) {
                p.frame = CRes.field_5(4);
                p.fRe = fRemove;
            } else if (typeEffSkill == 115) {
                p.y -= 15;
                if (i == 0) {
                    p.frame = 3;
                } else {
                    p.frame = CRes.field_5(3);
                }
                p.fSmall = CRes.random(8, 12);
                p.fRe = p.fSmall + CRes.random(70, 100);
                p.vx = 1 + CRes.field_5(5);
                levelPaint = -1;
            } else if (typeEffSkill == 107) {
                p.dis = CRes.field_5(2);
                p.vy = CRes.field_2(2, 5);
                p.vx = CRes.random(2, 5);
            }
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            field_60.addElement(p);
        }
    }

    //ring
    private void field_35() {
        fRemove = CRes.random(10, 14);
        int numPart = CRes.random(5, 9);
        if (field_59 == 1) {
            numPart = CRes.random(3, 7);
            fRemove = CRes.random(6, 10);
            fraImgSubEff = new FrameImage(79, 25, 25);
            fraImgEff = new FrameImage(142, 10, 10);
        } else if (field_59 == 2) {
            fraImgSubEff = new FrameImage(87, 35, 35, 28, 28);
            fraImgEff = new FrameImage(214, 8, 8);
        } else {
            fraImgSubEff = new FrameImage(141, 50, 54, 36, 39);
            fraImgEff = new FrameImage(142, 10, 10);
        }
        for (int i = 0; i < numPart; i++) {
            Point p = new Point();
            p.x = x + CRes.field_6(20);
            p.y = y + CRes.field_6(20);
            p.frame = CRes.field_5(fraImgEff.field_3);
            p.dis = CRes.field_5(2);
            p.vy = CRes.field_2(1, 4);
            p.vx = CRes.random(1, 4);
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            field_60.addElement(p);
        }
    }

    //burst
    private void field_36() {
        fraImgEff = new FrameImage(27, 24, 32);
        fRemove = 10;
        // Under the same check, variants 4 and above drop back to the plain burst image set above.
        if (GameCanvas.field_21()) {
            if (field_59 >= 4) {
                field_59 = 0;
            }
        }
        if (field_59 == 1 || field_59 == 11 || field_59 == 12) {
            fraImgEff = new FrameImage(99, 32, 32);
            fraImgSubEff = new FrameImage(138, 62, 64, 47, 48);
            fRemove = 14;
        } else if (field_59 == 2) {
            fraImgEff = new FrameImage(225, 24, 32);
        } else if (field_59 == 3) {
            fraImgEff = new FrameImage(85, 34, 34, 28, 28);
        } else if (field_59 >= 4 && field_59 <= 7) {
            // Variants 4 to 7 pick frames 0 to 3 of the four-frame image.
            frame = field_59 - 4;
            fraImgEff = new FrameImage(273, 24, 24, 4);
        } else if (field_59 == 8) {
            fraImgEff = new FrameImage(273, 24, 24, 4);
        } else if (field_59 == 9) {
            frame = 2;
            fraImgEff = new FrameImage(273, 24, 24, 4);
        } else if (field_59 == 10) {
            fraImgEff = new FrameImage(99, 32, 32);
        } else if (field_59 == 13) {
            fraImgEff = new FrameImage(104, 3);
        }
        for (int i = 0; i < 3; i++) {
            Point p = new Point(x + CRes.field_6(15), y + CRes.field_6(15));
            field_60.addElement(p);
        }
    }

    //shower
    private void field_37() {
        fraImgEff = new FrameImage(113, 25, 25);
        fraImgSubEff = new FrameImage(52, 5, 5);
        fRemove = 16;
        field_52 = 2;
        for (int i = 0; i < 10; i++) {
            Point p = new Point(x + CRes.field_6(3), y + CRes.field_6(3));
            p.vx = CRes.field_6(5);
            p.vy = -5 + CRes.field_6(5);
            p.f = CRes.field_5(4);
            field_60.addElement(p);
        }
    }

    // moves from the current position towards (field_6, field_7)
    private void field_38() {
        fraImgEff = new FrameImage(112, 20, 14);
        vMax = 12;
        // The speed comes from the offset to (field_6, field_7), and the frame from its direction.
        int vX = field_6 - x;
        int vY = field_7 - y;
        field_1(vX, vY, (Point_Focus) null);
        frame = field_1(CRes.field_1(vX, vY));
    }

    //fire
    private void field_39() {
        if (field_59 == 1) {
            fraImgEff = new FrameImage(107, 50, 54, 38, 41);
        } else {
            fraImgEff = new FrameImage(108, 38, 38, 32, 32);
        }
        fraImgSubEff = new FrameImage(110, 5, 5);
        fraImgSub2Eff = new FrameImage(109, 9, 9);
        fRemove = 30;
        field_52 = 2;
        for (int i = 0; i < 30; i++) {
            Point p = new Point(x + CRes.field_6(3), y + CRes.field_6(3));
            p.vx = CRes.field_6(5);
            p.vy = -5 + CRes.field_6(5);
            p.f = CRes.field_5(4);
            // This check reads the frame value the effect already had, since this method never
            // sets it.
            if (frame == 1) {
                p.frame = CRes.field_5(fraImgSubEff.field_3);
            } else {
                // The frame range grows with the variant: 0 to 1 for variant 0, 0 to 2 for variant
                // 1.
                p.frame = CRes.field_5(2 + field_59);
            }
            field_60.addElement(p);
        }
    }

    //flame
    private void field_40() {
        // Variant 1 forces the second image set, variant 2 the first, and any other value picks
        // one at random.
        if (field_59 == 1) {
            frame = 1;
        } else if (field_59 == 2) {
            frame = 0;
        } else {
            frame = CRes.field_5(2);
        }
        if (frame == 0) {
            fraImgEff = new FrameImage(108, 38, 38, 32, 32);
            fraImgSubEff = new FrameImage(110, 5, 5);
            fraImgSub2Eff = new FrameImage(109, 9, 9);
        } else {
            fraImgEff = new FrameImage(113, 25, 25);
            fraImgSubEff = new FrameImage(221, 5, 5, 4);
            fraImgSub2Eff = new FrameImage(220, 9, 9, 4);
        }
        fRemove = 30;
        field_52 = 2;
        for (int i = 0; i < 30; i++) {
            Point p = new Point(x + CRes.field_6(3), y + CRes.field_6(3));
            p.vx = CRes.field_6(6);
            p.vy = -7 + CRes.field_6(5);
            p.f = CRes.field_5(4);
            // Only the second image set gives points a shrink delay.
            if (frame == 1) {
                p.fSmall = CRes.field_5(9);
            }
            p.frame = CRes.field_5(3);
            field_60.addElement(p);
        }
    }

    //flame kind
    private void field_41() {
        // A non-zero variant is used directly as the frame, so values other than 1 and 2 fall to
        // the last image set.
        if (field_59 != 0) {
            frame = field_59;
        } else {
            frame = CRes.field_5(3);
        }
        if (frame == 1) {
            fraImgEff = new FrameImage(19, 5);
            fraImgSubEff = new FrameImage(110, 5, 5);
            fraImgSub2Eff = new FrameImage(109, 9, 9);
        } else if (frame == 2) {
            fraImgEff = new FrameImage(50, 3);
            fraImgSubEff = new FrameImage(109, 9, 9);
            fraImgSub2Eff = new FrameImage(220, 9, 9, 4);
        } else {
            fraImgEff = new FrameImage(113, 25, 25);
            fraImgSubEff = new FrameImage(221, 5, 5, 4);
            fraImgSub2Eff = new FrameImage(51, 9, 9);
        }
        fRemove = 30;
        field_52 = 2;
        for (int i = 0; i < 30; i++) {
            Point p = new Point(x + CRes.field_6(3), y + CRes.field_6(3));
            p.vx = CRes.field_6(6);
            p.vy = -7 + CRes.field_6(5);
            p.f = CRes.field_5(4);
            if (frame == 1) {
                p.fSmall = CRes.field_5(9);
            }
            p.frame = CRes.field_5(3);
            field_60.addElement(p);
        }
    }

    //wave
    private void field_42() {
        // Variant 0 is a single image with no particles. Other variants also scatter 10 points
        // around the position.
        if (field_59 == 0) {
            fraImgEff = new FrameImage(450, 9);
            fRemove = 18;
            field_52 = 2;
        } else {
            fraImgEff = new FrameImage(456, 10);
            fRemove = 30;
            field_52 = 3;
            for (int i = 0; i < 10; i++) {
                Point p = new Point(x + CRes.field_6(200), y + CRes.field_6(50));
                p.vx = CRes.field_6(6);
                p.vy = -7 + CRes.field_6(5);
                p.f = 0;
                field_60.addElement(p);
            }
        }
    }

    //smoke
    private void field_43() {
        frame = CRes.field_5(3);
        if (frame == 0) {
            fraImgEff = new FrameImage(108, 5);
        } else if (frame == 1) {
            fraImgEff = new FrameImage(50, 3);
        } else {
            fraImgEff = new FrameImage(113, 5);
        }
        fRemove = 10;
    }

    //cross
    private void field_44() {
        fraImgEff = new FrameImage(78, 22, 28);
        int sp = CRes.field_2(1, 4);
        Point p = new Point(x, y);
        p.vx = sp;
        p.vy = -3;
        p.fRe = CRes.random(7, 12);
        field_60.addElement(p);
        // p1 mirrors p in both axes, so the pair moves apart from the same start.
        Point p1 = new Point(x, y);
        p1.vx = -sp;
        p1.vy = 3;
        p1.fRe = CRes.random(7, 12);
        field_60.addElement(p1);
        // second pair of points
        if (field_59 == 1) {
            Point p2 = new Point(x, y);
            p2.vx = -sp;
            p2.vy = -3;
            p2.fRe = CRes.random(10, 14);
            field_60.addElement(p2);
            Point p3 = new Point(x, y);
            p3.vx = sp;
            p3.vy = 3;
            p3.fRe = CRes.random(10, 14);
            field_60.addElement(p3);
        }
    }
}
