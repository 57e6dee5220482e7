/**
 * Holds an attribute id together with its current value and its upper bound.
 */
public final class MaxLevelAttribute {
	public int id;
	public int value;
	public int maxValue;

	public MaxLevelAttribute(int id, int value, int maxValue) {
		this.id = id;
		this.value = value;
		this.maxValue = maxValue;
	}
}
