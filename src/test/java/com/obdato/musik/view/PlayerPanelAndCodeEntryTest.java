/*
 * Builds two custom views in a bare Robolectric activity and drives them through their public
 * methods, reading state back through getters and listener callbacks. The panel test fixes the
 * panel's size, so child positions are real numbers, and records every state change the listener
 * hears so that the whole sequence can be compared at the end. The code row test fills each field
 * in turn and records the done flag reported after each one.
 */
package com.obdato.musik.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.obdato.musik.view.SlideUpPanel.SlidingUpPanelLayout;
import com.obdato.musik.view.SlideUpPanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Two views the jobs drive: the player panel that the home screen expands, collapses, hides and
 * shows (the listener hears each state, with DRAGGING while it moves), and the verification code
 * row that reports a complete code.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPanelAndCodeEntryTest {

    @Test
    public void playerPanelMovesBetweenItsStates() {
        // setup() takes the activity through create, start and resume, so the panel can be
        // attached with setContentView; the activity serves only as context and window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingUpPanelLayout panel = new SlidingUpPanelLayout(activity);
        // The first child is plain content; the second is the one whose top the assertions follow
        // as the player.
        panel.addView(new FrameLayout(activity));
        View player = new FrameLayout(activity);
        panel.addView(player);
        activity.setContentView(panel);
        // Exact specs of 400 by 800 fix the panel's size whatever the window is, and layout then
        // gives the children real tops.
        panel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 400, 800);
        // Each entry is "previous>new", so one equality check covers both the transitions and
        // their order.
        List<String> heard = new ArrayList<>();
        panel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            // Slide offsets are not checked, only state changes.
            @Override
            public void onPanelSlide(View p, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View p, PanelState previousState, PanelState newState) {
                heard.add(previousState + ">" + newState);
            }
        });

        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        // Top plus translationY gives the visible position whichever of the two the panel moves;
        // showPanel must bring the player back to this value.
        int collapsedTop = (int) (player.getTop() + player.getTranslationY());

        // With false the move is immediate, so the state is already EXPANDED on the next line.
        panel.expandPanel(false);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        assertEquals(0, (int) (player.getTop() + player.getTranslationY()));

        // Hidden, the player is made INVISIBLE, and showing it again lands in COLLAPSED at the
        // recorded top, not in EXPANDED.
        panel.hidePanel(false);
        assertEquals(View.INVISIBLE, player.getVisibility());
        panel.showPanel(false);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(collapsedTop, (int) (player.getTop() + player.getTranslationY()));

        // Animated, the panel reports DRAGGING at once; idling the main looper for a second lets
        // it settle in EXPANDED.
        panel.expandPanel(true);
        assertEquals(PanelState.DRAGGING, panel.getPanelState());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(PanelState.EXPANDED, panel.getPanelState());
        // The three immediate moves give one callback each; the animated expand gives two, through
        // DRAGGING.
        assertEquals(List.of("COLLAPSED>EXPANDED", "EXPANDED>HIDDEN", "HIDDEN>COLLAPSED",
                "COLLAPSED>DRAGGING", "DRAGGING>EXPANDED"), heard);
    }

    @Test
    public void codeRowReportsACompleteCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinViewV2 pin = new PinViewV2(activity);
        List<Boolean> done = new ArrayList<>();
        // The listener is a Kotlin function type returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        pin.setOnCharacterUpdatedListener(isDone -> {
            done.add(isDone);
            return Unit.INSTANCE;
        });
        // The digits are all different, so indexOf(c) gives each its own field: '4' goes to child
        // 0 and '3' to child 5.
        for (char c : "482173".toCharArray()) {
            ((EditText) pin.getChildAt("482173".indexOf(c))).setText(String.valueOf(c));
        }
        assertEquals("482173", pin.getStringFromFields());
        // One callback per field filled: false for the first five, true only once the sixth
        // completes the code.
        assertEquals(List.of(false, false, false, false, false, true), done);
    }
}
