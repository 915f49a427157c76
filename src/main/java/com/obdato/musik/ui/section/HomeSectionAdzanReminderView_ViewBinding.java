/*
 * Looks up the 36 child views of the schedule section's layout by id, stores each in the matching
 * field of the view, and clears all of them in unbind. The one-argument constructor searches the
 * view's own subtree, while the two-argument one accepts any root that contains the ids. The
 * fields fall into groups: the section header and titles, the schedule card with its expand
 * controls, then one time label, one name label and one row container for each entry from Imsak to
 * Isya, and finally the note, display, location, image and see-all controls.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import unnamed.ViewFinder;

public class HomeSectionAdzanReminderView_ViewBinding implements Unbinder {
  public HomeSectionAdzanReminderView target;

  /**
   * Used when the view binds itself: target is also the lookup root, so the view must have
   * inflated its own children before this runs.
   */
  @UiThread
  public HomeSectionAdzanReminderView_ViewBinding(HomeSectionAdzanReminderView target) {
    this(target, target);
  }

  @UiThread
  public HomeSectionAdzanReminderView_ViewBinding(HomeSectionAdzanReminderView target, View source) {
    this.target = target;

    // Each lookup passes the source root, the layout id, a text naming the destination field and
    // the class the result is expected to have. That class has to agree with the widget declared
    // in the layout, for example LMTextView for every title and time label below.
    target.layoutSectionContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_section_container, "field 'layoutSectionContainer'", LinearLayout.class);
    target.layoutHeader = ViewFinder.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", FrameLayout.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", LMTextView.class);
    // The field and the id are paired only here, not by their names, so renaming one of them means
    // updating this line.
    target.textViewTitlePlayerSchedule = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title_prayer_schedule, "field 'textViewTitlePlayerSchedule'", LMTextView.class);
    target.mCardAdzan = ViewFinder.findRequiredViewAsType(source, R.id.viewCardSchedule, "field 'mCardAdzan'", CardView.class);
    target.mContainerAdzan = ViewFinder.findRequiredViewAsType(source, R.id.viewParentAdzanSchedule, "field 'mContainerAdzan'", FrameLayout.class);
    target.mLlSeeMoreSchedule = ViewFinder.findRequiredViewAsType(source, R.id.see_more_schedule,"field 'mLlSeeMoreSchedule'",LinearLayout.class);
    target.mImgArrowDown = ViewFinder.findRequiredViewAsType(source,R.id.img_arrow_down,"field 'mImgArrowDown'",ImageView.class);
    target.mExpandLayout = ViewFinder.findRequiredViewAsType(source,R.id.expandable_layout_scheduler,"field 'mExpandLayout'", ExpandableLayout.class);
    // Time labels use ids that start with text_time_. The name labels bound from text_imsak onward
    // use the plain text_ prefix. These are two separate sets of seven views.
    target.mTextTimeImsak = ViewFinder.findRequiredViewAsType(source,R.id.text_time_imsak,"field 'mTextTimeImsak'", LMTextView.class);
    target.mTextTimeSubuh = ViewFinder.findRequiredViewAsType(source,R.id.text_time_subuh,"field 'mTextTimeSubuh'", LMTextView.class);
    target.mTextTimeTerbit = ViewFinder.findRequiredViewAsType(source,R.id.text_time_terbit,"field 'mTextTimeTerbit'", LMTextView.class);
    target.mTextTimeDzuhur = ViewFinder.findRequiredViewAsType(source,R.id.text_time_dzuhur,"field 'mTextTimeDzuhur'", LMTextView.class);
    target.mTextTimeAshar = ViewFinder.findRequiredViewAsType(source,R.id.text_time_ashar,"field 'mTextTimeAshar'", LMTextView.class);
    target.mTextTimeMaghrib = ViewFinder.findRequiredViewAsType(source,R.id.text_time_maghrib,"field 'mTextTimeMaghrib'", LMTextView.class);
    target.mTextTimeIsya = ViewFinder.findRequiredViewAsType(source,R.id.text_time_isya,"field 'mTextTimeIsya'", LMTextView.class);
    target.mTextImsak = ViewFinder.findRequiredViewAsType(source,R.id.text_imsak,"field 'mTextImsak'", LMTextView.class);
    target.mTextSubuh = ViewFinder.findRequiredViewAsType(source,R.id.text_subuh,"field 'mTextSubuh'", LMTextView.class);
    target.mTextTerbit = ViewFinder.findRequiredViewAsType(source,R.id.text_terbit,"field 'mTextTerbit'", LMTextView.class);
    target.mTextDzuhur = ViewFinder.findRequiredViewAsType(source,R.id.text_dzuhur,"field 'mTextDzuhur'", LMTextView.class);
    target.mTextAshar = ViewFinder.findRequiredViewAsType(source,R.id.text_ashar,"field 'mTextAshar'", LMTextView.class);
    target.mTextMaghrib = ViewFinder.findRequiredViewAsType(source,R.id.text_maghrib,"field 'mTextMaghrib'", LMTextView.class);
    target.mTextIsya = ViewFinder.findRequiredViewAsType(source,R.id.text_isya,"field 'mTextIsya'", LMTextView.class);
    // One row container for each schedule entry, bound as LinearLayout, so the layout must declare
    // each row with that type.
    target.mViewImsak = ViewFinder.findRequiredViewAsType(source,R.id.viewImsak,"field 'mViewImsak'", LinearLayout.class);
    target.mViewSubuh = ViewFinder.findRequiredViewAsType(source,R.id.viewSubuh,"field 'mViewSubuh'", LinearLayout.class);
    target.mViewTerbit = ViewFinder.findRequiredViewAsType(source,R.id.viewTerbit,"field 'mViewTerbit'", LinearLayout.class);
    target.mViewDzuhur = ViewFinder.findRequiredViewAsType(source,R.id.viewDzuhur,"field 'mViewDzuhur'", LinearLayout.class);
    target.mViewAshar = ViewFinder.findRequiredViewAsType(source,R.id.viewAshar,"field 'mViewAshar'", LinearLayout.class);
    target.mViewMaghrib = ViewFinder.findRequiredViewAsType(source,R.id.viewMaghrib,"field 'mViewMaghrib'", LinearLayout.class);
    target.mViewIsya = ViewFinder.findRequiredViewAsType(source,R.id.viewIsya,"field 'mViewIsya'", LinearLayout.class);
    // The note, display and location labels are bound by ids that do not follow the underscore
    // style used above, so search the layout by these exact names.
    target.mTvTextTimeNote = ViewFinder.findRequiredViewAsType(source,R.id.textTimeNote,"field 'mTvTextTimeNote'", LMTextView.class);
    target.mTvTextTimerPrayerDisplay = ViewFinder.findRequiredViewAsType(source,R.id.textTimePrayerDisplay,"field 'mTvTextTimerPrayerDisplay'", LMTextView.class);
    target.mTvTextTimerPrayerLocation = ViewFinder.findRequiredViewAsType(source,R.id.textTimePrayerLocation,"field 'mTvTextTimerPrayerLocation'", LMTextView.class);
    target.mImgPrayerDisplay = ViewFinder.findRequiredViewAsType(source,R.id.img_prayer_time,"field 'mImgPrayerDisplay'",ImageView.class);
    target.mImgViewAllAzan = ViewFinder.findRequiredViewAsType(source,R.id.img_viewall_adzan_schedule,"field 'mImgViewAllAzan'",ImageView.class);
    target.mTextSeeAllSchedule = ViewFinder.findRequiredViewAsType(source,R.id.text_see_all_schedule,"field 'mTextSeeAllSchedule'",LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before the field is cleared, so the lines below can still reach
    // the view after this binding has released it.
    HomeSectionAdzanReminderView target = this.target;
    // Guards against a second unbind. By then the field was already set to null, so the call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the view keeps no references
    // to its children after unbinding. Any lookup added to the constructor needs a matching null
    // assignment here.
    target.layoutSectionContainer = null;
    target.layoutHeader = null;
    target.textViewTitle = null;
    target.textViewTitlePlayerSchedule = null;
    target.mCardAdzan = null;
    target.mContainerAdzan = null;
    target.mLlSeeMoreSchedule = null;
    target.mImgArrowDown=null;
    target.mExpandLayout=null;
    target.mTextTimeImsak=null;
    target.mTextTimeSubuh=null;
    target.mTextTimeTerbit=null;
    target.mTextTimeDzuhur=null;
    target.mTextTimeAshar=null;
    target.mTextTimeMaghrib=null;
    target.mTextTimeIsya=null;
    target.mTextImsak=null;
    target.mTextSubuh=null;
    target.mTextTerbit=null;
    target.mTextDzuhur=null;
    target.mTextAshar=null;
    target.mTextMaghrib=null;
    target.mTextIsya=null;
    target.mViewImsak=null;
    target.mViewSubuh=null;
    target.mViewTerbit=null;
    target.mViewDzuhur=null;
    target.mViewAshar=null;
    target.mViewMaghrib=null;
    target.mViewIsya=null;
    target.mTvTextTimeNote=null;
    target.mTvTextTimerPrayerDisplay=null;
    target.mTvTextTimerPrayerLocation=null;
    target.mImgPrayerDisplay =null;
    target.mImgViewAllAzan=null;
    target.mTextSeeAllSchedule=null;
  }
}
