/*
 * Shows the signed-in user's tickets in a paged list, loading each page from the ticket API with a
 * bearer token and opening a detail screen when a ticket is tapped. initViews builds the
 * RecyclerView and its adapter, and the adapter's load-more callback feeds back into fetchTickets.
 * loadData shows the loading overlay and starts the first request after a short delay. Each
 * successful response appends to the shared tickets list and hands that list to the adapter. The
 * screen then switches between the loading overlay, the content container or neither, and a failed
 * request blanks the screen only when no tickets have arrived yet.
 */
package com.obdato.musik.ui.profile.mytickets;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.ticket.Ticket;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppConstants2;
import unnamed.AppDialogs;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;

public class MyTicketsFragment extends SongStateActivity {

    public static final String TAG = MyTicketsFragment.class.getSimpleName();

    /**
     * Sent as the limit on every request, both the first one and each load-more.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Offset of the first request, made by requestInitialTickets.
     */
    public static final int INITIAL_OFFSET = 0;
    public static final int PAGE_LIMIT = 25;

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.recycler_view_my_tickets)
    RecyclerView recyclerViewMyTickets;


    /**
     * Collects every ticket received across all pages; the failure paths check it for emptiness to
     * decide whether to hide the whole screen. It is created in initViews, so fetchTickets must
     * not run before initViews.
     */
    public List<Ticket> tickets;
    /**
     * Built in initViews and fed by both response callbacks through addTickets.
     */
    public MyTicketsAdapter adapter;

    public static MyTicketsFragment newInstance() {
        return new MyTicketsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_my_tickets;
    }

    @Override
    public void initViews() {

        // Registers the back button so its taps arrive in onSingleClick.
        setSingleClickListener(imageViewBack);

        tickets = new ArrayList<>();
        // The adapter starts from this separate empty list, and tickets reach it only through
        // addTickets.
        List<Ticket> mockAdapterArray = new ArrayList<>();

        // Nested scrolling is turned off so the list moves with the enclosing NestedScrollView,
        // which is also handed to the adapter.
        recyclerViewMyTickets.setNestedScrollingEnabled(false);
        recyclerViewMyTickets.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getBaseActivity(), R.dimen.size_16dp, R.dimen.size_6dp, R.dimen.size_16dp, R.dimen.size_6dp);
        recyclerViewMyTickets.addItemDecoration(spacingItemDecoration);
        adapter = new MyTicketsAdapter(mockAdapterArray, recyclerViewMyTickets, nestedScrollViewContainer, new MyTicketsAdapter.TicketListener() {
            @Override
            public void onLoadMore(int currentPageNumber) {
                // The adapter's page number is passed straight through as the request offset, with
                // PAGE_SIZE as the limit.
                fetchTickets(PAGE_SIZE, currentPageNumber);
            }

            @Override
            public void onTicketClick(int position, Ticket itemObject) {
                // Adds the detail screen for the tapped ticket into main_container under
                // MyTicketsDetailFragment.TAG.
                addFragment(R.id.main_container, MyTicketsDetailFragment.newInstance(itemObject), MyTicketsDetailFragment.TAG);
            }
        });
        recyclerViewMyTickets.setAdapter(adapter);
    }

    @Override
    public void initListeners() {

    }


    @Override
    public void loadData() {
        requestInitialTickets();
    }

    private void requestInitialTickets() {
        showScreenLoading();
        // A Handler built with no arguments posts to the calling thread's looper, so the first
        // fetch runs on that thread 500 ms after the overlay appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchTickets(PAGE_SIZE, INITIAL_OFFSET);
            }
        }, 500L);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    /**
     * Used when a request fails before any ticket has loaded: both overlay and content are hidden,
     * leaving only the error dialog.
     */
    private void hideLoadingAndContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a no-cache service and sends limit and offset, with the stored access token prefixed
     * by "Bearer ". The result is handled asynchronously, and each callback first returns if the
     * fragment has no context, so views and strings are used only while attached.
     */
    public final void fetchTickets(int limit, int offset) {
        ApiInterface services = NetworkClients.createServiceNoCache(ApiInterface.class);
        Call<PagingList<Ticket>> call = services.getTicket(
                "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, null), limit, offset);

        call.enqueue(new Callback<PagingList<Ticket>>() {
            @Override
            public void onResponse(Call<PagingList<Ticket>> call, Response<PagingList<Ticket>> response) {
                // Check if the fragment is detached from activity before continuing.
                if (getContext() == null) {
                    return;
                }

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        PagingList<Ticket> pagingList = response.body();
                        // After two pages of 10, tickets holds 20 entries, and the whole list is
                        // passed along with the server's offset and total size.
                        tickets.addAll(pagingList.getDataList());
                        adapter.addTickets(tickets, pagingList.getOffset(), pagingList.getTotalSize());
                    }
                    // Content is shown on any successful response, even one with an empty body.
                    showScreenContent();
                } else {
                    // On an HTTP error the adapter gets null with zero offset and total; the
                    // screen is hidden only when nothing loaded earlier, so previous pages stay
                    // visible.
                    adapter.addTickets(null, 0, 0);
                    if (tickets.isEmpty()) {
                        hideLoadingAndContent();
                    }
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null, AppConstants2.POPUP_SESSION_TITLE);
                }
            }

            @Override
            public void onFailure(Call<PagingList<Ticket>> call, Throwable t) {
                // Check if the fragment is detached from activity before continuing.
                if (getContext() == null) {
                    return;
                }

                adapter.addTickets(null, 0, 0);
                if (tickets.isEmpty()) {
                    hideLoadingAndContent();
                }
                // A network-level IOException gets the internet-unavailable title and message; any
                // other throwable shows its own message.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, AppConstants2.POPUP_SESSION_TITLE);
                } else {
                    AppDialogs.showInformationAfterSave(getBaseActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null, AppConstants2.POPUP_SESSION_TITLE);
                }
            }
        });
    }

    @Override
    public void onSingleClick(View v) {
        // Only the back button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onScreenHidden() {

    }


    @Override
    public void onRefreshData() {

    }

    @Override
    public void onScreenShown() {
    }
    @Override
    public void initToolbar() {
    }
}
