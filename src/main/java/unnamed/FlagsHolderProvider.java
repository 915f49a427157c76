package unnamed;

import androidx.annotation.NonNull;

/** A view holder that keeps its state flags in a FlagsHolder. */
public interface FlagsHolderProvider {
    void onItemSelected(int position);

    @NonNull
    FlagsHolder getHelper();

    int getItemCount();
}
