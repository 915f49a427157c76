package unnamed;

import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

/** Posted on the event bus when the user's own chat comment has been sent. */
public class MessageSentEvent extends CommentWrapper {

    public MessageSentEvent(PeldavikComment comment) {
        super(comment);
    }
}
