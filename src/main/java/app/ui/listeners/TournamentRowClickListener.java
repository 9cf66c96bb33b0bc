/*
 * Click handler for a tournament row. Unlike the other rows, it reads the item from the adapter's
 * getCurrentList() at the holder's binding position before notifying the item click listener.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.adapters.TournamentAdapter;

public final class TournamentRowClickListener implements View.OnClickListener {
    public final TournamentAdapter.ViewHolder holder;

    public TournamentRowClickListener(TournamentAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // A missing listener or NO_POSITION means the click is dropped instead of indexing the
        // list with -1.
        if (this.holder.adapter.mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
            this.holder.adapter.mOnItemClickListener.onItemClick(this.holder.adapter.getCurrentList().get(position));
    }
}
