/*
 * Binds a list of pages to RecyclerView rows, each showing a name and an icon loaded from a URL
 * through Glide. A null list is treated as empty. A non-null list is kept by reference, so each
 * bind reads the caller's current contents.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

public class FacebookPageAdapter extends RecyclerView.Adapter<FacebookPageAdapter.PageViewHolder> {
    public final List<FacebookPage> pages;
    public final Context context;

    public FacebookPageAdapter(Context context, List<FacebookPage> pages) {
        this.context = context;
        this.pages = pages == null ? new ArrayList<>() : pages;
    }
    @Override
    @NonNull
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_facebook_page, parent, false);

        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        FacebookPage page = pages.get(position);
        holder.nameView.setText(page.getName());
        // Rows are recycled, so each branch must undo what the other may have left behind. The URL
        // branch removes the grey background. The empty-URL branch cancels any pending Glide load
        // into this view, drops the old image and paints the grey background.
        if (!TextUtils.isEmpty(page.getIconUrl())) {
            holder.iconView.setBackground(null);
            Glide.with(context).load(page.getIconUrl()).into(holder.iconView);
        }else  {
            Glide.with(context).clear(holder.iconView);
            holder.iconView.setImageDrawable(null);
            holder.iconView.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey));

        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public PageViewHolder(View view) {
            super(view);
            // Both child views are looked up once per holder, so binding does not repeat
            // findViewById.
            iconView = (ImageView) view.findViewById(R.id.image_view_page_icon);
            nameView = (TextView) view.findViewById(R.id.text_view_page_name);
        }
    }
}
