/**
 * Pairs two MyVector lists, stored as given; the empty vectors made first are replaced at once.
 */
public final class FrameEff {
	public MyVector firstLayer;
	public MyVector secondLayer;

	public FrameEff(MyVector frames, MyVector effects) {
		this.firstLayer = new MyVector();
		this.secondLayer = new MyVector();
		this.firstLayer = frames;
		this.secondLayer = effects;
	}

}
