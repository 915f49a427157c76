/*
 * Holds a decimal value as digits, a count of digits in use and a power of ten; fromDouble builds
 * one from the text Double.toString gives. The value can be rounded in place and written as plain,
 * grouped, scientific or engineering text. fromDouble leaves the leading and last used digits
 * nonzero except for zero itself, and the rounding methods keep that form while changing
 * digitCount and exponent together. Each format method measures the exact output length, allocates
 * the shared char buffer, appends sign, digits, point and exponent through FormatSymbols, then
 * turns the buffer into a String; one formatting call must finish before another starts.
 */
package unnamed;

/**
 * A mutable decimal number whose value is sign * unscaledDigits * 10^exponent,
 * and which knows how to format itself in various styles.
 */
public final class DecimalNumber {
    public final boolean negative;
    /**
     * Digits run from most to least significant. Only the first digitCount entries belong to the
     * value, and the array may be longer because rounding shortens the count without reallocating.
     */
    public final int[] digits;
    public int digitCount;
    /**
     * Power of ten of the last used digit: 123.45 is the digits 1,2,3,4,5 with exponent -2.
     */
    public int exponent;

    /**
     * The digits array is stored as given, not copied, so later rounding writes into the caller's
     * array.
     */
    public DecimalNumber(boolean negative, int[] digits, int digitCount, int exponent) {
        this.negative = negative;
        this.digits = digits;
        this.digitCount = digitCount;
        this.exponent = exponent;
    }

    /**
     * Builds a DecimalNumber from the decimal form that Double.toString gives
     * for the value.
     */
    public static DecimalNumber fromDouble(double value) {
        // NaN and both infinities are rejected here.
        if (!Double.isFinite(value)) {
            throw new IllegalArgumentException("Double is not finite");
        }

        int i = 0;
        int leadingZerosToSkip = 0;
        int exponentDigits = 0;
        boolean digitsAreFraction = true;

        char[] chars = Double.toString(value).toCharArray();
        boolean negative;
        if (chars[0] == '-') {
            negative = true;
            i = 1;
        } else {
            negative = false;
        }

        // Double.toString always writes a decimal point, so one slot is left out for it along with
        // any sign; exponent characters only add spare room.
        int[] digits = new int[(chars.length - i - 1)];
        int numUnscaledDigits = 0;
        int digitCount = 0;
        // Leading zeros are skipped. Each zero after the point but before the first nonzero digit
        // lowers exponentDigits by one; otherwise exponentDigits records how many digits precede
        // the point. digitCount stops just past the last nonzero digit, so trailing zeros drop
        // out. For "0.05" the point sets exponentDigits to 0, the next zero makes it -1, then 5 is
        // stored.
        while (i < chars.length) {
            if (chars[i] == '.') {
                digitsAreFraction = false;
                exponentDigits = numUnscaledDigits;
            } else if (chars[i] == 'E') {
                break;
            } else if (chars[i] == '0' && numUnscaledDigits <= 0) {
                if (!digitsAreFraction) {
                    exponentDigits -= 1;
                }
            } else {
                int digit = digitValue(chars[i]);
                digits[numUnscaledDigits] = digit;
                if (digit > 0) {
                    digitCount = numUnscaledDigits + 1;
                }
                numUnscaledDigits += 1;
            }
            i += 1;
        }
        if (numUnscaledDigits > 0) {
            // Breaking on 'E' leaves i on it, so i < chars.length means exponent digits follow
            // from i + 1. "123.45" gives 0 + 3 - 5 = -2, "0.05" gives -1 - 1 = -2, and "1.0E10"
            // gives 10 + 1 - 1 = 10.
            int exponent = i < chars.length ? parseExponent(chars, i + 1) : 0;
            return new DecimalNumber(
                    negative,
                    digits,
                    digitCount,
                    exponent + exponentDigits - digitCount
            );
        }

        // Reached only when no nonzero digit was seen, as for "0.0"; the sign is kept, so -0.0
        // stays negative.
        return new DecimalNumber(
                negative,
                new int[] { 0 },
                1,
                0
        );
    }

    /**
     * Reads an optional minus and then decimal digits up to the end of the array, so startIndex
     * must point just past the 'E'.
     */
    public static int parseExponent(char[] chars, int startIndex) {
        int i = startIndex;
        boolean negative;
        if (chars[startIndex] == '-') {
            negative = true;
            i = startIndex + 1;
        } else {
            negative = false;
        }

        int exponent = 0;
        while (i < chars.length) {
            exponent *= RADIX;
            exponent += digitValue(chars[i]);
            i++;
        }
        return negative ? -exponent : exponent;
    }

    public static int digitValue(char c) {
        return c - ZERO_CHAR;
    }

    public String formatWithGrouping(FormatSymbols symbols) {
        // valueExponent is the number of digits before the point. When it is zero or less, its
        // magnitude is how many zeros follow the point before the first digit: 0.05 gives -1, so
        // one zero, hence "0.05".
        int valueExponent = digitCount + exponent;
        int headroom = valueExponent < 1 ? Math.abs(valueExponent) : 0;
        // The buffer is sized before appending. The digit writer returns how many value digits it
        // placed before the point, so appendTail continues from that index.
        allocate(measureGroupedLength(valueExponent, symbols));
        appendTail(headroom,
                symbols.isGroupingEnabled() ? appendGroupedDigits(valueExponent, symbols)
                        : appendDigits(valueExponent, symbols),
                symbols);
        return buildString();
    }

    /**
     * Scientific form with one digit before the point: 123.45 becomes "1.2345", then the exponent
     * pattern, then 2.
     */
    public String format(FormatSymbols symbols) {
        return formatAt(1, symbols);
    }

    /**
     * Rounds so the last kept digit sits at 10^scale, with ties to even, and does nothing when no
     * digit lies below that place. limit is the power just above the leading digit. For 123.45,
     * setScale(0) keeps three digits, giving 123. setScale(-1) keeps four and, since the dropped 5
     * follows an even 4, gives 123.4. When every digit is below 10^scale the value becomes
     * 10^scale or zero: 0.7 at scale 0 gives 1, and 0.07 gives 0.
     */
    public void setScale(int scale) {
        if (scale > exponent) {
            int limit = digitCount + exponent;
            if (scale < limit) {
                roundAt(limit - scale);
            } else if (scale == limit && shouldRoundUp(0)) {
                setSingleDigit(1, scale);
            } else {
                setSingleDigit(0, 0);
            }
        }
    }

    /**
     * Counts below 1, or not less than digitCount, leave the number unchanged. Otherwise index
     * significantDigits is the first dropped digit.
     */
    public void roundAt(int significantDigits) {
        if (significantDigits > 0 && significantDigits < digitCount) {
            if (shouldRoundUp(significantDigits)) {
                roundUp(significantDigits);
            } else {
                trimDigits(significantDigits);
            }
        }
    }

    public String formatEngineering(FormatSymbols symbols) {
        // floorMod keeps the count between 1 and 3 for negative magnitudes too, so the exponent is
        // a multiple of three. 12345 has magnitude 4 and gets 2 digits before the point with
        // exponent 3. 0.05 has magnitude -2 and also gets 2 digits, with exponent -3.
        return formatAt(Math.floorMod(getMagnitude(), 3) + 1, symbols);
    }

    public int getExponent() {
        return exponent;
    }

    /**
     * Power of ten of the leading digit: 123.45 gives -2 + 5 - 1 = 2.
     */
    public int getMagnitude() {
        return exponent + digitCount - 1;
    }

    /**
     * Tests only the leading digit, which is nonzero for every nonzero value in the form the other
     * methods keep.
     */
    public boolean isZero() {
        return digits[0] == 0;
    }

    // keeps the first regroup digits and adds one to the last of them,
    // carrying into the digits before it where needed
    public final void roundUp(int regroup) {
        // exponentAdjustment starts as the number of dropped digits and grows by one for each kept
        // 9 that carries, since that place becomes a trailing zero. For 1.2996 rounded to 4
        // digits, the 9s at index 3 and 2 carry and index 1 becomes 3. That leaves the digits 1,3
        // with exponent -4 + 3 = -1, which is 1.3.
        int exponentAdjustment = digitCount - regroup;
        int i;
        for (i = regroup - 1; i >= 0; i--) {
            int newDigitValue = digits[i] + 1;
            if (newDigitValue < 10) {
                digits[i] = newDigitValue;
                break;
            }
            exponentAdjustment += 1;
        }

        // Every kept digit was 9, so the result is a single 1 one place higher: 9.96 to 2 digits
        // gives exponent -2 + 3 = 1, which is 10.
        if (i < 0) {
            setSingleDigit(1, exponent + exponentAdjustment);
            return;
        }
        trimDigits(digitCount - exponentAdjustment);
    }

    /**
     * Drops trailing zeros from the first newDigitCount digits, keeping at least one, and raises
     * exponent by the number removed so the value is unchanged.
     */
    public final void trimDigits(int newDigitCount) {
        int i = newDigitCount - 1;
        while (i > 0 && digits[i] == 0) {
            newDigitCount -= 1;
            i -= 1;
        }
        exponent += digitCount - newDigitCount;
        digitCount = newDigitCount;
    }

    public final void setSingleDigit(int newDigit, int newExponent) {
        this.digits[0] = newDigit;
        this.digitCount = 1;
        this.exponent = newExponent;
    }

    // whether cutting the digits off at index regroup rounds up: above half
    // rounds up, exactly half rounds to an even last kept digit
    public final boolean shouldRoundUp(int regroup) {
        int[] digits = this.digits;
        int regroupDigit = digits[regroup];
        // A 5 with more digits after it is above half, because the last used digit is nonzero. A
        // final 5 at index 0 counts as following an even digit, so 0.5 at scale 0 gives 0, while
        // 2.5 gives 2 and 3.5 gives 4.
        return regroupDigit > 5 ||
                (regroupDigit == 5 && (regroup < digitCount - 1 ||
                        (regroup > 0 && digits[regroup - 1] % 2 != 0)));
    }

    public final boolean shouldShowDecimal(FormatSymbols symbols) {
        // Decides whether the minus sign is written: a negative zero shows it only when
        // isShowDecimalAlways is set.
        return negative && (symbols.isShowDecimalAlways() || !isZero());
    }

    // formats with digitsBeforePoint digits before the decimal point,
    // followed by an exponent where one is needed
    public final String formatAt(int digitsBeforePoint, FormatSymbols symbols) {
        // The power of ten left over once digitsBeforePoint digits sit before the point: for
        // 123.45 and one digit it is 5 - 2 - 1 = 2.
        int exponent = digitCount + this.exponent - digitsBeforePoint;
        int exponentMagnitude = Math.abs(exponent);
        boolean showExponent = needsExponent(exponent, symbols);
        boolean exponentNegative = exponent < 0;
        int stringLength = measureLength(digitsBeforePoint, symbols);
        if (showExponent) {
            // Counts the decimal digits of the exponent magnitude, so 12 gives 2. A zero exponent,
            // written only when always shown, takes one digit.
            int exponentDigits = exponentMagnitude > 0
                    ? 1 + (int) Math.floor(Math.log10((double) (exponentMagnitude)))
                    : 1;
            stringLength += symbols.getExponentPattern().length;
            stringLength += exponentDigits;
            if (exponentNegative) {
                stringLength += 1;
            }
        }

        allocate(stringLength);
        appendTail(
                0,
                appendDigits(digitsBeforePoint, symbols),
                symbols
        );

        if (showExponent) {
            appendChars(symbols.getExponentPattern());
            if (exponentNegative) {
                appendChar(symbols.getMinusSign());
            }

            // the exponent digits are written from the end of the buffer
            int i = stringLength - 1;
            char[] digits = symbols.getDigitChars();
            // Fills exactly the slots reserved for the exponent digits, with the lowest digit last
            // in the buffer, which depends on the measured length being exact.
            while (i >= bufferPos) {
                int digit = exponentMagnitude % 10;
                buffer[i] = digits[digit];
                exponentMagnitude /= 10;
                i -= 1;
            }
            // Moves past the digits written out of order, so bufferPos ends at the buffer's
            // length.
            bufferPos = stringLength;
        }

        return buildString();
    }

    // appends the point, excessPadding zeros and the digits from tailStart on;
    // if no digits are left, appends the point and a single zero when zero
    // padding is on
    public final void appendTail(
            int excessPadding,
            int tailStart,
            FormatSymbols symbols
    ) {
        char[] digitChars = symbols.getDigitChars();
        char zero = digitChars[0];
        // tailStart equal to digitCount means every digit was already placed before the point.
        if (tailStart < digitCount) {
            // digits remain after the point
            appendChar(symbols.getPrefixChar());
            for (int i = 0; i < excessPadding; i += 1) {
                appendChar(zero);
            }
            // place remaining digits
            for (int i = tailStart; i < digitCount; i += 1) {
                appendDigit(digits[i], digitChars);
            }
        } else if (symbols.isZeroPadded()) {
            appendChar(symbols.getPrefixChar());
            appendChar(zero);
        }
    }

    public final void appendDigit(int digit, char[] digitChars) {
        appendChar(digitChars[digit]);
    }

    // appends the minus sign if shown and requestedDigits digits before the
    // decimal point
    // returns the number of significant digits used, so that appendTail can
    // append the rest
    public final int appendDigits(int requestedDigits, FormatSymbols symbols) {
        if (shouldShowDecimal(symbols)) {
            appendChar(symbols.getMinusSign());
        }

        char[] digitChars = symbols.getDigitChars();
        // The count is clamped to the range 0 to digitCount. A request of zero or less writes a
        // lone zero and returns 0, so appendTail writes all digits after the point.
        int digitCount = Math.max(0, Math.min(requestedDigits, this.digitCount));
        int i;
        if (digitCount > 0) {
            // place digits before the point
            for (i = 0; i < digitCount; i += 1) {
                appendDigit(digits[i], digitChars);
            }
            // For 100, stored as the digit 1 with exponent 2, a request of three writes 1 and then
            // two zeros.
            for (; i < requestedDigits; i += 1) {
                // more digits were called for than were supplied, so place zeros
                appendChar(digitChars[0]);
            }
        } else {
            // there are no digits before the point, place a single zero
            appendChar(digitChars[0]);
        }

        return digitCount;
    }

    // like appendDigits, but places a group separator after every third
    // digit counted back from the decimal point
    public final int appendGroupedDigits(
            int digitsBeforePoint,
            FormatSymbols symbols
    ) {
        if (shouldShowDecimal(symbols)) {
            appendChar(symbols.getMinusSign());
        }

        char[] digitChars = symbols.getDigitChars();
        char zero = digitChars[0];
        char groupChar = symbols.getGroupSeparator();
        int i;
        int digitCount = Math.max(0, Math.min(digitsBeforePoint, this.digitCount));
        // numRemainingDigits is the place of the digit being written, with 1 for the digit just
        // before the point. For 1234567, separators follow places 7 and 4, giving 1,234,567.
        int numRemainingDigits = digitsBeforePoint;
        if (digitCount > 0) {
            for (i = 0; i < digitCount; i += 1) {
                appendDigit(digits[i], digitChars);
                if (isGroupSeparatorPosition(numRemainingDigits)) {
                    appendChar(groupChar);
                }
                numRemainingDigits -= 1;
            }
            for (; i < digitsBeforePoint; i += 1) {
                appendChar(zero);
                if (isGroupSeparatorPosition(numRemainingDigits)) {
                    appendChar(groupChar);
                }
                numRemainingDigits -= 1;
            }
        } else {
            appendChar(zero);
        }

        return digitCount;
    }

    public final boolean isGroupSeparatorPosition(int digitPlace) {
        return digitPlace > 1 && digitPlace % 3 == 1;
    }

    public final boolean needsExponent(
            int effectiveExponent,
            FormatSymbols symbols
    ) {
        return effectiveExponent != 0 || symbols.isAlwaysShowExponent();
    }

    public final int measureLength(
            int digitsBeforePoint,
            FormatSymbols symbols
    ) {
        // Must equal what appendDigits and appendTail write: the digits, a minus sign when shown,
        // and then the point and padding zeros, or a ".0" tail, depending on where the point
        // falls. For 0.05 it is 1 + 3 = 4.
        int length = digitCount;
        if (shouldShowDecimal(symbols)) {
            length += 1;
        }
        if (digitsBeforePoint < 1) {
            // a leading zero, the point and the zeros after the point
            length += Math.abs(digitsBeforePoint) + 2;
        } else if (digitsBeforePoint >= digitCount) {
            length += digitsBeforePoint - digitCount;
            if (symbols.isZeroPadded()) {
                length += 2;
            }
        } else {
            // there are digits before and after the decimal point
            length += 1;
        }

        return length;
    }

    public final int measureGroupedLength(
            int digitsBeforePoint,
            FormatSymbols symbols
    ) {
        int length = measureLength(digitsBeforePoint, symbols);
        if (symbols.isGroupingEnabled() && digitsBeforePoint > 0) {
            // One separator for each full group beyond the first: 7 digits before the point give
            // (7 - 1) / 3 = 2.
            length += (digitsBeforePoint - 1) / GROUPING_SIZE;
        }
        return length;
    }

    /**
     * Scratch output shared by every format method. allocate creates it, the append methods fill
     * it from bufferPos, and buildString converts it and drops it, so calls must keep that order.
     */
    public char[] buffer;
    public int bufferPos;

    public final void allocate(int size) {
        buffer = new char[size];
        bufferPos = 0;
    }

    public final void appendChar(char c) {
        // Appending past the measured length throws ArrayIndexOutOfBoundsException.
        buffer[bufferPos++] = c;
    }

    public final void appendChars(char[] chars) {
        for (char c : chars) {
            appendChar(c);
        }
    }

    public final String buildString() {
        // Converts the whole array, so any unfilled slot would appear in the result as a null
        // char.
        String result = String.valueOf(buffer);
        this.buffer = null;
        return result;
    }

    public interface FormatSymbols {
        /**
         * appendTail places this character as the decimal point.
         */
        char getPrefixChar();

        char getGroupSeparator();

        char getMinusSign();

        /**
         * Indexed by digit value 0 to 9, so it needs at least ten entries.
         */
        char[] getDigitChars();

        char[] getExponentPattern();

        boolean isZeroPadded();

        boolean isShowDecimalAlways();

        boolean isAlwaysShowExponent();

        boolean isGroupingEnabled();
    }

    public static final char MINUS_SIGN = '-';
    public static final char DECIMAL_POINT = '.';
    public static final char EXPONENT_CHAR = 'E';
    public static final char ZERO_CHAR = '0';
    public static final int GROUPING_SIZE = 3;
    public static final int RADIX = 10;
    public static final int ROUNDING_DIGIT = 5;
    public static final int EXPONENT_STEP = 3;
}
