/*
 * Formats chart values and axis labels as percentages, appending a space and a percent sign to
 * each formatted number. Axis labels go through plainFormatter and value text through
 * indexedFormatter; both are built from the same pattern or format.
 */
package unnamed;

import java.text.DecimalFormat;

public class PercentValueFormatter implements TextFormatter, AxisLabelFormatter {

    public NumberFormats.DecimalFormatter indexedFormatter;
    public NumberFormats.DecimalFormatter plainFormatter;

    public PercentValueFormatter() {
        // The pattern groups thousands and keeps exactly one fraction digit, which matches what
        // getDecimalDigits reports.
        this.indexedFormatter = new NumberFormats.DecimalFormatter(new DecimalFormat("###,###,##0.0"));
        this.plainFormatter = new NumberFormats.DecimalFormatter(new DecimalFormat("###,###,##0.0"));
    }

    @Override
    public String getAxisLabel(float f, ChartAxis axisBase) {
        return plainFormatter.format(f) + " %";
    }

    @Override
    public int getDecimalDigits() {
        return 1;
    }

    @Override
    public String formatText(float value, BarEntry entry, int dataSetIndex, ZoomState viewPortHandler) {
        return indexedFormatter.format(value) + " %";
    }

    public PercentValueFormatter(DecimalFormat format) {
        this.indexedFormatter = new NumberFormats.DecimalFormatter(format);
        this.plainFormatter = new NumberFormats.DecimalFormatter(format);
    }

}
