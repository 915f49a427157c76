package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A spinner's adapter over a list whose items show as text (toString): one layout for the chosen
 * item and one for the rows of the open list. Each layout is a TextView or holds one as
 * android.R.id.text1. The list is read live, so callers change it and call notifyDataSetChanged.
 */
public class TextSpinnerAdapter<T> extends BaseAdapter {

    public final int selectedLayoutRes;
    public final int dropdownLayoutRes;
    public final List<T> items;

    public TextSpinnerAdapter(int selectedLayoutRes, int dropdownLayoutRes, List<T> items) {
        this.selectedLayoutRes = selectedLayoutRes;
        this.dropdownLayoutRes = dropdownLayoutRes;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, selectedLayoutRes);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, dropdownLayoutRes);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layoutRes) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        if (text != null) {
            T item = getItem(position);
            text.setText(item == null ? "" : item.toString());
        }
        return view;
    }
}
