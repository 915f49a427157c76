package com.obdato.musik.function.explore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdato.musik.model.Mood;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;

/**
 * The explore screen's grid of all moods: each tile shows the mood's small image and its name.
 * Positions follow the list, so the screen's item click reads the mood at the same index.
 */
public class ExploreMoodAdapter extends BaseAdapter {

    public List<Mood> moods;

    public ExploreMoodAdapter(List<Mood> moods) {
        this.moods = moods;
    }

    @Override
    public int getCount() {
        return moods == null ? 0 : moods.size();
    }

    @Override
    public Mood getItem(int position) {
        return moods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_genre_item, parent, false);
        Mood item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_genre_title)).setText(item.getMoodName());
        ImageUtils.loadUrlOrFileUid(item.getMoodSImgPath(), (ImageView) view.findViewById(R.id.iv_genre_thumbnail));
        return view;
    }
}
