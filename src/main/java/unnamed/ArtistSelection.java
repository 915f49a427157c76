package unnamed;

import com.obdato.musik.model.ArtistBrief;

/**
 * One artist tile of the personalization quiz: the artist it shows and whether the user has
 * tapped it to follow.
 */
public class ArtistSelection {

    public int artistId;
    public ArtistBrief artistBrief;
    public boolean selected;

    /** The tile's stable id is the id of the artist it shows. */
    public long getId() {
        return artistId;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public ArtistBrief getArtistBrief() {
        return artistBrief;
    }

    public ArtistBrief getArtist() {
        return artistBrief;
    }

    public void setArtistBrief(ArtistBrief artistBrief) {
        this.artistBrief = artistBrief;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
