public final class MaxLevelAttribute {
	public int id;
	public int maxValue;
	public int step;

	public MaxLevelAttribute(int id, int maxValue, int step) {
		this.id = id;
		this.maxValue = maxValue;
		this.step = step;
	}
}
