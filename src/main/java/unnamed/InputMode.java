package unnamed;

/** What the comment screen's input row shows: the text field, the gift grid, or the send button. */
public enum InputMode {
    TEXT, GIFT, SEND
}
