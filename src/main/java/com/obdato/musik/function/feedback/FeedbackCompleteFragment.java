/*
 * Shows a confirmation screen after a feedback item has been handled, and sends the user onward
 * when they tap the done button. newInstance stores the FeedbackInbox in the argument bundle, and
 * initViews reads it back under the same key to pick the description text. The field it fills is
 * later read by onSingleClick. When the feedback carries a rating of 10, or there is no feedback
 * at all, the host activity's download menu is selected. Any other rating pops back instead.
 */
package com.obdato.musik.function.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.FeedbackInbox;
import com.lorvidor.langitmusik.R;

import unnamed.SessionManager;
import unnamed.SongStateActivity;

//========================================================================================================
public class FeedbackCompleteFragment extends SongStateActivity {
    //====================================================================================================
    public static final String TAG = "FeedbackCompleteFragment";
    //====================================================================================================
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    //----------------------------------------------------------------------------------------------------
    @BindView(io.hansel.R.id.image)
    ImageView imageView;

    @BindView(R.id.btnDone)
    View btnDone;


    /**
     * Set only in initViews from the arguments. It stays null when the fragment was built without
     * a FeedbackInbox, and that null case is the branch onSingleClick sends to the download menu.
     */
    public FeedbackInbox feedback;
    //====================================================================================================
    //les HOOKS
    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_feedback_completed;
    }

    @Override
    public void initViews() {
        // Registers the done button with the base class click handling, so taps arrive in
        // onSingleClick.
        setClickListeners(btnDone);
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();

        Bundle bundle = getArguments();
        // The key must match the one newInstance writes, the simple class name of FeedbackInbox. A
        // missing bundle yields null rather than an exception.
        feedback = bundle != null ? bundle.getParcelable(FeedbackInbox.class.getSimpleName()) : null;

        if (feedback != null) {
            // INVISIBLE hides the title but keeps its layout space, so the description does not
            // shift up as it would with GONE.
            txtTitle.setVisibility(View.INVISIBLE);
            if (!feedback.isExpired()) {
                feedback.getRating();
            }

            final String titleId = "feedback_thanks_english";
            final String subtitleId = "feedback_thanks_bahasa";

            // Passes a pair of text keys, one per language, for the thanks message shown when a
            // feedback item is present.
            SessionManager.setLocalizedText(txtDescription, titleId, subtitleId);

        } else {
            // Without a feedback item, a different pair of keys supplies the success message.
            SessionManager.setLocalizedText(txtDescription, "feedback_success_english", "feedback_success_bahasa");

        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void initObservers() {

    }

    //====================================================================================================
    //les CALLBACKS
    //----------------------------------------------------------------------------------------------------
    @Override
    public void onSingleClick(View v) {
        if (feedback != null) {
            // The detail fragment in this document stores 10 for a "yes" rating and 1 for "no". A
            // helpful answer therefore leads to the download menu, and an unhelpful one just goes
            // back.
            if (feedback.getRating() == 10) {
                ((LMHomeActivity) getHostActivity()).selectDownloadMenu();
            } else {
                getHostActivity().onBackPressed();
            }
        } else {
            ((LMHomeActivity) getHostActivity()).selectDownloadMenu();
        }
    }
//----------------------------------------------------------------------------------------------------

    //====================================================================================================
//partie PUBLIC METHODS
    public static FeedbackCompleteFragment newInstance(FeedbackInbox feedback) {
        Bundle args = new Bundle();
        FeedbackCompleteFragment fragment = new FeedbackCompleteFragment();
        // Stored under the same class-name key that initViews reads. A null feedback is stored as
        // well and later takes the no-feedback path.
        args.putParcelable(FeedbackInbox.class.getSimpleName(), feedback);
        fragment.setArguments(args);
        return fragment;
    }
//====================================================================================================

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void releaseResources() {

    }
}
//========================================================================================================
