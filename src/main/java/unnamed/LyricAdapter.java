package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvidor.langitmusik.R;

import java.util.ArrayList;

/**
 * The playback panel's lyric list: one row a line. The line in focus (the one being sung) and a
 * line the user tapped are drawn larger in the highlight colour, the others in the normal one.
 */
public class LyricAdapter extends BaseAdapter {

    public ArrayList<Lyric> lyrics = new ArrayList<>();

    private final int normalColor;
    private final int highlightColor;
    private int focusPosition = -1;

    public LyricAdapter(Context context) {
        normalColor = ContextCompat.getColor(context, AppUtil.isNightMode()
                ? R.color.color_day_80ffffff_night_a2a2a4 : R.color.lm_text_hint);
        highlightColor = ContextCompat.getColor(context, R.color.White);
    }

    /** Moves the focus to the line at index; a tapped line's highlight goes with it. */
    public void setFocusPosition(int index) {
        focusPosition = index;
        for (Lyric lyric : lyrics) {
            lyric.setHighlighted(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lyrics.size();
    }

    @Override
    public Lyric getItem(int position) {
        return lyrics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_playback_lyric_item, parent, false);
        TextView text = row.findViewById(R.id.lyric_tv_lyric);
        Lyric lyric = lyrics.get(position);
        // Padding rows stay blank, so the first and last lines can reach the middle of the list.
        text.setText(TextUtils.isEmpty(lyric.getText()) ? "" : lyric.getText());
        boolean highlighted = position == focusPosition || lyric.highlighted;
        text.setTextColor(highlighted ? highlightColor : normalColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.getResources().getDimension(
                highlighted ? R.dimen.text_size_20sp : R.dimen.text_size_16sp));
        return row;
    }
}
