/*
 * Renders a mixed list of tournament table rows (war results, clan statistics, section headers,
 * plain messages and scheduled wars) in a RecyclerView. Each item reports its own view type;
 * onCreateViewHolder turns that type into an inflated layout and matching holder, and
 * onBindViewHolder picks a branch by holder class and casts the item's value to the type that
 * branch expects. Three flags fixed at construction shape the output: the admin flag decides
 * whether war-result and scheduled-war rows get click listeners, the points flag reveals the
 * points column in stats rows, and the tie-breaker flag adds duration as a last criterion when
 * highlighting a war's winner. The two clickable holders are inner classes so they can read the
 * admin flag and hand their adapter to the listeners.
 */
package de.garsalio.clashbrackets.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.TableDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.TableDetailsStats;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.utils.DateUtils;
import de.garsalio.clashbrackets.utils.ThemeUtils;

import app.ui.listeners.TableDetailsScheduledWarClickListener;
import app.ui.listeners.TableDetailsWarResultClickListener;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class TableDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Holds the caller's list reference directly, so the caller and this adapter read and change
     * the same list.
     */
    public final List<TableDetailsItem<?>> mValues;
    /**
     * Read by the inner holder constructors, so it affects holders as they are created; being
     * final, every holder of one adapter sees the same value.
     */
    private final boolean mIsAdmin;
    /**
     * When true, binding makes the points label and value visible; when false, binding never
     * touches their visibility and the layout's own setting stays in effect.
     */
    private final boolean mIsWithPoints;
    /**
     * Only consulted in the winner test of war-result rows, as a third criterion after stars and
     * destruction.
     */
    private final boolean mDurationIsTieBreaker;
    /**
     * Only ever assigned, through the public field or setOnItemClickListener.
     */
    public OnItemClickListener mOnItemClickListener;

    public TableDetailsAdapter(Context context, List<TableDetailsItem<?>> items, boolean isAdmin, boolean isWithPoints, boolean isTieBreaker) {
        mContext = context;
        mValues = items;
        mIsAdmin = isAdmin;
        mIsWithPoints = isWithPoints;
        mDurationIsTieBreaker = isTieBreaker;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value must equal one of the TYPE_ constants checked in onCreateViewHolder,
        // otherwise creating a holder for this position throws.
        return mValues.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Branches by holder class, not view type, so each cast of getValue() below relies on the
        // item's view type and its value type agreeing; a mismatch surfaces as a
        // ClassCastException here.
        if (holder instanceof WarResultViewHolder) {
            WarResultViewHolder warResultHolder = (WarResultViewHolder) holder;
            warResultHolder.mItem = (War) mValues.get(position).getValue();

            warResultHolder.mClanNameView.setText(ConversionUtils.makeLtr(warResultHolder.mItem.getClanName()));

            // Two decimals in the device locale, so 87.5 shows as "87.50%" in an English locale
            // and "87,50%" in a German one.
            warResultHolder.mClanDestructionView.setText(String.format(Locale.getDefault(), "%.2f%%",
                            warResultHolder.mItem.getClanDestructionPercentage()));

            // Splits a total in seconds into h:mm:ss, or m:ss under an hour; for example 3725
            // gives minutes 62, seconds 5, hours 1 and then minutes 2, shown as "1:02:05", while
            // 125 gives "2:05".
            int timeInSeconds = warResultHolder.mItem.getClanDuration();
            int minutes = timeInSeconds / 60;
            int seconds = timeInSeconds % 60;
            int hours = minutes / 60;
            minutes = minutes % 60;
            if (hours > 0) {
                warResultHolder.mClanDurationView.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds));
            } else {
                warResultHolder.mClanDurationView.setText(String.format(Locale.getDefault(), "%d:%02d", minutes, seconds));
            }

            Glide.with(mContext).load(warResultHolder.mItem.getClanBadge()).into(warResultHolder.mClanBadgeView);

            warResultHolder.mOpponentNameView.setText(ConversionUtils.makeLtr(warResultHolder.mItem.getOpponentName()));
            warResultHolder.mOpponentDestructionView.setText(String.format(Locale.getDefault(), "%.2f%%",
                            warResultHolder.mItem.getOpponentDestructionPercentage()));

            // Same split as the clan duration above, with the seconds variable reused for the
            // remainder.
            int opponentDurationInSeconds = warResultHolder.mItem.getOpponentDuration();
            int opponentDurationInMinutes = opponentDurationInSeconds / 60;
            opponentDurationInSeconds = opponentDurationInSeconds % 60;
            int opponentHours = opponentDurationInMinutes / 60;
            opponentDurationInMinutes = opponentDurationInMinutes % 60;
            if (opponentHours > 0) {
                warResultHolder.mOpponentDurationView.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", opponentHours, opponentDurationInMinutes, opponentDurationInSeconds));
            } else {
                warResultHolder.mOpponentDurationView.setText(String.format(Locale.getDefault(), "%d:%02d", opponentDurationInMinutes, opponentDurationInSeconds));
            }

            Glide.with(mContext).load(warResultHolder.mItem.getOpponentBadge()).into(warResultHolder.mOpponentBadgeView);

            String starsClanTeam = String.valueOf(warResultHolder.mItem.getClanStars());
            String starsOpponentTeam = String.valueOf(warResultHolder.mItem.getOpponentStars());
            // A new builder on every bind, so spans from an earlier item bound into a recycled
            // holder never carry over.
            SpannableStringBuilder starsText = new SpannableStringBuilder(starsClanTeam + " : " + starsOpponentTeam);
            // The opponent's number starts after the clan's digits plus the three characters of "
            // : "; for "12 : 9" it spans 5 to 6.
            int starOpponentStart = starsClanTeam.length() + 3;
            int starOpponentEnd = starOpponentStart + starsOpponentTeam.length();

            // The clan wins with more stars, or equal stars and more destruction, or, when
            // duration is the tie-breaker, equal stars and destruction and a shorter duration. The
            // winner's number is bold and the loser's takes the secondary text colour; when
            // neither test holds (a full tie) the text stays unstyled.
            if (warResultHolder.mItem.getClanStars() > warResultHolder.mItem.getOpponentStars() ||
                    (warResultHolder.mItem.getClanStars() == warResultHolder.mItem.getOpponentStars()
                            && warResultHolder.mItem.getClanDestructionPercentage() > warResultHolder.mItem.getOpponentDestructionPercentage()) ||
                    (mDurationIsTieBreaker && warResultHolder.mItem.getClanStars() == warResultHolder.mItem.getOpponentStars()
                            && warResultHolder.mItem.getClanDestructionPercentage() == warResultHolder.mItem.getOpponentDestructionPercentage()
                            && warResultHolder.mItem.getClanDuration() < warResultHolder.mItem.getOpponentDuration())) {
                starsText.setSpan(new ForegroundColorSpan(ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorSecondary)), starOpponentStart, starOpponentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                starsText.setSpan(new StyleSpan(Typeface.BOLD), 0, starsClanTeam.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (warResultHolder.mItem.getClanStars() < warResultHolder.mItem.getOpponentStars() ||
                    (warResultHolder.mItem.getClanStars() == warResultHolder.mItem.getOpponentStars()
                            && warResultHolder.mItem.getClanDestructionPercentage() < warResultHolder.mItem.getOpponentDestructionPercentage()) ||
                    (mDurationIsTieBreaker && warResultHolder.mItem.getClanStars() == warResultHolder.mItem.getOpponentStars()
                            && warResultHolder.mItem.getClanDestructionPercentage() == warResultHolder.mItem.getOpponentDestructionPercentage()
                            && warResultHolder.mItem.getClanDuration() > warResultHolder.mItem.getOpponentDuration())) {
                starsText.setSpan(new ForegroundColorSpan(ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorSecondary)), 0, starsClanTeam.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                starsText.setSpan(new StyleSpan(Typeface.BOLD), starOpponentStart, starOpponentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            warResultHolder.mStarsView.setText(starsText);

            // Fills the date_and_time string resource with the end date (long form without the
            // year) and the short local time, both taken from the same end time.
            warResultHolder.mEndTimeView.setText(String.format(mContext.getResources().getString(R.string.date_and_time),
                    DateUtils.getLongDateInstanceWithoutYears(Locale.getDefault()).format(warResultHolder.mItem.getEndTime()),
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(warResultHolder.mItem.getEndTime())));
        } else if (holder instanceof StatsViewHolder) {
            StatsViewHolder statsHolder = (StatsViewHolder) holder;
            statsHolder.mItem = (TableDetailsStats) mValues.get(position).getValue();

            statsHolder.mNameView.setText(ConversionUtils.makeLtr(statsHolder.mItem.getName()));
            statsHolder.mClanTagButton.setText(statsHolder.mItem.getTag());

            // Replaces any listener from a previous bind; it reads statsHolder.mItem at click
            // time, so it copies the tag of whichever item the holder shows when tapped.
            statsHolder.mClanTagButton.setOnClickListener(v -> {
                ClipboardManager cm = ContextCompat.getSystemService(mContext, ClipboardManager.class);
                ClipData clip = ClipData.newPlainText("Clan tag", statsHolder.mItem.getTag());
                // The clipboard service can come back null, in which case nothing is copied, yet
                // the toast below still appears.
                if (cm != null) {
                    cm.setPrimaryClip(clip);
                }

                Toast.makeText(mContext, "Clan tag copied to device clipboard", Toast.LENGTH_SHORT).show();
            });

            if (mIsWithPoints) {
                statsHolder.mPointsLabelView.setVisibility(View.VISIBLE);
                statsHolder.mPointsView.setVisibility(View.VISIBLE);
                // Points, stars, wins, ties and losses are all formatted with "%d" in the device
                // locale, so the numbers use that locale's digits.
                statsHolder.mPointsView.setText(String.format(Locale.getDefault(), "%d", statsHolder.mItem.getPoints()));
            }

            statsHolder.mStarsView.setText(String.format(Locale.getDefault(), "%d", statsHolder.mItem.getStars()));

            statsHolder.mDestructionView.setText(String.format(Locale.getDefault(), "%.2f%%",
                            statsHolder.mItem.getDestructionPercentage()));

            // Same h:mm:ss or m:ss split as in the war-result branch; 59 seconds shows as "0:59".
            int timeInSeconds = statsHolder.mItem.getDuration();
            int minutes = timeInSeconds / 60;
            int seconds = timeInSeconds % 60;
            int hours = minutes / 60;
            minutes = minutes % 60;
            if (hours > 0) {
                statsHolder.mDurationView.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds));
            } else {
                statsHolder.mDurationView.setText(String.format(Locale.getDefault(), "%d:%02d", minutes, seconds));
            }

            statsHolder.mWinsView.setText(String.format(Locale.getDefault(), "%d", statsHolder.mItem.getWins()));
            statsHolder.mTiesView.setText(String.format(Locale.getDefault(), "%d", statsHolder.mItem.getTies()));
            statsHolder.mLossesView.setText(String.format(Locale.getDefault(), "%d", statsHolder.mItem.getLosses()));

            // Glide ties the request to the adapter's context, not the row's view.
            Glide.with(mContext).load(statsHolder.mItem.getBadge()).into(statsHolder.mBadgeView);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Header and message rows carry a plain String as their value.
            headerHolder.mItem = (String) mValues.get(position).getValue();
            headerHolder.mTitleView.setText(headerHolder.mItem);
        } else if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            messageViewHolder.mItem = (String) mValues.get(position).getValue();
            messageViewHolder.mMessageView.setText(messageViewHolder.mItem);
        } else if (holder instanceof ScheduledWarViewHolder) {
            ScheduledWarViewHolder scheduledWarViewHolder = (ScheduledWarViewHolder) holder;
            // Start date and time both come from getStartTime(), formatted like a war result's end
            // time but into two separate views.
            scheduledWarViewHolder.mItem = (ScheduledWar) mValues.get(position).getValue();
            scheduledWarViewHolder.mClanNameView.setText(ConversionUtils.makeLtr(scheduledWarViewHolder.mItem.getClanName()));
            scheduledWarViewHolder.mOpponentNameView.setText(ConversionUtils.makeLtr(scheduledWarViewHolder.mItem.getOpponentName()));
            scheduledWarViewHolder.mStartDateView.setText(
                    DateUtils.getLongDateInstanceWithoutYears(Locale.getDefault()).format(scheduledWarViewHolder.mItem.getStartTime()));
            scheduledWarViewHolder.mStartTimeView.setText(
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(scheduledWarViewHolder.mItem.getStartTime()));
            Glide.with(mContext).load(scheduledWarViewHolder.mItem.getClanBadge()).into(scheduledWarViewHolder.mClanBadgeView);
            Glide.with(mContext).load(scheduledWarViewHolder.mItem.getOpponentBadge()).into(scheduledWarViewHolder.mOpponentBadgeView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to one layout and holder; inflating with the parent but attachToRoot
        // false lets the layout's parameters apply while RecyclerView does the attaching.
        if (viewType == TableDetailsItem.TYPE_WAR_RESULT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_table_details_war_result, parent, false);
            return new WarResultViewHolder(view);
        } else if (viewType == TableDetailsItem.TYPE_STATS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_table_details_stats, parent, false);
            return new StatsViewHolder(view);
        } else if (viewType == TableDetailsItem.TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_table_details_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TableDetailsItem.TYPE_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_table_details_message, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == TableDetailsItem.TYPE_SCHEDULED_WAR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_table_details_scheduled_war, parent, false);
            return new ScheduledWarViewHolder(view);
        } else {
            // Any view type outside the five known constants fails hard instead of showing an
            // empty row.
            throw new RuntimeException("Couldn't find a type that matches " + viewType + ".");
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives a whole row item, whatever its view type.
     */
    public interface OnItemClickListener {
        void onItemClick(TableDetailsItem<?> item);
    }

    /**
     * Static because it needs nothing from the adapter; mItem is set on each bind and mirrors the
     * text shown.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mMessageView;
        public String mItem;

        public MessageViewHolder(View view) {
            super(view);
            mView = view;
            // Binds to a view id named text_view_no_tournament, which must exist in the message
            // layout.
            mMessageView = view.findViewById(R.id.text_view_no_tournament);
        }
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
     * Inner, not static, so the constructor can read mIsAdmin and the adapter field can expose the
     * owning adapter to the click listener.
     */
    public class ScheduledWarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the click listener, which only receives this holder, a way to reach the adapter
         * and its fields.
         */
        public final TableDetailsAdapter adapter = TableDetailsAdapter.this;
        public final View mView;
        public final TextView mClanNameView;
        public final ImageView mClanBadgeView;
        public final TextView mOpponentNameView;
        public final ImageView mOpponentBadgeView;
        public final TextView mStartDateView;
        public final TextView mStartTimeView;
        /**
         * Set on every bind, so a listener reading it at click time sees the currently shown
         * scheduled war.
         */
        public ScheduledWar mItem;

        public ScheduledWarViewHolder(View view) {
            super(view);
            mView = view;

            mClanNameView = view.findViewById(R.id.text_view_clan_name);
            mClanBadgeView = view.findViewById(R.id.image_view_clan_badge);
            mOpponentNameView = view.findViewById(R.id.text_view_opponent_name);
            mOpponentBadgeView = view.findViewById(R.id.image_view_opponent_badge);
            mStartDateView = view.findViewById(R.id.text_view_start_date);
            mStartTimeView = view.findViewById(R.id.text_view_start_time);

            // Only admins get a clickable row; for others the view keeps no click listener at all.
            if (mIsAdmin) {
                view.setOnClickListener(new TableDetailsScheduledWarClickListener(this));
            }
        }
    }

    /**
     * Static because binding does all adapter-dependent work, including the clipboard listener on
     * mClanTagButton.
     */
    public static class StatsViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameView;
        public final TextView mStarsView;
        public final TextView mDestructionView;
        public final TextView mDurationView;
        public final TextView mWinsView;
        public final TextView mTiesView;
        public final TextView mLossesView;
        public final MaterialButton mClanTagButton;
        public final ImageView mBadgeView;
        public final TextView mPointsLabelView;
        public final TextView mPointsView;
        /**
         * Replaced on every bind and read later by the clan-tag click listener.
         */
        public TableDetailsStats mItem;

        public StatsViewHolder(View view) {
            super(view);
            mView = view;

            mNameView = view.findViewById(R.id.text_view_name);
            mClanTagButton = view.findViewById(R.id.material_button_clan_tag);
            mPointsLabelView = view.findViewById(R.id.text_view_points_label);
            mPointsView = view.findViewById(R.id.text_view_points);
            mStarsView = view.findViewById(R.id.text_view_stars);
            mDestructionView = view.findViewById(R.id.text_view_destruction);
            mDurationView = view.findViewById(R.id.text_view_duration);
            mWinsView = view.findViewById(R.id.text_view_wins);
            mTiesView = view.findViewById(R.id.text_view_ties);
            mLossesView = view.findViewById(R.id.text_view_losses);
            mBadgeView = view.findViewById(R.id.image_view_badge);
        }
    }

    /**
     * Inner for the same reason as ScheduledWarViewHolder: the admin check and the adapter
     * reference for the listener.
     */
    public class WarResultViewHolder extends RecyclerView.ViewHolder {
        public final TableDetailsAdapter adapter = TableDetailsAdapter.this;
        public final View mView;
        public final TextView mClanNameView;
        public final TextView mStarsView;
        public final TextView mClanDestructionView;
        public final TextView mClanDurationView;
        public final ImageView mClanBadgeView;
        public final TextView mOpponentNameView;
        public final TextView mOpponentDestructionView;
        public final TextView mOpponentDurationView;
        public final ImageView mOpponentBadgeView;
        public final TextView mEndTimeView;
        /**
         * Holds the bound war so the click listener can read the row's data after binding.
         */
        public War mItem;

        public WarResultViewHolder(View view) {
            super(view);
            mView = view;

            mClanNameView = view.findViewById(R.id.text_view_clan_name);
            mStarsView = view.findViewById(R.id.text_view_stars);
            mClanDestructionView = view.findViewById(R.id.text_view_clan_destruction);
            mClanDurationView = view.findViewById(R.id.text_view_clan_duration);
            mClanBadgeView = view.findViewById(R.id.image_view_clan_badge);
            mOpponentNameView = view.findViewById(R.id.text_view_opponent_name);
            mOpponentDestructionView = view.findViewById(R.id.text_view_opponent_destruction);
            mOpponentDurationView = view.findViewById(R.id.text_view_opponent_duration);
            mOpponentBadgeView = view.findViewById(R.id.image_view_opponent_badge);
            mEndTimeView = view.findViewById(R.id.text_view_end_time);

            // The listener is created once per holder and survives recycling, so it must read
            // mItem when clicked, not when constructed.
            if (mIsAdmin) {
                view.setOnClickListener(new TableDetailsWarResultClickListener(this));
            }
        }
    }
}
