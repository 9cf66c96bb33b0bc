/*
 * Click handler for a match row. It forwards the adapter's list entry at the holder's binding
 * position to the adapter's item click listener, if one is set.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.adapters.MatchAdapter;

public final class MatchClickListener implements View.OnClickListener {
    public final MatchAdapter.MatchViewHolder holder;

    public MatchClickListener(MatchAdapter.MatchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // Skips the click when no listener is set or the holder has no position, which avoids a
        // get(-1).
        if (this.holder.adapter.mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
            this.holder.adapter.mOnItemClickListener.onItemClick(this.holder.adapter.list.get(position));
    }
}
