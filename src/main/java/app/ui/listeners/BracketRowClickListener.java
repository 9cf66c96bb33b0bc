/*
 * Click handler for a brackets row. It reads the holder's binding adapter position and, when the
 * adapter has an item click listener, passes it the mValues entry at that position.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.adapters.BracketsAdapter;

public final class BracketRowClickListener implements View.OnClickListener {
    public final BracketsAdapter.ViewHolder holder;

    public BracketRowClickListener(BracketsAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // NO_POSITION means the holder has no bound item, for example during removal. Indexing
        // with it would throw.
        if (this.holder.adapter.mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
            this.holder.adapter.mOnItemClickListener.onItemClick(this.holder.adapter.mValues.get(position));
    }
}
