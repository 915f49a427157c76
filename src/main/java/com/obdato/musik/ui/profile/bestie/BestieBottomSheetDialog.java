/*
 * Shows a bottom sheet that lists a user's bestie members with empty slots for adding more, and
 * builds a shareable invite link when an empty slot is tapped. On create it renders a list passed
 * in through setBesties, or fetches one from the server, padding it to four slots for subscribers
 * and two otherwise. Tapping an empty slot switches to the add-member panel and chains two
 * requests: a QR code request whose code becomes deepLink, then a link-shortening request whose
 * result becomes shareLink and the visible link text. The copy, share and QR buttons read those
 * two fields, and each failed request switches back to the member list.
 */
package com.obdato.musik.ui.profile.bestie;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.Bestie;
import com.obdato.musik.model.BestieManage;
import com.obdato.musik.model.GenerateQrCode;
import com.obdato.musik.model.LangitApi;
import com.obdato.musik.ui.profile.adapter.MemberBestieAdapter;
import com.lorvidor.langitmusik.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SpacingItemDecoration;

/**
 * Acts as the member adapter's click listener and forwards the chosen actions to a
 * BestieActionListener set by the caller.
 */
public class BestieBottomSheetDialog extends BottomSheetDialog implements MemberBestieAdapter.OnBestieClickListener {
    public static final String TAG = "BestieBottomSheetDialog";

    public interface BestieActionListener {
        void onMemberSelected(int userId);
        void onShareLink(String shareCode);
        void onGenerateQrCode(String shareCode);
    }

    public interface BestieLoadListener {
        void onBestiesLoaded(List<Bestie> besties);
    }

    @BindView(R.id.layout_member_list)
    LinearLayout layoutMemberList;
    @BindView(R.id.layout_add_member)
    LinearLayout layoutAddMember;
    @BindView(R.id.recyclerView)
    RecyclerView mRvMember;
    @BindView(R.id.text_view_link)
    TextView textViewLink;
    @BindView(R.id.layout_copy_link)
    LinearLayout layoutCopyLink;
    @BindView(R.id.layout_share_link)
    LinearLayout layoutShareLink;
    @BindView(R.id.layout_generate_qr_code)
    LinearLayout layoutGenerateQrCode;

    /**
     * bestieList holds the last list set or fetched. shareLink holds the shortened invite link and
     * deepLink the encoded app link; both stay null until requestQrCode and shortenDeepLink
     * succeed.
     */
    public List<Bestie> bestieList;
    public String shareLink;
    public BestieActionListener listener;
    public MemberBestieAdapter adapter;
    public String deepLink;

    public BestieBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }


    /**
     * The view fields are bound only here, so setContentView has to be called before the dialog is
     * shown, because onCreate uses those fields.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }


    public void setListener(BestieActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and any earlier list is kept.
     */
    public void setBesties(List<Bestie> besties) {
        if (besties != null) {
            this.bestieList = besties;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.adapter = new MemberBestieAdapter();
        this.adapter.setListener(this);
        this.mRvMember.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(getContext(),
                R.dimen.size_20dp, R.dimen.size_0dp, R.dimen.size_20dp, R.dimen.size_16dp);
        // The spacing is added only once, so repeated onCreate calls do not stack margins.
        if (mRvMember.getItemDecorationCount() == 0) {
            mRvMember.addItemDecoration(itemDecoration);
        }
        this.mRvMember.setAdapter(this.adapter);

        // A non-empty list given through setBesties is shown as is. Otherwise the list comes from
        // the server, with no load callback.
        if (bestieList != null && !bestieList.isEmpty()) {
            renderMembers(bestieList);
        } else {
            loadBesties(null);
        }

        layoutCopyLink.setOnClickListener(v -> {
            // Does nothing until shortenDeepLink has set shareLink. The toast still shows if no
            // clipboard service is returned.
            if (shareLink == null) return;
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("bestie_link", shareLink);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(getContext(), R.string.copy_link_successfully, Toast.LENGTH_SHORT).show();
        });
        layoutShareLink.setOnClickListener(v -> {
            if (shareLink != null) {
                dismiss();
                if (listener != null) {
                    listener.onShareLink(shareLink);
                }
            }
        });
        layoutGenerateQrCode.setOnClickListener(v -> {
            if (deepLink != null) {
                dismiss();
                if (listener != null) {
                    // deepLink carries the code encoded twice; one Uri.decode leaves it encoded
                    // once, as traced in requestQrCode.
                    String decodedLink = Uri.decode(deepLink);
                    listener.onGenerateQrCode(decodedLink);
                }
            }
        });
    }


    /**
     * Each given bestie becomes a filled member slot, then empty slots are added until the list
     * reaches four for subscribers or two otherwise; longer lists are kept whole. For example, a
     * subscriber with one bestie gets one member and three empty slots, and a non-subscriber with
     * three gets three members and no empty slots.
     */
    public final void renderMembers(List<Bestie> sourceList) {
        if (sourceList == null)
            return;

        boolean isSubscribed = AppUtil.isSubscribed();
        List<BestieManage> manageList = new ArrayList<>();

        if (isSubscribed) {
            for (Bestie bestie : sourceList) {
                BestieManage manage = new BestieManage();
                manage.setBestie(bestie);
                manage.setUser(true);
                manageList.add(manage);
            }

            while (manageList.size() < 4) {
                BestieManage manage = new BestieManage();
                manage.setBestie(null);
                manage.setUser(false);
                manageList.add(manage);
            }
        } else {
            for (Bestie bestie : sourceList) {
                BestieManage manage = new BestieManage();
                manage.setBestie(bestie);
                manage.setUser(true);
                manageList.add(manage);
            }

            while (manageList.size() < 2) {
                BestieManage manage = new BestieManage();
                manage.setBestie(null);
                manage.setUser(false);
                manageList.add(manage);
            }
        }

        this.adapter.setBestieList(manageList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBestieClick(int position, BestieManage manage) {
        boolean isOwner = MemberBestieAdapter.isOwnerBestie(manage);
        if (manage.isUser() && !isOwner) {
            if (listener != null) {
                listener.onMemberSelected(manage.getBestie().getUserId());
            }
        } else if (!manage.isUser()) {
            layoutMemberList.setVisibility(View.GONE);
            layoutAddMember.setVisibility(View.VISIBLE);
            requestQrCode();
        }
    }

    public final void requestQrCode() {
        // The stored access token is sent with a Bearer prefix; with no stored token, only the
        // prefix is sent.
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        ApiInterface apiService = NetworkClients.createCachedServiceWithAll(ApiInterface.class, false, true, false);
        Call<GenerateQrCode> call = apiService.getGenerateQrCode(token, "MusicApp Android Client", "BESTIE");
        call.enqueue(new Callback<GenerateQrCode>() {
            @Override
            public void onResponse(@NonNull Call<GenerateQrCode> call, @NonNull Response<GenerateQrCode> response) {
                if (response.isSuccessful()) {
                    GenerateQrCode qr = response.body();
                    if (qr != null) {
                        try {
                            // Each # in the code is replaced by %23, then the whole code is
                            // URL-encoded, so a code ab#c becomes ab%2523c in deepLink.
                            String link = qr.getCode().replace("#", Uri.encode("#"));
                            link = URLEncoder.encode(link, "UTF-8");
                            setDeepLink(BestieBottomSheetDialog.this,
                                    "musicapp://join/bestie/" + link);
                            // The short link is requested only after deepLink is set, because
                            // shortenDeepLink reads that field.
                            shortenDeepLink();
                        } catch (UnsupportedEncodingException e) {
                            Logger.log(TAG, e.getMessage());
                        }
                    }
                } else {
                    // A failed response returns to the member list and leaves deepLink and
                    // shareLink unchanged.
                    layoutMemberList.setVisibility(View.VISIBLE);
                    layoutAddMember.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<GenerateQrCode> call, @NonNull Throwable t) {
                layoutMemberList.setVisibility(View.VISIBLE);
                layoutAddMember.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the member list for the stored token. If the list has any entries, it is stored,
     * rendered and passed to the optional listener; an empty or missing body leaves the sheet
     * unchanged.
     */
    public void loadBesties(final BestieLoadListener listener) {
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        ApiInterface apiService = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        Call<List<Bestie>> call = apiService.getMemberBestie(token);
        call.enqueue(new Callback<List<Bestie>>() {
            @Override
            public void onResponse(@NonNull Call<List<Bestie>> call, @NonNull Response<List<Bestie>> response) {
                if (getContext() != null) {
                    List<Bestie> resultList = response.body();
                    if (resultList != null && !resultList.isEmpty() && resultList.size() > 0) {
                        int userId = LMApplication.getInstance().getUserId();
                        for (Bestie bestie : resultList) {
                            if (bestie.getParentYn().equalsIgnoreCase("Y")
                                    && bestie.getUserId() == userId) {
                                break;
                            }
                        }
                        setBestieList(BestieBottomSheetDialog.this, resultList);
                        renderBestieList(BestieBottomSheetDialog.this, getBestieList(BestieBottomSheetDialog.this));

                        if (listener != null) {
                            listener.onBestiesLoaded(getBestieList(BestieBottomSheetDialog.this));
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Bestie>> call, @NonNull Throwable t) {
                if (getContext() != null) {
                    Logger.log(TAG, t.getMessage());
                    // On failure the earlier list, or an empty one, is still rendered so that the
                    // empty slots appear.
                    renderMembers(bestieList != null ? bestieList : new ArrayList<Bestie>());
                }
            }
        });
    }

    public final void shortenDeepLink() {
        // deepLink is appended as a query value with no further encoding; requestQrCode has
        // already percent-encoded its code part.
        String deepLink = "https://www.musicapp.example/get.html?link=" + this.deepLink;
        ApiHelper.shortenLink(deepLink, new ApiHelper.ResponseListener<LangitApi>() {
            @Override
            public void onResponse(Call<LangitApi> call, Response<LangitApi> response) {
                if (response.isSuccessful()) {
                    LangitApi langitApi = response.body();
                    if (langitApi != null) {
                        String shortenedUrl = langitApi.getShortenedUrl();
                        if (shortenedUrl != null) {
                            setShareLink(BestieBottomSheetDialog.this, shortenedUrl
                                    .replace("http://", "https://"));
                            textViewLink.setText(getShareLink(BestieBottomSheetDialog.this).replaceFirst("^https?://", ""));
                        }
                    }
                } else {
                    layoutMemberList.setVisibility(View.VISIBLE);
                    layoutAddMember.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LangitApi> call, Throwable t) {
                layoutMemberList.setVisibility(View.VISIBLE);
                layoutAddMember.setVisibility(View.GONE);
            }
        });
    }

    /**
     * These static accessors let the anonymous callbacks read and write the dialog's fields
     * through an explicit instance; the lists are raw-typed.
     */
    public static List getBestieList(BestieBottomSheetDialog bestieBottomSheetDialog) {
        return bestieBottomSheetDialog.bestieList;
    }

    public static String getShareLink(BestieBottomSheetDialog bestieBottomSheetDialog) {
        return bestieBottomSheetDialog.shareLink;
    }

    public static void setDeepLink(BestieBottomSheetDialog bestieBottomSheetDialog, String deepLink) {
        bestieBottomSheetDialog.deepLink = deepLink;
    }

    public static void setBestieList(BestieBottomSheetDialog bestieBottomSheetDialog, List bestieList) {
        bestieBottomSheetDialog.bestieList = bestieList;
    }

    public static void setShareLink(BestieBottomSheetDialog bestieBottomSheetDialog, String shareLink) {
        bestieBottomSheetDialog.shareLink = shareLink;
    }

    public static void renderBestieList(BestieBottomSheetDialog bestieBottomSheetDialog, List bestieList) {
        bestieBottomSheetDialog.renderMembers(bestieList);
    }

    /**
     * Runs shortenDeepLink again with the current deepLink.
     */
    public static void refreshShareLink(BestieBottomSheetDialog bestieBottomSheetDialog) {
        bestieBottomSheetDialog.shortenDeepLink();
    }
}
