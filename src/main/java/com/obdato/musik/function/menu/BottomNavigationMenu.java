/*
 * A bottom tab bar that inflates its own layout and turns taps on four tab containers into a tab
 * index. setSelectedMenu then restyles all four tabs, collapses the expanded playback panel and
 * swaps the matching fragment into the host activity's main container. The selected tab gets its
 * selected icon, white text and font index 2. The other three get unselected icons, the hint
 * colour and font index 1. Everything that touches the activity relies on the view being built
 * with an LMHomeActivity context, which is what sets the activity field.
 */
package com.obdato.musik.function.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.explore.ExploreFragment;
import com.obdato.musik.function.mymusic.MyMusicFragment;
import com.obdato.musik.function.search.SearchFragment;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.SlideUpPanel.SlidingUpPanelLayout;
import com.lorvidor.langitmusik.R;

import unnamed.AppConstants;
import unnamed.SessionUtils;

public class BottomNavigationMenu extends LinearLayout implements View.OnClickListener{
    @BindView(R.id.layout_explore)
    FrameLayout layoutExplore;
    @BindView(R.id.image_view_explore)
    ImageView imageViewExplore;
    @BindView(R.id.text_view_explore)
    LMTextView textViewExplore;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.image_view_search)
    ImageView imageViewSearch;
    @BindView(R.id.text_view_search)
    LMTextView textViewSearch;
    @BindView(R.id.layout_my_music)
    FrameLayout layoutMyMusic;
    @BindView(R.id.image_view_my_music)
    ImageView imageViewMyMusic;
    @BindView(R.id.text_view_my_music)
    LMTextView textViewMyMusic;
    @BindView(R.id.layout_account)
    FrameLayout layoutAccount;
    @BindView(R.id.image_view_account)
    ImageView imageViewAccount;
    @BindView(R.id.text_view_account)
    LMTextView textViewAccount;
    
    /**
     * Tab indexes accepted by setSelectedMenu, so they can be passed from outside as well as from
     * onClick. Any other value matches no case and changes nothing.
     */
    public static final int MENU_EXPLORE = 0;
    public static final int MENU_SEARCH = 1;
    public static final int MENU_MY_MUSIC = 2;
    public static final int MENU_ACCOUNT = 3;

    /**
     * Set only when the constructing context is an LMHomeActivity. collapsePanel and the
     * navigation calls dereference it without a check, so selecting a tab needs that host.
     */
    public LMHomeActivity activity;

    public BottomNavigationMenu(Context context) {

        super(context);
        initView(context);
    }

    /**
     * Must run after ButterKnife.bind, because the layout fields are null until binding fills
     * them.
     */
    public final void setClickListeners() {
        layoutExplore.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
        layoutMyMusic.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);
    }

    /**
     * Collapses the playback panel only when it is fully expanded, so a tab switch never shows the
     * new fragment under an open player. Other panel states are left as they are.
     */
    public final void collapsePanel() {
        if (activity.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) { // expanded
            activity.collapsePlaybackPanel(true); // collapse panel
        }
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout.
     * Binding has to come after inflation, since it looks the ids up in this view's own hierarchy.
     */
    public final void initView(Context context) {
        if (context instanceof LMHomeActivity) {
            activity = (LMHomeActivity) context;
        }
        
        // inflate view
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getSystemService can return null, so LayoutInflater.from on the constructor's context is
        // used as the fallback.
        if (inflater != null){
            inflater.inflate(R.layout.lm_layout_bottom_navigation_menu, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.lm_layout_bottom_navigation_menu, this, true);
        }
        
        // The one-argument bind uses this view as the lookup root, which maps to
        // BottomNavigationMenu_ViewBinding(target, target).
        ButterKnife.bind(this);
        setClickListeners();
    }

    /**
     * Only the four tab containers have this view as their listener. A click from any other id
     * matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {
        // decide onClick event
        switch (v.getId()) {
            case R.id.layout_explore: {
                setSelectedMenu(MENU_EXPLORE);
                break;
            }
            case R.id.layout_search: {
                setSelectedMenu(MENU_SEARCH);
                break;
            }
            case R.id.layout_my_music: {
                setSelectedMenu(MENU_MY_MUSIC);
                break;
            }
            case R.id.layout_account: {
                setSelectedMenu(MENU_ACCOUNT);
                break;
            }
        }
    }

    /**
     * Set selected Menu.
     * @param selectedMenu selected menu
     */
    public void setSelectedMenu(int selectedMenu){
        // decide menu
        switch (selectedMenu){
            // Each case builds a new fragment, so tapping the current tab again still restyles and
            // replaces the content.
            case MENU_EXPLORE:{
                // set explore selected
                imageViewExplore.setImageResource(R.drawable.ic_home_selected);
                textViewExplore.setTextColor(getResources().getColor(R.color.White));
                // Fonts are picked by position in AppConstants.FONT_FILE_BY_INDEX. Index 2 marks
                // the selected tab and index 1 the unselected ones, in every case below.
                textViewExplore.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(2));

                // set other unselected
                imageViewSearch.setImageResource(R.drawable.ic_search_unselected);
                textViewSearch.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewSearch.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                imageViewMyMusic.setImageResource(R.drawable.ic_mysong_unselected);
                textViewMyMusic.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewMyMusic.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                imageViewAccount.setImageResource(R.drawable.ic_profile_unselected);
                textViewAccount.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewAccount.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));
                
                // collapse panel
                collapsePanel();

                // go to explore
                activity.replaceFragment(R.id.main_container, new ExploreFragment(), ExploreFragment.TAG, true);
                break;
            }
            case MENU_SEARCH:{
                // set search selected
                imageViewSearch.setImageResource(R.drawable.ic_search_selected);
                textViewSearch.setTextColor(getResources().getColor(R.color.White));
                textViewSearch.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(2));

                // set other unselected
                imageViewExplore.setImageResource(R.drawable.ic_home_unselected);
                textViewExplore.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewExplore.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                imageViewMyMusic.setImageResource(R.drawable.ic_mysong_unselected);
                textViewMyMusic.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewMyMusic.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                imageViewAccount.setImageResource(R.drawable.ic_profile_unselected);
                textViewAccount.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewAccount.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));
                
                // collapse panel
                collapsePanel();

                // go to search
                activity.replaceFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG, true);
                break;
            }
            // The tab is restyled as selected even for guests, but only non-guests collapse the
            // panel and open MyMusicFragment. A guest instead gets the login-required dialog, and
            // only when an activity is set.
            case MENU_MY_MUSIC:{
                // set my music selected
                imageViewMyMusic.setImageResource(R.drawable.ic_mysong_selected);
                textViewMyMusic.setTextColor(getResources().getColor(R.color.White));
                textViewMyMusic.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(2));

                // set other unselected
                imageViewExplore.setImageResource(R.drawable.ic_home_unselected);
                textViewExplore.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewExplore.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                imageViewSearch.setImageResource(R.drawable.ic_search_unselected);
                textViewSearch.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewSearch.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                imageViewAccount.setImageResource(R.drawable.ic_profile_unselected);
                textViewAccount.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewAccount.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));
                
                // decide to go or not
                if (!UserOffline.isGuest()){
                    // collapse panel
                    collapsePanel();

                    // go to my music
                    activity.replaceFragment(R.id.main_container, new MyMusicFragment(), MyMusicFragment.TAG, true);
                } else if (activity != null){
                    // show login required
                    SessionUtils.showLoginRequiredDialog(activity, null);
                }
                break;
            }
            // The account tab opens MenuFragment in the main container.
            case MENU_ACCOUNT:{
                // set account selected
                imageViewAccount.setImageResource(R.drawable.ic_profile_selected);
                textViewAccount.setTextColor(getResources().getColor(R.color.White));
                textViewAccount.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(2));

                // set other unselected
                imageViewExplore.setImageResource(R.drawable.ic_home_unselected);
                textViewExplore.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewExplore.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                imageViewSearch.setImageResource(R.drawable.ic_search_unselected);
                textViewSearch.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewSearch.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                imageViewMyMusic.setImageResource(R.drawable.ic_mysong_unselected);
                textViewMyMusic.setTextColor(getResources().getColor(R.color.lm_text_hint));
                textViewMyMusic.setFontFromAsset(getContext(), AppConstants.FONT_FILE_BY_INDEX.get(1));

                // collapse panel
                collapsePanel();

                // go to menu
                activity.replaceFragment(R.id.main_container, new MenuFragment(), MenuFragment.TAG, true);
                break;
            }
        }
    }

    /**
     * Inflation constructor for use from XML. All three constructors end in initView, so every
     * instance inflates, binds and registers its click listeners.
     */
    public BottomNavigationMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Same setup as the other constructors, with the given default style attribute passed to
     * LinearLayout.
     */
    public BottomNavigationMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
