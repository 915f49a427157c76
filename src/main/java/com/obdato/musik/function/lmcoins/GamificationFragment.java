/*
 * Runs a free-coin game: it fetches the prizes available to the user, lets the user press and
 * release the game views, picks a weighted prize, animates to it, then buys that prize on the
 * server and shows a win dialog. loadData sends the FREE_COIN request, and both its success and
 * its failure end in updateGameState, which sets PLAY_NOW when prizes exist and NO_CHANCE
 * otherwise. The game views call onPress, onRelease and onFinish in turn. onRelease stores
 * selectedCoinItem, which the purchase, saveOfflineCoin and the dialog all read. A failed
 * purchase, or pressing OK in the win dialog, leaves the game at NO_CHANCE.
 */
package com.obdato.musik.function.lmcoins;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.CoinsOffline;
import com.obdato.musik.function.lmcoins.view.GameConfig;
import com.obdato.musik.function.lmcoins.view.LMGameBackground;
import com.obdato.musik.function.lmcoins.view.LMGameCircle;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.FreeCoinItem;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.ChartUpdateListener;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.Task2;
import unnamed.BarEntry;
import unnamed.Highlight;

/**
 * GamificationFragment
 * Free coin game.
 */
public class GamificationFragment extends BaseFragment implements ChartUpdateListener, LMGameCircle.CircleListener, LMGameBackground.BackgroundListener, ModelResponseListener {
    public static final String TAG = GamificationFragment.class.getSimpleName();
    @BindView(R.id.fragment_game_piechart)
    LMGameBackground mGameBackground;
    @BindView(R.id.fragment_game_animate)
    LMGameCircle mGameBar;
    @BindView(R.id.fragment_game_tv_status)
    LMTextView mTvStatus;

    /**
     * Run after a successful free-coin purchase, before the win dialog opens; it may be null.
     */
    public Task2 callback;
    /**
     * Prizes from the last FREE_COIN response; null before it arrives or after it fails, which
     * updateGameState treats as no chance to play.
     */
    public List<FreeCoinItem> freeCoinItems;
    /**
     * Prize chosen in onRelease; the purchase request, the offline coin total and the win dialog
     * all read it.
     */
    public FreeCoinItem selectedCoinItem;

    /**
     * Creates the fragment and attaches the callback that runs after a successful purchase.
     */
    public static GamificationFragment newInstance(Task2 callback) {
        GamificationFragment fragment = new GamificationFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public void initListeners() {
        mGameBackground.setListener(this);
        mGameBar.setListener(this);
    }

    @Override
    public String getHeaderTitle() {
        return getResString(R.string.free_coins_header_title);
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_gamification;
    }

    @Override
    public void loadData() {
        requestFreeCoinList();
    }

    @Override
    public void onFragmentShown() {

    }

    @Override
    public void onFragmentHidden() {

    }


    @Override
    public void onBackClicked() {
        getBaseActivity().onBackPressed();
    }

    public void onFragmentReselected() {

    }

    public final void updateGameState() {
        // Responses can arrive after the view is gone, when the bound views are no longer usable.
        if (getView() == null) return;
        if (freeCoinItems != null && !freeCoinItems.isEmpty()) {
            //Play game
            setGameState(GameConfig.GameState.PLAY_NOW);
        } else {
            //Show bad luck
            setGameState(GameConfig.GameState.NO_CHANCE);
        }
        // Both the success and the failure path of the prize request end here, so loading is
        // hidden in either case.
        hideLoading();
    }

    public final void purchaseFreeCoin() {
        // Only a prize picked in onRelease can be purchased.
        if (selectedCoinItem == null) return;
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        params.put("paymentProdId", selectedCoinItem.getPaymentProdId());
        // The user id goes both in the argument array and as a parameter, together with the
        // prize's payment product id; the reply comes back to onModelLoaded or onFailure2.
        sendRequest(TAG, false,
                ApiRequest.RequestType.PURCHASE_COIN_FREE,
                new Object[]{LMApplication.getInstance().getUserId()},
                params,
                this);
    }

    public final void requestFreeCoinList() {
        // The prize list arrives in onModelsLoaded as an array, or the error arrives in
        // onFailure2.
        sendRequest(TAG, false, ApiRequest.RequestType.FREE_COIN, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }


    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList lmEntities) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel lmEntity) {
        switch (requestType) {
            case PURCHASE_COIN_FREE:
                //Purchase success
                //Save offline coin
                saveOfflineCoin();
                if (callback != null) {
                    callback.execute();
                }
                // The win dialog opens 2000 ms later; the view check skips it if the fragment has
                // left the screen in the meantime.
                new Handler().postDelayed(() -> {
                    if (getView() == null) return;
                    showWinDialog();
                }, 2000L);


                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] lmEntities) {
        switch (requestType) {
            case FREE_COIN:
                if (lmEntities != null && lmEntities.length > 0) {
                    // Only a FreeCoinItem array replaces the list; for example, an empty response
                    // keeps the previous value (null on first load), and updateGameState then
                    // shows NO_CHANCE.
                    if (lmEntities instanceof FreeCoinItem[]) {
                        freeCoinItems = Arrays.asList((FreeCoinItem[]) lmEntities);
                    }
                }
                updateGameState();
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse e) {
        switch (requestType) {
            case FREE_COIN:
                // Clearing the list makes updateGameState choose NO_CHANCE.
                freeCoinItems = null;
                // The server's message is shown when it has one, and a generic error dialog
                // otherwise.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showErrorMessage(e.getMessage());
                } else {
                    showErrorDialog(getResString(R.string.error_content), getResString(R.string.error_content_message));
                }
                updateGameState();
                break;
            case PURCHASE_COIN_FREE:
                //Purchase failed
                if (getView() == null) return;
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showErrorMessage(e.getMessage());
                } else {
                    showErrorDialog(getResString(R.string.error_content), getResString(R.string.error_content_message));
                }
                setGameState(GameConfig.GameState.NO_CHANCE);
                break;
        }
    }

    //Chart update listener ======================================================================================================
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRangeChanged(BarEntry barEntry, Highlight highlight) {
    }

    public void setCallback(Task2 callback) {
        this.callback = callback;
    }

    //Custom drawn listener ================================================================================
    @Override
    public void onCancel() {
        //Reset & allow to restart
        mGameBackground.setGameSate(GameConfig.GameState.PLAY_NOW);
        // Cancelling a press returns both views to PLAY_NOW together, so a new press can start.
        mGameBar.setGameSate(GameConfig.GameState.PLAY_NOW);
    }

    @Override
    public void onPress() {
        mGameBackground.setGameSate(GameConfig.GameState.PLAY_PRESSED);
        // Both views always receive the same state, so the background and the circle stay in step.
        mGameBar.setGameSate(GameConfig.GameState.PLAY_PRESSED);
    }

    @Override
    public void onRelease() {
        // When no prize is picked, both views go back to PLAY_NOW and the user can press again.
        selectedCoinItem = GameConfig.pickWeightedCoin(freeCoinItems);
        if (selectedCoinItem == null) {
            //Reset & allow to restart
            mGameBackground.setGameSate(GameConfig.GameState.PLAY_NOW);
            mGameBar.setGameSate(GameConfig.GameState.PLAY_NOW);
        } else {
            mTvStatus.setVisibility(View.GONE);
            mGameBackground.setGameSate(GameConfig.GameState.PLAYING);
            mGameBar.setGameSate(GameConfig.GameState.PLAYING);
            //Start
            int selectCoin = selectedCoinItem.getTotalCoin();
            // The result position is 1-based. For example, with prizes worth 5, 10 and 20 and the
            // 10-coin prize picked, indexOf gives 1, so pos is 2 and the background shows "10".
            int pos = freeCoinItems.indexOf(selectedCoinItem) + 1;
            mGameBar.setPosResult(pos);
            mGameBackground.setPos(pos);
            mGameBackground.setCoin(String.valueOf(selectCoin));
            // The animation starts only after the result position and coin label are set on both
            // views.
            mGameBar.startAnimation();
        }
    }

    public final void setGameState(GameConfig.GameState gameState) {
        if (getView() == null) return;
        // Only PLAY_NOW and NO_CHANCE are handled here; any other state leaves the views
        // unchanged. Both cases hide the drawn result.
        switch (gameState) {
            case PLAY_NOW:
                mTvStatus.setText(R.string.free_coins_play_now);
                mTvStatus.setVisibility(View.VISIBLE);
                mGameBackground.setGameSate(GameConfig.GameState.PLAY_NOW);
                mGameBar.setGameSate(GameConfig.GameState.PLAY_NOW);
                mGameBackground.setEnableDrawResult(false);
                break;
            case NO_CHANCE:
                mTvStatus.setText(getString(R.string.free_coins_no_chance));
                mTvStatus.setVisibility(View.VISIBLE);
                mGameBackground.setGameSate(GameConfig.GameState.NO_CHANCE);
                mGameBar.setGameSate(GameConfig.GameState.NO_CHANCE);
                mGameBackground.setEnableDrawResult(false);
                break;
        }
    }

    @Override
    public void onFinish() {
        // The result is drawn and the purchase sent only while the view and background still
        // exist.
        if (getView() == null || mGameBackground == null) return;
        //Show result, purchase coin...
        mGameBackground.setEnableDrawResult(true);
        mGameBackground.redraw();
        //Update coin to server ...
        purchaseFreeCoin();
    }

    public final void showWinDialog() {
        // Needs both an activity to host the dialog and a picked prize to display.
        if (getBaseActivity() == null || selectedCoinItem == null) return;
        final Dialog dialog = new Dialog(getBaseActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_purchase_coin_free);
        // The dialog can be closed only through its OK button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView coinText = (TextView) dialog.findViewById(R.id.layout_game_win_tv_coin);
        TextView tvOk = (TextView) dialog.findViewById(R.id.layout_game_win_tv_ok);

        coinText.setText(String.valueOf(selectedCoinItem.getTotalCoin()));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (getView() != null) {
                    // After the win is acknowledged, the game is set to NO_CHANCE instead of
                    // PLAY_NOW.
                    setGameState(GameConfig.GameState.NO_CHANCE);
                }
            }
        });

        dialog.show();
    }

    public final void saveOfflineCoin() {
        CoinsOffline current = CoinsOffline.getCurrent();
        // Without a current CoinsOffline record nothing is stored; otherwise the prize is added,
        // for example 50 stored coins plus a 10-coin prize saves 60.
        if (current != null) {
            int state = current.coin;
            state += selectedCoinItem.getTotalCoin();
            current.coin = state;
            current.save();
        }
    }
}
