package unnamed;

import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

/** Posted on the event bus when a chat comment arrives in a room the app is in. */
public class MessageReceivedEvent extends CommentWrapper {

    public MessageReceivedEvent(PeldavikComment comment) {
        super(comment);
    }
}
