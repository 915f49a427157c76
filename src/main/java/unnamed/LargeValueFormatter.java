package unnamed;

import java.text.DecimalFormat;

public class LargeValueFormatter implements TextFormatter, AxisLabelFormatter {

    public static final int MAX_LENGTH = 5;

    public static String[] suffixes = new String[] { "", "k", "m", "b", "t" };

    public String suffix = "";

    public NumberFormats.DecimalFormatter formatter;

    public LargeValueFormatter() {
        formatter = new NumberFormats.DecimalFormatter(new DecimalFormat("###E00"));
    }

    public LargeValueFormatter(String customSuffix) {
        this();
        suffix = customSuffix;
    }

    /**
     * Set custom suffix to be appended after the values.
     * Default suffix: empty
     *
     * @param appendix a suffix
     */
    public void setSuffix(String appendix) {
        suffix = appendix;
    }

    @Override
    public String formatText(float value, BarEntry entry, int index, ZoomState zoomState) {
        return formatValue(value) + suffix;
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }

    @Override
    public String getAxisLabel(float value, ChartAxis yAxis) {
        return formatValue(value) + suffix;
    }
    /**
     * Engineering notation keeps exponents at multiples of three: 1500 gives "1.5E03", and the
     * exponent digits 03 select suffixes[1], giving "1.5k".
     */
    public final String formatValue(double value) {

        String formatted = formatter.format(value);
        if (formatted.contains("E-")) {
            // Values below one carry no suffix: "0." plus three digits fits MAX_LENGTH.
            return new DecimalFormat("0.###").format(value);
        }
        int lastDigit = Character.getNumericValue(formatted.charAt(formatted.length() - 1));
        int appended = Integer.valueOf("" + Character.getNumericValue(formatted.charAt(formatted.length() - 2)) + lastDigit);

        formatted = formatted.replaceAll("E[0-9][0-9]", suffixes[appended/3]);

        // Drops the character before the suffix until at most five characters remain and no
        // dangling point is left: "12.345k" becomes "12.3k".
        while(formatted.length() > MAX_LENGTH || formatted.matches("[0-9]+\\.[a-z]")){
            formatted = formatted.substring(0, formatted.length()-2) + formatted.substring(formatted.length() - 1);
        }

        return formatted;

    }

    /**
     * Set an array of suffixes for the displayed values, one for each power of one thousand.
     *
     * @param suffixes
     */
    public void setSuffixes(String[] suffixes) {
        // Assigns the static array, so every instance changes.
        LargeValueFormatter.suffixes = suffixes;
    }
}
