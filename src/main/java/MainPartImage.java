/**
 * Holds one piece of a composed image: an image id and index, a byte offset dx/dy, and a transform
 * code.
 */
public final class MainPartImage {

    public byte indexImage;

    public byte dx;

    public byte dy;

    public byte transform;

    public byte idImage;



    public MainPartImage(byte idImage, byte indexImage, byte dx, byte dy, byte transform) {

        this.idImage = idImage;

        this.indexImage = indexImage;

        this.dx = dx;

        this.dy = dy;

        this.transform = transform;

    }

}
