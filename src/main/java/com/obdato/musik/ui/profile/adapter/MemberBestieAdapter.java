/*
 * Shows bestie slots in a RecyclerView, each either a filled member entry or a prompt to add one.
 * setBestieList stores the list without notifying the adapter, and setListener stores the click
 * target. bindItem picks each row's text, background and icon, and reports any row tap to the
 * listener with its position and entry. isOwnerBestie decides whether the close button may appear;
 * it is hidden on the current user's own owner entry.
 */
package com.obdato.musik.ui.profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.Bestie;
import com.obdato.musik.model.BestieManage;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;

public class MemberBestieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnBestieClickListener {
        void onBestieClick(int position, BestieManage bestieManage);
    }

    public List<BestieManage> bestieList;

    public OnBestieClickListener listener;

    /**
     * True only when the entry is a user, its parent flag equals "Y" ignoring case, and its user
     * id matches the app's current user id. Example: isUser true, flag "y", ids 42 and 42 give
     * true; ids 42 and 7 give false. A null entry or a null bestie gives false.
     */
    public static boolean isOwnerBestie(BestieManage bestieManage) {
        if (bestieManage == null) return false;
        if (bestieManage.getBestie() == null) return false;

        int userId = LMApplication.getInstance().getUserId();
        Bestie bestie = bestieManage.getBestie();
        boolean byUser = bestieManage.isUser();
        boolean owner = bestieManage.getBestie().getParentYn().equalsIgnoreCase("Y");
        return byUser && owner && bestie.getUserId() == userId;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_member)
        LMTextView mTextMember;
        @BindView(R.id.linear_content)
        LinearLayout mLinearContent;
        @BindView(R.id.imgContent)
        ImageView mImgContent;
        @BindView(R.id.frame_close)
        FrameLayout mFrameClose;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public final void bindItem(ItemViewHolder holder, int position) {

        Context context = holder.itemView.getContext();

        // A null entry returns early and leaves the holder's views as they were.
        BestieManage bestieManage = bestieList.get(position);
        if (bestieManage == null) {
            return;
        }

        // A row is filled only when it has a bestie and is a user; every other entry shows the add
        // prompt.
        if (bestieManage.getBestie() != null && bestieManage.isUser()) {
            String nickname = bestieManage.getBestie().getUserItem()
                    .getNickname();
            String msisdn = bestieManage.getBestie().getUserItem()
                    .getMsisdn();
            String email = bestieManage.getBestie().getUserItem()
                    .getEmail();

            // Falls back from nickname to formatted phone number to formatted email. When all are
            // empty it sets an empty string, so a recycled row loses its previous name.
            if (!TextUtils.isEmpty(nickname)) {
                holder.mTextMember.setText(nickname);
            } else if (!TextUtils.isEmpty(msisdn)) {
                holder.mTextMember.setText(AppUtil.formatMsisdn(msisdn));
            } else if (!TextUtils.isEmpty(email)) {
                holder.mTextMember.setText(AppUtil.formatEmail(email));
            } else {
                holder.mTextMember.setText("");
            }

            // Both branches set the background and icon, so a recycled row never keeps the other
            // look.
            holder.mLinearContent.setBackgroundResource(R.drawable.bg_rounded12_6f189c);
            holder.mImgContent.setImageDrawable(AppUtil.getDrawableCompat(context, R.drawable.ic_bestie_user));
        } else {
            holder.mTextMember.setText(context.getString(R.string.tambah_bestie_kamu));

            holder.mLinearContent.setBackgroundResource(R.drawable.bg_rounded12_4f315f);
            holder.mImgContent.setImageDrawable(AppUtil.getDrawableCompat(context, R.drawable.ic_bestie_plus));
        }

        final boolean ownerBestie = isOwnerBestie(bestieManage);

        // The close button shows on filled rows except the owner's own entry.
        if (bestieManage.getBestie() != null && bestieManage.isUser() && !ownerBestie) {
            holder.mFrameClose.setVisibility(View.VISIBLE);
        } else {
            holder.mFrameClose.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so calling setListener after binding
                // still takes effect.
                if (listener != null) {
                    listener.onBestieClick(position, bestieManage);
                }
            }
        });
    }

    /**
     * Does not notify the adapter; the caller must refresh the rows.
     */
    public void setBestieList(List<BestieManage> list) {
        bestieList = list;
    }

    public void setListener(OnBestieClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_bestie_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (bestieList == null) ? 0 : bestieList.size();
    }
}
