/**
 * Holds an image's name together with its raw data bytes.
 */
public final class idSaveImage {

    public byte[] data;
    public String name;

    public idSaveImage(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
