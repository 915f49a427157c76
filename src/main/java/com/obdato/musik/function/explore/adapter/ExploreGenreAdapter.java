package com.obdato.musik.function.explore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdato.musik.model.Genre;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;

/**
 * The explore screen's grid of all genres: each tile shows the genre's small image and its name.
 * Positions follow the list, so the screen's item click reads the genre at the same index.
 */
public class ExploreGenreAdapter extends BaseAdapter {

    public List<Genre> genres;

    public ExploreGenreAdapter(List<Genre> genres) {
        this.genres = genres;
    }

    @Override
    public int getCount() {
        return genres == null ? 0 : genres.size();
    }

    @Override
    public Genre getItem(int position) {
        return genres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_genre_item, parent, false);
        Genre item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_genre_title)).setText(item.getGenreName());
        ImageUtils.loadUrlOrFileUid(item.getGenreSImgPath(), (ImageView) view.findViewById(R.id.iv_genre_thumbnail));
        return view;
    }
}
