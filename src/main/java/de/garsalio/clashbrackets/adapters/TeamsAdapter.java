/*
 * Lists teams as rows, each with its name forced to left-to-right display, a three-state marker
 * for whether the war log is public, and a logo or badge image. The list starts empty and is
 * swapped wholesale by setList, which redraws every row. Row taps go to an optional listener with
 * the bound Team.
 */
package de.garsalio.clashbrackets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Team;
import de.garsalio.clashbrackets.utils.ConversionUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamsAdapter extends RecyclerView.Adapter<TeamsAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setList is called.
     */
    public List<Team> mValues = new ArrayList<>();
    private final Context mContext;
    public OnItemClickListener mOnItemClickListener;

    public TeamsAdapter(Context context) {
        mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(Team item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_team, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mNameTextView.setText(ConversionUtils.makeLtr(mValues.get(position).getName()));
        // isWarLogPublic has three states; null gets its own marker, and testing it first avoids
        // unboxing a null in the next branch.
        if (mValues.get(position).isWarLogPublic() == null) {
            holder.mWarLogPublicTextView.setText("⚫");
        } else if (mValues.get(position).isWarLogPublic()) {
            holder.mWarLogPublicTextView.setText("\uD83D\uDFE2");
        } else {
            holder.mWarLogPublicTextView.setText("\uD83D\uDD34");
        }
        // The logo is preferred; the badge is loaded only when the team has no logo.
        if (mValues.get(position).getLogo() != null) {
            Glide.with(mContext).load(mValues.get(position).getLogo()).into(holder.mBadgeImageView);
        } else {
            Glide.with(mContext).load(mValues.get(position).getBadge()).into(holder.mBadgeImageView);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TeamsAdapter adapter = TeamsAdapter.this;
        public final View mView;
        public final TextView mNameTextView;
        public final TextView mWarLogPublicTextView;
        public final ImageView mBadgeImageView;
        public Team mItem;

        public ViewHolder(final View view) {
            super(view);
            mView = view;
            mNameTextView = view.findViewById(R.id.text_view_name);
            mWarLogPublicTextView = view.findViewById(R.id.text_view_war_log_public);
            mBadgeImageView = view.findViewById(R.id.image_view_badge);
            // Reads mItem and the adapter's listener at tap time, so rebinding and later listener
            // changes are both picked up.
            view.setOnClickListener(clicked -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mItem);
                }
            });
        }
    }

    /**
     * Keeps the caller's list by reference; notifyDataSetChanged rebinds every row without item
     * animations.
     */
    public void setList(final List<Team> teams) {
        mValues = teams;
        notifyDataSetChanged();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns off row taps.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


}
