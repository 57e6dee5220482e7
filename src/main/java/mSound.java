public final class mSound {

    public static float volume;
    public static float speed;
    public static int soundCount;
    public static boolean musicOn;
    public static boolean sfxOn;

    public static void init() {
    }

    public static void playClick() {
    }

    /** Plays a sound effect (skills, hits, wheels); callers read volume just before. */
    public static void play() {
    }

    /** Re-applies volume, musicOn and sfxOn to the players after a change in the settings. */
    public static void applyVolume() {
    }

    public static void stopAll() {
    }

    public static void pauseAll() {
    }

    public static void resumeAll() {
    }

    static {
        // Defaults set at class load: half volume, speed 1.2, music and effects both on.
        volume = 0.5f;
        speed = 1.2f;
        soundCount = 0;
        musicOn = true;
        sfxOn = true;
    }
}
