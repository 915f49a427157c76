/*
 * RecyclerView view holder base that creates one FlagsHolder per holder. onItemSelected stores the
 * given position in it through setFlags, and getItemCount returns whatever getFlags reports.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements FlagsHolderProvider {
    public final FlagsHolder state;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        state = new FlagsHolder();
    }

    @Override
    public void onItemSelected(int position) {
        state.setFlags(position);
    }

    @NonNull
    @Override
    public FlagsHolder getHelper() {
        return state;
    }

    @Override
    public int getItemCount() {
        return state.getFlags();
    }
}
