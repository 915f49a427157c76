package unnamed;

import java.text.DecimalFormat;

public class PercentValueFormatter implements TextFormatter, AxisLabelFormatter {

    public CachedFormats.Indexed<Integer, Float> indexedFormatter;
    public CachedFormats.Single plainFormatter;

    public PercentValueFormatter() {
        // Both formatters get the same pattern, with grouping and exactly one decimal. For
        // example, 12.34f gives "12.3" before " %" is appended.
        this.indexedFormatter = new CachedFormats.Indexed<>(new DecimalFormat("###,###,##0.0"));
        this.plainFormatter = new CachedFormats.Single(new DecimalFormat("###,###,##0.0"));
    }

    @Override
    public String formatAxisValue(float f, ChartAxis axisBase) {
        return plainFormatter.format(f) + " %";
    }

    @Override
    public int getDecimalDigits() {
        // Stays 1 even when another DecimalFormat is passed in.
        return 1;
    }

    @Override
    public String formatText(float value, ChartEntry entry, int dataSetIndex, ShapeSpec emphasisSettings) {
        return indexedFormatter.format(value, dataSetIndex) + " %";
    }

    public PercentValueFormatter(DecimalFormat format) {
        this.indexedFormatter = new CachedFormats.Indexed<>(format);
        this.plainFormatter = new CachedFormats.Single(format);
    }

}
