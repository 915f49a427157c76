/*
 * Holds a float pair and builds it from a JSON array of percentages scaled by a factor.
 */
package unnamed;

import org.json.JSONArray;

public   class PercentSize {
	public final float x;
	public final float y;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	@Override
	public String toString() {
		return this.getX() + "x" + this.getY();
	}

	public PercentSize(float x, float y) {
		this.x = x;
		this.y = y;
	}

	//静态内部类用于解析PercentSize属性
	public static class PercentSizeParser implements AnimatablePosition.Parser<PercentSize> {

		//attr1就是用来接收属性值的参数
		public static final PercentSizeParser INSTANCE = new PercentSizeParser();

		@Override
		public PercentSize parse(Object attr1,float scale) {
			JSONArray jsonArray = (JSONArray) attr1;
			final float x = (float) jsonArray.optDouble(0, 1);
			final float y = (float) jsonArray.optDouble(1, 1);
			// Each percentage becomes a fraction times scale, so [50, 20] with scale 2 gives
			// 1.0x0.4. A missing entry reads as 1, giving 0.01 times scale.
			return new PercentSize(x / 100f * scale, y / 100f * scale);
		}

	}

    //PercentSize构造器，如果没有X Y值，则默认设置为1
	public PercentSize() {
		this(1F, 1F);
	}
}
