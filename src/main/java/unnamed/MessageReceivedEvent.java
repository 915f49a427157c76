package unnamed;

import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

/** Posted on the event bus when a chat comment arrives in a room the app is in. */
public class MessageReceivedEvent {
    private final PeldavikComment comment;

    public MessageReceivedEvent(PeldavikComment comment) {
        this.comment = comment;
    }

    public PeldavikComment getComment() {
        return comment;
    }
}
