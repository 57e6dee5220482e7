/**
 * Describes one skill as a MainItem. The constructor stores the server data and derives the sort
 * order and display name. buildInfo turns descText, the numeric fields and the infoItems list into
 * wrapped lines for the info panel, and the draw methods paint the icon with lock and bonus marks.
 * Icons come from ObjectData and fall back to an animated symbol frame when the image is absent.
 * getSkillFromID finds a skill by id in Player.vecListSkill.
 */
public final class Skill_Info extends MainItem {
    public byte typeSkill;
    public byte typeBuff;
    public byte flags;
    public short typeEffSkill;
    public short indexSkillInServer;
    public byte maxTargets = 0;
    public byte targets;
    public int range;
    // index of the skill in Player.vecListSkill: its cooldown slot and hotkey index
    public short indexDelay;
    // bonus of the skill upgrade: flat value and percent (frameLock shows bonusFlat as a mark)
    public int bonusFlat;
    public int bonusPercent;
    // devil-fruit and special kinds of the skill, passed on to MainSkill
    public byte typeDevil;
    public byte typeSpecial;
    public byte typeIcon;
    public byte group;
    public short mpCost;
    public byte requireCount;
    // progress of the skill in percent (TabSkill draws an overlay of progress / 5 px)
    public int progress;
    public short manaLost;
    short extraTargets;
    public short unitPower;
    public static byte defaultPriority = 30;
    // highest skill level (a skill at this level shows the max mark)
    public static final byte maxLevel = 20;
    public int castTime;
    int levelReq = 0;
    /**
     * Extra attribute entries read by buildInfo: types 28 to 30 and 64 to 65 are combined into
     * sentences, and the others become attribute lines.
     */
    public MyVector infoItems = new MyVector((byte) 0);

    public Skill_Info(short indexSkillInServer, short id, short idIcon, byte typeSkill, byte typeBuff, String name,
            short typeEffSkill, short range) {
        this.indexSkillInServer = indexSkillInServer;
        this.id = id;
        this.idIcon = idIcon;
        this.typeSkill = typeSkill;
        this.typeBuff = typeBuff;
        this.name = name;
        this.range = range;
        this.typeEffSkill = typeEffSkill;
        // Lv_RQ is set to 0 here, so the level branch below is not taken in the constructor and
        // namepaint becomes the plain name.
        this.Lv_RQ = 0;
        // Sort order follows typeSkill, with type 4 sorted together with type 1.
        this.indexSort = this.typeSkill;
        if (this.indexSort == 4)
            this.indexSort = 1;

        int width = mFont.tahoma_7b_black.getWidth(name);
        // A name wider than 120 widens the info box to the name width plus 8; a narrower name
        // keeps the inherited wInfo.
        if (width > 120)
            this.wInfo = width + 8;

        if (this.Lv_RQ > 0)
            if (this.Lv_RQ == 20)
                this.namepaint = name + " + " + Language.maxMark;
            else
                this.namepaint = name + " +" + this.upgradeLevel;
        else
            this.namepaint = name;

        // Looks up the Plash data for this skill's effect type while the skill is built.
        Plash.getPlashData(new Plash().getTypePlash(this.typeEffSkill));
    }

    public final void buildInfo(int width) {
        // The list is cleared first, so each call rebuilds the panel instead of appending to it.
        infoLines.list.removeAllElements();
        String[] lines = mFont.tahoma_7b_black.split(this.descText, width);
        for (int i = 0; i < lines.length; ++i) {
            this.addInfoLine(lines[i], (byte) 0);
        }

        // One bonus line, in color 5, appears when either bonus is positive, for example "10 + 5%"
        // after the bonus word.
        if (this.bonusFlat > 0 || this.bonusPercent > 0)
            this.addInfoLine(Language.bonusWord + this.bonusFlat + " + " + this.bonusPercent + "%", (byte) 5);

        // Type 2 skills list their type and buff names; typeBuff must be a valid index into
        // Language.buffNames.
        if (this.typeSkill == 2) {
            String typeName = Language.typeNames[this.typeSkill];
            this.addInfoLine(Language.typeLabel + ": " + typeName, (byte) 0);
            String buffName = Language.buffNames[this.typeBuff];
            this.addInfoLine(Language.buffLabel + ": " + buffName, (byte) 0);
        }

        // Types 3 and 6 get no stat lines, and type 2 skips only the level line.
        if (this.typeSkill != 3 && this.typeSkill != 6) {
            if (this.typeSkill != 2) {
                this.addInfoLine(Language.level + ": " + this.levelReq, (byte) 0);
            }

            this.addInfoLine(Language.manaLabel + ": " + this.manaLost, (byte) 0);
            this.addInfoLine(Language.targetsLabel + ": " + this.targets, (byte) 0);
            if (this.targets > 1) {
                this.addInfoLine(Language.extraLabel + ": " + this.extraTargets, (byte) 0);
            }

            String label = Language.castTimeLabel;
            StringBuffer buffer = new StringBuffer(String.valueOf(label)).append(": ");
            int time = this.castTime;
            // castTime is in milliseconds and is shown to one decimal with a comma: 2350 gives
            // "2,3s".
            this.addInfoLine(buffer.append(time / 1000 + "," + time % 1000 / 100 + "s").toString(), (byte) 0);
        }

        // Element and chance entries are collected over the whole list and written as sentences at
        // the end; a later entry of the same type overwrites an earlier one.
        int elementTime = 0;
        int elementPercent = 0;
        int elementIndex = 0;
        int chanceValue = 0;
        int chanceRate = 0;

        for (int i = 0; i < this.infoItems.size(); ++i) {
            MainInfoItem item;
            // Type 31 falls in this range but matches no branch, so it is dropped.
            if ((item = (MainInfoItem) this.infoItems.elementAt(i)).type >= 28 && item.type < 32) {
                if (item.type == 28) {
                    elementIndex = item.value;
                } else if (item.type == 29) {
                    elementPercent = item.value;
                } else if (item.type == 30) {
                    elementTime = item.value;
                }
            } else if (item.type >= 64 && item.type <= 65) {
                if (item.type == 64) {
                    chanceRate = item.value;
                } else if (item.type == 65) {
                    chanceValue = item.value;
                }
            } else {
                // Every other type becomes its own attribute line, in list order.
                this.addAttribute((short) item.type, item.value, item.color);
            }
        }

        // The element sentence needs a positive time; an index outside elementNames prints "null"
        // as the name.
        if (elementTime > 0) {
            String element = "null";
            if (elementIndex >= 0 && elementIndex < Language.elementNames.length) {
                element = Language.elementNames[elementIndex];
            }

            String text = MainItem.strGetPercent(elementPercent, (byte) 1) + " " + Language.withWord;
            text = text + " " + element + " " + Language.forWord + " " + MainItem.strGetPercent(elementTime, (byte) 10);
            String[] textLines = mFont.tahoma_7b_black.split(text, width);

            for (int i = 0; i < textLines.length; ++i)
                this.addInfoLine(textLines[i], (byte) 0);
        }

        // The chance sentence is written only when chanceRate is positive, with chanceValue given
        // first.
        if (chanceRate > 0) {
            String text = MainItem.strGetPercent(chanceValue, (byte) 1) + " " + Language.chanceWord + " " + MainItem.strGetPercent(chanceRate, (byte) 1);
            String[] textLines = mFont.tahoma_7b_black.split(text, width);

            for (int i = 0; i < textLines.length; ++i) {
                this.addInfoLine(textLines[i], (byte) 0);
            }
        }
    }

    /**
     * Returns null instead of throwing when the image lookup fails.
     */
    public static MainImage loadIcon(short iconId) {
        MainImage image = null;

        try {
            image = ObjectData.getImage(iconId, ObjectData.imgMap5, (short) 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    public final MyVector getTabs() {
        MyVector tabs = new MyVector();
        // Only types 1, 2 and 4 get the info and menu tabs; other skills get an empty list.
        if (this.Lv_RQ >= 0 && (this.typeSkill == 1 || this.typeSkill == 2 || this.typeSkill == 4)) {
            tabs.addElement(TabSkill.tabInfo);
            tabs.addElement(TabSkill.cmdMenu);
        }

        return tabs;
    }

    public final void drawIcon(mGraphics g, int x, int y) {
        MainImage image = loadIcon(this.idIcon);
        if (image != null && image.image != null) {
            g.drawImage(image.image, x, y, 3);
            // The lock overlay marks skills whose required level is above the player's.
            if (this.Lv_RQ > GameScreen.player.Lv) {
                g.drawRegion(AvMain.imgLevelLock, 0, 0, 20, 20, 0, x, y, 3);
            }
        } else {
            // A missing icon is replaced by a symbol frame that cycles with gameTick.
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
        }

        // bonusFlat picks a frameLock frame counted from 1: a value of 3 draws frame 2, and values
        // beyond frameCount draw nothing.
        if (this.bonusFlat > 0 && this.bonusFlat - 1 < AvMain.frameLock.frameCount) {
            AvMain.frameLock.drawFrame(this.bonusFlat - 1, x, y, 0, 3, g);
        }

    }

    /**
     * Draws like drawIcon for a bare icon id, without the level lock; level picks the frameLock
     * frame.
     */
    public static void drawIconById(mGraphics g, int x, int y, short iconId, byte level) {
        MainImage image = loadIcon(iconId);
        if (image != null && image.image != null) {
            g.drawImage(image.image, x, y, 3);
        } else {
            AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, x, y, 0, 3, g);
        }

        if (level > 0 && level - 1 < AvMain.frameLock.frameCount) {
            AvMain.frameLock.drawFrame(level - 1, x, y, 0, 3, g);
        }

    }

    /**
     * Linear search by id that returns null both when no skill matches and when reading the list
     * throws.
     */
    public static Skill_Info getSkillFromID(short skillId) {
        try {
            for (int i = 0; i < Player.vecListSkill.size(); ++i) {
                Skill_Info info;
                if ((info = (Skill_Info) Player.vecListSkill.elementAt(i)).id == skillId) {
                    return info;
                }
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
