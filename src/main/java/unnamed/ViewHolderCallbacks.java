/*
 * Callbacks for a RecyclerView holder's bind, attach, failed recycle and detach. Each receives the
 * holder and its position, and the failed-recycle callback returns a boolean.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallbacks<VH extends RecyclerView.ViewHolder> {

    void onBindHolder(@NonNull VH holder, int position);

    void onAttachHolder(@NonNull VH holder, int position);

    boolean onRecycleFailed(@NonNull VH holder, int position);

    void onDetachHolder(@NonNull VH holder, int position);
}
