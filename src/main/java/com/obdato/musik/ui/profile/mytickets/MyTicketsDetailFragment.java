/*
 * Shows the detail screen for one ticket passed in as a Parcelable argument. initArguments reads
 * the ticket, and initViews gives it to a MyTicketsDetailAdapter in a vertical list with spacing
 * between cards. The back image returns through the host activity. initArguments must run before
 * initViews, otherwise the adapter receives a null ticket and shows no rows.
 */
package com.obdato.musik.ui.profile.mytickets;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.model.ticket.Ticket;
import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;

public class MyTicketsDetailFragment extends SongStateActivity {
    public static final String TAG = MyTicketsDetailFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the ticket and initArguments reads it back.
     */
    public static final String ARG_TICKET = "ticket";

    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.recycler_view_my_tickets_detail)
    RecyclerView recyclerViewMyTicketsDetail;

    public Ticket ticket;
    public MyTicketsDetailAdapter adapter;

    public MyTicketsDetailFragment() {

    }

    /**
     * The ticket goes into the arguments bundle rather than a field, so initArguments can read it
     * from there.
     */
    public static MyTicketsDetailFragment newInstance(Ticket ticket) {
        MyTicketsDetailFragment fragment = new MyTicketsDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TICKET, ticket);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_my_tickets_detail;
    }

    @Override
    public void initViews() {
        setSingleClickListener(imageViewBack);
        // The list does not start nested scrolling itself.
        recyclerViewMyTicketsDetail.setNestedScrollingEnabled(false);
        recyclerViewMyTicketsDetail.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        // The four dimension resources are passed as the decoration's spacing values.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_16dp, R.dimen.size_6dp, R.dimen.size_16dp, R.dimen.size_6dp);
        recyclerViewMyTicketsDetail.addItemDecoration(spacingItemDecoration);

        adapter = new MyTicketsDetailAdapter(ticket);
        recyclerViewMyTicketsDetail.setAdapter(adapter);
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            // Without arguments the ticket stays null, and the adapter then reports zero items.
            ticket = getArguments().getParcelable(ARG_TICKET);
        }
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void loadData() {

    }

    public void releaseReferences() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onSingleClick(View v) {
        // Only the back image is handled; it hands off to the host activity's back handling.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }
}
