/**
 * Drives one skill cast until it is played. The constructor takes the target from the first effect
 * and may end the cast at once. tick, or the search in update, moves the caster into position.
 * finish fixes the spacing, tells the server when the caster is the local player, and plays the
 * skill through the caster's castSkill. castMode chooses the path: 0 targets an object and
 * approaches it until it is within castRange and the attack arc, 2 first walks to the skill's
 * point, and other modes cast on the first tick, with 3 skipping the server. finished turns true
 * when the cast is played or dropped.
 */
public final class Start_Skill {
    private MainObject caster;
    public MainObject target;
    public MyVector effects;
    public MainSkill skill;
    public boolean finished = false;
    /**
     * Set when the road to the approach point is too long; the next update then ends the cast
     * without playing it.
     */
    private boolean pathFailed = false;
    /**
     * tick uses 0 before any move and 1 once the caster has been sent toward its spot; update's
     * search runs only when this holds 9669.
     */
    private int phase = 0;

    public Start_Skill(MainObject caster, MyVector effects, MainSkill skill) {
        this.caster = caster;
        this.effects = effects;
        this.skill = skill;
        // The target comes from the first effect, so effects must hold at least one element.
        Object_Effect_Skill effect = (Object_Effect_Skill) this.effects
                .elementAt(0);
        this.target = MainObject.get_Object(effect.ID, effect.tem);
        if (skill.castMode == 0) {
            // For targeted casts, a missing or dead caster or target ends the cast before it
            // starts.
            if (this.caster == null || this.caster.isDead()
                    || (this.effects == null || this.effects.size() == 0)
                    && skill.castMode != 3 || this.target == null
                    || this.target.isDead()) {
                this.finished = true;
            } else {
                // Other casters take their range from the table by effect type, falling back to 48
                // when typeEffSkill is past its end.
                if (this.caster != GameScreen.player) {
                    if (this.skill.typeEffSkill > MainSkill.mRangeSkill.length
                            - 1) {
                        this.skill.castRange = 48;
                    } else {
                        this.skill.castRange = MainSkill.mRangeSkill[this.skill.typeEffSkill];
                    }

                    caster.moveState = -1;
                }
            }
        }
    }

    public final void update() {
        if (this.skill.castMode == 0) {
            if (this.target == null || this.pathFailed) {
                this.finished = true;
                return;
            }

            MainObject.getDistance(this.caster.x, this.caster.y,
                    this.target.x,
                    this.target.y);
            CRes.angle(this.caster.x - this.target.x,
                    this.caster.y - this.target.y);
            // The search runs once: phase is bumped at once, so a later update goes straight to
            // finish.
            if (this.phase == 9669) {
                ++this.phase;
                int attempt = 0;
                int offset = 0;
                // The start radius is 64 but at most castRange minus 8: with castRange 50 it is
                // 42.
                int radius = 64;
                int destX;
                int destY;
                int tile;
                if (64 > this.skill.castRange - 8)
                    radius = this.skill.castRange - 8;

                // baseAngle is 180 when the caster has the smaller x and 360 otherwise, and it
                // flips after six tries.
                short baseAngle = 360;
                if (this.caster.x < this.target.x)
                    baseAngle = 180;

                // Search around the target for a free tile to stand on.
                do {
                    // The point lies radius away from the target at the current angle, with the
                    // cos and sin results divided by 1000.
                    destX = this.target.x
                            + radius
                            * CRes.cos(CRes.fixAngle(baseAngle + offset))
                            / 1000;
                    destY = this.target.y
                            + radius
                            * CRes.sin(CRes.fixAngle(baseAngle + offset))
                            / 1000;
                    // The loop repeats while this cell code is -1 or 1.
                    tile = GameCanvas.loadmap.getCell(destX, destY);
                    // Angle offsets alternate and widen: the first six tries use 0, 7, -14, 21,
                    // -28 and 35.
                    if (attempt % 2 == 0) {
                        offset = (attempt % 6 + 1) * 7;
                    } else {
                        offset = -(attempt % 6 + 1) * 7;
                    }

                    // After six tries the search moves to the other base angle with radius 40,
                    // again capped at castRange minus 8, and restarts the offsets.
                    if (++attempt == 6) {
                        radius = 40;
                        if (40 > this.skill.castRange - 8) {
                            radius = this.skill.castRange - 8;
                        }

                        if (baseAngle == 180) {
                            baseAngle = 360;
                        } else {
                            baseAngle = 180;
                        }

                        offset = 0;
                    }

                    // After the thirteenth try it stops searching, takes the point at angle 0 and
                    // clears the caster's road.
                    if (attempt > 12) {
                        destX = this.target.x
                                + CRes.cos(CRes.fixAngle(0)) * radius
                                / 1000;
                        destY = this.target.y
                                + CRes.sin(CRes.fixAngle(0)) * radius
                                / 1000;
                        this.caster.posTransRoad = null;
                        break;
                    }

                    // On every second try the radius grows by half a tile while it stays below
                    // castRange minus 8 minus half a tile.
                    if (attempt % 2 == 0
                            && radius < this.skill.castRange - 8 - LoadMap.tileSize
                            / 2) {
                        radius += LoadMap.tileSize / 2;
                    }
                } while (tile == -1 || tile == 1);

                if (this.caster == GameScreen.player) {
                    this.target.animPause = 10;
                    GameScreen.player.toX = GameScreen.player.x;
                    GameScreen.player.toY = GameScreen.player.y;
                    // spawnCount becomes 1 when the player already had a road and 0 otherwise.
                    GameScreen.player.spawnCount = 0;
                    if (GameScreen.player.posTransRoad != null) {
                        GameScreen.player.spawnCount = 1;
                    }

                    GameScreen.player.posTransRoad = GameCanvas.loadmap.findPath(destX / LoadMap.tileSize, destY / LoadMap.tileSize,
                            GameScreen.player.x / LoadMap.tileSize,
                            GameScreen.player.y / LoadMap.tileSize, 16,
                            GameScreen.player);
                    GameScreen.player.posTransRoad = GameCanvas.loadmap.findPath(destX / LoadMap.tileSize, destY / LoadMap.tileSize,
                            GameScreen.player.x / LoadMap.tileSize,
                            GameScreen.player.y / LoadMap.tileSize, 16,
                            GameScreen.player);
                    // A road longer than 16 steps abandons the cast.
                    if (GameScreen.player.posTransRoad != null
                            && GameScreen.player.posTransRoad.length > 16) {
                        this.pathFailed = true;
                        GameScreen.player.posTransRoad = null;
                        return;
                    }

                    // Without a road the player walks straight at the point; a player within twice
                    // vMax of it is placed there and casts at once.
                    if (GameScreen.player.posTransRoad == null) {
                        GameScreen.player.toX = destX;
                        GameScreen.player.toY = destY;
                        if (MainObject.getDistance(GameScreen.player.x, GameScreen.player.y, GameScreen.player.toX, GameScreen.player.toY) < GameScreen.player.vMax << 1) {
                            GameScreen.player.x = destX;
                            GameScreen.player.y = destY;
                            this.finish();
                        } else {
                            GameScreen.player.autoMoving = true;
                        }
                    }

                    // The player faces the point: Dir 2 when the point has the greater x, 0
                    // otherwise.
                    if (destX > GameScreen.player.x) {
                        GameScreen.player.Dir = 2;
                        return;
                    }

                    GameScreen.player.Dir = 0;
                    return;
                }

                // Other casters are only given the point as their move target.
                this.caster.toX = destX;
                this.caster.toY = destY;
                return;
            }

            this.finish();
            return;
        }

        this.finish();
    }

    /**
     * True when the angle is within 45 degrees of the horizontal on either side: 200 and 30 pass,
     * 90 fails.
     */
    private static boolean inAttackArc(int angle) {
        angle = CRes.fixAngle(angle);
        return angle <= 225 && angle >= 135 || angle >= 315 || angle <= 45;
    }

    public final void finish() {
        if (this.caster == null) {
            this.finished = true;
        } else if (this.skill.castMode == 3) {
            this.caster.castSkill(this.skill, this.effects);
            this.finished = true;
        } else {
            int distance;
            // Targeted casts outside specMap 4 fix the spacing when the caster is within 32 of the
            // target, or within 48 for moveKind 5.
            if (this.skill.castMode == 0
                    && LoadMap.specMap != 4
                    && this.target != null
                    && ((distance = MainObject.getDistance(this.caster.x, this.caster.y, this.target.x, this.target.y)) <= 32 || distance <= 48
                    && this.caster.moveKind == 5)) {
                // When CRes.random(8) gives 0, the caster jumps to the far side of the target at
                // the same spacing, turns round and shows effect 56.
                if (CRes.random(8) == 0) {
                    if (this.caster.moveKind == 5) {
                        if (this.caster.x < this.target.x) {
                            this.caster.x = this.target.x + 48;
                        } else {
                            this.caster.x = this.target.x - 48;
                        }
                    } else if (this.caster.x < this.target.x) {
                        this.caster.x = this.target.x + 32;
                    } else {
                        this.caster.x = this.target.x - 32;
                    }

                    this.caster.Dir = this.caster.Dir == 0 ? 2 : 0;
                    GameScreen.addEffectEnd_ObjTo((short) 56, 0, this.caster.x,
                            this.caster.y, this.caster.ID,
                            this.caster.typeObject,
                            (byte) this.caster.Dir, this.caster);
                } else if (this.caster.moveKind == 5) {
                    if (this.caster.x < this.target.x) {
                        this.caster.x = this.target.x - 48;
                    } else {
                        this.caster.x = this.target.x + 48;
                    }
                } else if (this.caster.x < this.target.x) {
                    this.target.x = this.caster.x + 32;
                } else {
                    this.target.x = this.caster.x - 32;
                }
            }

            // Only the local player, outside specMap 3, starts its cooldowns and tells the server.
            if (this.caster == GameScreen.player
                    && LoadMap.specMap != 3) {
                GameScreen.player.applyDelay(this.skill.actionDelay);
                Player.setDelay(this.skill.indexHotKey, this.skill.timeDelay, false,
                        (byte) 1);
                // Non-targeted modes send a ground cast and targeted ones a target cast; both are
                // sent only when a target exists.
                if (this.skill.castMode != 0) {
                    if (this.target != null) {
                        GlobalService.gI().sendSkillGround(this.skill.ID,
                                this.target.typeObject,
                                this.effects);
                    }
                } else {
                    if (this.target != null) {
                        GlobalService.gI().sendSkillTarget(this.skill.ID,
                                this.target.typeObject,
                                this.effects);
                    }

                    // Casts with typeDevil 0 take the next cast sequence number and reset the slot
                    // to 0.
                    if (this.skill.typeDevil == 0) {
                        Interface_Game.lastCastSeq = ++Player.castSeq;
                        Interface_Game.lastCastSlot = 0;
                    }
                }
            }

            // The skill plays locally in this branch whether or not the server was told.
            this.caster.castSkill(this.skill, this.effects);
            this.finished = true;
        }
    }

    public final void tick() {
        // Mode 2 takes two ticks: the first sends the caster to the skill point, and the second
        // casts.
        if (this.skill.castMode != 0) {
            if (this.skill.castMode == 2) {
                if (this.phase == 0) {
                    this.phase = 1;
                    this.caster.toX = this.skill.x;
                    this.caster.toY = this.skill.y;
                    return;
                }

                // If the caster is still 24 or more from the point, effect 56 is shown at the
                // point.
                if (MainObject.getDistance(this.caster.x, this.caster.y, this.skill.x, this.skill.y) >= 24) {
                    GameScreen.addEffectEnd_ObjTo((short) 56, 0,
                            this.skill.x, this.skill.y,
                            this.caster.ID, this.caster.typeObject,
                            (byte) this.caster.Dir, this.caster);
                }
                this.finish();
                return;
            }

            // Every other non-targeted mode casts on its first tick.
            this.finish();
            return;
        }

        // A targeted cast whose target is gone ends without playing.
        if (this.target == null) {
            this.finished = true;
        } else {
            // Casts at once, and stops the caster, when its typeObject is 0, when it has already
            // moved once, or when it has skills queued.
            if (this.caster.typeObject == 0 || this.phase == 1
                    || this.caster.skillQueue.size() > 0) {
                this.finish();
                this.caster.toX = this.caster.x;
                this.caster.toY = this.caster.y;
                return;
            }

            int distance = MainObject.getDistance(this.caster.x, this.caster.y,
                    this.target.x,
                    this.target.y);
            int angle = CRes.angle(this.caster.x - this.target.x,
                    this.caster.y - this.target.y);
            // Within range and inside the attack arc, it casts without moving.
            if (CRes.abs(distance) < this.skill.castRange
                    && inAttackArc(angle)) {
                this.finish();
                return;
            }

            // Only one approach is made: phase 1 makes the next tick cast wherever the caster
            // stands.
            this.phase = 1;
            short direction = 180;
            // The spot is castRange minus 5 from the target, at angle 0 or 180 chosen at random.
            int radius = this.skill.castRange - 5;
            if (CRes.random(2) == 0) {
                direction = 0;
            }

            int destX = this.target.x
                    + CRes.cos(CRes.fixAngle(direction)) * radius
                    / 1000;
            int destY = this.target.y
                    + CRes.sin(CRes.fixAngle(direction)) * radius
                    / 1000;
            this.caster.toX = destX;
            this.caster.toY = destY;
        }
    }
}
