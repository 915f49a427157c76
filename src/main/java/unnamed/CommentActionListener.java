package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.obdato.musik.model.AppreciationModel;
import com.obdato.musik.ui.commenting.CommentChildAdapter;

/**
 * Taps on a comment row of CommentingAdapter. position is the parent row; for a reply (isChild)
 * childPosition is the reply's index in the parent's replies and childAdapter lists them.
 */
public interface CommentActionListener {
    void onReplyClick(View view, AppreciationModel item, int position, int childPosition, boolean isChild, CommentChildAdapter childAdapter);

    void onReportClick(AppreciationModel item, int position, int childPosition, boolean isChild, CommentChildAdapter childAdapter);

    void onLoveClick(ImageView view, AppreciationModel item, int position, int childPosition, boolean isChild, CommentChildAdapter childAdapter);
}
