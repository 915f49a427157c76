/*
 * Turns a float value into text, given its bar entry, position and zoom state.
 */
package unnamed;

public interface TextFormatter {
    String formatText(float value, BarEntry barEntry, int pos, ZoomState state);
}
