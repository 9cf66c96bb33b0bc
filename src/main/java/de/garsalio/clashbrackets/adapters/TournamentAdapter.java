/*
 * Shows tournaments as cards with a title, a banner image and a short start-to-end date range. It
 * is built on a ListAdapter whose DiffUtil callback works out changes between submitted lists.
 * Items are matched by id and redrawn only when the title, banner, start or end changes. Taps turn
 * the holder's current adapter position back into its Tournament and pass it to an optional
 * listener.
 */
package de.garsalio.clashbrackets.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.utils.DateUtils;

import java.util.Calendar;
import java.util.Locale;

public class TournamentAdapter extends ListAdapter<Tournament, TournamentAdapter.ViewHolder> {

    private final Context mContext;
    public OnItemClickListener mOnItemClickListener;

    /**
     * Items with equal ids count as the same entry, and are rebound only when one of the four
     * displayed fields differs. Changes to other fields do not redraw a card, and the old item's
     * id, title, banner, start and end must be non-null because equals is called on them.
     */
    public static final DiffUtil.ItemCallback<Tournament> DIFF_CALLBACK = new DiffUtil.ItemCallback<Tournament>() {
        @Override
        public boolean areItemsTheSame(Tournament oldItem, Tournament newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Tournament oldItem, Tournament newItem) {
            return oldItem.getTitle().equals(newItem.getTitle())
                    && oldItem.getBanner().equals(newItem.getBanner())
                    && oldItem.getStart().equals(newItem.getStart())
                    && oldItem.getEnd().equals(newItem.getEnd());
        }
    };

    public TournamentAdapter(Context context) {
        super(DIFF_CALLBACK);
        mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(Tournament tournament);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_tournament_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tournament tournament = getItem(position);
        holder.mTextViewTitle.setText(tournament.getTitle());

        // A fresh spinner drawable per bind serves as Glide's placeholder while the banner loads;
        // its stroke, radius and colour come from resources.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mContext);
        circularProgressDrawable.setStrokeWidth(mContext.getResources().getDimension(R.dimen.circular_progress_stroke_width));
        circularProgressDrawable.setCenterRadius(mContext.getResources().getDimension(R.dimen.circular_progress_radius));
        circularProgressDrawable.setColorSchemeColors(mContext.getResources().getColor(R.color.colorPrimary));
        circularProgressDrawable.start();

        Glide.with(mContext)
                .load(tournament.getBanner())
                .placeholder(circularProgressDrawable).into(holder.mImageViewBanner);
        // Start and end are formatted without years, so a range across a year boundary shows no
        // year on either side.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(tournament.getStart());
        String start = DateUtils.getShortDateInstanceWithoutYears(Locale.getDefault()).format(calendar.getTime());
        calendar.setTime(tournament.getEnd());
        String end = DateUtils.getShortDateInstanceWithoutYears(Locale.getDefault()).format(calendar.getTime());
        holder.mTextViewDate.setText(String.format(mContext.getResources().getString(R.string.date_from_to), start, end));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TournamentAdapter adapter = TournamentAdapter.this;
        public final TextView mTextViewTitle;
        public final ImageView mImageViewBanner;
        public final TextView mTextViewDate;

        public ViewHolder(View view) {
            super(view);
            mTextViewTitle = view.findViewById(R.id.text_view_title);
            mImageViewBanner = view.findViewById(R.id.image_view_banner);
            mTextViewDate = view.findViewById(R.id.text_view_date);
            view.setOnClickListener(clicked -> {
                // getAdapterPosition returns NO_POSITION while the item is being removed or the
                // list is being re-laid out; the check keeps getItem from being called with it.
                int position = getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(getItem(position));
                }
            });
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns off card taps.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
