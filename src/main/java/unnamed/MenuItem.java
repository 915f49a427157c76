package unnamed;

/**
 * One entry of the app's menus and option sheets: an id the listener switches on, an icon
 * resource (0 or -1 for none) and a title; option pickers also carry a value and the selection.
 */
public class MenuItem {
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
