/*
 * Holds the parsed stroke settings of a shape: name, color, opacity, width, dash pattern with
 * offset, and cap and join styles. As a ContentModel it turns into a ShapeContent for drawing.
 * Parser reads these settings from a JSON object keyed by short codes. The nested enums map cap
 * and join values to Android Paint styles.
 */
package unnamed;

import android.graphics.Paint;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShapeStroke implements ContentModel {
	public final String name;
	/**
	 * Stays null unless the d array holds an entry named o.
	 */
	@Nullable public final AnimatableFloat offset;
	/**
	 * Empty when there is no d array. Otherwise it holds the dash and gap lengths in order, and a
	 * single length is stored twice.
	 */
	public final List<AnimatableFloat> dashPattern;
	public final AnimatableColorValue color;
	public final AnimatableIntValue opacity;
	public final AnimatableFloat width;
	public final CapType capType;
	public final JoinType joinType;

	public String getName() {
		return name;
	}

	public AnimatableIntValue getOpacity() {
		return opacity;
	}

	public AnimatableColorValue getColor() {
		return color;
	}

	public AnimatableFloat getWidth() {
		return width;
	}

	public List<AnimatableFloat> getDashPattern() {
		return dashPattern;
	}

	public AnimatableFloat getOffset() {
		return offset;
	}

	public CapType getCapType() {
		return capType;
	}

	public JoinType getJoinType() {
		return joinType;
	}

	public ShapeStroke(String name, @Nullable AnimatableFloat offset, List<AnimatableFloat> dashPattern, AnimatableColorValue color, AnimatableIntValue opacity,
					   AnimatableFloat width, CapType capType, JoinType joinType) {
		this.name = name;
		this.offset = offset;
		this.dashPattern = dashPattern;
		this.color = color;
		this.opacity = opacity;
		this.width = width;
		this.capType = capType;
		this.joinType = joinType;
	}


	@Override public Content toContent(DrawableHost drawable, BaseLayer layer) {
		// Each call builds a new ShapeContent bound to the given host and layer.
		return new ShapeContent(drawable, layer, this);
	}

	public static class Parser {
		/**
		 * The opt getters return defaults instead of throwing when a key is absent, so a missing
		 * c, w or o passes null to its factory.
		 */
		public static ShapeStroke parse(JSONObject object, com.airbnb.lottie.a composition) {
			String name = object.optString("nm");
			List<AnimatableFloat> dashPattern = new ArrayList<>();
			AnimatableColorValue color = AnimatableColorValue.Factory.newInstance(object.optJSONObject("c"), composition);
			AnimatableFloat width = AnimatableFloat.Factory.newInstance(object.optJSONObject("w"), composition);
			AnimatableIntValue opacity = AnimatableIntValue.Factory.newInstance(object.optJSONObject("o"), composition);
			// lc counts from 1: 1 gives Butt, 2 gives Round and 3 gives Unknown. A missing lc
			// reads as 0, which gives index -1 and an ArrayIndexOutOfBoundsException.
			CapType capType = CapType.values()[object.optInt("lc") - 1];
			// lj uses the same 1-based scheme: 1 gives Miter, 2 gives Round and 3 gives Bevel.
			JoinType joinType = JoinType.values()[object.optInt("lj") - 1];
			AnimatableFloat offset = null;
			// Without d the offset stays null and the pattern stays empty.
			if (object.has("d")) {
				JSONArray array = object.optJSONArray("d");
				// An entry named o sets the offset, and a later o replaces an earlier one. Entries
				// named d or g append to the pattern in order, and other names are skipped.
				for (int i = 0; i < array.length(); i++) {
					JSONObject dash = array.optJSONObject(i);
					String n = dash.optString("n");
					if (n.equals("o")) {
						offset = AnimatableFloat.Factory.newInstance(dash.optJSONObject("v"), composition);
					} else if (n.equals("d") || n.equals("g")) {
						dashPattern.add(AnimatableFloat.Factory.newInstance(dash.optJSONObject("v"), composition));
					}
				}
				// For example, a single d entry of 4 gives the pattern [4, 4]: a dash of 4 and
				// then a gap of 4.
				if (dashPattern.size() == 1) {
					// If there is only 1 value then it is assumed to be equal parts on and off.
					dashPattern.add(dashPattern.get(0));
				}
			}
			return new ShapeStroke(name, offset, dashPattern, color, opacity, width, capType, joinType);
		}
	}

	/**
	 * Convert to the supported Paint.Cap. Defaults to Paint.Cap.SQUARE
	 */
	public enum CapType {
		Butt,
		Round,
		Unknown;

		public Paint.Cap toPaintCap() {
			switch (this) {
				case Butt:
					return Paint.Cap.BUTT;
				case Round:
					return Paint.Cap.ROUND;
				case Unknown:
				default:
					return Paint.Cap.SQUARE;
			}
		}
	}

	/**
	 * Convert to the supported Paint.Join.
	 */
	public enum JoinType {
		Miter,
		Round,
		Bevel;

		public Paint.Join toPaintJoin() {
			switch (this) {
				case Bevel:
					return Paint.Join.BEVEL;
				case Miter:
					return Paint.Join.MITER;
				case Round:
					return Paint.Join.ROUND;
				// This branch is not reached with the three constants. It lets the switch return
				// on every path.
				default:
					return null;
			}
		}
	}
}
