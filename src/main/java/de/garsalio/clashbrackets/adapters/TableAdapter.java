/*
 * Shows team standings as a ranked list, with one layout per row. The rank comes from the row's
 * position, not from the result, so the order of the list defines the standings. The constructor
 * flags fix, for the adapter's lifetime, whether stars include bonus stars, whether points are
 * shown, and whether destruction stays visible next to points. Clicking a row reaches the optional
 * OnItemClickListener through the holder, which passes it the bound TableTeamResult.
 */
package de.garsalio.clashbrackets.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.utils.ConversionUtils;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {

	/**
	 * The order of this list decides each team's rank and medal colour.
	 */
	public final List<TableTeamResult> mValues;
	/**
	 * May stay null. It is read at click time, so it can be set after the rows are created.
	 */
	public OnItemClickListener mOnItemClickListener;
	private final Context mContext;

	/**
	 * Passed to getStars on each bind to choose which star total is shown.
	 */
	private final boolean mWithBonusStars;
	private final boolean mWithPoints;
	/**
	 * Only matters when points are shown: it decides whether the destruction column stays visible
	 * as well.
	 */
	private final boolean mIsWideScreen;

	public TableAdapter(Context context, List<TableTeamResult> items, boolean isWarball, boolean withPoints, boolean isWideScreen) {
		mContext = context;
		mValues = items;
		mWithBonusStars = isWarball;
		mWithPoints = withPoints;
		mIsWideScreen = isWideScreen;
	}

	@Override
	public int getItemCount() {
		return mValues.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.mItem = mValues.get(position);
		// Positions 0 to 2 get gold, silver and bronze backgrounds. Every other row gets a plain
		// background that follows the night-mode setting.
		if (position == 0) {
			holder.mNumberView.setBackground(mContext.getResources().getDrawable(R.drawable.gold_background_round_colors, null));
		} else if (position == 1) {
			holder.mNumberView.setBackground(mContext.getResources().getDrawable(R.drawable.silver_background_round_colors, null));
		} else if (position == 2) {
			holder.mNumberView.setBackground(mContext.getResources().getDrawable(R.drawable.bronze_background_round_colors, null));
		} else {
			// Masks uiMode down to its night bits before comparing, since the field also holds the
			// UI type.
			if ((mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
					== Configuration.UI_MODE_NIGHT_YES) {
				holder.mNumberView.setBackground(mContext.getResources().getDrawable(R.drawable.dark_background_round_corners, null));
			} else {
				holder.mNumberView.setBackground(mContext.getResources().getDrawable(R.drawable.light_background_round_corners, null));
			}
		}
		// Ranks are 1-based, so position 0 shows "1.".
		holder.mNumberView.setText(String.format(Locale.getDefault(), "%d.", position + 1));
		holder.mNameView.setText(ConversionUtils.makeLtr(holder.mItem.getName()));
		Glide.with(mContext).load(holder.mItem.getBadge()).into(holder.mBadgeView);
		holder.mStarsView.setText(String.format(mContext.getResources().getString(R.string.star_value_with_emoji),
				holder.mItem.getStars(mWithBonusStars)));
		// The cast truncates rather than rounds, so 87.9 shows as "87%". The "%%" prints a literal
		// percent sign.
		holder.mDestructionView.setText(
				String.format(Locale.getDefault(), "%d%%", (int) holder.mItem.getDestructionPercentage()));
		// Each branch sets visibility explicitly because holders are recycled. On narrow screens,
		// the points take the place of the destruction column.
		if (mWithPoints) {
			holder.mPointsView.setText(String.format(mContext.getResources().getString(R.string.points_value_with_label),
					holder.mItem.getPoints()));
			holder.mPointsView.setVisibility(View.VISIBLE);
			if (!mIsWideScreen) {
				holder.mDestructionView.setVisibility(View.GONE);
			}
		} else {
			holder.mPointsView.setVisibility(View.GONE);
			holder.mDestructionView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_table_item, parent, false);
		return new ViewHolder(view);
	}


	public class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Gives code that holds a row a reference to the adapter that created it.
		 */
		public final TableAdapter adapter = TableAdapter.this;

		public final View mView;
		public final TextView mNumberView;
		public final TextView mNameView;
		public final ImageView mBadgeView;
		public final TextView mPointsView;
		public final TextView mStarsView;
		public final TextView mDestructionView;
		public TableTeamResult mItem;

		public ViewHolder(View view) {
			super(view);
			mView = view;
			mNumberView = view.findViewById(R.id.text_view_number);
			mNameView = view.findViewById(R.id.text_view_name);
			mBadgeView = view.findViewById(R.id.image_view_badge);
			mPointsView = view.findViewById(R.id.text_view_points);
			mStarsView = view.findViewById(R.id.text_view_stars);
			mDestructionView = view.findViewById(R.id.text_view_destruction);
			// Forwards row clicks to the adapter's listener, if one is set
			mView.setOnClickListener(v -> {
				// mItem is whatever result was last bound to this holder, so the click reports the
				// team currently shown.
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(mItem);
				}
			});
		}

	}

	/**
	 * Receives the team result of the clicked row.
	 */
	public interface OnItemClickListener {
		void onItemClick(TableTeamResult teamResult);
	}
}
