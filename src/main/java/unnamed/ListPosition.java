/*
 * Plain mutable holder for a list index, an item count, an active flag and x, y and z offsets.
 * Fields are public and also have getters and setters, so both routes read and write the same
 * values.
 */
package unnamed;

public class ListPosition {

    public int index;
    public int count;
    public int offsetZ;
    public boolean active;
    public int offsetX;
    public int offsetY;

    /**
     * Leaves every field at its Java default: zero for the ints and false for active.
     */
    public ListPosition() {
    }

    /**
     * Sets only the x and y offsets; offsetZ, index and count stay zero.
     */
    public ListPosition(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public ListPosition(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public int getOffsetZ() {
        return offsetZ;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public boolean isActive() {
        return active;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffsetZ(int offsetZ) {
        this.offsetZ = offsetZ;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
