/*
 * Pairs a PeldavikComment with a selection flag; the one-argument constructor leaves selected
 * false, while the two-argument one sets both fields.
 */
package unnamed;

import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

public class CommentItem {

    public PeldavikComment comment;
    public boolean selected;

    public CommentItem(PeldavikComment comment) {
        this.comment = comment;
    }

    public PeldavikComment getComment() {
        return comment;
    }

    public boolean getSelected() {
        return selected;
    }

    public CommentItem(PeldavikComment comment, boolean selected) {
        this.comment = comment;
        this.selected = selected;
    }
}
