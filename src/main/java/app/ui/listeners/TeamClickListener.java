/*
 * Click handler for a team row. The holder's binding adapter position selects the mValues entry
 * that is handed to the adapter's item click listener.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.adapters.TeamsAdapter;

public final class TeamClickListener implements View.OnClickListener {
    public final TeamsAdapter.ViewHolder holder;

    public TeamClickListener(TeamsAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // Guards against a missing listener and against NO_POSITION, which would make get throw.
        if (this.holder.adapter.mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
            this.holder.adapter.mOnItemClickListener.onItemClick(this.holder.adapter.mValues.get(position));
    }
}
