/*
 * Draws a plain home section header: a title taken from the section's headers and an arrow that is
 * hidden when the layout detail type is NONE. It loads no data, so its refresh methods do nothing
 * and isLoaded reports true straight away.
 */
package com.obdato.musik.ui.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.LayoutDetailType;
import unnamed.Refreshable;
import unnamed.SectionCallback;
import unnamed.SectionHelper;

public class HomeSectionView extends LinearLayout implements Refreshable {

	public static final String TAG = HomeSectionView.class.getSimpleName();

	/**
	 * Null when the view is not created from a MainActivity; it is handed to SectionHelper when
	 * the title is built.
	 */
	public MainActivity activity;

	@BindView(R.id.layout_header)
	FrameLayout layoutHeader;
	@BindView(R.id.text_view_title)
	LMTextView textViewTitle;
	@BindView(R.id.image_view_arrow)
	ImageView imageViewArrow;

	public SectionContent sectionContent;
	public SectionCallback eventListener;

	public HomeSectionView(Context context) {
		super(context);
		init(context);
	}

	public HomeSectionView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeSectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public HomeSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * Inflates the header layout into this view and binds its fields; every constructor ends here.
	 */
	private void init(Context context) {
		if (context instanceof MainActivity) {
			activity = (MainActivity) context;
		}

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null)
			inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.lm5_layout_home_section, this, true);
		ButterKnife.bind(this);
	}

	public void setEventListener(SectionCallback listener) {
		eventListener = listener;
	}

	public void setSectionContent(SectionContent section) {
		sectionContent = section;
		String title = SectionHelper.getSectionTitle(activity, section.getHeaders());
		textViewTitle.setText(title);

		// For NONE the click listener is also removed, so the header stops reacting to taps.
		if (section.getTypeLayoutDetail().equals(LayoutDetailType.NONE.name())) {
			imageViewArrow.setVisibility(GONE);
			layoutHeader.setOnClickListener(null);
		} else {
			imageViewArrow.setVisibility(VISIBLE);
			layoutHeader.setOnClickListener(v -> {
			});
		}
	}

	@Override
	public void refreshIfNeeded() {

	}

	@Override
	public void stopRefresh() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public boolean isLoaded() {
		// There is nothing to wait for, so this section always counts as loaded.
		return true;
	}
}
