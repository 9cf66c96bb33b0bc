/*
 * Click handler for a scheduled war row in the match details list. It passes the mValues entry at
 * the holder's binding position to the adapter's item click listener.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.adapters.MatchDetailsAdapter;

public final class ScheduledWarClickListener implements View.OnClickListener {
    public final MatchDetailsAdapter.ScheduledWarViewHolder holder;

    public ScheduledWarClickListener(MatchDetailsAdapter.ScheduledWarViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // A null listener or NO_POSITION (the holder is no longer bound) drops the click, so get
        // never sees -1.
        if (this.holder.adapter.mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
            this.holder.adapter.mOnItemClickListener.onItemClick(this.holder.adapter.mValues.get(position));
    }
}
