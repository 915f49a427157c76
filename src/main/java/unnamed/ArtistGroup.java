package unnamed;

import java.util.List;

/**
 * A titled group of artist tiles in the personalization quiz (solo singers, bands).
 */
public class ArtistGroup {

    public long id;
    public String title;
    public List<ArtistSelection> items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ArtistSelection> getItems() {
        return items;
    }

    public void setItems(List<ArtistSelection> items) {
        this.items = items;
    }
}
