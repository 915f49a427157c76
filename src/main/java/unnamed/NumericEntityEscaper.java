/*
 * Escapes Unicode code points as decimal numeric character references within Commons Lang's
 * translator framework. Which code points are escaped depends on an inclusive range. escapeInRange
 * decides whether points inside or outside that range are escaped. The factory methods cover the
 * common cases, and the default constructor escapes every code point from 0 to Integer.MAX_VALUE.
 */
package unnamed;

import org.apache.commons.lang3.text.translate.CodePointTranslator;

import java.io.IOException;
import java.io.Writer;

@Deprecated
public class NumericEntityEscaper extends CodePointTranslator {

	public final boolean escapeInRange;
	public final int rangeStart;
	public final int rangeEnd;

	 public NumericEntityEscaper() {
	        this(0, Integer.MAX_VALUE, true);
	 }
	 
	 public NumericEntityEscaper(int rangeStart, int rangeEnd, boolean escapeInRange) {
		 this.rangeStart = rangeStart;
		 this.rangeEnd = rangeEnd;
		 this.escapeInRange = escapeInRange;
	 }
	 
	 /**
	  * escapeAbove(127) keeps 0..127 as is, so ASCII passes through and 128 upward becomes
	  * entities.
	  */
	 public static NumericEntityEscaper escapeAbove(int codepoint) {
		 return escapeOutside(0, codepoint);
	 }
	 
	 /**
	  * escapeBelow(32) leaves 32 and above alone and escapes 0..31.
	  */
	 public static NumericEntityEscaper escapeBelow(int codepoint) {
	        return escapeOutside(codepoint, Integer.MAX_VALUE);
	 }
	 
	 public static NumericEntityEscaper escapeWithin(int codepointLow, int codepointHigh) {
		 return new NumericEntityEscaper(codepointLow, codepointHigh, true);
	 }
	 
	 public static NumericEntityEscaper escapeOutside(int codepointLow, int codepointHigh) {
		 return new NumericEntityEscaper(codepointLow, codepointHigh, false);
	 }
	 
	/**
	 * Both bounds are inclusive. Returning false leaves the codepoint untranslated. An escaped
	 * codepoint is written in decimal, e.g. 233 becomes "&#233;".
	 */
	@Override
	public boolean translate(int codepoint, Writer out) throws IOException {
		if (escapeInRange) {
			if (codepoint < rangeStart || codepoint > rangeEnd) {
				return false;
			}
		} else {
			if (codepoint >= rangeStart && codepoint <= rangeEnd) {
				return false;
			}
		}

		out.write("&#");
		out.write(Integer.toString(codepoint, 10));
		out.write(';');
		return true;
	}

}
