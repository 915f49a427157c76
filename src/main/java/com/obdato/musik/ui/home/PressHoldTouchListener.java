/*
 * Tells a 5-second press-and-hold on a view apart from a tap. A hold opens the fragment's passcode
 * log dialog. An earlier release opens authentication for a guest, or the profile screen
 * otherwise. The released and longPressfired flags link the delayed task to later touch events,
 * and release or cancel clears the handler's pending work.
 */
package com.obdato.musik.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.obdato.musik.ui.profile.ProfileActivity;

public class PressHoldTouchListener implements View.OnTouchListener {

	public PressHoldTouchListener(final HomeDynamicSectionFragment fragment, final Handler handler) {
		super();
		this.fragment = fragment;
		this.handler = handler;
		longPressfired = false;
		released = false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				longPressfired = false;
				this.released = false;
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// A release before 5000 ms removes this task and sets released, so no
						// dialog opens.
						if (!PressHoldTouchListener.this.released) {
							PressHoldTouchListener.this.longPressfired = true;
							fragment.showLogPasscodeDialog();
						}
					}
				}, 5000);
				break;
			case MotionEvent.ACTION_UP:
				this.released = true;
				// removeCallbacksAndMessages(null) clears all pending work on the given handler,
				// not only this task.
				handler.removeCallbacksAndMessages(null);
				// A release after the dialog has fired opens nothing, so a 6-second hold shows
				// only the dialog.
				if (!this.longPressfired) {
					if (UserOffline.isGuest()) {
						// The request codes 1001 for authentication and 1002 for profile keep the
						// two results apart.
						fragment.startActivityForResult(new Intent(fragment.getHostActivity(),
								AuthenticationActivity.class), 1001);
					} else {
						fragment.startActivityForResult(new Intent(fragment.getContext(), ProfileActivity.class),
								1002);
					}
				}
				break;
			// Cancel stops the timer without opening anything.
			case MotionEvent.ACTION_CANCEL:
				this.released = true;
				handler.removeCallbacksAndMessages(null);
				break;
		}
		// Returning true consumes every event, moves included, so the view's own touch and click
		// handling does not receive them.
		return true;
	}

	public boolean longPressfired, released;
	public final HomeDynamicSectionFragment fragment;
	public final Handler handler;
}
