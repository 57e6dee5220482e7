/**
 * Holds the parts drawn together for one effect frame.
 */
public final class MainFrameEff {
    public Part[] parts;
}
