/*
 * Handles the adapter callbacks for InboxFragment. Offsets for further pages go to fetchInbox,
 * while a tap marks the entry read, saves that state and opens the detail screen.
 */
package com.obdato.musik.ui.profile;

import android.os.Handler;

import com.obdato.musik.database.FeedbackInboxStateOffline;
import com.obdato.musik.database.FeedbackNeutralStateOffline;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.ui.profile.adapter.InboxAdapter;
import com.lorvidor.langitmusik.R;

public class InboxItemListener implements InboxAdapter.OnInboxListener {

  private final InboxFragment inboxFragment;

  public InboxItemListener(InboxFragment inboxFragment) {
    this.inboxFragment = inboxFragment;
  }

  @Override
  public void onLoadMore(int offset) {
    inboxFragment.fetchInbox(offset);
  }

  @Override
  public void onItemClick(int position, FeedbackInbox inbox) {
    // The read state is set in memory and saved, so later fetches also mark the entry read; then
    // the row is redrawn.
    inbox.setRead(true);
    FeedbackInboxStateOffline.saveInboxState(inbox.getId());
    inboxFragment.adapter.notifyItemChanged(position);
    // Only show the neutral confirmation dialog when:
    // - the inbox is expired and has comment
    // - neutral has not been received yet.
    InboxDetailFragment fragment;
    // The neutral state is saved before the screen opens, so the expired flag is true only on the
    // first open of an expired entry with non-blank comments.
    if (!inbox.isExpired() || inbox.getComments() == null
            || inbox.getComments().trim().length() <= 0
            || FeedbackNeutralStateOffline.hasInboxState(inbox.getId())) {
      fragment = InboxDetailFragment.newInstance(inbox, false);
    } else {
      FeedbackNeutralStateOffline.saveInboxState(inbox.getId());
      fragment = InboxDetailFragment.newInstance(inbox, true);
    }

    fragment.setFinishListener(new InboxDetailFragment.OnFinishListener() {
      @Override
      public void onFinished() {
        Handler h = new Handler();
        // When the detail screen finishes, one more back press is sent to the host after 500 ms.
        h.postDelayed(() -> inboxFragment.getHostActivity().onBackPressed(), 500);
      }
    });
    inboxFragment.addChildFragment(R.id.main_container, fragment, InboxDetailFragment.TAG);
  }
}
