public final class FrameEff {
	public MyVector frames;
	public MyVector effects;

	public FrameEff(MyVector frames, MyVector effects) {
		// The fields end up holding the caller's own vectors.
		this.frames = new MyVector();
		this.effects = new MyVector();
		this.frames = frames;
		this.effects = effects;
	}

}
