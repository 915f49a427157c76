package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the app's menus and option sheets: an id the listener switches on, an icon
 * resource (0 or -1 for none) and a title; option pickers also carry a value and the selection.
 */
public class MenuItem implements Parcelable {
    private final int id;
    private final int icon;
    private final String title;
    private final float value;
    private boolean selected;

    public MenuItem(int id, int icon, String title) {
        this(id, icon, title, 0f, false);
    }

    public MenuItem(int id, int icon, String title, float value, boolean selected) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.value = value;
        this.selected = selected;
    }

    /** MenuBottomDialog passes its items in the fragment's arguments. */
    protected MenuItem(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString(), in.readFloat(), in.readByte() != 0);
    }

    public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
        @Override
        public MenuItem createFromParcel(Parcel in) {
            return new MenuItem(in);
        }

        @Override
        public MenuItem[] newArray(int size) {
            return new MenuItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(icon);
        dest.writeString(title);
        dest.writeFloat(value);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconResId() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
