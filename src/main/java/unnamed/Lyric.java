package unnamed;

/**
 * One line of a timed lyric: the time in milliseconds at which it starts, its text, and whether
 * it is the line being sung. LyricAdapter lists these; padding rows carry empty text.
 */
public class Lyric {
    public int time;
    public String text;
    public boolean highlighted;

    public Lyric(int time, String text, boolean highlighted) {
        this.time = time;
        this.text = text;
        this.highlighted = highlighted;
    }

    public int getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
