/*
 * Bottom sheet that lets the user report a comment by choosing one reason from a list supplied by
 * the server. Once the view exists it shows a loading panel, waits 500 ms, fetches the reasons and
 * shows them in a RecyclerView. Tapping a row keeps at most one reason checked and restyles the
 * Report button. Report posts the comment id with the chosen reason code: success switches to a
 * closing panel, and failure returns to the list with a toast. Each panel switch shows one of the
 * loading, start and end layouts and hides the other two, and reportList is shared by the adapter
 * and the selection helpers.
 */
package com.obdato.musik.ui.commenting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.CommentReport;
import com.obdato.musik.model.Success;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.ToastUtils;

/**
 * Create it through newInstance so the comment id reaches onCreate in the arguments bundle. With
 * the empty constructor alone, commentId keeps its default of 0.
 */
public class CommentReportDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "CommentReportDialogFragment";

    /**
     * Bundle key under which newInstance stores the comment id and onCreate reads it back.
     */
    public static final String ARG_COMMENT_ID = "comment_id";

    // ================================================== //
    // ========================================== VIEWS == //
    // ================================================== //

    @BindView(R.id.layout_loading) FrameLayout layoutLoading;
    /**
     * The start panel is shown while a reason is being chosen, and the end panel only after a
     * report was posted successfully.
     */
    @BindView(R.id.layout_content_start) LinearLayout layoutContentStart;
    @BindView(R.id.layout_content_end) LinearLayout layoutContentEnd;

    @BindView(R.id.image_view_close) ImageView imageViewClose;
    @BindView(R.id.recycler_view_comment_report) RecyclerView recyclerViewCommentReport;
    @BindView(R.id.button_report) Button buttonReport;
    @BindView(R.id.button_done) Button buttonDone;

    /**
     * Set by ButterKnife.bind in onViewCreated and released in onDestroyView, which nulls every
     * bound view field.
     */
    public Unbinder unbinder;


    // =================================================== //
    // ======================================== VARIABLES //
    // =================================================== //

    public long commentId;

    /**
     * After onViewCreated builds the adapter on this list, the list is only cleared and refilled
     * in place, so the adapter and the selection helpers always read the same instance.
     */
    public CommentReportAdapter adapter;
    public List<CommentReport> reportList;
    /**
     * Refreshed by updateSubmitButton after each tap. The Report click handler checks it before
     * posting.
     */
    public boolean hasSelection;
    /**
     * Read once in onCreate from preferences, defaulting to null, and sent as the Bearer header on
     * both requests.
     */
    public String accessToken;
    /**
     * Kept so onDestroyView can cancel the delayed fetch.
     */
    private Handler loadHandler;

    // ===================================================== //
    // ======================================== CONSTRUCTORS //
    // ===================================================== //

    public CommentReportDialogFragment() {
        // Required empty public constructor
    }

    // =================================================== //
    // ======================================== PUBLIC_API //
    // =================================================== //

    public static CommentReportDialogFragment newInstance(long commentId) {
        CommentReportDialogFragment fragment = new CommentReportDialogFragment();
        Bundle args = new Bundle();

        args.putLong(ARG_COMMENT_ID, commentId);
        fragment.setArguments(args);

        return fragment;
    }

    // ======================================================== //
    // ================================ INHERITANCE_OVER_RIDES //
    // ======================================================== //

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            commentId = getArguments().getLong(ARG_COMMENT_ID);
        }

        accessToken = PreferenceManager.getInstance().getString(
                PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, null);
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lm5_dialog_fragment_comment_report, container, false);
    }

    /**
     * The pending delayed fetch is removed before unbind nulls the views, so it cannot run against
     * an unbound layout.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (loadHandler != null) {
            loadHandler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view field is null until this call, so binding must come before any listener or
        // adapter setup.
        unbinder = ButterKnife.bind(this, view);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });

        // A fresh empty list for each view. The adapter is built on this exact instance, so
        // fetched data must be added to it rather than assigned as a new list.
        reportList = new ArrayList<>();

        recyclerViewCommentReport.setNestedScrollingEnabled(false);
        recyclerViewCommentReport.setLayoutManager(new LinearLayoutManager(getContext()));
        // Single-choice toggle. Tapping the checked row unchecks it. Tapping another row first
        // clears the old one: with row 0 checked and row 2 tapped, findSelectedIndex returns 0,
        // row 0 is unchecked and redrawn, then row 2 is checked and redrawn.
        adapter = new CommentReportAdapter(reportList, new CommentReportAdapter.OnReportItemClickListener() {
            @Override public void onItemClick(int position, CommentReport report) {
                if (report.isChecked()) {
                    report.setChecked(false);
                    adapter.notifyItemChanged(position);
                }
                else {
                    if (findSelectedReport() != null) {
                        int index = findSelectedIndex();

                        findSelectedReport().setChecked(false);
                        adapter.notifyItemChanged(index);
                    }

                    report.setChecked(true);
                    adapter.notifyItemChanged(position);
                }

                // Runs after every tap so hasSelection and the button background follow the list.
                updateSubmitButton();
            }
        });
        recyclerViewCommentReport.setAdapter(adapter);

        buttonReport.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Taps are ignored until a reason has been checked.
                if (hasSelection) {
                    postReport(commentId, findSelectedReport().getReportCode());
                }
            }
        });

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });

        loadReportListDelayed();
    }

    // ================================================================= //
    // ========================================================= METHODS //
    // ================================================================= //

    private void loadReportListDelayed() {
        showLoadingState();

        // Handler() uses the Looper of the calling thread, which is the main thread in
        // onViewCreated, so fetchReportList runs on the UI thread after 500 ms.
        loadHandler = new Handler();
        loadHandler.postDelayed(new Runnable() {
            @Override public void run() {
                fetchReportList();
            }
        }, 500L);
    }

    /**
     * Shows loading state.
     */
    private void showLoadingState() {
        // Does nothing when the fragment has no context or its views are unbound.
        if (getContext() != null && layoutLoading != null) {
            layoutLoading.setVisibility(View.VISIBLE);
            layoutContentStart.setVisibility(View.GONE);
            layoutContentEnd.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the fragment interface -- beginning state.
     */
    public final void showContentStart() {
        layoutLoading.setVisibility(View.GONE);
        layoutContentStart.setVisibility(View.VISIBLE);
        layoutContentEnd.setVisibility(View.GONE);
    }

    /**
     * Shows the fragment interface -- ending state.
     */
    public final void showContentEnd() {
        layoutLoading.setVisibility(View.GONE);
        layoutContentStart.setVisibility(View.GONE);
        layoutContentEnd.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the state of the "Report" button based whether user has selected a report topic or not.
     */
    public final void updateSubmitButton() {
        // Rescans the list, so an empty or not yet loaded list clears hasSelection and shows the
        // idle background.
        if (findSelectedReport() != null) {
            hasSelection = true;

            buttonReport.setBackgroundResource(R.drawable.bg_rounded4_703094);
        }
        else {
            hasSelection = false;

            buttonReport.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        }
    }

    /**
     * Returns the currently-selected report topic.
     */
    @Nullable
    public final CommentReport findSelectedReport() {
        // Returns the first checked item. The click handler keeps at most one item checked, so
        // this is the selection. Returns null when nothing is checked or the list is empty.
        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).isChecked())
                return reportList.get(i);
        }

        return null;
    }

    /**
     * Index of the currently-selected report topic within the report list.
     */
    public final int findSelectedIndex() {
        // Same scan as findSelectedReport, but returns the position, or -1 when nothing is
        // checked. The click handler calls it only after confirming that a selection exists.
        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).isChecked()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Fetches the report list.
     */
    public final void fetchReportList() {
        showLoadingState();


        // The callbacks run later. Each one first returns if the fragment has lost its context, so
        // no view or resource is touched after detach.
        NetworkClients.createServiceNoCache(ApiInterface.class)
                .getCommentReportList("Bearer " + accessToken)
                .enqueue(new Callback<List<CommentReport>>() {
                    @Override public void onResponse(
                            Call<List<CommentReport>> call,
                            Response<List<CommentReport>> response) {
                        if (getContext() == null)
                            return;

                        if (response.isSuccessful()) {
                            // A null body leaves the list empty, and the start panel is still
                            // shown with no rows.
                            reportList.clear();

                            if (response.body() != null)
                                reportList.addAll(response.body());

                            adapter.notifyDataSetChanged();
                            showContentStart();
                        }
                        else {
                            // An HTTP error closes the sheet, since there is nothing to choose
                            // from. The toast text comes from NetworkClients.parseError.
                            dismiss();

                            ToastUtils.showToastText(getContext(), NetworkClients
                                    .parseError(response).getMessage(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override public void onFailure(Call<List<CommentReport>> call, Throwable t) {
                        if (getContext() == null)
                            return;

                        dismiss();

                        // An IOException, such as a missing connection, gets a fixed message. Any
                        // other throwable shows its own message.
                        if (t instanceof IOException) {
                            ToastUtils.showToastText(getContext(), getString(
                                    R.string.error_internet_unavailable_message), Toast.LENGTH_SHORT);
                        }
                        else {
                            ToastUtils.showToastText(getContext(), t.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Called from the Report button with the code of the checked reason.
     */
    public final void postReport(long commentId, String reportCode) {
        showLoadingState();

        NetworkClients.createServiceNoCache(ApiInterface.class)
                .postCommentReport("Bearer " + accessToken, commentId, reportCode)
                .enqueue(new Callback<Success>() {
                    @Override public void onResponse(Call<Success> call, Response<Success> response) {
                        if (getContext() == null)
                            return;

                        if (response.isSuccessful()) {
                            // The end panel holds the Done button, which dismisses the sheet.
                            showContentEnd();
                        }
                        else {
                            // reportList is untouched here, so the list reappears with the
                            // previous choice still checked and the user can retry.
                            showContentStart();
                            ToastUtils.showToastText(getContext(), NetworkClients
                                    .parseError(response).getMessage(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override public void onFailure(Call<Success> call, Throwable t) {
                        if (getContext() == null)
                            return;

                        showContentStart();

                        if (t instanceof IOException) {
                            ToastUtils.showToastText(getContext(), getString(
                                    R.string.error_internet_unavailable_message), Toast.LENGTH_SHORT);
                        }
                        else {
                            ToastUtils.showToastText(getContext(), t.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
