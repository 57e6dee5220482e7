/**
 * A map monster advanced once per tick by getInfo. Each tick it counts down the hurt flash, starts
 * the next queued skill and moves by vx/vy. It then holds bosses near their stand point, asks the
 * server for info and the template at throttled intervals, and runs updateStatus, updateDamage and
 * updateEffects. updateStatus chooses behaviour from Action (4 dead, 2 attacking, 1 walking, 0
 * standing) and the stun flag. Skills enter skillQueue through addSkillFire; nextSkill makes the
 * head the currentSkill and starts the attack animation, and castPendingSkill shows its effect
 * when the animation ends. Templates are cached in the static hashMonsterTemplate, and
 * createMonster builds a MonsterHuman or a MonsterWalk from one.
 */
public class MainMonster extends MainObject {

    /**
     * Template id that getInfo uses to fetch the CatalogyMonster every 20 ticks.
     */
    public int idCatMonster;
    /** the next stand point sent by the server while the monster still walks to toX/toY */
    public int toXNew, toYNew;
    /** ticks of the hurt flash; -1 idle */
    public int hurtTimer = -1;
    /**
     * While false, getInfo calls loadInfoAgain every 20 ticks once the template has arrived.
     */
    public boolean isLoadTemplate;
    /**
     * The monster's own effect, kept attached by updateEffects; a negative value attaches none.
     */
    public short idEffect = -1;
    /** the target of the skill fire being played */
    public MainObject skillSource;
    /** the monster's plain attack, sent with the monster */
    public MainSkill Skilldefault;
    public int walkCounter;
    public int monsterKind;
    public boolean isStun;
    public MyVector buffQueue = new MyVector((byte) 0);
    public MyVector effectQueue = new MyVector((byte) 0);
    public int comboCount;
    /** death push, shrinking each tick */
    public int knockX, knockY;
    /** seconds until revive; -2 never */
    public short timeRevice = -1;
    public int isPokemon;
    public MainObject attackTarget;
    /** true while running in from the screen edge after a respawn (MonsterHuman) */
    public boolean moving;

    public void clearTarget() {
        this.attackTarget = null;
    }
    /** frame sequence being played; null when idle */
    public Animation animation;

    /** A frame sequence played once (attack, hurt). */
    public static final class Animation {
        public final int[] frames;
        public int index;

        public Animation(int[] frames) {
            this.frames = frames;
        }

        /** The next frame, or -1 at the end. */
        public int nextFrame() {
            return this.index < this.frames.length ? this.frames[this.index++] : -1;
        }
    }

    /**
     * Frame indices played one per updateAnimation call; the repeats hold a frame for several
     * ticks, so one attack lasts seven calls.
     */
    public static final int[] ATTACK_FRAMES = new int[] { 4, 4, 5, 5, 5, 6, 6 };
    public int moveStep;
    public int attackTick;
    public int stunTimer;

    /**
     * The holder class delays building the shared instance until the first call, and JVM class
     * initialisation builds it exactly once.
     */
    public static MainMonster getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {

        public static final MainMonster INSTANCE = new MainMonster();

    }

    public int                  chaseRange;
    public int                  moveSpeed;

    /**
     * Moment of entering death; updateDead measures the revive delay from it.
     */
    private long deathTime;

    public long                 lastMoveTime;
    public long                 lastSkillTime;
    public static MyHashTable   hashMonsterTemplate; 
    public boolean              hasPendingSkill = false;
    public boolean              isSummoned      = false;
    public int                  lastActionTick;
    public long                 skillStartTime;
    public MyVector             pendingEffects   = new MyVector((byte) 0);
    /**
     * Ticks spent at zero Hp without being in Action 4.
     */
    private int                 deathCounter    = 0;
    private static final int    BAN_KINH_BOSS   = 150;

    static {

        new MyVector((byte) 0);
        hashMonsterTemplate = new MyHashTable();

    }

    public MainMonster() {
    }

    /**
     * toXNew/toYNew start equal to the target, so no later stand point is waiting.
     */
    public MainMonster(short id, int toX, int toY) {
        this.ID = id;
        this.toX = toX;
        this.toY = toY;
        this.toXNew = toX;
        this.toYNew = toY;
        this.typeObject = 1;
    }

    /**
     * Returns null until the template has arrived (isTemplate). A flag of 1 picks MonsterHuman and
     * any other value picks MonsterWalk. The lookup also requests a template it has not seen
     * before.
     */
    public MainMonster createMonster(short id, int x, int y, short idTemplate) {
        CatalogyMonster catalogyMonster;
        if ((catalogyMonster = getCatalogyMonster(idTemplate)) != null && catalogyMonster.isTemplate) {
            return catalogyMonster.flag == 1 ? new MonsterHuman(id, x, y, catalogyMonster) : new MonsterWalk(id, x, y, catalogyMonster);
        } else {
            return null;
        }
    }

    /**
     * Draws the boss ring only for typeBossMonster 1 or 2. The frame is (type-1)*3 + gameTick/3 %
     * 3, so type 2 at gameTick 7 gives 3 + 2 = 5; each type cycles through its own three frames,
     * changing every three ticks.
     */
    public final void paintBossFrame(mGraphics graphics, int dy) {
        if (this.isHide || GameCanvas.lowGraphic) return;
        if (this.typeBossMonster != 1 && this.typeBossMonster != 2) return;

        int xOffset = 0;
        if (this.isHumanMonster == 1) {
            // Human monsters shift 2 px: left when Dir is 2, right otherwise.
            xOffset = (this.Dir == 2) ? -2 : 2;
        }
        AvMain.frameShield.drawFrame(
            (this.typeBossMonster - 1) * 3 + GameCanvas.gameTick / 3 % 3,
            this.x + xOffset,
            this.y + dy,
            0, 3, graphics
        );
    }

    /** Monsters choose their frames in updateAnimation (MonsterWalk, MonsterHuman), not by Action. */
    @Override
    public void updateFrame() {
    }

    @Override
    public void getInfo() {
        // tick count, hurt time and the plash of a cast
        super.getInfo();
        // hurtTimer stops at -1, so updateDamage sees a value of 0 or less and clears the shake.
        if (this.hurtTimer >= 0) {
            --this.hurtTimer;
        }
        // deathTime is stamped only on the switch to Action 4, so the revive delay counts from the
        // first tick of death.
        if (this.isDie && this.Action != 4) {
            this.Action = 4;
            this.deathTime = GameCanvas.timeNow;
        }

        if (this.currentSkill == null) {
            this.nextSkill();
        }
        // A monster at zero Hp that has not entered Action 4 is forced into death once the counter
        // passes 20, that is on the 21st tick. The counter then resets to zero.
        if (this.Hp <= 0) {
            if (this.Action != 4) {
                ++this.deathCounter;
            }
            if (this.deathCounter > 20) {
                this.Action = 4;
                this.deathTime = GameCanvas.timeNow;
                this.deathCounter = 0;
            }
        }
        this.x += this.vx;
        this.y += this.vy;
        // Leaving the map horizontally snaps the monster to the middle of the map width.
        if (this.x < 0 || this.x > GameCanvas.loadmap.pixelW) {
            this.x = GameCanvas.loadmap.pixelW / 2;
        }
        this.ghimBossTaiCho();
        // Sends at most one info request per 20 ticks and per five seconds, until isInfo is set.
        if (!this.isInfo && GameCanvas.gameTick % 20 == 0 && (GameCanvas.timeNow - this.timeLoadInfo) / 1000L > 5L) {
            this.timeLoadInfo = GameCanvas.timeNow;
            GlobalService.gI().monster_info(this.ID);
        }
        CatalogyMonster catalogyMonster;
        // getCatalogyMonster always returns an object, so isTemplate can be read directly; the
        // call also repeats the template request once the earlier one is more than 20 seconds old.
        if (!this.isLoadTemplate && GameCanvas.gameTick % 20 == 0 && (catalogyMonster = getCatalogyMonster(this.idCatMonster)).isTemplate) {
            this.loadInfoAgain(catalogyMonster);
        }

        this.updateStatus();
        this.updateDamage();
        this.updateEffects(this.idEffect);
    }

    /**
     * Within three tiles of the player, an idle or walking monster turns toward the player. Within
     * 24 px while standing, toX is set 24 px further from the player, so updateStatus walks it
     * back out.
     */
    public final void updateFacing() {
        if (this.Action == 1 || this.Action == 0) {
            int distance;
            if ((distance = getDistance(this.x, this.y, GameScreen.player.x, GameScreen.player.y)) < LoadMap.tileSize * 3) {
                if (this.x < GameScreen.player.x) {
                    this.Dir = 2;
                } else {
                    this.Dir = 0;
                }
            }

            if (distance < 24 && this.Action == 0) {
                if (this.x < GameScreen.player.x) {
                    this.toX = this.x - 24;
                } else {
                    this.toX = this.x + 24;
                }
            }
        }
    }

    /**
     * startAttack runs while the head is currentSkill, so the monster turns toward its target
     * before the head is removed. Without a pending skill from addSkillFire, the skill becomes
     * Skilldefault and fires at once through castPendingSkill, which clears currentSkill.
     */
    public final void nextSkill() {
        if (this.skillQueue.size() > 0) {
            this.currentSkill = (Start_Skill) this.skillQueue.elementAt(0);
            this.skillSource = this.currentSkill.target;
            this.startAttack();
            this.skillQueue.removeElementAt(0);
            this.skillStartTime = GameCanvas.timeNow;

            if (!this.hasPendingSkill) {
                this.currentSkill.skill = this.Skilldefault;
                this.fireSkill(this.currentSkill.skill, this.currentSkill.effects);
            }
        }
    }

    @Override
    public final void paintShadow(mGraphics graphics) {
        graphics.drawImage(imgShadow, this.x, this.y, 3);
    }

    /**
     * Type-2 bosses and type-1 special monsters are held within 150 px of xStand; for example,
     * with xStand 400, x 600 becomes 550. walkCounter is reset each tick.
     */
    private void ghimBossTaiCho() {
        if (this.typeBossMonster == 2 || this.typeSpecMonSter == 1) {
            this.walkCounter = 0;
            if (this.x < this.xStand - 150) {
                this.x = this.xStand - 150;
            } else if (this.x > this.xStand + 150) {
                this.x = this.xStand + 150;
            }
        }
    }

    /**
     * The table is keyed by the decimal string of the id. A missing template is cached as a
     * placeholder and requested. timeRequest is not updated here, so once it is more than 20
     * seconds old, every call repeats the request.
     */
    public static CatalogyMonster getCatalogyMonster(int id) {
        CatalogyMonster monster;
        if ((monster = (CatalogyMonster) hashMonsterTemplate.get(String.valueOf(id))) == null) {
            monster = new CatalogyMonster(id);
            monster.timeRequest = GameCanvas.timeNow;
            hashMonsterTemplate.put(String.valueOf(id), monster);
            GlobalService.gI().GetTemplate((byte) 1, (short) id);
        }

        if ((GameCanvas.timeNow - monster.timeRequest) / 1000L > 20L) {
            GlobalService.gI().GetTemplate((byte) 1, (short) id);
        }

        return monster;
    }

    /**
     * drift is a random signed offset, and when its magnitude exceeds 1 the speed drops by one.
     * Dir 0 and 2 move along x with drift on y; Dir 1 and 3 move along y. With vx 0, the monster
     * stops when CRes.random(3) returns 0. Dir is then forced to 2 or 0 by the sign of vx, so a
     * vertical direction never survives this method.
     */
    public final void moveHorizontal(int speed) {
        int drift;
        if (CRes.abs(drift = CRes.randomSigned(3)) > 1) {
            --speed;
        }

        switch (this.Dir) {
            case 0:
                this.vy = drift;
                this.vx = -speed;
                break;
            case 1:
                this.vy = -speed;
                this.vx = drift;
                break;
            case 2:
                this.vy = drift;
                this.vx = speed;
                break;
            case 3:
                this.vy = speed;
                this.vx = drift;
        }

        if (this.vx == 0 && CRes.random(3) == 0) {
            this.lastMoveTime = 0L;
            this.Action = 0;
            this.vx = 0;
            this.vy = 0;
        }

        if (this.vx > 0) {
            this.Dir = 2;
        } else {
            this.Dir = 0;
        }
    }

    /**
     * Each call advances one frame. When the sequence ends, the next queued skill is started; if
     * one began, its fresh animation runs on the next call. Otherwise the monster stands and
     * onActionEnd fires whatever is pending.
     */
    @Override
    public void updateAnimation() {
        if (this.animation != null) {
            int nextFrame;
            if ((nextFrame = this.animation.nextFrame()) != -1) {
                this.frame = nextFrame;
                return;
            }

            this.animation = null;
            if (this.currentSkill == null) {
                this.nextSkill();
            }

            if (this.currentSkill != null) {
                return;
            }
        }

        this.Action = 0;
        this.onActionEnd();
    }

    @Override
    public final void revive() {
        // Kind 19 revives where it is; other kinds search for a spawn point near their stand
        // position.
        if (this.monsterKind != 19) {
            this.findSpawnPosition();
        }
        
        this.hasPendingSkill = false;
        this.skillSource = null;
        this.isStun = false;
        // The queues are emptied through their inner lists.
        this.skillQueue.list.removeAllElements();
        this.buffQueue.list.removeAllElements();
        this.effectQueue.list.removeAllElements();
        this.clearBuffs();

        if (this.isHumanMonster == 0) {
            this.resetEffect();
        }

        this.attackTick = 0;
        this.hurtTimer = -1;
        this.comboCount = 0;
        this.stunTimer = 10;
        this.deathCounter = 0;
        this.attackFrame = 0;
        this.Action = 0;
        this.lastMoveTime = 0L;
        this.isDie = false;
        this.knockX = 0;
        this.knockY = 0;
        this.Hp = this.maxHp;
        this.yOffset = 0;
        this.xOffset = 0;
    }

    /**
     * Tries random points within a randomSigned(48) offset of the stand point, accepting any cell
     * other than 1 or -1. On the 16th try the point is replaced by the stand point itself,
     * whatever its cell.
     */
    public void findSpawnPosition() {
        int maxAttempts = 0;
        boolean validPosition = false;

        while (!validPosition) {
            this.x = this.xStand + CRes.randomSigned(48);
            this.y = this.yStand + CRes.randomSigned(48);

            int tileType = GameCanvas.loadmap.getCell(this.x, this.y);
            validPosition = (tileType != 1 && tileType != -1);

            maxAttempts++;
            if (maxAttempts > 15) {
                validPosition = true;
                this.x = this.xStand;
                this.y = this.yStand;
            }
        }
    }

    /**
     * Checked every 10 ticks. A timeRevice of -2 keeps the monster forever, and 0 or -1 marks it
     * for removal. A positive value revives it once isDie is set and more whole seconds than
     * timeRevice have passed; for example, 5 revives after 6 seconds.
     */
    public final void updateDead() {

        if (this.Action == 4) {
            if (GameCanvas.gameTick % 10 == 0 && this.timeRevice != -2) {
                if (this.timeRevice > 0) {
                    if (this.isDie && (GameCanvas.timeNow - this.deathTime) / 1000L > this.timeRevice) {
                        this.revive();
                    }
                } else {
                    this.isRemove = true;
                }
            }

            if (this.strChatPopup != null) {
                this.strChatPopup = null;
            }
        }
    }

    /**
     * Does nothing unless skill and effects are both set. Afterwards currentSkill is null, so
     * getInfo or updateAnimation pulls the next one from the queue.
     */
    public void castPendingSkill() {
        if (this.currentSkill != null && this.currentSkill.skill != null && this.currentSkill.effects != null) {
            GameScreen.showSkillEffect(this.currentSkill.skill, this, this.currentSkill.effects);
            this.Action = 2;
            this.attackFrame = 0;
            this.currentSkill = null;
        }
    }

    /**
     * The current skill and every queued skill are shown at once with Skilldefault, and the queue
     * is drained. Kind 19 bursts two effects and is marked dead. Otherwise, human monsters use the
     * base death and the others get a knockback from the killer's position.
     */
    @Override
    public final void onDie(MainObject killer) {
        this.stunTimer = 10;
        this.Hp = 0;
        this.Action = 4;
        this.deathTime = GameCanvas.timeNow;
        this.resetEffect();
        if (this.currentSkill != null && this.currentSkill.effects != null && this.Skilldefault != null) {
            GameScreen.showSkillEffect(this.Skilldefault, this, this.currentSkill.effects);
        }

        while (0 < this.skillQueue.size()) {
            this.currentSkill = (Start_Skill) this.skillQueue.elementAt(0);
            if (this.currentSkill != null && this.currentSkill.effects != null && this.Skilldefault != null) {
                GameScreen.showSkillEffect(this.Skilldefault, this, this.currentSkill.effects);
            }

            this.skillQueue.removeElement(this.currentSkill);
        }

        this.currentSkill = null;
        if (this.monsterKind == 19) {
            GameScreen.addEffectEnd(110, 0, this.x, this.y - 30, (byte) this.Dir, this);
            GameScreen.addEffectEnd(110, 0, this.x, this.y - 45, (byte) this.Dir, this);
            this.isDie = true;
            this.timeDie = 0L;
        } else if (killer != null) {
            if (this.isHumanMonster != 0) {
                super.onDie(killer);
            } else {
                MainObject attacker;
                if ((attacker = MainObject.get_Object(killer.ID, (byte) 0)) != null && this != null) {
                    int pushX = 0;
                    int pushY = 0;
                    if (attacker != null) {
                        // The push starts at twice the offset from the attacker and is cut to two
                        // thirds until its length is 20 or less; for example, an offset of (15, 0)
                        // gives 30, then 20, and the loop stops.
                        pushX = this.x - attacker.x << 1;
                        pushY = this.y - attacker.y << 1;

                        // Shrink the knockback vector until it is short enough
                        for (; MainObject.getDistance(pushX, pushY) > 20; pushY = (pushY << 1) / 3) {
                            pushX = (pushX << 1) / 3;
                        }
                    }

                    this.deathTime = GameCanvas.timeNow;
                    this.Action = 4;
                    this.vx = 0;
                    this.vy = 0;
                    this.knockX = pushX;
                    this.knockY = pushY;
                    this.xOffset = 0;
                    this.yOffset = 0;
                    this.stunTimer = 10;
                    this.isDie = false;
                }

            }
        }
    }

    @Override
    public void fireSkill(MainSkill skill, MyVector targets) {
        this.castPendingSkill();
    }

    /**
     * Marks the running skill finished and queues the new one; hasPendingSkill keeps nextSkill
     * from swapping in Skilldefault.
     */
    @Override
    public final void addSkillFire(MainSkill skill, MyVector targets) {
        if (this.currentSkill != null) {
            this.currentSkill.finished = true;
        }

        this.skillQueue.addElement(new Start_Skill(this, targets, skill));
        this.hasPendingSkill = true;
    }

    @Override
    public final void setTouchPoint() {
        // Tapping a live monster on a non-peace map auto-attacks it, unless isTru holds and it
        // shares the player's team.
        if (this.Action != 4 && !GameCanvas.loadmap.isPeaceMap() && (!this.isTru() || GameScreen.player.team != this.team)) {
            GameScreen.player.autoAttack(false);
        }

    }

    @Override
    public final void setFireObject(int index) {
        // Same condition as setTouchPoint, then uses the hotkey at index.
        if (this.Action != 4 && !GameCanvas.loadmap.isPeaceMap() && (!this.isTru() || GameScreen.player.team != this.team)) {
            GameScreen.player.useHotkeyAt(index);
        }

    }

    @Override
    public final int getMonsterKind() {
        return this.monsterKind;
    }

    /**
     * Movement and death push for the next tick: dead monsters slide on the push and wait for
     * revive; casting ones play their animation; others head for toX/toY at vMax.
     */
    public void updateStatus() {
        // The death push moves the monster by a quarter of its value each tick and then decays to
        // two thirds; for example, a knockX of 20 moves 5, then 13 moves 3.
        if (this.Action == 4) {
            this.vx = this.vy = 0;
            if (this.knockX != 0 || this.knockY != 0) {
                this.x += this.knockX / 4;
                this.y += this.knockY / 4;
                this.knockX = this.knockX * 2 / 3;
                this.knockY = this.knockY * 2 / 3;
            }
            this.updateDead();
            return;
        }
        if (this.Action == 2) {
            this.vx = this.vy = 0;
            this.updateAnimation();
            return;
        }
        if (this.isStun) {
            this.vx = this.vy = 0;
            return;
        }
        int dx = this.toX - this.x;
        int dy = this.toY - this.y;
        if (dx == 0 && dy == 0) {
            this.vx = this.vy = 0;
            if (this.Action == 1) {
                this.Action = 0;
            }
            this.updateFacing();
            return;
        }
        // The step points toward toX/toY and is scaled down to vMax when farther, or covers the
        // whole remainder when closer, so the monster lands exactly on the target.
        int d = getDistance(dx, dy);
        if (d <= this.vMax) {
            this.vx = dx;
            this.vy = dy;
        } else {
            this.vx = dx * this.vMax / d;
            this.vy = dy * this.vMax / d;
        }
        // Dir changes only with horizontal movement, so purely vertical walking keeps the old
        // facing.
        if (this.vx != 0) {
            this.Dir = this.vx > 0 ? 2 : 0;
        }
        this.Action = 1;
        ++this.walkCounter;
    }

    /** Hurt flash: a small shake while hurtTimer runs. */
    public void updateDamage() {
        if (this.hurtTimer > 0) {
            // Alternates between 2 and -2 px with the timer's parity, which produces the shake.
            this.xOffset = (this.hurtTimer & 1) == 0 ? 2 : -2;
        } else {
            this.xOffset = 0;
        }
    }

    /** Turns to the target of the current skill and starts the attack animation. */
    public void startAttack() {
        if (this.currentSkill != null && this.currentSkill.target != null) {
            this.Dir = this.currentSkill.target.x < this.x ? 0 : 2;
        }
        this.Action = 2;
        this.attackFrame = 0;
        this.animation = new Animation(ATTACK_FRAMES);
    }

    /** End of an animation: fire what is pending, then stand. */
    public void onActionEnd() {
        this.castPendingSkill();
        this.Action = 0;
    }

    public void clearBuffs() {
        this.vecBuff.removeAllElements();
    }

    public void resetEffect() {
        this.vecDataEff.removeAllElements();
        this.effects.removeAllElements();
    }

    /** Keeps the monster's own effect (idEffect) attached, then updates all attached effects. */
    public void updateEffects(short idEffect) {
        // A dead monster does not get its own effect re-added, and the search keeps it from being
        // added twice.
        if (idEffect >= 0 && this.Action != 4) {
            boolean has = false;
            for (int i = 0; i < this.vecDataEff.size(); i++) {
                if (((DataSkillEff) this.vecDataEff.elementAt(i)).idEff == idEffect) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                this.vecDataEff.addElement(new DataSkillEff(idEffect, 0));
            }
        }
        this.updateEffects();
    }
}
