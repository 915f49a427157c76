/*
 * Shows a full-screen share sheet as a dialog and forwards each tapped option to a ShareListener.
 * When the view is created, the fragment binds its views with ButterKnife and registers itself as
 * the click listener on the back image and on seven option rows. onClick maps the clicked view's
 * id to one listener method, or dismisses the dialog for the back image. show will not add a
 * second copy while one is registered under TAG, and onDestroyView releases the bindings.
 */
package com.obdato.musik.ui.kaleidoskop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvidor.langitmusik.R;

public class KaleidoskopShareFragment extends DialogFragment implements View.OnClickListener
{
	/**
	 * show uses this to detect an existing instance, whatever tag the caller passes in.
	 */
	public static final String TAG = KaleidoskopShareFragment.class.getSimpleName();

	@BindView( R.id.image_view_back )
	ImageView mImgBack;
	@BindView( R.id.linear_save_gallery )
	LinearLayout mLinearSaveToGallery;
	@BindView( R.id.linear_instagram_post )
	LinearLayout mLinearInstagramPost;
	@BindView( R.id.linear_instagram_stories )
	LinearLayout mLinearInstagramStories;
	@BindView( R.id.linear_twitter )
	LinearLayout mLinearTwitter;
	@BindView( R.id.linear_whatapp )
	LinearLayout mLinearWhatsapp;
	@BindView( R.id.linear_facebook )
	LinearLayout mLinearFacebook;
	@BindView( R.id.linear_line )
	LinearLayout mLinearLine;

	/**
	 * Set in onViewCreated and stays null until then. onDestroyView checks for that null.
	 */
	public Unbinder unbinder;
	/**
	 * May be null. In that case every option tap does nothing, while the back image still
	 * dismisses the dialog.
	 */
	public ShareListener listener;

	public KaleidoskopShareFragment()
	{
	}

	public static KaleidoskopShareFragment newInstance()
	{
		return new KaleidoskopShareFragment();
	}

	//region Helper

	public final int getScreenHeight()
	{
		// Requires the fragment's context to be an Activity. The result is the default display's
		// height in pixels.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		( (Activity) getContext() ).getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );
		return displayMetrics.heightPixels;
	}

	public void setShareListener( ShareListener listener )
	{
		this.listener = listener;
	}

	/**
	 * Makes the sheet as tall as the screen and opens it fully. The dialog must contain the
	 * material design_bottom_sheet frame, which is found by id. The height changes only when the
	 * frame already has layout params, but the params are set back in either case.
	 */
	public final void expandBottomSheet( BottomSheetDialog dialog )
	{
		FrameLayout bottomSheet = (FrameLayout) dialog.findViewById( R.id.design_bottom_sheet );
		final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from( bottomSheet );
		ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

		int windowHeight = getScreenHeight();
		if ( layoutParams != null )
		{
			layoutParams.height = windowHeight;
		}
		bottomSheet.setLayoutParams( layoutParams );
		bottomSheetBehavior.setState( BottomSheetBehavior.STATE_EXPANDED );
	}
	//endregion

	//region Action

	@Override
	public void onClick( View v )
	{
		// The back image dismisses the dialog directly. Every other branch calls at most one
		// listener method, chosen by view id, and an id that matches no branch is ignored.
		if ( v.getId() == R.id.image_view_back )
		{
			dismiss();
		}
		else if( v.getId() == R.id.linear_save_gallery )
		{
			if ( listener != null )
				listener.saveToGallery();
		}
		else if ( v.getId() == R.id.linear_save_gallery )
		{
			if ( listener != null )
				listener.saveToGallery();
		}
		else if ( v.getId() == R.id.linear_instagram_post )
		{
			if ( listener != null )
				listener.shareToInstagramPost();
		}
		else if ( v.getId() == R.id.linear_instagram_stories )
		{
			if ( listener != null )
				listener.shareToInstagramStories();
		}
		else if ( v.getId() == R.id.linear_twitter )
		{
			if ( listener != null )
				listener.shareToTwitter();
		}
		else if ( v.getId() == R.id.linear_whatapp )
		{
			if ( listener != null )
				listener.shareToWhatsapp();
		}
		else if ( v.getId() == R.id.linear_facebook )
		{
			if ( listener != null )
				listener.shareToFacebook();
		}
		else if ( v.getId() == R.id.linear_line )
		{
			if ( listener != null )
				listener.shareToLine();
		}
	}

	//endregion

	//region Fragment Lifecycle

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// setStyle has to run before the dialog is built, which is why it sits in onCreate. The
		// BottomSheetDialog style then applies to the dialog's window.
		setStyle( DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog );
	}

	@Override
	@Nullable
	public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
	{
		// attachToRoot is false because the dialog adds the inflated view to its own window
		// itself.
		return inflater.inflate( R.layout.fragment_kaleidoskop_share, container, false );
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Guards against an unbinder that was never set. After unbind, all bound fields are null,
		// so no click setup may run past this point.
		if ( unbinder != null )
			unbinder.unbind();
	}

	@Override
	public void onStart()
	{
		super.onStart();

		Dialog dialog = getDialog();

		// getDialog returns null when the fragment is not shown as a dialog. Otherwise the window,
		// already shown by super.onStart, is stretched to fill the screen in both directions.
		if ( dialog != null )
		{
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setLayout( width, height );
		}
	}

	@Override
	public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		// Binding has to come before the listener calls below, because the fields stay null until
		// ButterKnife fills them.
		unbinder = ButterKnife.bind( this, view );

		mImgBack.setOnClickListener( this );
		mLinearSaveToGallery.setOnClickListener( this );
		mLinearInstagramPost.setOnClickListener( this );
		mLinearInstagramStories.setOnClickListener( this );
		mLinearTwitter.setOnClickListener( this );
		mLinearWhatsapp.setOnClickListener( this );
		mLinearFacebook.setOnClickListener( this );
		mLinearLine.setOnClickListener( this );
	}

	//endregion

	@Override
	public void show( @NonNull FragmentManager manager, @Nullable String tag )
	{
		// A fragment that is already added is not shown again. The lookup uses TAG rather than the
		// tag argument, so a copy added under a different tag is not found here. Any exception
		// from super.show is printed and swallowed, which leaves the dialog unshown.
		if ( !isAdded() )
		{
			if ( manager.findFragmentByTag( TAG ) != null )
				return;

			try
			{
				super.show( manager, tag );
			}
			catch ( Exception n )
			{
				n.printStackTrace();
			}
		}
	}

	/**
	 * Callbacks for the seven share options. Each is called from onClick on the UI thread, once
	 * per tap.
	 */
	public interface ShareListener
	{
		void saveToGallery();

		void shareToInstagramPost();

		void shareToInstagramStories();

		void shareToTwitter();

		void shareToWhatsapp();

		void shareToFacebook();

		void shareToLine();
	}
}
