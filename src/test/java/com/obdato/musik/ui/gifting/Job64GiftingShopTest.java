package com.obdato.musik.ui.gifting;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.ui.payment.PaySteps.shownWithText;
import static com.obdato.musik.ui.payment.PaySteps.laidOut;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsResult;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.radio.Job43RadioChatGiftsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubBackend;

/**
 * Job 64, gifting shop: a signed-in user opens the shop from the profile; it shows the user's coins
 * and the appreciations that coins buy. Buying one (confirmed) spends its coins at the backend, and the shop says so (a
 * tap beside the words shows the shop again); a second one that
 * the coins left don't cover is refused, and the shop offers coins to buy instead: its Yes shows the backend's coin
 * packs, those that Play (the test answers for it) has for sale. On a small screen (the shop holds four gifts) Yes scrolls
 * the shop down to the packs, and the balance then shows once, in the card that stays at the top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device measures it: the confirmation's words need their width
public class Job64GiftingShopTest {

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
    }

    @Test
    public void coinsBuyAnAppreciationUntilTheyRunOut() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":1035,\"msisdn\":\"6281200000035\",\"email\":\"hadi@example.com\",\"nickname\":\"Hadi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "hadi-secret-35");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());
        click(main, R.id.layout_radio_freemium);
        waitFor(launcher, "the Live tab shows the profile picture", () -> laidOut(main, R.id.image_view_profile));
        click(main, R.id.image_view_profile);
        waitFor(launcher, "the profile shows the shop", () -> launcher.top().getClass().getSimpleName().equals("ProfileActivity")
                && laidOut(launcher.top(), R.id.card_view_shop));
        click(launcher.top(), R.id.card_view_shop);
        waitFor(launcher, "the shop shows the user's 30 coins and the appreciations", () -> launcher.top() instanceof ShopActivity
                && shown(launcher.top(), R.id.text_view_token) != null
                && "30".equals(((TextView) shown(launcher.top(), R.id.text_view_token)).getText().toString())
                && shownWithText(launcher.top().getWindow().getDecorView(), R.id.text_view_title, "Mawar") != null);
        Activity shop = launcher.top();
        // Play (no Play Store here: this call answers for it) has the backend's coin packs (getGoogleProductListToken) for sale
        ShopFragment screen = (ShopFragment) ((FragmentActivity) shop).getSupportFragmentManager().findFragmentByTag(ShopFragment.TAG);
        waitFor(launcher, "the shop has the backend's coin packs", () -> screen.billingManager != null && screen.googleProducts.size() == 2);
        Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
        details.setAccessible(true);
        List<ProductDetails> forSale = new ArrayList<>();
        for (GoogleProduct pack : screen.googleProducts) {
            forSale.add(details.newInstance("{\"productId\":\"" + pack.getProdId() + "\",\"type\":\"inapp\",\"title\":\"" + pack.getDescription() + "\"}"));
        }
        screen.billingManager.queryListener.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK)
                .build(), QueryProductDetailsResult.create(forSale, new ArrayList<>()));

        buyMawar(launcher, shop);
        String bought = "Appreciation bought! You will find it in your inventory.";
        waitFor(launcher, "the purchase is told", () -> ShadowDialog.getLatestDialog().isShowing()
                && UserSteps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(bought));
        Dialog told = ShadowDialog.getLatestDialog();
        // the user taps beside the words: the shop shows again
        View words = told.findViewById(android.R.id.content);
        assertTrue("the words take room", words.getWidth() > 0 && words.getHeight() > 0);
        Job33LyricsTest.touch(told.getWindow().getDecorView(), -40, -40); // above and left of the dialog
        waitFor(launcher, "the shop, its rose's 20 coins spent", () -> !told.isShowing()
                && "10".equals(((TextView) shown(shop, R.id.text_view_token)).getText().toString()));

        buyMawar(launcher, shop);
        waitFor(launcher, "10 coins don't buy the rose: the shop offers coins", () -> dialogView(R.id.button_yes) != null
                && dialogView(R.id.text_view_message) == null);
        assertEquals(List.of("You don't have enough coins. Buy more coins?", "No", "Yes"),
                UserSteps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals("10", ((TextView) shown(shop, R.id.text_view_token)).getText().toString());
        UserSteps.tap(dialogView(R.id.button_yes));
        RecyclerView packs = shop.findViewById(R.id.recycler_view_token);
        waitFor(launcher, "Yes scrolls the shop to the coin packs: the first stands whole on the screen", () -> !ShadowDialog.getLatestDialog().isShowing()
                && packs.getChildCount() > 0 && UserSteps.wholeOnScreen(packs.getChildAt(0)));
        assertEquals(List.of("10 tokens", "Rp 5,000", "50 tokens", "Rp 22,000"), UserSteps.texts(packs));
        List<String> balances = new ArrayList<>();
        for (int id : new int[] {R.id.text_view_token, R.id.text_view_token_sticky}) {
            TextView balance = shop.findViewById(id);
            if (balance.isShown() && balance.getGlobalVisibleRect(new Rect())) balances.add(balance.getText().toString());
        }
        assertEquals("the balance shows once", List.of("10"), balances);
    }

    /** The rose's buy button, then Yes on the confirmation. */
    public static void buyMawar(AppLauncher launcher, Activity shop) throws Exception {
        View row = shownWithText(shop.getWindow().getDecorView(), R.id.text_view_title, "Mawar");
        while (row.findViewById(R.id.layout_button) == null) {
            row = (View) row.getParent();
        }
        UserSteps.tap(row.findViewById(R.id.layout_button));
        waitFor(launcher, "the purchase is to be confirmed", () -> dialogView(R.id.button_yes) != null && dialogView(R.id.button_yes).getHeight() > 0);
        TextView question = (TextView) dialogView(R.id.text_view_message);
        assertEquals("20 coins will be spent on this appreciation. Continue?", question.getText().toString());
        // the dialog is as wide as its question needs: the words laid out at the question's width take no more lines than its
        // height holds, and show whole; No and Yes are as wide (a column as wide as the picture cut the question to "20 coins")
        int wide = question.getWidth() - question.getTotalPaddingLeft() - question.getTotalPaddingRight();
        StaticLayout words = StaticLayout.Builder.obtain(question.getText(), 0, question.length(), question.getPaint(), wide)
                .setLineSpacing(question.getLineSpacingExtra(), question.getLineSpacingMultiplier())
                .setIncludePad(question.getIncludeFontPadding()).build();
        Rect seen = new Rect();
        assertTrue("the whole question shows: " + words.getLineCount() + " lines at " + wide + " px take " + words.getHeight() + " of "
                        + question.getHeight() + " px", words.getLineCount() <= 3 && words.getHeight() <= question.getHeight()
                        - question.getTotalPaddingTop() - question.getTotalPaddingBottom()
                        && question.getGlobalVisibleRect(seen) && seen.height() == question.getHeight());
        assertTrue("No and Yes are as wide as the question", dialogView(R.id.button_no).getWidth() >= question.getWidth()
                && dialogView(R.id.button_yes).getWidth() >= question.getWidth());
        Job43RadioChatGiftsTest.assertTileSized(dialogView(R.id.image_view_thumbnail));
        UserSteps.tap(dialogView(R.id.button_yes));
    }
}
