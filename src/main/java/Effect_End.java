/**
 * Every constructor stores the position and kind, sets ready to 1, then calls field_6() last. The
 * two constructors that look up an object skip those last steps when the object is missing.
 */
public final class Effect_End extends MainEffect {
    private byte field_59 = 0x0;
    private MyVector field_60 = new MyVector();
    private MyVector field_61 = new MyVector();
    private int field_62 = 0x0;
    private int field_63 = 0x0;
    private int field_64;
    private MainObject field_65;
    private boolean field_66 = true;
    private int[] field_67;
    private int[][] field_68;
    private long field_69;
    private int field_70;
    private int[] field_71;
    private int field_72 = 0x0;
    private short field_73 = 0x0;
    /**
     * Entry i equals i / 3 for i in 0..14. For example, index 7 gives 2.
     */
    private int[] field_74 = { 0x0, 0x0, 0x0, 0x1, 0x1, 0x1, 0x2, 0x2, 0x2, 0x3, 0x3, 0x3, 0x4, 0x4, 0x4 };
    private int field_75;
    private static int[][] field_76 = { { -466912, -479160, -1 }, { -9732096, -4133256, -1 }, { -14369793, -4790017, -1 } };
    private int[] field_77;
    private int field_78 = 0x0;
    private int field_79;
    private int field_80;

    public Effect_End(short typeEffSkill, byte kind, int x, int y, int delay, byte dir, MainObject objMainEff) {
        this.mode = 0;
        this.typeEffSkill = typeEffSkill;
        this.field_59 = kind;
        this.x = x;
        this.y = y;
        this.Dir = dir;
        this.field_70 = delay;
        // Only the delay constructors stamp field_69. Elsewhere it and field_70 stay 0.
        this.field_69 = GameCanvas.timeNow;
        this.objMainEff = objMainEff;
        this.ready = 1;
        this.field_6();
    }

    public Effect_End(short typeEffSkill, byte kind, int x, int y, byte dir, MainObject objMainEff) {
        this.mode = 0;
        this.typeEffSkill = typeEffSkill;
        this.field_59 = kind;
        this.x = x;
        this.y = y;
        this.Dir = dir;
        this.objMainEff = objMainEff;
        this.ready = 1;
        this.field_6();
    }

    /**
     * Fixed type 169 and kind 0. objMainEff is left null.
     */
    public Effect_End(int x, int y) {
        this.mode = 0;
        this.typeEffSkill = 169;
        this.field_59 = 0x0;
        this.x = x;
        this.y = y;
        this.Dir = 0x0;
        this.ready = 1;
        this.field_6();
    }

    public Effect_End(short typeEffSkill, byte kind, int x, int y, int targetX, int targetY, byte dir, MainObject objMainEff) {
        this.mode = 0;
        this.typeEffSkill = typeEffSkill;
        this.field_59 = kind;
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        this.Dir = dir;
        this.objMainEff = objMainEff;
        this.ready = 1;
        this.field_6();
    }

    public Effect_End(short typeEffSkill, byte kind, int x, int y, short objId, byte objSub, byte dir, MainObject objMainEff, int delay) {
        this.mode = 0;
        this.typeEffSkill = typeEffSkill;
        this.field_59 = kind;
        this.x = x;
        this.y = y;
        this.Dir = dir;
        this.objMainEff = objMainEff;
        this.field_65 = MainObject.get_Object(objId, objSub);
        // Without a target object the effect is discarded
        if (this.field_65 == null) {
            this.removeEff();
        } else {
            this.field_70 = delay;
            this.field_69 = GameCanvas.timeNow;
            // The target's position is copied once here, before prepare() runs. Later movement of
            // the object is not reflected in targetX/targetY.
            this.targetX = this.field_65.x;
            this.targetY = this.field_65.y;
            this.prepare();
            this.ready = 1;
            this.field_6();
        }
    }

    public Effect_End(int x, int y, short objId, byte objSub, short param, MainObject objMainEff) {
        this.mode = 0;
        // Fixed type 179, kind 10 and zero delay. param is kept in field_73.
        this.typeEffSkill = 179;
        this.field_59 = 10;
        this.x = x;
        this.y = y;
        this.Dir = 0x0;
        this.objMainEff = objMainEff;
        this.field_65 = MainObject.get_Object(objId, objSub);
        // Without a target object the effect is discarded
        if (this.field_65 == null) {
            this.removeEff();
        } else {
            this.field_70 = 0x0;
            this.field_69 = GameCanvas.timeNow;
            this.field_73 = param;
            this.targetX = this.field_65.x;
            this.targetY = this.field_65.y;
            this.prepare();
            this.ready = 1;
            this.field_6();
        }
    }
}
