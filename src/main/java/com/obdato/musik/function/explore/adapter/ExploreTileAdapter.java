package com.obdato.musik.function.explore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;

/**
 * The explore screen's grids of all genres or all moods: each tile shows the item's small image
 * and its name. Positions follow the list, so the screen's item click reads the item at the same
 * index.
 */
public abstract class ExploreTileAdapter<T> extends BaseAdapter {

    public List<T> items;

    public ExploreTileAdapter(List<T> items) {
        this.items = items;
    }

    public abstract String getTitle(T item);

    public abstract String getImagePath(T item);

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
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_genre_item, parent, false);
        T item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_genre_title)).setText(getTitle(item));
        ImageUtils.loadUrlOrFileUid(getImagePath(item), (ImageView) view.findViewById(R.id.iv_genre_thumbnail));
        return view;
    }
}
