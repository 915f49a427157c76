package unnamed;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Invites friends to the free-premium offer: shares the invite text and the redeem link through
 * the apps that can send text, from the listener's screen.
 */
public class InviteHelper {
    public static final int REQUEST_INVITE = 1061;

    /** The screen that starts an invite. */
    public interface InviteListener {
        BaseMultiFragment getFragment();
    }

    private final InviteListener listener;
    private String shareText;
    private String shareLink;

    public InviteHelper(InviteListener listener, String shareText, String shareLink) {
        this.listener = listener;
        this.shareText = shareText;
        this.shareLink = shareLink;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /** Nothing to invite with until the code has loaded its text and link. */
    public void startInvite() {
        if (TextUtils.isEmpty(shareText) && TextUtils.isEmpty(shareLink)) {
            return;
        }
        String text = TextUtils.isEmpty(shareLink) ? shareText
                : TextUtils.isEmpty(shareText) ? shareLink : shareText + "\n" + shareLink;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        listener.getFragment().startActivityForResult(Intent.createChooser(send, null), REQUEST_INVITE);
    }

    /** True when the result was the invite's; the share sheet reports no outcome to act on. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_INVITE;
    }
}
