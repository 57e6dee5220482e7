/**
 * Cached raw effect bytes, their decoded image, and last-use time in seconds.
 */
public final class EffectData {

    public long lastUsed = -1;

    public byte[] bytes;

    public mImage image;
}
