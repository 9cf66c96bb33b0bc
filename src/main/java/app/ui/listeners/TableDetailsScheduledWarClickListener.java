/*
 * Click handler for a scheduled war row in the table details list. It hands the adapter's mValues
 * entry at the clicked position to the item click listener.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.adapters.TableDetailsAdapter;

public final class TableDetailsScheduledWarClickListener implements View.OnClickListener {
    public final TableDetailsAdapter.ScheduledWarViewHolder holder;
    public TableDetailsScheduledWarClickListener(TableDetailsAdapter.ScheduledWarViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // The position is read at click time, so moved rows still resolve correctly. NO_POSITION
        // and a missing listener are ignored.
        if (this.holder.adapter.mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
            this.holder.adapter.mOnItemClickListener.onItemClick(this.holder.adapter.mValues.get(position));
    }


}
