/*
 * Shows a tournament schedule as a list that mixes two kinds of row: header rows with a single
 * string, and war rows with both clans' names and badges and a start time. getItemViewType passes
 * each item's own view type to onCreateViewHolder, which inflates the matching layout.
 * onBindViewHolder then picks the branch by holder class and casts the item's value to match. Each
 * item's view type must therefore agree with the class of its value.
 */
package de.garsalio.clashbrackets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.ScheduleItem;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.utils.ConversionUtils;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Kept as passed in, not copied, so the adapter must be notified after the caller changes the
	 * list.
	 */
	private final List<ScheduleItem<?>> mValues;
	private final Context mContext;

	public ScheduleAdapter(List<ScheduleItem<?>> items, Context context) {
		mValues = items;
		mContext = context;
	}

	@Override
	public int getItemCount() {
		return mValues.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The returned type must be TYPE_HEADER or TYPE_SCHEDULED_WAR, or onCreateViewHolder
		// throws.
		return mValues.get(position).getViewType();
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof HeaderViewHolder) {
			HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
			// Header items must hold a String value; any other value type fails this cast with a
			// ClassCastException.
			viewHolder.mItem = (String) mValues.get(position).getValue();
			viewHolder.mTitleView.setText(viewHolder.mItem);
		} else if (holder instanceof ViewHolder) {
			ViewHolder viewHolder = (ViewHolder) holder;
			viewHolder.mItem = (ScheduledWar) mValues.get(position).getValue();
			viewHolder.mClanNameView.setText(ConversionUtils.makeLtr(viewHolder.mItem.getClanName()));
			viewHolder.mOpponentNameView.setText(ConversionUtils.makeLtr(viewHolder.mItem.getOpponentName()));

			// Only the time of day is shown, in the short style of the default locale, so the date
			// of the war is dropped.
			viewHolder.mStartTimeView.setText(
					DateFormat.getTimeInstance(DateFormat.SHORT).format(viewHolder.mItem.getStartTime()));

			// Glide loads both badges asynchronously. A new load into a recycled ImageView
			// replaces that view's earlier request, so a reused row doesn't show a stale badge.
			Glide.with(mContext).load(viewHolder.mItem.getClanBadge()).into(viewHolder.mClanBadgeView);
			Glide.with(mContext).load(viewHolder.mItem.getOpponentBadge()).into(viewHolder.mOpponentBadgeView);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 0: header row
		if (viewType == ScheduleItem.TYPE_HEADER) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_schedule_item_header, parent, false);
			return new HeaderViewHolder(view);
		}
		// 1: scheduled war row
		if (viewType == ScheduleItem.TYPE_SCHEDULED_WAR) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_schedule_item, parent, false);
			return new ViewHolder(view);
		}

		// Any view type other than the two handled above ends here.
		throw new RuntimeException("Couldn't find a type that matches " + viewType + ".");
	}

	public static class HeaderViewHolder extends RecyclerView.ViewHolder {

		public final View mView;
		public final TextView mTitleView;
		public String mItem;

		public HeaderViewHolder(View view) {
			super(view);
			mView = view;
			mTitleView = view.findViewById(R.id.text_view_title);
		}

	}

	/**
	 * Looks up each war-row child view once, when the holder is created, so binding only sets the
	 * content.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		public final View mView;
		public final TextView mClanNameView;
		public final ImageView mClanBadgeView;
		public final TextView mOpponentNameView;
		public final ImageView mOpponentBadgeView;
		public final TextView mStartTimeView;
		public ScheduledWar mItem;

		public ViewHolder(View view) {
			super(view);
			mView = view;
			mClanNameView = view.findViewById(R.id.text_view_clan_name);
			mClanBadgeView = view.findViewById(R.id.image_view_clan_badge);
			mOpponentNameView = view.findViewById(R.id.text_view_opponent_name);
			mOpponentBadgeView = view.findViewById(R.id.image_view_opponent_badge);
			mStartTimeView = view.findViewById(R.id.text_view_start_time);
		}

	}

}
