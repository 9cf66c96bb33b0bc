/*
 * Click handler for a table row. It looks up the adapter's mValues at the holder's current binding
 * position and notifies the adapter's item click listener, if present.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.adapters.TableAdapter;

public final class TableRowClickListener implements View.OnClickListener {
    public final TableAdapter.ViewHolder holder;

    public TableRowClickListener(TableAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        // NO_POSITION occurs when the holder is not bound to an item. Such clicks are dropped.
        if (this.holder.adapter.mOnItemClickListener != null && position != RecyclerView.NO_POSITION)
            this.holder.adapter.mOnItemClickListener.onItemClick(this.holder.adapter.mValues.get(position));
    }
}
