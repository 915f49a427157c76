/*
 * Lets DiffUtil compare two song lists by song id alone. Null lists count as empty, a null item
 * counts as id 0, and contents are always reported equal, so matched items never get change
 * updates.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.obdato.musik.model.BaseSongModel;

import java.util.List;

public class SongDiffCallback<T extends BaseSongModel> extends DiffUtil.Callback {

    public List<T> oldList;
    public List<T> newList;

    public SongDiffCallback(List<T> oldList, List<T> newList){
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        if (oldList != null) {
            return oldList.size();
        }
        return 0;
    }

    @Override
    public int getNewListSize() {
        if (newList != null) {
            return newList.size();
        }
        return 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        int oldId = 0;
        int newId = 0;

        if (oldList.get(oldItemPosition) != null) oldId = oldList.get(oldItemPosition).getSongId();
        if(newList.get(newItemPosition) != null) newId = newList.get(newItemPosition).getSongId();

        // Two null items, or a null item and a song whose id is 0, count as the same item.
        return oldId == newId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }

}
