/*
 * Connects an AdzanReminderFragment to the views of its inflated layout and later disconnects it.
 * The constructor fills twenty of the fragment's view fields from the source view, one lookup per
 * layout id, and keeps a reference to the fragment. unbind clears the same twenty fields and drops
 * the fragment. The two calls form a single pair: unbind works once per binding, and a second call
 * throws.
 */
package com.obdato.musik.ui.adzanreminder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Each instance serves one fragment and one inflated view, so a new view needs a new binding
 * rather than reuse of this one after unbind.
 */
public class AdzanReminderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats null here as the sign that the
   * bindings were already cleared.
   */
  public AdzanReminderFragment fragment;

  /**
   * Runs on the main thread because it reads views from the hierarchy. source must be the root the
   * fragment's layout was inflated into, since each id is looked up beneath it.
   */
  @UiThread
  public AdzanReminderFragment_ViewBinding(AdzanReminderFragment fragment, View source) {
    this.fragment = fragment;
    // Each lookup passes the layout id, a label naming the fragment field it fills, and the view
    // class the result is assigned as. Adding a bound view needs a line here and a matching null
    // line in unbind.
    fragment.imageViewBack = ViewFinder.findView(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    fragment.layoutAdzanReminderSwitcher = ViewFinder.findView(source, R.id.layout_adzan_reminder_switcher, "field 'layoutAdzanReminderSwitcher'", FrameLayout.class);
    fragment.switchAdzanReminder = ViewFinder.findView(source, R.id.switch_adzan_reminder, "field 'switchAdzanReminder'", SwitchCompat.class);
    fragment.textViewAdzanReminderMessage = ViewFinder.findView(source, R.id.text_view_adzan_reminder_message, "field 'textViewAdzanReminderMessage'", TextView.class);
    fragment.layoutLocation = ViewFinder.findView(source, R.id.layout_location, "field 'layoutLocation'", FrameLayout.class);
    fragment.textViewCurrentLocation = ViewFinder.findView(source, R.id.text_view_current_location, "field 'textViewCurrentLocation'", TextView.class);
    fragment.layoutIslamicCalendar = ViewFinder.findView(source, R.id.layout_islamic_calendar, "field 'layoutIslamicCalendar'", FrameLayout.class);
    fragment.textViewDate = ViewFinder.findView(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    fragment.textViewIslamicDate = ViewFinder.findView(source, R.id.text_view_islamic_date, "field 'textViewIslamicDate'", TextView.class);
    // Custom view types are bound the same way as platform widgets, with LMWrapContentViewpager
    // and ViewPagerIndicator as the class argument.
    fragment.viewPagerPrayerTimes = ViewFinder.findView(source, R.id.view_pager_prayer_times, "field 'viewPagerPrayerTimes'", LMWrapContentViewpager.class);
    fragment.viewPagerIndicatorPrayerTimes = ViewFinder.findView(source, R.id.view_pager_indicator_prayer_times, "field 'viewPagerIndicatorPrayerTimes'", ViewPagerIndicator.class);
    fragment.layoutSoundStandard = ViewFinder.findView(source, R.id.layout_sound_standard, "field 'layoutSoundStandard'", LinearLayout.class);
    fragment.imageViewSoundStandard = ViewFinder.findView(source, R.id.image_view_sound_standard, "field 'imageViewSoundStandard'", ImageView.class);
    fragment.imageViewPlaySoundStandard = ViewFinder.findView(source, R.id.image_view_play_sound_standard, "field 'imageViewPlaySoundStandard'", ImageView.class);
    fragment.layoutSoundBeep = ViewFinder.findView(source, R.id.layout_sound_beep, "field 'layoutSoundBeep'", LinearLayout.class);
    fragment.imageViewSoundBeep = ViewFinder.findView(source, R.id.image_view_sound_beep, "field 'imageViewSoundBeep'", ImageView.class);
    fragment.imageViewPlaySoundBeep = ViewFinder.findView(source, R.id.image_view_play_sound_beep, "field 'imageViewPlaySoundBeep'", ImageView.class);
    fragment.layoutSoundSilent = ViewFinder.findView(source, R.id.layout_sound_silent, "field 'layoutSoundSilent'", LinearLayout.class);
    fragment.imageViewSoundSilent = ViewFinder.findView(source, R.id.image_view_sound_silent, "field 'imageViewSoundSilent'", ImageView.class);
    fragment.layoutAdzanReminderSetting = ViewFinder.findView(source, R.id.layout_adzan_reminder_setting, "field 'layoutAdzanReminderSetting'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so the fields listed here are
   * still cleared.
   */
  @CallSuper 
  @Override
  public void unbind() {
    AdzanReminderFragment fragment = this.fragment;
    // A second call finds the field already null and fails at once instead of silently clearing
    // nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding no longer holds the fragment; the local copy is what the
    // nulling below works on.
    this.fragment = null;
    // Nulling every view field stops the fragment from holding views of a discarded layout, so
    // code that reads these fields after unbind sees null rather than stale views.
    fragment.imageViewBack = null;
    fragment.layoutAdzanReminderSwitcher = null;
    fragment.switchAdzanReminder = null;
    fragment.textViewAdzanReminderMessage = null;
    fragment.layoutLocation = null;
    fragment.textViewCurrentLocation = null;
    fragment.layoutIslamicCalendar = null;
    fragment.textViewDate = null;
    fragment.textViewIslamicDate = null;
    fragment.viewPagerPrayerTimes = null;
    fragment.viewPagerIndicatorPrayerTimes = null;
    fragment.layoutSoundStandard = null;
    fragment.imageViewSoundStandard = null;
    fragment.imageViewPlaySoundStandard = null;
    fragment.layoutSoundBeep = null;
    fragment.imageViewSoundBeep = null;
    fragment.imageViewPlaySoundBeep = null;
    fragment.layoutSoundSilent = null;
    fragment.imageViewSoundSilent = null;
    fragment.layoutAdzanReminderSetting = null;
  }
}
