package unnamed;

import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

/**
 * Holds one PeldavikComment; the field is public and the getter returns that same reference.
 */
public class CommentWrapper {

    public PeldavikComment comment;

    public CommentWrapper(PeldavikComment comment) {
        this.comment = comment;
    }

    public PeldavikComment getComment() {
        return comment;
    }
}
