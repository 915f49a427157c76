/*
 * Supplies a view pager with four banner fragments, each built fresh with newInstance when the
 * pager asks for a page. Positions 0 to 2 get their own banner, and position 3, or any other
 * position, falls to the fourth.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdato.musik.ui.payment.payment2.Payment2Banner1Fragment;
import com.obdato.musik.ui.payment.payment2.Payment2Banner2Fragment;
import com.obdato.musik.ui.payment.payment2.Payment2Banner3Fragment;
import com.obdato.musik.ui.payment.payment2.Payment2Banner4Fragment;

/**
 * The four premium banners at the top of the package screens (Payment2Fragment, Payment3Fragment),
 * in order; the screens change their background by the page index.
 */
public class PaymentBannerPagerAdapter extends FragmentPagerAdapter {

    public PaymentBannerPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen reaches the resumed state; the pages kept beside it stay
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return Payment2Banner1Fragment.newInstance();
            case 1:
                return Payment2Banner2Fragment.newInstance();
            case 2:
                return Payment2Banner3Fragment.newInstance();
            default:
                return Payment2Banner4Fragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the switch in getItem: raising it without new cases makes every
        // extra page another fourth banner.
        return 4;
    }
}
