/*
 * Converts between sp text sizes and dp lengths for a FontScaling context. When non-linear font
 * scaling is not active for the current scale, sp times the font scale gives dp and dp divided by
 * it gives sp. Otherwise a per-scale converter from FontScaleConverterFactory does the mapping,
 * and the linear formula is the fallback when no converter exists. The *Value methods only forward
 * to these two.
 */
package unnamed;

import androidx.compose.runtime.Stable;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.FontScaling;
import androidx.compose.ui.unit.InlineClassHelperKt;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;
import androidx.compose.ui.unit.fontscaling.FontScaleConverter;
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory;

public final class FontScaleUtilsKt {
   @Stable
   public static float spToDp(FontScaling scaling, long sp) {
      // Only sp input is accepted; a value in any other unit, such as em, throws
      // IllegalStateException.
      if (!TextUnitType.equals_impl0(TextUnit.getType_UIouoOA(sp), TextUnitType.Companion.getSp_UIouoOA())) {
         InlineClassHelperKt.throwIllegalStateException("Only Sp can convert to Px");
      }

      FontScaleConverterFactory factory = FontScaleConverterFactory.INSTANCE;
      if (!factory.isNonLinearFontScalingActive(scaling.getFontScale())) {
         // Linear case: 14sp at font scale 1.5 gives 21dp.
         return Dp.constructor_impl(TextUnit.getValue_impl(sp) * scaling.getFontScale());
      } else {
         // Fall back to linear scaling when no converter exists for this scale
         FontScaleConverter converter = factory.forScale(scaling.getFontScale());
         float dp;
         if (converter != null) {
            dp = Dp.constructor_impl(converter.convertSpToDp(TextUnit.getValue_impl(sp)));
         } else {
            dp = Dp.constructor_impl(TextUnit.getValue_impl(sp) * scaling.getFontScale());
         }

         return dp;
      }
   }

   public static float spToDpValue(FontScaling scaling, long sp) {
      return spToDp(scaling, sp);
   }

   @Stable
   public static long dpToSp(FontScaling scaling, float dp) {
      FontScaleConverterFactory factory = FontScaleConverterFactory.INSTANCE;
      if (!factory.isNonLinearFontScalingActive(scaling.getFontScale())) {
         // The reverse of spToDp's linear case: 21dp at font scale 1.5 gives 14sp. Unlike spToDp,
         // the input unit is not checked, because dp is a plain float.
         return TextUnitKt.getSp(dp / scaling.getFontScale());
      }
      FontScaleConverter converter = factory.forScale(scaling.getFontScale());
      return TextUnitKt.getSp(converter != null ? converter.convertDpToSp(dp) : dp / scaling.getFontScale());
   }

   public static long dpToSpValue(FontScaling scaling, float dp) {
      return dpToSp(scaling, dp);
   }
}
