package core.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obdato.musik.ui.home.HomeDynamicSectionFragment;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.BaseMultiFragment;
import unnamed.CustomDialog;
import unnamed.DeviceUtils;
import unnamed.DialogHolder;
import unnamed.Logger;

public abstract class BaseMultipleFragmentActivity extends BaseActivity {

    /**
     * Maps a container view id to its fragment tags, bottom first; the last tag is the visible
     * fragment.
     */
    public HashMap<Integer, ArrayList<String>> containerTags = new HashMap<>();

    public boolean fragmentsRestored = false;
    /**
     * -1 means no container is active yet.
     */
    public int activeContainer = -1;

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // onResumeFragments runs on every resume; the flag limits initFragments to once per
        // activity instance. The field is not saved, so a recreated activity runs it again.
        if (!fragmentsRestored) {
            fragmentsRestored = true;
            initFragments();
        }
    }

    public abstract void initFragments();

    public abstract void onContainerEmpty(int containerId);

    @Override
    public void handleIntent() {
        if (getIntent() != null) {
            // deep link intents are passed to the activity and to the current fragment
            if (getIntent().getData() != null && !DeviceUtils.isEmptyString(getIntent().getData().getScheme()) &&
                    !DeviceUtils.isEmptyString(getIntent().getData().getHost()) &&
                    getIntent().getData().getScheme().equals("langitmusik")) {
                // The activity and the fragment each get their own copy of the intent.
                handleDeepLinkIntent(new Intent(getIntent()));

                // activeContainer may still be -1; then there is no stack for it and nothing is
                // forwarded.
                if (getCurrentFragment(activeContainer) != null) {
                    getCurrentFragment(activeContainer).onDeepLinkIntent(new Intent(getIntent()));
                }
                // it's from a deep link, so remove its data
                Intent updated = new Intent(getIntent());
                // Uri.EMPTY has no scheme or host, so the same intent is not handled as a deep
                // link a second time.
                updated.setData(Uri.EMPTY);
                setIntent(updated);
            } else {
                // if a notification just brought the user into the app,
                // the notification is cancelled and we make sure this cancel action runs only once.
                if (getIntent().getExtras() != null && getIntent().getBooleanExtra("Notification_Defined", false)) {
                    // -1 marks a missing id; then nothing is cancelled and the flag is left as it
                    // is.
                    int notificationId = getIntent().getIntExtra("Notification_Id", -1);

                    if (notificationId != -1) {
                        ((NotificationManager) getActivityContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);

                        final Intent updated = new Intent(getIntent());
                        handleNotificationIntent(updated);

                        // now we pass the intent to the current fragment, in case it needs the incoming data
                        if (getCurrentFragment(activeContainer) != null) {
                            getCurrentFragment(activeContainer).onNotificationIntent(new Intent(getIntent()));
                        }

                        // in order to run only once the removal of the notification, we flag it at this point
                        final Intent flagged = new Intent(getIntent());
                        // With the flag false, later passes over this intent skip the cancel
                        // block.
                        flagged.putExtra("Notification_Defined", false);

                        setIntent(flagged);
                    }
                }
            }
        }
    }

    /**
     * Static form of clearContainerStack, called from the animation listener in
     * removeAllFragmentsAnimated.
     */
    public static void resetContainer(BaseMultipleFragmentActivity activity, int containerId) {
        activity.clearContainerStack(containerId);
    }

    /**************************
     *      Fragments Management Methods
     **************************
     */

    public void setActiveContainer(int placeId) {
        this.activeContainer = placeId;
    }

    public int getActiveContainer() {
        return this.activeContainer;
    }

    /**
     * The top of a stack is its last tag. Returns null when the container has no stack, the stack
     * is empty, or any exception is thrown, including a found fragment that is not a
     * BaseMultiFragment.
     */
    public BaseMultiFragment getCurrentFragment(int containerId) {
        try {
            ArrayList<String> tags = containerTags.get(containerId);

            if (tags != null) {
                int size = tags.size();

                if (size > 0)
                    return (BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(tags.get(size- 1));
            }

        }catch (Exception e) {}

        return null;
    }

    /**
     * With clearStack the whole stack is dropped before the fragment is shown. Otherwise a tag
     * already in the stack is never added twice: on top nothing happens, deeper down everything
     * above it is popped. A stack with one entry or none is emptied and the new fragment becomes
     * its only entry.
     */
    public void replaceFragment(int placeId, final BaseMultiFragment fragment, String tag, boolean clearStack) {
        if (getSupportFragmentManager() != null && !getSupportFragmentManager().isDestroyed()) {

            // we get this stack of fragments tags
            ArrayList<String> tags = containerTags.get(placeId);

            if (tags != null) {
                if (clearStack) {
                    // we first remove all fragments from this registered stack
                    removeAllFragments(placeId);

                    // then show the new fragment
                    showFragment(placeId, fragment, tag);

                } else {

                    // we check if the fragment we are trying to replace is not on the stack already
                    for (int i = 0; i < tags.size(); i++) {
                        BaseMultiFragment myFragment = (BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(tags.get(i));

                        if (myFragment != null && myFragment.getTag().equals(tag)) {
                            // the fragment is already in our stack, does not make sense to load it again
                            if (tags.size() > 1) {
                                Fragment currentFragment = getCurrentFragment(placeId);
                                if (currentFragment != null && currentFragment.getTag().equals(tag)) {
                                // it is already in front, just leave
                                    return;
                                } else {
                                    // this fragment is not the one in front, so we pop all until this fragment
                                    popFragment(placeId, tag);
                                    return;
                                }
                            } else {
                                // it is already in place, just leave
                                return;
                            }
                        }
                    }

                    // Keeps the stack depth: the new fragment is pushed, then the fragment it
                    // covered is removed from beneath it. For [A, B, C] and a new tag D the stack
                    // ends as [A, B, D], with A still at the bottom.
                    if (tags.size() > 1) {
                        // this fragment is not in our stack already so we add it on top
                        // and then remove the one it covers
                        // . . . first we grab it for future reference
                        Fragment hiddenFragment = getCurrentFragment(placeId);

                        // add this fragment
                        showFragment(placeId, fragment, tag);

                        // now remove the old one
                        if (hiddenFragment != null && !DeviceUtils.isEmptyString(hiddenFragment.getTag()))
                            removeFragment(placeId, hiddenFragment.getTag());

                    } else {
                        // we are not replacing stack of fragments, just one
                        // we first remove all fragments from this registered stack
                        removeAllFragments(placeId);

                        // then show the new fragment
                        showFragment(placeId, fragment, tag);
                    }
                }
            } else {
                // we need to create the stack in this case (it wasn't created before)
                showFragment(placeId, fragment, tag);
            }
        }
    }

    /**
     * Fragments are stacked with add, not replace, so a covered fragment stays in the
     * FragmentManager with its view hidden. onPause here and onResume in the pop methods are
     * called by hand because covering and uncovering an added fragment does not drive those
     * callbacks.
     */
    public void showFragment(final int placeId, final BaseMultiFragment fragment, final String tag) {
        // we check if we find the fragment in the main controller
        BaseMultiFragment currentFragment = getCurrentFragment(placeId);

        if (currentFragment != null) {
            if (tag.equals(currentFragment.getTag())){
                // we are showing this fragment already
                return;
            }

            // pause the fragment that is being covered
            currentFragment.onPause();
        }

        // animate the current fragment out
        animateOutCurrent(placeId, fragment.getDefaultExitAnim());

        if (getSupportFragmentManager() != null) {

            // we get this stack of fragments tags
            ArrayList<String> tags = containerTags.get(placeId);

            // if we don't have the stack, we create one here
            if (tags == null) {

                // the first created container becomes the active one
                if (activeContainer == -1)
                    activeContainer = placeId;

                tags = new ArrayList<>();
                containerTags.put(placeId, tags);
                tags.add(tag);

                // we now create the transaction to show this fragment up
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // let's do the right animation, either custom or default
                int usedEnterAnim = fragment.getEnterAnim();
                if (usedEnterAnim == -1)
                    usedEnterAnim = AppConstants.SLIDE_FORWARD_ANIMS[0];

                // Only the enter animation is set; the covered fragment is hidden by
                // animateOutCurrent instead of by a fragment-manager exit animation.
                transaction.setCustomAnimations(usedEnterAnim, 0, 0, 0)
                        .add(placeId, fragment, tag).
                        commitAllowingStateLoss();
                // Executing at once makes the new fragment findable by tag, so getCurrentFragment
                // returns it straight after this call.
                getSupportFragmentManager().executePendingTransactions();

            } else {
                // check if Tag has not been used in the previous iteration already
                for (String aTag : tags) {
                    // A tag already in the stack is popped to rather than added a second time.
                    if (!DeviceUtils.isEmptyString(aTag) && aTag.equals(tag)) {
                        // now we pop fragments so we reach the tag
                        popFragment(placeId, tag);
                        return;
                    }
                }

                // otherwise, we just add this fragment as top of the stack
                tags.add(tag);

                // we now create the transaction to show this fragment up
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // let's do the right animation, either custom or default
                int usedEnterAnim = fragment.getEnterAnim();
                if (usedEnterAnim == -1)
                    usedEnterAnim = AppConstants.SLIDE_FORWARD_ANIMS[0];

                transaction.setCustomAnimations(usedEnterAnim, 0, 0, 0)
                        .add(placeId, fragment, tag).
                        commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * The fragment is not removed; its view is set to GONE when the exit animation ends, and
     * showViewAnimated makes it visible again when uncovered. The animation falls back from
     * exitAnim to the fragment's pop-enter animation, then to SLIDE_FORWARD_ANIMS[1]. A fragment
     * without a view is left as it is.
     */
    public final void animateOutCurrent(final int containerId, int exitAnim){
        BaseMultiFragment fragmentToPop = getCurrentFragment(containerId);
        if (fragmentToPop != null){
            final View view = fragmentToPop.getView();
            if (view != null) {

                // fall back to the fragment's pop enter animation, then to the default one
                int usedAnim = exitAnim == -1 ? fragmentToPop.getPopEnterAnim() : exitAnim;

                if (usedAnim == -1)
                    usedAnim = AppConstants.SLIDE_FORWARD_ANIMS[1];

                // now we run the custom animation
                Animation animation = AnimationUtils.loadAnimation(BaseMultipleFragmentActivity.this, usedAnim);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });

                view.startAnimation(animation);
            }
        }
    }

    /**
     * Sets the view VISIBLE as the animation starts, undoing the GONE left by animateOutCurrent.
     * An animation of -1 falls back to SLIDE_BACK_ANIMS[0].
     */
    public final void showViewAnimated(final View view, int usedPopEnter) {
        if (view != null) {

            if (usedPopEnter == -1)
                usedPopEnter = AppConstants.SLIDE_BACK_ANIMS[0];

            // now we run the custom animation
            Animation animation = AnimationUtils.loadAnimation(BaseMultipleFragmentActivity.this, usedPopEnter);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {}

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            view.startAnimation(animation);
        }
    }

    /**
     * Leaves visibility alone; callers remove the fragment in their own transaction.
     */
    public final void playViewAnimation(final View view, int usedPopExit) {
        if (view != null) {

            if (usedPopExit == -1)
                usedPopExit = AppConstants.SLIDE_BACK_ANIMS[1];

            // now we run the custom animation
            Animation animation = AnimationUtils.loadAnimation(BaseMultipleFragmentActivity.this, usedPopExit);
            view.startAnimation(animation);
        }
    }

    /**
     * Removal waits for the exit animation of the top fragment and is skipped if the activity is
     * finishing by then. The listener reads the same tag list when it fires, so tags added in the
     * meantime are removed too. The try covers only starting the animation, not the removal in the
     * listener. Nothing happens if the top fragment has no view.
     */
    public void removeAllFragmentsAnimated(final int containerId) {
        if (getSupportFragmentManager() != null) {
            try {
                // Get this stack of fragments Tags
                final ArrayList<String> tags = containerTags.get(containerId);

                if (tags != null) {
                    BaseMultiFragment currentFragment = getCurrentFragment(containerId);

                    if (currentFragment != null) {
                        BaseMultiFragment fragmentToPop = getCurrentFragment(containerId);

                        if (fragmentToPop != null) {
                            final View view = fragmentToPop.getView();

                            if (view != null) {
                                // fall back to the pop enter animation, then to the default one
                                int usedAnim = currentFragment.getDefaultExitAnim();
                                // Fallback order: the fragment's default exit animation, then its
                                // pop-enter animation, then SLIDE_FORWARD_ANIMS[1].
                                if (usedAnim == -1) {
                                    usedAnim = fragmentToPop.getPopEnterAnim();
                                    if (usedAnim == -1)
                                        usedAnim = AppConstants.SLIDE_FORWARD_ANIMS[1];
                                }

                                Animation animation = AnimationUtils.loadAnimation(BaseMultipleFragmentActivity.this, usedAnim);

                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        view.setVisibility(View.GONE);

                                        // once the animation is over we remove the whole stack at once
                                        if (!isFinishing()) {
                                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                                            ArrayList<BaseMultiFragment> customList = new ArrayList<>();
                                            for (String tag : tags) {
                                                customList.add((BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(tag));
                                            }

                                            for (BaseMultiFragment fragment : customList) {
                                                transaction.remove(fragment);
                                            }

                                            transaction.commitAllowingStateLoss();
                                            getSupportFragmentManager().executePendingTransactions();

                                            resetContainer(BaseMultipleFragmentActivity.this, containerId);
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {}
                                });

                                view.startAnimation(animation);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Like popFragment without a search tag: the top tag is dropped from the list at once, while
     * the fragment leaves the FragmentManager only when its exit animation ends. Index 0 is never
     * popped.
     */
    public void popFragmentAnimated(final int containerId, String searchOwnerClass) {
        if (getSupportFragmentManager() != null) {

            // Get this stack of fragments Tags
            ArrayList<String> tags = containerTags.get(containerId);

            if (tags != null) {

                // enter animation for the fragment that gets uncovered
                int usedPopEnter = -1;

                // the top fragment is removed only when no search value is given
                for (int i = tags.size() - 1; i > 0; i--) {
                    final BaseMultiFragment fragment = (BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(tags.get(i));

                    if (fragment != null) {
                        final View view = fragment.getView();

                        // checking on first condition which is we don't have to look for anything in particular
                        if (DeviceUtils.isEmptyString(searchOwnerClass)) {
                            // the fragment is removed once its exit animation ends
                            int usedPopExit = fragment.getPopExitAnim();
                            if (usedPopExit == -1)
                                usedPopExit = AppConstants.SLIDE_BACK_ANIMS[1];

                            Animation animation = AnimationUtils.loadAnimation(BaseMultipleFragmentActivity.this, usedPopExit);

                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    try {
                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                        transaction.remove(fragment);
                                        transaction.commitAllowingStateLoss();
                                        getSupportFragmentManager().executePendingTransactions();
                                    } catch (Exception ex) {
                                        Logger.log("error", ex.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            if (view != null) {
                                view.startAnimation(animation);
                            }

                            // The popped fragment picks the enter animation of the one it
                            // uncovers; if it has none, the uncovered fragment's exit animation is
                            // used, then SLIDE_BACK_ANIMS[0].
                            usedPopEnter = fragment.getDefaultEnterAnim();

                            // mark to reload on back
                            fragment.reload();

                            // remove from the list
                            tags.remove(i);

                            break;
                        }
                    }
                }

                // now we take care of the view animation of the uncovered fragment
                Fragment theNewFragment = getCurrentFragment(containerId);

                if (theNewFragment != null) {

                    if (theNewFragment.getView() != null) {
                        View newView = theNewFragment.getView();

                        if (usedPopEnter == -1) {
                            usedPopEnter = ((BaseMultiFragment) theNewFragment).getExitAnim();

                        }

                        // then show the uncovered fragment
                        showViewAnimated(newView, usedPopEnter);
                    }

                    // Called directly because uncovering an added fragment does not resume it.
                    theNewFragment.onResume();
                }
            }
        }
    }

    /**
     * Pops within one container, and the bottom entry at index 0 is never removed here. Without a
     * search tag only the top fragment goes; with one, every fragment above the matching tag goes.
     * For tags [A, B, C, D]: no tag leaves [A, B, C], tag "B" leaves [A, B], and a tag not in the
     * stack leaves [A].
     */
    public void popFragment(int containerId, String searchTag) {
        if (getSupportFragmentManager() != null) {

            // Get this stack of fragments Tags
            ArrayList<String> tags = containerTags.get(containerId);

            if (tags != null) {
                // nothing left to pop: at most one fragment and no tag to search for
                if (tags.size() <= 1 && DeviceUtils.isEmptyString(searchTag)) {

                    // A lone PlaylistDetailFragment is swapped for the home section instead of
                    // reporting an empty container. The replacement always goes into
                    // R.id.main_container and clears that stack, whatever containerId was passed.
                    if(tags.size() == 1 && tags.get(0).equalsIgnoreCase( PlaylistDetailFragment.TAG)){
                        replaceFragment(R.id.main_container, HomeDynamicSectionFragment.getInstance(),HomeDynamicSectionFragment.TAG,true);
                    }else{
                        // then there's only one, so we notify that the container is empty
                        onContainerEmpty(containerId);
                    }

                    return;
                }

                // enter animation for the fragment that gets uncovered
                int usedPopEnter = -1;

                // All removals go into one transaction, committed after the loop.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // without a search tag only the top fragment is removed,
                // otherwise every fragment above the searched one is removed
                for (int i = tags.size() - 1; i > 0; i--) {
                    BaseMultiFragment myFragment = (BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(tags.get(i));

                    // A tag whose fragment is not found is skipped and stays in the list.
                    if (myFragment == null) {
                        continue;
                    } else {
                        // get his current view
                        final View view = myFragment.getView();

                        // checking on first condition which is we don't have to look for anything in particular
                        if (DeviceUtils.isEmptyString(searchTag)) {
                            // well this is the easiest operation, just remove it
                            playViewAnimation(view, myFragment.getPopExitAnim());

                            usedPopEnter = myFragment.getDefaultEnterAnim();

                            // mark to reload on back
                            myFragment.reload();

                            // remove from the list
                            tags.remove(i);

                            // add this to the pending transaction
                            transaction.remove(myFragment);
                            break;
                        } else {
                            if (!searchTag.equals(myFragment.getTag())) {
                                // it means we are still not at the tag position
                                playViewAnimation(view, myFragment.getPopExitAnim());

                                // mark to reload on back
                                myFragment.reload();

                                // remove from the list
                                tags.remove(i);

                                // add this to the pending transaction
                                transaction.remove(myFragment);
                            } else if (searchTag.equals(myFragment.getTag())) {
                                // we reached the searched fragment
                                break;
                            }
                        }

                    }
                }

                // we execute the pending transaction
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();

                // and take care of the view animation if necessary
                Fragment theNewFragment = getCurrentFragment(containerId);

                if (theNewFragment != null) {
                    if (theNewFragment.getView() != null) {
                        View newView = theNewFragment.getView();

                        if (usedPopEnter == -1) {
                            usedPopEnter = ((BaseMultiFragment) theNewFragment).getExitAnim();
                        }

                        // then show the uncovered fragment
                        showViewAnimated(newView, usedPopEnter);
                    }

                    theNewFragment.onResume();
                }
            }
        }
    }

    /**
     * Removing the top fragment goes through popFragment so the uncovered one is shown and
     * resumed; on a single-entry stack that means onContainerEmpty rather than a removal. A
     * fragment below the top is removed without animation.
     */
    public void removeFragment(int containerId, String searchTag) {
        ArrayList<String> tags = containerTags.get(containerId);
        if (tags != null) {
            final Fragment current = getCurrentFragment(containerId);
            if (current != null && current.getTag().equals(searchTag)) {
                popFragment(containerId,null);
            } else {
                for (int i = 0; i < tags.size(); i++) {
                    Fragment findCurrent = (BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(tags.get(i));

                    if (findCurrent != null && searchTag != null && searchTag.equals(findCurrent.getTag())) {
                        // Remove that fragment
                        getSupportFragmentManager().beginTransaction().remove(findCurrent).commitAllowingStateLoss();
                        getSupportFragmentManager().executePendingTransactions();

                        // remove from the list
                        tags.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Animates the top fragment out, removes every fragment of the stack in one transaction, then
     * empties the tag list while keeping its map entry. A throw before the clear leaves the tag
     * list as it was.
     */
    public void removeAllFragments(int containerId) {
        if (getSupportFragmentManager() != null) {
            try {
                // Get this stack of fragments Tags
                ArrayList<String> tags = containerTags.get(containerId);

                if (tags != null) {

                    // pop off this fragment IMMEDIATELY!
                    BaseMultiFragment fragmentToDraw = getCurrentFragment(containerId);
                    if (fragmentToDraw != null) {
                        animateOutCurrent(containerId, fragmentToDraw.getDefaultExitAnim());
                    }

                    // then we create the pending transaction containing removal of list of fragments at once
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                    // collect all found fragments so we remove them ALL in the pending transaction
                    ArrayList<BaseMultiFragment> customList = new ArrayList();
                    for (String tag : tags) {
                        // we do this to get all fragments, then remove them from the pending job
                        customList.add((BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(tag));
                    }

                    // now we actually run a cycle of removal to the pending transaction
                    for (BaseMultiFragment fragment : customList) {
                        transaction.remove(fragment);
                    }

                    // and execute it here
                    if (transaction != null) {
                        transaction.commitAllowingStateLoss();
                        getSupportFragmentManager().executePendingTransactions();
                    }

                    // finally we can reset the container if everything went fine
                    clearContainerStack(containerId);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same removal without any animation, done only while a fragment is showing and the activity
     * is not finishing.
     */
    public void removeAllFragmentsSafely(int containerId) {
        if (getSupportFragmentManager() != null) {
            try {
                // Get this stack of fragments Tags
                ArrayList<String> tags = containerTags.get(containerId);

                if (tags != null && getCurrentFragment(containerId) != null) {
                    if (getCurrentFragment(containerId) != null && !isFinishing()) {
                        // then we create the pending transaction containing removal of list of fragments at once
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                        // collect all found fragments so we remove them ALL in the pending transaction
                        ArrayList<BaseMultiFragment> customList = new ArrayList();
                        for (String tag : tags) {
                            // we do this to get all fragments, then remove them from the pending job
                            customList.add((BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(tag));
                        }

                        // now we actually run a cycle of removal to the pending transaction
                        for (BaseMultiFragment fragment : customList) {
                            transaction.remove(fragment);
                        }

                        // and execute it here
                        transaction.commitAllowingStateLoss();
                        getSupportFragmentManager().executePendingTransactions();

                        // finally we can reset the container if everything went fine
                        clearContainerStack(containerId);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**************************
     *      Fragment Stacks Methods
     **************************
     */

    public final void clearAllStacks() {
        for (int i = 0; i < containerTags.size(); i++) {
            ArrayList<String> value = containerTags.get(i);

            if (value != null)
                value.clear();
        }

        // After this every container starts a new stack on its next showFragment.
        containerTags.clear();
    }

    /**
     * Empties the list but keeps the entry, so getCurrentFragment returns null for this container
     * afterwards.
     */
    public final void clearContainerStack(int containerId) {
        ArrayList<String> tags = containerTags.get(containerId);

        if (tags != null)
            tags.clear();
    }

    /**************************
     *      Activity Callbacks
     **************************
     */

    @Override
    public void onBackPressed() {
        // pop the top fragment of the active container when back navigation is allowed
        if (DialogHolder.getInstance().isBackAllowed()){
            // super is not called, so back never finishes the activity here; a container with one
            // fragment left is reported through popFragment's onContainerEmpty path.
            popFragment(activeContainer, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the stacks outlive a recreation (a theme switch) as the fragment manager's fragments do
        outState.putSerializable("containerTags", containerTags);
        outState.putInt("activeContainer", activeContainer);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        containerTags = (HashMap<Integer, ArrayList<String>>) savedInstanceState.getSerializable("containerTags");
        activeContainer = savedInstanceState.getInt("activeContainer", -1);
        // the fragment manager brings back every view of a stack; the covered ones are hidden again
        for (ArrayList<String> tags : containerTags.values()) {
            for (int i = 0; i < tags.size() - 1; i++) {
                Fragment covered = getSupportFragmentManager().findFragmentByTag(tags.get(i));
                if (covered != null && covered.getView() != null)
                    covered.getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // we immediately send it to the current fragment if any
        Fragment current = getCurrentFragment(activeContainer);
        // The top fragment of the active container gets the result before super dispatches it.
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stacks are dropped only when the activity is finishing, not on every pause.
        if (finishing) {
            // here we finally clear the stacks
            clearAllStacks();
        }
    }

    /*
     * The fragments' dialog and message helpers, over the activity's dialogs.
     */

    public void showDialog(int requestId, String title, String message, String buttonText, Object obj,
                           CustomDialog.ButtonClickListener listener) {
        showAlertDialog(requestId, title, message, buttonText, obj, listener);
    }

    public void showMessage(String title, String message) {
        showMessageDialog(title, message);
    }

    public void showConfirm(String title, String message, String buttonText, CustomDialog.ButtonClickListener listener) {
        showDialogWithButton(title, message, buttonText, listener);
    }

    public void showPrompt(String message, CustomDialog.ButtonClickListener listener) {
        showErrorDialog(message, listener);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The activity in front: the current one of the app, else this one. */
    public Activity getTopActivity() {
        Activity current = BaseApplication.getCurrentActivity();
        return current != null ? current : this;
    }

    /** The fragment showing in the container. */
    public BaseMultiFragment getFragmentAt(int containerId) {
        return getCurrentFragment(containerId);
    }

    /** Shows the fragment's data again (its reload). */
    public void refreshFragment(BaseMultiFragment fragment, Object extra) {
        if (fragment != null) {
            fragment.reload();
        }
    }
}
