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
