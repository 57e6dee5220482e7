// Skill effects: a per-frame update that picks the routine for each effect type
// and runs the matching fire, focus and timed-hit behaviour.
public final class Effect_Skill extends MainEffect {
    private int[][] sizeTable;
    /**
     * Passed to effect 102 when type 28 hits.
     */
    private int damageValue;
    private int bonusValue;
    private int counter;
    private int variant;
    private int[][] hitOffsets;
    /**
     * Only its length is used here, as the lifetime of each point in types 249 and 252.
     */
    private int[][] pointLevels;
    private int spawnCount;
    private FrameImage[] frameImages;
    /**
     * Gates most sound playback in the combo types.
     */
    private boolean soundOn;
    /**
     * The main target of the skill; most hit and effect positions are taken from it.
     */
    private MainObject objBeFireMain;
    /**
     * Live points of the current effect; several types end only once it is empty.
     */
    private MyVector VecEff;
    /**
     * Short-lived trail points; in this method only types 247 and 254 fill it.
     */
    private MyVector VecSubEff;
    private int[] beFireIds;
    /**
     * With y1000, the firer position that type 219 restores on tick 24.
     */
    private int x1000;
    private int y1000;
    /**
     * The frame source for type -1 while it runs.
     */
    private int frameIndex;

    /* Update (per-frame) for skill effects — distributes to type-specific handlers. */
    @Override
    public final void update() {
        // When the firer is removed or its Action is 4, the effect is removed at once and
        // super.update() is skipped for this frame.
        if (objFireMain != null && (objFireMain.isRemoved() || objFireMain.Action == 4)) {
            removeEff();
        } else {
            super.update();
            // Branches that delegate to an updateEffType method return straight away. Branches
            // that break reach the end of update with nothing after the switch. Several type codes
            // share one handler.
            switch (typeEffSkill) {
                case -1:
                    // Type -1 animates only before fRemove. Afterwards it waits until every point
                    // in VecEff has aged out before removing itself.
                    if (tick < fRemove) {
                        updateRunning();
                        frame = getFrame(frameIndex);
                    }
                    // removeEff does not return here, so the aging loop below still runs in this
                    // frame.
                    if (VecEff.size() == 0 && tick > fRemove) {
                        removeEff();
                    }
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point = (Point) VecEff.elementAt(i);
                        Point _point = point;
                        point.f++;
                        // With integer division, f / 2 > 3 first holds at f = 8, so each point
                        // lasts 8 frames.
                        if (_point.f / 2 > 3) {
                            VecEff.removeElement(_point);
                            // i is stepped back after removal so the element that shifts into slot
                            // i is not skipped.
                            i--;
                        }
                    }
                    // Exactly on tick fRemove an end effect is spawned 10 px below the effect, and
                    // the frame ends here.
                    if (tick == fRemove) {
                        GameScreen.addEffectEnd(108, 0, x, y + 10, Dir, objMainEff);
                        return;
                    }
                    break;
                case 0:
                    {
                        updateEffType0(objBeFireMain);
                        return;
                    }
                case 1:
                case 37:
                    updateEffType1();
                    return;
                case 2:
                    updateEffType2();
                    return;
                case 3:
                case 229:
                case 262:
                case 263:
                case 264:
                    updateEffType3();
                    return;
                case 4:
                case 230:
                    updateEffType4();
                    return;
                case 5:
                case 231:
                    updateEffType5();
                    return;
                case 6:
                case 232:
                    updateEffType6();
                    return;
                case 7:
                    updateEffType7();
                    return;
                case 9:
                case 53:
                case 163:
                    updateEffType9();
                    return;
                case 10:
                case 234:
                    updateEffType10();
                    return;
                case 11:
                    updateEffType11();
                    return;
                case 12:
                case 188:
                case 220:
                case 293:
                    updateEffType12();
                    return;
                case 13:
                case 258:
                    updateEffType13();
                    return;
                case 14:
                case 44:
                    updateEffType14();
                    return;
                case 15:
                case 38:
                    updateEffType15();
                    return;
                case 16:
                case 51:
                    updateEffType16();
                    return;
                case 17:
                case 165:
                case 166:
                    // The firer's skill lock is released only when the firer is still present. The
                    // effect is removed either way.
                    if (tick >= fRemove) {
                        if (!isMissingObj(1)) {
                            objFireMain.isSkillLock = false;
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 18:
                    updateEffType18();
                    return;
                case 19:
                    updateEffType19();
                    return;
                case 20:
                    updateEffType20();
                    return;
                case 21:
                case 33:
                case 176:
                    updateEffType21();
                    return;
                case 22:
                case 98:
                    updateEffType22();
                    return;
                case 23:
                    updateEffType23();
                    return;
                case 24:
                case 80:
                    // Three bursts fire, on ticks 2, 7 and 12, each at a random spot within 15 px
                    // of the target point.
                    if (tick == 7 || tick == 2 || tick == 12) {
                        if (!isMissingObj(1)) {
                            objFireMain.isFired = true;
                        }
                        GameScreen.addEffectEnd(1, 0, toX + CRes.randomSigned(15), toY + CRes.randomSigned(15), Dir, objMainEff);
                        if (typeEffSkill == 24 && !isMissingObj(2)) {
                            // hOne / 4 * 3 divides first, so hOne 50 gives 12 * 3 = 36. The effect
                            // appears 10 px plus random(0, 36) above the target's feet.
                            GameScreen.addEffectEnd(4, 0, objBeFireMain.x + CRes.randomSigned(15), objBeFireMain.y - CRes.random(0, objBeFireMain.hOne / 4 * 3) - 10,
                                    Dir, objMainEff);
                        }
                    }
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 25:
                case 235:
                    updateEffType25();
                    return;
                case 26:
                case 236:
                    updateEffType26();
                    return;
                case 27:
                    if (tick >= fRemove) {
                        if (!isMissingObj(2)) {
                            hitObject(0, objBeFireMain);
                            GameScreen.addEffectEnd(36, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 28:
                    if (tick >= fRemove) {
                        if (!isMissingObj(2)) {
                            hitObject(0, objBeFireMain);
                            // Effect 102 receives damageValue and the target's ID and type, with a
                            // null owner.
                            GameScreen.addEffectEnd_ObjTo((short) 102, damageValue, toX, toY, objBeFireMain.ID, objBeFireMain.typeObject,
                                    Dir, (MainObject) null);
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 29:
                    updateEffType29();
                    return;
                case 30:
                    if (tick >= fRemove) {
                        GameScreen.addEffectEnd(3, 0, x, y, Dir, objMainEff);
                        removeEff();
                        return;
                    }
                    break;
                case 31:
                case 55:
                case 56:
                case 191:
                case 223:
                    updateEffType31();
                    return;
                case 32:
                    updateEffType32();
                    return;
                case 34:
                    updateEffType34();
                    return;
                case 35:
                    updateEffType35();
                    return;
                case 36:
                    if (tick >= fRemove) {
                        hitObject(1, objBeFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 39:
                    updateEffType39();
                    return;
                case 40:
                    updateEffType40();
                    return;
                case 41:
                    updateEffType41();
                    return;
                case 42:
                    updateEffType42();
                    return;
                case 43:
                    updateEffType43();
                    return;
                case 45:
                    updateEffType45();
                    return;
                case 46:
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 47:
                case 48:
                    updateEffType47();
                    return;
                case 49:
                case 50:
                    updateEffType49();
                    return;
                case 52:
                case 189:
                case 221:
                case 311:
                    updateEffType52();
                    return;
                case 54:
                    updateEffType54();
                    return;
                case 57:
                    updateEffType57();
                    return;
                case 58:
                    updateEffType58();
                    return;
                case 59:
                case 60:
                case 62:
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 61:
                    if (tick >= fRemove) {
                        GameScreen.addEffectEnd(60, 2, toX, toY, Dir, objMainEff);
                        removeEff();
                        return;
                    }
                    break;
                case 63:
                case 190:
                case 222:
                case 312:
                    updateEffType63();
                    return;
                case 64:
                case 66:
                    updateEffType64();
                    return;
                case 65:
                    if (tick >= fRemove) {
                        playFireSound();
                        addImpact(3, 5, 10, false);
                        GameScreen.addEffectEnd(35, 0, toX, toY, Dir, objMainEff);
                        GameScreen.addEffectEnd(21, 0, toX, toY, Dir, objMainEff);
                        GameScreen.addEffectEnd(107, 0, toX, toY, Dir, objMainEff);
                        hitObject(2, objBeFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 67:
                case 68:
                case 69:
                case 194:
                    updateEffType67();
                    return;
                case 70:
                    // On tick 4 the effect jumps 20 px forward and 10 px up, re-aims at toX, toY
                    // from there, and gains 4 frames. The end test below already sees the new
                    // fRemove.
                    if (tick == 4) {
                        x += am_duong * 20;
                        y -= 10;
                        setMoveTo(toX - x, toY - y, (Point_Focus) null);
                        fRemove += 4;
                    }
                    if (tick >= fRemove) {
                        GameScreen.addEffectEnd(4, 0, toX + CRes.randomSigned(15), toY + CRes.randomSigned(15), Dir, objMainEff);
                        removeEff();
                        return;
                    }
                    break;
                case 71:
                case 72:
                case 75:
                case 92:
                case 145:
                case 146:
                case 147:
                case 148:
                    if (tick >= fRemove) {
                        if (!isMissingObj(1)) {
                            objFireMain.isFired = true;
                        }
                        GameScreen.addEffectEnd(1, 0, toX + CRes.randomSigned(15), toY + CRes.randomSigned(15), Dir, objMainEff);
                        removeEff();
                        return;
                    }
                    break;
                case 73:
                case 78:
                    // This fires only on ticks 0 and 5.
                    if (tick == 5 || tick == 0) {
                        if (!isMissingObj(1)) {
                            objFireMain.isFired = true;
                        }
                        GameScreen.addEffectEnd(1, 0, toX + CRes.randomSigned(15), toY + CRes.randomSigned(15), Dir, objMainEff);
                    }
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 74:
                    updateEffType74();
                    return;
                case 76:
                    if (tick >= fRemove) {
                        GameScreen.addEffectEnd(8, 0, toX, toY, Dir, objMainEff);
                        removeEff();
                        return;
                    }
                    break;
                case 77:
                    updateEffType77();
                    return;
                case 79:
                    // This is the same pattern as types 73 and 78, but the second burst comes on
                    // tick 6.
                    if (tick == 6 || tick == 0) {
                        if (!isMissingObj(1)) {
                            objFireMain.isFired = true;
                        }
                        GameScreen.addEffectEnd(1, 0, toX + CRes.randomSigned(15), toY + CRes.randomSigned(15), Dir, objMainEff);
                    }
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 81:
                case 143:
                case 149:
                    updateEffType81();
                    return;
                case 82:
                case 144:
                    updateEffType82();
                    return;
                case 83:
                case 180:
                case 212:
                    updateEffType83();
                    return;
                case 84:
                case 181:
                case 213:
                case 272:
                    updateEffType84();
                    return;
                case 85:
                case 182:
                    updateEffType85();
                    return;
                case 86:
                case 183:
                case 215:
                    updateEffType86();
                    return;
                case 87:
                case 184:
                case 216:
                    updateEffType87();
                    return;
                case 88:
                    updateEffType88();
                    return;
                case 89:
                    updateEffType89();
                    return;
                case 90:
                case 91:
                    // This uses > rather than >=, so these types end one frame after fRemove.
                    if (tick > fRemove) {
                        playFireSound();
                        GameScreen.addEffectEnd(3, 0, toX, toY, Dir, objMainEff);
                        removeEff();
                        return;
                    }
                    break;
                case 93:
                    updateEffType93();
                    return;
                case 94:
                    updateEffType94();
                    return;
                case 95:
                    updateEffType95();
                    return;
                case 96:
                    updateEffType96();
                    return;
                case 97:
                    updateEffType97();
                    return;
                case 99:
                    // The sound plays only on the first of the two bursts, on ticks 2 and 8. The
                    // hit comes when the effect ends, one frame after fRemove.
                    if (tick == 2) {
                        playFireSound();
                    }
                    if (tick == 2 || tick == 8) {
                        GameScreen.addEffectEnd(3, 0, toX, toY, Dir, objMainEff);
                    }
                    if (tick > fRemove) {
                        hitObject(0, objBeFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 100:
                    updateEffType100();
                    return;
                case 101:
                    updateEffType101();
                    return;
                case 102:
                    updateEffType102();
                    return;
                case 103:
                    updateEffType103();
                    return;
                case 104:
                    updateEffType104();
                    return;
                case 105:
                case 107:
                    if (tick >= fRemove) {
                        playFireSound();
                        addImpact(3, 5, 10, false);
                        GameScreen.addEffectEnd(35, 0, x, y, Dir, objMainEff);
                        hitObject(1, objBeFireMain);
                        removeEff();
                        return;
                    }
                    break;
                case 106:
                    updateEffType106();
                    return;
                case 108:
                    updateEffType108();
                    return;
                case 109:
                    updateEffType109();
                    return;
                case 110:
                    updateEffType110();
                    return;
                case 111:
                    updateEffType111();
                    return;
                case 112:
                case 270:
                    updateEffType112();
                    return;
                case 113:
                case 150:
                case 151:
                case 152:
                case 153:
                    updateEffType113();
                    return;
                case 114:
                    updateEffType114();
                    return;
                case 115:
                    updateEffType115();
                    return;
                case 116:
                    updateEffType116();
                    return;
                case 117:
                    updateEffType117();
                    return;
                case 118:
                    updateEffType118();
                    return;
                case 119:
                    updateEffType119();
                    return;
                case 120:
                    updateEffType120();
                    return;
                case 121:
                    updateEffType121();
                    return;
                case 122:
                    updateEffType122();
                    return;
                case 123:
                case 185:
                case 217:
                    updateEffType123();
                    return;
                case 124:
                case 186:
                case 218:
                    updateEffType124();
                    return;
                case 125:
                case 187:
                    updateEffType125();
                    return;
                case 126:
                case 192:
                    updateEffType126();
                    return;
                case 127:
                case 193:
                case 225:
                    updateEffType127();
                    return;
                case 128:
                    if (tick == 0 || tick == 8) {
                        GameScreen.addEffectEnd(8, 0, toX + CRes.randomSigned(15), toY + CRes.randomSigned(15), Dir, objMainEff);
                    }
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 129:
                case 130:
                    if (tick == 0 || tick == 8 || tick == 14) {
                        GameScreen.addEffectEnd(8, 0, toX + CRes.randomSigned(15), toY + CRes.randomSigned(15), Dir, objMainEff);
                    }
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 131:
                case 132:
                    updateEffType131();
                    return;
                case 133:
                    updateEffType133();
                    return;
                case 134:
                case 135:
                    updateEffType134();
                    return;
                case 136:
                    updateEffType136();
                    return;
                case 137:
                case 138:
                    updateEffType137();
                    return;
                case 139:
                    updateEffType139();
                    return;
                case 140:
                    updateEffType140();
                    return;
                case 141:
                    updateEffType141();
                    return;
                case 142:
                    updateEffType142();
                    return;
                case 154:
                    updateEffType154();
                    return;
                case 155:
                    updateEffType155();
                    return;
                case 156:
                    updateEffType156();
                    return;
                case 157:
                    updateEffType157();
                    return;
                case 158:
                case 177:
                    updateEffType158();
                    return;
                case 159:
                    updateEffType159();
                    return;
                case 160:
                    updateEffType160();
                    return;
                case 161:
                    updateEffType161();
                    return;
                case 162:
                    updateEffType162();
                    return;
                case 164:
                case 227:
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point;
                        (point = (Point) VecEff.elementAt(i)).update();
                        // The frame wraps on the image set chosen by dis: 0 uses fraImgEff, and
                        // any other value uses fraImgSubEff.
                        point.frame++;
                        if (point.dis == 0) {
                            if (point.frame >= fraImgEff.nFrame) {
                                point.frame = 0;
                            }
                        } else if (point.frame >= fraImgSubEff.nFrame) {
                            point.frame = 0;
                        }
                        // A point that reaches its lifetime hits the target on about half of its
                        // expirations, then is removed.
                        if (point.f >= point.fRe) {
                            if (CRes.randomInt(2) == 1) {
                                hitObject(0, objBeFireMain);
                            }
                            VecEff.removeElement(point);
                            i--;
                        }
                    }
                    // New points spawn every 3 ticks until 5 ticks before fRemove, leaving the
                    // last ones time to expire. Removal waits until VecEff is empty.
                    if (tick <= fRemove - 5 && tick % 3 == 0) {
                        Point point;
                        (point = new Point()).x = x + am_duong * 15;
                        point.y = y;
                        point.vx = am_duong * (5 + CRes.randomInt(2));
                        if (typeEffSkill == 227) {
                            point.vx = am_duong * (5 + CRes.randomInt(2));
                        }
                        point.vy = CRes.randomSigned(2);
                        point.fRe = 6 + CRes.randomInt(3);
                        // dis is 0 on one draw in three, which picks the main frame set; otherwise
                        // the sub set is used.
                        point.dis = CRes.randomInt(3) == 0 ? 0 : 1;
                        VecEff.addElement(point);
                        if (CRes.randomInt(2) == 0) {
                            playFireSound();
                            if (!isMissingObj(2)) {
                                GameScreen.addEffectEnd(108, 1, objBeFireMain.x, objBeFireMain.y - objBeFireMain.hOne / 2, Dir, objMainEff);
                            }
                        }
                    }
                    if (tick >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 167:
                    updateEffType167();
                    return;
                case 168:
                    updateEffType168();
                    return;
                case 169:
                case 237:
                case 900:
                case 901:
                case 902:
                    updateEffType169();
                    return;
                case 170:
                case 238:
                    updateEffType170();
                    return;
                case 171:
                case 239:
                case 910:
                case 911:
                case 912:
                    updateEffType171();
                    return;
                case 172:
                case 240:
                    updateEffType172();
                    return;
                case 173:
                    updateEffType173();
                    return;
                case 174:
                    updateEffType174();
                    return;
                case 175:
                    updateEffType175();
                    return;
                case 178:
                    updateEffType178();
                    return;
                case 179:
                case 241:
                    updateEffType179();
                    return;
                case 195:
                    updateEffType195();
                    return;
                case 196:
                    updateEffType196();
                    return;
                case 197:
                    updateEffType197();
                    return;
                case 198:
                    updateEffType198();
                    return;
                case 199:
                    updateEffType199();
                    return;
                case 200:
                    updateEffType200();
                    return;
                case 201:
                    updateEffType201();
                    return;
                case 202:
                    updateEffType202();
                    return;
                case 203:
                    updateEffType203();
                    return;
                case 204:
                    updateEffType204();
                    return;
                case 205:
                    updateEffType205();
                    return;
                case 206:
                case 207:
                    updateEffType206();
                    return;
                case 208:
                    updateEffType208();
                    return;
                case 209:
                case 242:
                    updateEffType209();
                    return;
                case 210:
                case 243:
                    updateEffType210();
                    return;
                case 211:
                case 244:
                    updateEffType211();
                    return;
                case 214:
                case 273:
                    updateEffType214();
                    return;
                case 219:
                    // removeEff does not return here, so the tick checks below still run in this
                    // frame and still read objBeFireMain.
                    if (tick >= fRemove || isMissingObj(3)) {
                        objFireMain.isSkillLock = false;
                        removeEff();
                    }
                    if (tick == 5 || tick == 14) {
                        // On ticks 5 and 14 the firer is snapped onto the target if within 160 px;
                        // on ticks 9 and 19 below it only turns to face. Both place the effect 30
                        // px to the facing side of the target.
                        if (MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 160) {
                            objFireMain.x = objBeFireMain.x;
                            objFireMain.y = objBeFireMain.y;
                        }
                        objFireMain.isSkillLock = true;
                        updateDir();
                        // am_duong is 1 only when Dir is 2, and -1 for every other Dir. It mirrors
                        // every x offset used below.
                        am_duong = -1;
                        if (Dir == 2) {
                            am_duong = 1;
                        }
                        objFireMain.Dir = Dir;
                        x = objBeFireMain.x + am_duong * 30;
                        y = objBeFireMain.y;
                    }
                    if (tick == 9 || tick == 19) {
                        objFireMain.isSkillLock = true;
                        updateDir();
                        am_duong = -1;
                        if (Dir == 2) {
                            am_duong = 1;
                        }
                        objFireMain.Dir = Dir;
                        x = objBeFireMain.x + am_duong * 30;
                        y = objBeFireMain.y;
                    }
                    // There are four hits, on ticks 6, 11, 15 and 20. Ticks 6 and 15 also play the
                    // sound and pick variant 1 of effect 36 instead of 0.
                    if (tick == 6 || tick == 11 || tick == 15 || tick == 20) {
                        int i = 0;
                        if (tick == 6 || tick == 15) {
                            if (soundOn) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        addImpact(5, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        hitObject(1, objBeFireMain);
                    }
                    // This releases the lock and puts the firer back at x1000, y1000, undoing the
                    // snaps made on ticks 5 and 14.
                    if (tick == 24) {
                        objFireMain.isSkillLock = false;
                        objFireMain.x = x1000;
                        objFireMain.y = y1000;
                        return;
                    }
                    break;
                case 224:
                case 301:
                    updateEffType224();
                    return;
                case 226:
                    updateEffType226();
                    return;
                case 228:
                case 259:
                case 260:
                case 261:
                    updateEffType228();
                    return;
                // Type 233 does nothing here, and nothing in this method removes it.
                case 233:
                    return;
                case 245:
                case 251:
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point = (Point) VecEff.elementAt(i);
                        Point _point = point;
                        point.f++;
                        if (_point.f >= _point.fRe) {
                            // The element is removed by index and i is stepped back, so the
                            // element that shifts down is not skipped.
                            VecEff.removeElementAt(i);
                            i--;
                        }
                    }
                    // Tick 6 locks the firer and drops a flash 30 px in front of it. Tick 8
                    // releases the lock, so the lock covers the jump on tick 7.
                    if (tick == 6 && !isMissingObj(1)) {
                        objFireMain.isSkillLock = true;
                        Point point;
                        (point = new Point(objFireMain.x + am_duong * 30, objFireMain.y - objFireMain.hOne / 2)).fRe = 6;
                        point.dis = objFireMain.effDis;
                        VecEff.addElement(point);
                    }
                    // The firer jumps 30 px behind the target only if objMainEff is within 260 px
                    // of it. The distance is measured from objMainEff, not from objFireMain.
                    if (tick == 7 && MainObject.getDistance(objMainEff.x, objMainEff.y, objBeFireMain.x, objBeFireMain.y) < 260 && !isMissingObj(3)) {
                        objFireMain.x = objBeFireMain.x - am_duong * 30;
                        objFireMain.y = objBeFireMain.y;
                        Point point;
                        (point = new Point(objFireMain.x - am_duong * 30, objFireMain.y - objFireMain.hOne / 2)).fRe = 6;
                        point.dis = objFireMain.effDis;
                        VecEff.addElement(point);
                    }
                    if (tick == 8 && !isMissingObj(1)) {
                        objFireMain.isSkillLock = false;
                    }
                    if (typeEffSkill == 251 && tick >= 8 && tick <= 20 && !isMissingObj(3)) {
                        // For type 251, firer and target are lifted together in 12 px steps every
                        // 3 ticks from tick 8. Tick 8 gives 0, 11 gives 12, and 20 gives 48.
                        objFireMain.liftY = (tick - 8) / 3 * 12;
                        objBeFireMain.liftY = objFireMain.liftY;
                    }
                    // Effects subtract the target's liftY so they stay on it while it is lifted.
                    // Hits land only on ticks 9 and 15.
                    if (!isMissingObj(2) && (tick == 9 || tick == 12 || tick == 15 || tick == 18)) {
                        if (soundOn) {
                            float volume = mSound.volume;
                            mSound.play();
                        }
                        GameScreen.addEffectEnd(10, 0, objBeFireMain.x, objBeFireMain.y - objBeFireMain.liftY - objBeFireMain.hOne / 2, Dir,
                                objMainEff);
                        if (tick == 9 || tick == 15) {
                            hitObject(1, objBeFireMain);
                        }
                    }
                    if (tick >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 246:
                case 253:
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point;
                        (point = (Point) VecEff.elementAt(i)).update();
                        // Each falling point runs a small state machine in frame. State 0 falls
                        // until f reaches fRe, state 1 holds for fSmall frames, state 2 lasts 4
                        // frames and state 3 lasts 2 frames before removal. Every test uses ==, so
                        // f has to pass through each exact value. f is reset to 0 on entering
                        // states 2 and 3.
                        if (point.frame == 0 && point.f == point.fRe) {
                            point.frame = 1;
                            point.vx = 0;
                            point.vy = 0;
                            // The hold time is drawn from 16 to 24. The state 1 test below adds it
                            // to fRe, so the hold counts from the impact frame.
                            point.fSmall = CRes.random(16, 24);
                            GameScreen.addEffectEnd(133, 1, point.x, point.y, Dir, objMainEff);
                            GameScreen.addEffectEnd(59, 0, point.x, point.y + 5, Dir, objMainEff);
                            // Only points built for a listed target carry obj. The loose points
                            // and the type 253 side points land without hitting anything.
                            if (point.obj != null) {
                                hitObject(1, point.obj);
                            }
                        }
                        if (point.frame == 1 && point.f == point.fRe + point.fSmall) {
                            point.frame = 2;
                            point.f = 0;
                        }
                        if (point.frame == 2 && point.f == 4) {
                            point.frame = 3;
                            point.f = 0;
                        }
                        if (point.frame == 3 && point.f == 2) {
                            VecEff.removeElement(point);
                            i--;
                        }
                    }
                    // On tick 12 one falling point is queued above every target that can still be
                    // found in vecObjsBeFire. After that, 1 to 3 loose points are added around the
                    // main target.
                    if (tick == 12) {
                        if (soundOn) {
                            playFireSound();
                        }
                        int i = 0;
                        while (true) {
                            if (i >= vecObjsBeFire.size()) {
                                if (isMissingObj(1)) {
                                    break;
                                }
                                int random = CRes.random(1, 3);
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= random) {
                                        break;
                                    }
                                    // Loose points land after the whole target list, since fRe = 4
                                    // + list size + i2. With 3 targets they land on frames 7, 8
                                    // and 9.
                                    Point point;
                                    (point = new Point()).vy = CRes.random(30, 40);
                                    point.dis = CRes.random(14, 26);
                                    point.fRe = 4 + vecObjsBeFire.size() + i2;
                                    point.x = objBeFireMain.x + CRes.randomSigned(100);
                                    point.y = objBeFireMain.y + CRes.randomSigned(80);
                                    point.frame = 0;
                                    // A loose point is kept only where getTile returns 0, so fewer
                                    // than random points may appear.
                                    if (GameCanvas.loadmap.getTile(point.x, point.y) == 0) {
                                        // The point starts vy*fRe above its landing row, plus a
                                        // few pixels of jitter, so it reaches that row about when
                                        // f reaches fRe.
                                        point.y += -(point.vy * point.fRe) + CRes.randomInt(5);
                                        VecEff.addElement(point);
                                    }
                                    i2++;
                                }
                                break;
                            }
                            Object_Effect_Skill skill;
                            MainObject object;
                            // Null entries and objects that get_Object no longer finds are
                            // skipped. fRe still follows the list index i, so a skipped entry
                            // leaves a one-frame gap in the landing order.
                            if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                                    && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                                Point point;
                                (point = new Point()).vy = CRes.random(30, 40);
                                point.dis = CRes.random(14, 26);
                                // Landings are staggered by list index: the first target is hit on
                                // frame 4, the next on frame 5, and so on.
                                point.fRe = i + 4;
                                point.x = object.x;
                                point.y = object.y + CRes.randomInt(5);
                                if (typeEffSkill == 253) {
                                    // Type 253 adds two side points 25 px left and right of the
                                    // target, with dis 10 larger. They land one and two frames
                                    // after the centre point.
                                    for (int i2 = 0; i2 < 2; i2++) {
                                        Point point2;
                                        (point2 = new Point()).vy = CRes.random(30, 40);
                                        point2.dis = point.dis + 10;
                                        point2.fRe = i + 5 + i2;
                                        point2.x = object.x - 25 + i2 * 50;
                                        point2.y = point.y - point2.vy * point2.fRe;
                                        point2.frame = 0;
                                        VecEff.addElement(point2);
                                    }
                                }
                                // This lifts the start by vy*fRe. For example, vy 35 and fRe 4 put
                                // the point 140 px above the target, so it lands on frame 4.
                                point.y += -point.vy * point.fRe;
                                point.frame = 0;
                                point.obj = object;
                                VecEff.addElement(point);
                            }
                            i++;
                        }
                    }
                    if (tick >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 247:
                case 254:
                    // Trail points expire after fRe frames: 4, or 5 for some type 254 points.
                    for (int i = 0; i < VecSubEff.size(); i++) {
                        Point point = (Point) VecSubEff.elementAt(i);
                        Point _point = point;
                        point.f++;
                        if (_point.f >= _point.fRe) {
                            VecSubEff.removeElement(_point);
                        }
                    }
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point_Focus focus;
                        (focus = (Point_Focus) VecEff.elementAt(i)).update();
                        // A focus lives 10 frames past fRe so its trail can fade out. It hits only
                        // once, on the frame where f equals fRe.
                        if (focus.f >= focus.fRe + 10) {
                            VecEff.removeElement(focus);
                        } else {
                            // Each frame drops 1 to 4 trail points around the focus. They are
                            // shifted back by one step of its velocity so the trail sits behind
                            // it.
                            int random = CRes.random(1, 4);
                            for (int i2 = 0; i2 < random; i2++) {
                                Point point;
                                (point = new Point(focus.x / 10 + CRes.randomSigned(4) - focus.vx / 10,
                                        focus.y / 10 + CRes.randomSigned(4) - focus.vy / 10)).fRe = 4;
                                // For type 254 the first trail point sometimes lives 5 frames
                                // instead of 4.
                                if (typeEffSkill == 254 && i2 == 0 && CRes.randomInt(3) == 0) {
                                    point.fRe = 5;
                                }
                                VecSubEff.addElement(point);
                            }
                        }
                        if (focus.f == focus.fRe && !isMissingObj(2)) {
                            hitObject(1, objBeFireMain);
                            GameScreen.addEffectEnd(8, 0, focus.x / 10, focus.y / 10, Dir, objMainEff);
                            if (typeEffSkill == 254) {
                                GameScreen.addEffectEnd(108, 1, focus.x / 10, focus.y / 10 + CRes.randomSigned(10), Dir, objMainEff);
                            }
                        }
                    }
                    // Two projectiles launch, on ticks 10 and 15, aimed at the target's
                    // mid-height. With no target nothing is launched, but the sound still plays.
                    if (tick == 10 || tick == 15) {
                        if (soundOn) {
                            playFireSound();
                        }
                        // Focus points work in tenths of a pixel. Positions and deltas are
                        // multiplied by 10 here and divided by 10 wherever they are used for trail
                        // points or effects.
                        Point_Focus focus = new Point_Focus(x * 10, y * 10);
                        if (!isMissingObj(2)) {
                            // This is the horizontal distance from the effect to the target. Its
                            // sign sets the focus dir to 2 when the target lies to the right, and
                            // 0 otherwise. For example, x 100 and target x 160 give i = 60, a
                            // delta of 600 in tenths.
                            int i = objBeFireMain.x - x;
                            Point_Focus focus1;
                            (focus1 = createFocus(i * 10, (objBeFireMain.y - objBeFireMain.hOne / 2 - y) * 10, focus,
                                    x * 10, y * 10, objBeFireMain.x * 10,
                                    (objBeFireMain.y - objBeFireMain.hOne / 2) * 10)).dir = 0;
                            if (i > 0) {
                                focus1.dir = 2;
                            }
                            VecEff.addElement(focus1);
                        }
                    }
                    if (tick >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 248:
                case 255:
                    // All firer lock, movement and hit steps require the firer to be present. The
                    // removal test below does not, so the effect still ends after fRemove.
                    if (!isMissingObj(1)) {
                        if (tick == 6 || tick == 11) {
                            objFireMain.isSkillLock = true;
                        }
                        if (tick == 7) {
                            objFireMain.isSkillLock = false;
                        }
                        if (tick == 12) {
                            if (soundOn) {
                                playFireSound();
                            }
                            // The firer is moved onto the target, 5 px lower, only within 260 px.
                            // liftY is still set to 400 on tick 14 either way, so the dive plays
                            // from wherever the firer stands.
                            if (MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 260) {
                                objFireMain.x = objBeFireMain.x;
                                objFireMain.y = objBeFireMain.y + 5;
                                objFireMain.liftY = 400;
                            }
                        }
                        if (tick == 14) {
                            objFireMain.isSkillLock = false;
                            objFireMain.liftY = 400;
                        }
                        // The firer drops 80 per tick from liftY 400 over ticks 15 to 19: 400,
                        // 320, 240, 160, 80, then 0 after tick 19. The tick 19 block below also
                        // forces liftY to 0 before the hit.
                        if (tick >= 15 && tick <= 19) {
                            if (typeEffSkill == 255) {
                                // For type 255, two trail effects follow the falling firer, one at
                                // its lifted height and one 40 px below it.
                                GameScreen.addEffectEnd(108, 5, objFireMain.x, objFireMain.y - objFireMain.liftY, Dir, objMainEff);
                                GameScreen.addEffectEnd(108, 5, objFireMain.x, objFireMain.y - objFireMain.liftY + 40, Dir, objMainEff);
                            }
                            if (objFireMain.liftY >= 0) {
                                objFireMain.liftY -= 80;
                            }
                        }
                        if (tick == 19) {
                            if (soundOn) {
                                playFireSound();
                            }
                            objFireMain.liftY = 0;
                            hitObject(1, objBeFireMain);
                            GameScreen.addEffectEnd(148, 0, objFireMain.x, objFireMain.y, Dir, objMainEff);
                            if (typeEffSkill == 255) {
                                GameScreen.addEffectEnd(54, 12, objFireMain.x, objFireMain.y, Dir, objMainEff);
                            }
                            GameScreen.addEffectEnd(45, 0, objFireMain.x, objFireMain.y + 25, Dir, objMainEff);
                        }
                    }
                    // This uses > rather than >=, so these types last one frame past fRemove.
                    if (tick > fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 249:
                case 252:
                    for (int i = 0; i < VecEff.size(); i++) {
                        Point point = (Point) VecEff.elementAt(i);
                        Point _point = point;
                        point.f++;
                        if (typeEffSkill == 252) {
                            // For type 252 the target is lifted in 12 px steps every 3 frames: f 1
                            // to 3 gives 0, f 4 gives 12, and f 10 gives 36.
                            _point.limitY = (_point.f - 1) / 3 * 12;
                            _point.obj.liftY = _point.limitY;
                        }
                        // Effects appear on f 1, 4, 7 and 10, but only 1 and 7 deal a hit, so each
                        // target is hit twice.
                        if (_point.f == 1 || _point.f == 4 || _point.f == 7 || _point.f == 10) {
                            GameScreen.addEffectEnd(10, 0, _point.obj.x, _point.obj.y - _point.obj.liftY - _point.obj.hOne / 2, Dir,
                                    objMainEff);
                            if (_point.f == 1 || _point.f == 7) {
                                hitObject(1, _point.obj);
                            }
                        }
                        if (_point.f >= _point.fRe) {
                            VecEff.removeElementAt(i);
                            i--;
                        }
                    }
                    if (tick == 7 && !isMissingObj(1)) {
                        objFireMain.isSkillLock = true;
                    }
                    if (tick == 8) {
                        for (int i = 0; i < vecObjsBeFire.size(); i++) {
                            Object_Effect_Skill skill;
                            MainObject object;
                            if ((skill = (Object_Effect_Skill) vecObjsBeFire.elementAt(i)) != null
                                    && (object = MainObject.get_Object(skill.ID, skill.tem)) != null) {
                                // dis is 0 or 2 (randomInt(2) shifted left once), and fSmall
                                // becomes -1 or 1 to match. The point sits 30 px right of the
                                // target for dis 0 and 30 px left for dis 2.
                                Point point;
                                (point = new Point()).dis = CRes.randomInt(2) << 1;
                                point.fSmall = -1;
                                if (point.dis == 2) {
                                    point.fSmall = 1;
                                }
                                int i1 = 30 * point.fSmall;
                                point.x = object.x - i1;
                                // Each point lives as many frames as pointLevels has rows, and
                                // steps past that count never run. A length below 7 drops the
                                // second hit.
                                point.fRe = pointLevels.length;
                                point.y = object.y - object.hOne / 2;
                                // The start frame is a random multiple of 3, from 0 to 9.
                                point.frame = CRes.randomInt(4) * 3;
                                point.obj = object;
                                VecEff.addElement(point);
                            }
                        }
                    }
                    if (!isMissingObj(2) && (tick == 9 || tick == 12 || tick == 15 || tick == 18)) {
                        if (soundOn) {
                            float volume = mSound.volume;
                            mSound.play();
                        }
                        if (CRes.randomInt(2) == 0) {
                            float volume = mSound.volume;
                            mSound.play();
                        }
                    }
                    if (tick == 20 && !isMissingObj(1)) {
                        objFireMain.isSkillLock = false;
                    }
                    if (tick >= fRemove && VecEff.size() == 0) {
                        removeEff();
                        return;
                    }
                    break;
                case 250:
                    updateEffType250();
                    return;
                case 266:
                    updateEffType266();
                    return;
                case 267:
                    updateEffType267();
                    return;
                case 268:
                    updateEffType268();
                    return;
                case 269:
                    updateEffType269();
                    return;
                case 271:
                    updateEffType271();
                    return;
                case 274:
                case 275:
                    updateEffType274();
                    return;
                case 276:
                    updateEffType276();
                    return;
                case 277:
                    updateEffType277();
                    return;
                case 278:
                case 279:
                    updateEffType278();
                    return;
                case 280:
                    // Once past toX, the effect is held at toX and sinks 5 px per frame until it
                    // is at least 20 px below toY.
                    if (x > toX) {
                        x = toX;
                        if (y < toY + 20) {
                            y += 5;
                        }
                    }
                    if (tick == 15) {
                        GameScreen.addEffectEnd(178, 0, toX, toY - 55, Dir, objMainEff);
                    }
                    if (tick == 10) {
                        GameScreen.addEffectEnd(119, 4, objFireMain.x + 20, objFireMain.y - objFireMain.hOne / 2 + 2, Dir, objMainEff);
                    }
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                case 281:
                    updateEffType281();
                    return;
                case 282:
                    updateEffType282();
                    return;
                case 283:
                    updateEffType283();
                    return;
                case 291:
                    {
                        // removeEff does not return here either. The tick steps below still run in
                        // this frame.
                        if (tick >= fRemove || isMissingObj(3)) {
                            objFireMain.isSkillLock = false;
                            removeEff();
                        }
                        // Type 291 repositions on ticks 0, 8, 15 and 25 without calling updateDir,
                        // so it keeps its current Dir.
                        if (tick == 0 || tick == 8 || tick == 15 || tick == 25) {
                            objFireMain.isSkillLock = true;
                            am_duong = -1;
                            if (Dir == 2) {
                                am_duong = 1;
                            }
                            objFireMain.Dir = Dir;
                            x = objBeFireMain.x + am_duong * 30;
                            y = objBeFireMain.y;
                            if (tick == 8 || tick == 15) {
                                GameScreen.addEffectEnd(119, 4, objBeFireMain.x + am_duong * 10, objBeFireMain.y - objBeFireMain.hOne / 2 - 5, Dir, objMainEff);
                            }
                        }
                        // Tick 15 is both a reposition tick and a hit tick. The reposition above
                        // runs first, so the hit uses the updated am_duong.
                        if (tick != 6 && tick != 11 && tick != 15 && tick != 20) {
                            break;
                        }
                        int i = 0;
                        if (tick == 6 || tick == 15) {
                            if (soundOn) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        addImpact(5, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        hitObject(1, objBeFireMain);
                        return;
                    }
                case 292:
                    {
                        if (tick >= fRemove || isMissingObj(3)) {
                            objFireMain.isSkillLock = false;
                            removeEff();
                        }
                        if (tick == 0 || tick == 8 || tick == 15 || tick == 25) {
                            if (MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 160) {
                                objFireMain.x = objBeFireMain.x;
                                objFireMain.y = objBeFireMain.y;
                            }
                            objFireMain.isSkillLock = true;
                            updateDir();
                            am_duong = -1;
                            if (Dir == 2) {
                                am_duong = 1;
                            }
                            objFireMain.Dir = Dir;
                            x = objBeFireMain.x + am_duong * 30;
                            y = objBeFireMain.y;
                        }
                        // For types 292 and 492 the effect rises by 12*(tick-14) on ticks 15 to 19
                        // and sinks by 12*(tick-19) on ticks 20 to 24. It climbs 12+24+36+48+60 =
                        // 180 px and drops the same 180 px, so it is back on the target row when
                        // the landing effect fires on tick 25.
                        if (tick >= 15 && tick <= 19) {
                            y -= 12 * (tick - 14);
                            objFireMain.isSkillLock = true;
                        }
                        // This must mirror the climb above step for step. Changing either factor
                        // or range leaves the effect off the target row on tick 25.
                        if (tick >= 20 && tick <= 24) {
                            y += 12 * (tick - 19);
                            objFireMain.isSkillLock = true;
                        }
                        if (tick == 25) {
                            GameScreen.addEffectEnd(172, 0, objBeFireMain.x, y + 5, Dir, objMainEff);
                        }
                        if (tick != 6 && tick != 11 && tick != 15 && tick != 20) {
                            break;
                        }
                        int i = 0;
                        if (tick == 6 || tick == 15) {
                            if (soundOn) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        addImpact(5, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        hitObject(1, objBeFireMain);
                        return;
                    }
                case 302:
                    updateEffType302();
                    return;
                case 303:
                    updateEffType303();
                    return;
                case 313:
                    updateEffType313();
                    return;
                // Type 401 does nothing here, and nothing in this method removes it.
                case 401:
                    return;
                case 402:
                    updateEffType402();
                    return;
                case 471:
                    updateEffType471();
                    return;
                case 472:
                    updateEffType472();
                    return;
                case 473:
                    updateEffType473();
                    return;
                case 481:
                    updateEffType481();
                    return;
                case 482:
                    updateEffType482();
                    return;
                case 483:
                    updateEffType483();
                    return;
                case 491:
                    {
                        if (tick >= fRemove || isMissingObj(3)) {
                            objFireMain.isSkillLock = false;
                            removeEff();
                        }
                        if (tick == 0 || tick == 8 || tick == 15 || tick == 25) {
                            objFireMain.isSkillLock = true;
                            am_duong = -1;
                            if (Dir == 2) {
                                am_duong = 1;
                            }
                            objFireMain.Dir = Dir;
                            x = objBeFireMain.x + am_duong * 30;
                            y = objBeFireMain.y;
                            // Type 491 also deals a type 2 hit on each reposition tick, on top of
                            // the hits below.
                            hitObject(2, objBeFireMain);
                            if (tick == 8 || tick == 15) {
                                GameScreen.addEffectEnd(119, 4, objBeFireMain.x + am_duong * 15, objBeFireMain.y - objBeFireMain.hOne / 2 - 5, Dir, objMainEff);
                            }
                        }
                        if (tick != 6 && tick != 11 && tick != 15 && tick != 20) {
                            break;
                        }
                        int i = 0;
                        if (tick == 6 || tick == 15) {
                            if (soundOn) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        addImpact(3, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 35, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        // Each hit tick pushes the target 18 px toward the facing side before the
                        // second type 2 hit.
                        objBeFireMain.x += am_duong * 18;
                        hitObject(2, objBeFireMain);
                        return;
                    }
                case 492:
                    {
                        if (tick >= fRemove || isMissingObj(3)) {
                            objFireMain.isSkillLock = false;
                            removeEff();
                        }
                        if (tick == 0 || tick == 8 || tick == 15 || tick == 25) {
                            if (MainObject.getDistance(objFireMain.x, objFireMain.y, objBeFireMain.x, objBeFireMain.y) < 160) {
                                objFireMain.x = objBeFireMain.x;
                                objFireMain.y = objBeFireMain.y;
                            }
                            objFireMain.isSkillLock = true;
                            updateDir();
                            am_duong = -1;
                            if (Dir == 2) {
                                am_duong = 1;
                            }
                            objFireMain.Dir = Dir;
                            x = objBeFireMain.x + am_duong * 30;
                            y = objBeFireMain.y;
                        }
                        if (tick >= 15 && tick <= 19) {
                            y -= 12 * (tick - 14);
                            objFireMain.isSkillLock = true;
                        }
                        if (tick >= 20 && tick <= 24) {
                            y += 12 * (tick - 19);
                            objFireMain.isSkillLock = true;
                        }
                        if (tick == 25) {
                            GameScreen.addEffectEnd(172, 1, objBeFireMain.x, y + 5, Dir, objMainEff);
                            // Type 492 adds a second landing effect at the firer's left edge,
                            // passing objFireMain instead of objMainEff.
                            GameScreen.addEffectEnd(112, 2, objFireMain.x - objFireMain.wOne, objFireMain.y + 10, Dir, objFireMain);
                        }
                        if (tick != 6 && tick != 11 && tick != 15 && tick != 20) {
                            break;
                        }
                        int i = 0;
                        if (tick == 6 || tick == 15) {
                            if (soundOn) {
                                float volume = mSound.volume;
                                mSound.play();
                            }
                            i = 1;
                        }
                        GameScreen.addEffectEnd(108, 7, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        addImpact(5, 5, 10, true);
                        GameScreen.addEffectEnd(36, i, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        GameScreen.addEffectEnd(25, 4, objBeFireMain.x - am_duong * 5, objBeFireMain.y - objBeFireMain.hOne / 2 + CRes.randomSigned(10), Dir,
                                objMainEff);
                        hitObject(1, objBeFireMain);
                        return;
                    }
                case 493:
                    updateEffType493();
                    return;
                case 501:
                    updateEffType501();
                    return;
                case 502:
                    updateEffType502();
                    return;
                case 503:
                    updateEffType503();
                    return;
                case 511:
                    updateEffType511();
                    return;
                case 512:
                    updateEffType512();
                    return;
                case 513:
                    updateEffType513();
                    return;
                // Types 920 and 921 reuse the 169 handler. Types 922 to 943 likewise reuse the
                // 170, 171, 172, 210 and 211 handlers.
                case 920:
                    updateEffType169();
                    return;
                case 921:
                    updateEffType169();
                    return;
                case 922:
                    updateEffType170();
                    return;
                case 923:
                    updateEffType170();
                    return;
                case 930:
                    updateEffType171();
                    return;
                case 931:
                    updateEffType171();
                    return;
                case 932:
                    updateEffType172();
                    return;
                case 933:
                    updateEffType172();
                    return;
                case 940:
                    updateEffType210();
                    return;
                case 941:
                    updateEffType210();
                    return;
                case 942:
                    updateEffType211();
                    return;
                case 943:
                    updateEffType211();
                    return;
                case 950:
                    if (tick >= fRemove) {
                        if (!isMissingObj(1)) {
                            objFireMain.isSkillLock = false;
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 951:
                    if (tick >= fRemove) {
                        if (!isMissingObj(1)) {
                            objFireMain.isSkillLock = false;
                        }
                        removeEff();
                        return;
                    }
                    break;
                // Type 953 reuses the 402 handler.
                case 953:
                    updateEffType402();
                    return;
                // Type 961 does nothing here, and nothing in this method removes it.
                case 961:
                    return;
                case 1998:
                case 1999:
                    updateEffType1998();
                    return;
                case 2000:
                    updateEffType2000();
                    return;
                case 10001:
                    updateEffType10001();
                    return;
                case 10002:
                    updateEffType10002();
                    return;
                case 10003:
                case 10017:
                case 10020:
                case 10021:
                case 10022:
                case 10026:
                    // These types end on elapsed time (GameCanvas.timeNow - timeStart against
                    // timeLimit), not on tick.
                    if (GameCanvas.timeNow - timeStart >= timeLimit) {
                        removeEff();
                        return;
                    }
                    break;
                case 10004:
                    updateEffType10004();
                    return;
                case 10005:
                    updateEffType10005();
                    return;
                case 10006:
                    updateEffType10006();
                    return;
                case 10007:
                    updateEffType10007();
                    return;
                case 10008:
                    updateEffType10008();
                    return;
                case 10009:
                    updateEffType10009();
                    return;
                case 10010:
                case 10013:
                    updateEffType10010();
                    return;
                case 10011:
                case 10024:
                    updateEffType10011();
                    return;
                case 10012:
                    updateEffType10012();
                    return;
                case 10015:
                    updateEffType10015();
                    return;
                case 10018:
                    updateEffType10018();
                    return;
                case 10019:
                    // shiftX is reapplied every frame while running and cleared to 0 before
                    // removal, so the firer is not left offset.
                    if (!isMissingObj(1)) {
                        objFireMain.shiftX = am_duong * 15;
                    }
                    if (tick >= fRemove) {
                        if (!isMissingObj(1)) {
                            objFireMain.shiftX = 0;
                        }
                        removeEff();
                        return;
                    }
                    break;
                case 10023:
                    updateEffType10023();
                    return;
                case 10025:
                    if (tick >= fRemove) {
                        GameScreen.addEffectEnd(57, 0, toX, toY, Dir, objMainEff);
                        removeEff();
                        return;
                    }
                    break;
                case 10027:
                    if (tick >= fRemove) {
                        removeEff();
                        return;
                    }
                    break;
                // This uses break rather than return, with the same result, since nothing follows
                // the switch.
                case 10028:
                    updateEffType10028();
                    break;
                case 10030:
                    updateEffType10030();
                    return;
                default:
                    break;
            }
        }
    }
}
