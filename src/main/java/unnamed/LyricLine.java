package unnamed;

/** A lyric line as the player screens build it from a synced lyric map (see Lyric). */
public class LyricLine extends Lyric {

    public LyricLine(int time, String text, boolean highlighted) {
        super(time, text, highlighted);
    }
}
