/*
 * Shows a static screen explaining premium with a single buy row, which closes the screen by
 * pressing back on the host rather than starting a purchase itself. It overrides the enter and
 * exit animations with immediate fades and leaves the remaining lifecycle hooks empty.
 */
package com.obdato.musik.function.lmpremium;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class WhyPremiumFragment extends SongStateActivity {

    public static final String TAG = "WhyPremiumFragment";

    @BindView(R.id.buy_premium_buy_premium)
    LinearLayout mLlBuyPremium;

    public static WhyPremiumFragment newInstance(){
        return new WhyPremiumFragment();
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public void navigateBack() {
        getHostActivity().onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_lm_premium_why_premium;
    }

    @Override
    public int getDefaultEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getDefaultExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public void setClickListeners() {
        // Registers the buy row as a single-click view so its clicks arrive in onSingleClick
        // below.
        setSingleClickListener(mLlBuyPremium);
    }

    @Override
    public void initReceiver() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.buy_premium_buy_premium:
                // Only the buy row is registered, so this is the only case that acts; it returns
                // to the previous screen.
                getHostActivity().onBackPressed();

                break;
            default:
                break;
        }
    }
}
