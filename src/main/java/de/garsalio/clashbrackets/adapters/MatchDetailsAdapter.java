/*
 * Renders a mixed list of match-detail rows in a RecyclerView: finished war results, aggregated
 * match stats, section headers, plain messages and scheduled wars. Each MatchDetailsItem reports a
 * view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * picks its branch by holder class, casting the item's value to the type that holder expects. The
 * item list, the admin flag and the tie-breaker flag are fixed at construction. The click listener
 * is set afterwards and read at tap time by war result and scheduled war rows, which register taps
 * only when the adapter was built with the admin flag.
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
import de.garsalio.clashbrackets.data.tournaments.MatchDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.MatchDetailsStats;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.utils.DateUtils;
import de.garsalio.clashbrackets.utils.ThemeUtils;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class MatchDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Used for Glide image loads, theme colour lookups, string resources, the clipboard service
     * and toasts.
     */
    private final Context mContext;
    /**
     * Held as passed in by the constructor; item count, view types, binding and click callbacks
     * all index into this same list, so any change to it must be followed by the matching
     * RecyclerView notify call to keep positions in step.
     */
    public final List<MatchDetailsItem<?>> mValues;
    
    /**
     * Read only inside the war result and scheduled war holder constructors to decide whether rows
     * react to taps at all.
     */
    private final boolean mIsAdmin;
    /**
     * When true, a war with equal stars and equal destruction is decided by the smaller duration
     * when highlighting the stars score; when false such a war shows no winner.
     */
    private final boolean mDurationIsTieBreaker;
    
    /**
     * Receives the whole tapped MatchDetailsItem, not just its value, so the caller can inspect
     * both the view type and the payload.
     */
    public interface OnItemClickListener {
        
        void onItemClick(MatchDetailsItem<?> matchDetailsItem);
    }
    
    /**
     * May stay null; holders check it at tap time rather than at construction, so setting it after
     * rows already exist still takes effect.
     */
    public OnItemClickListener mOnItemClickListener;
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    
    /**
     * items must hold values whose classes match their view types, since binding casts without
     * checking.
     */
    public MatchDetailsAdapter(Context context, List<MatchDetailsItem<?>> items, boolean isAdmin, boolean durationIsTieBreaker) {
        mContext = context;
        mValues = items;
        mIsAdmin = isAdmin;
        mDurationIsTieBreaker = durationIsTieBreaker;
    }
    
    @Override
    public int getItemCount() {
        return mValues.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Must be one of the five TYPE_ constants handled in onCreateViewHolder, otherwise
        // creation throws.
        return mValues.get(position).getViewType();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WarResultViewHolder) {
            WarResultViewHolder warResultViewHolder = (WarResultViewHolder) holder;
            warResultViewHolder.mItem = (War) mValues.get(position).getValue();
            
            warResultViewHolder.mClanNameView.setText(ConversionUtils.makeLtr(warResultViewHolder.mItem.getClanName()));
            warResultViewHolder.mClanDestructionView.setText(String.format(Locale.getDefault(), "%.2f%%", warResultViewHolder.mItem.getClanDestructionPercentage()));
            // Durations are whole seconds split into hours, minutes and seconds. Example: 3725 s
            // gives 62 min and 5 s, then 1 h and 2 min, shown as "1:02:05"; 125 s has no hours and
            // shows "2:05".
            int clanDurationMinutes = warResultViewHolder.mItem.getClanDuration() / 60;
            int clanDurationSeconds = warResultViewHolder.mItem.getClanDuration() % 60;
            int clanDurationHours = clanDurationMinutes / 60;
            clanDurationMinutes = clanDurationMinutes % 60;
            if(clanDurationHours > 0) {
                warResultViewHolder.mClanDurationView.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", clanDurationHours, clanDurationMinutes, clanDurationSeconds));
            } else {
                warResultViewHolder.mClanDurationView.setText(String.format(Locale.getDefault(), "%d:%02d", clanDurationMinutes, clanDurationSeconds));
            }
            Glide.with(mContext).load(warResultViewHolder.mItem.getClanBadge()).into(warResultViewHolder.mClanBadgeView);
            
            warResultViewHolder.mOpponentNameView.setText(ConversionUtils.makeLtr(warResultViewHolder.mItem.getOpponentName()));
            warResultViewHolder.mOpponentDestructionView.setText(String.format(Locale.getDefault(), "%.2f%%", warResultViewHolder.mItem.getOpponentDestructionPercentage()));
            int opponentDurationMinutes = warResultViewHolder.mItem.getOpponentDuration() / 60;
            int opponentDurationSeconds = warResultViewHolder.mItem.getOpponentDuration() % 60;
            int opponentDurationHours = opponentDurationMinutes / 60;
            opponentDurationMinutes = opponentDurationMinutes % 60;
            if(opponentDurationHours > 0) {
                warResultViewHolder.mOpponentDurationView.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", opponentDurationHours, opponentDurationMinutes, opponentDurationSeconds));
            } else {
                warResultViewHolder.mOpponentDurationView.setText(String.format(Locale.getDefault(), "%d:%02d", opponentDurationMinutes, opponentDurationSeconds));
            }
            Glide.with(mContext).load(warResultViewHolder.mItem.getOpponentBadge()).into(warResultViewHolder.mOpponentBadgeView);
            String clanStarsString = String.valueOf(warResultViewHolder.mItem.getClanStars());
            String opponentStarsString = String.valueOf(warResultViewHolder.mItem.getOpponentStars());
            // The text is clan stars, then " : ", then opponent stars; that separator is 3
            // characters long, so the opponent part starts at clanStarsString.length() + 3.
            // Example: "3 : 2" puts the clan digit at [0,1) and the opponent digit at [4,5).
            SpannableStringBuilder starsString = new SpannableStringBuilder(clanStarsString + " : " + opponentStarsString);
            ForegroundColorSpan foregroundColorSpan;
            StyleSpan styleSpan;
            // The clan wins on more stars; on equal stars and higher destruction; or, only with
            // the duration tie-breaker on, on equal stars and destruction and a shorter duration.
            // The winner's number is bolded and the loser's is tinted with the theme's secondary
            // text colour.
            if(warResultViewHolder.mItem.getClanStars() > warResultViewHolder.mItem.getOpponentStars() || (mDurationIsTieBreaker && warResultViewHolder.mItem.getClanStars() == warResultViewHolder.mItem.getOpponentStars() && warResultViewHolder.mItem.getClanDestructionPercentage() == warResultViewHolder.mItem.getOpponentDestructionPercentage() && warResultViewHolder.mItem.getClanDuration() < warResultViewHolder.mItem.getOpponentDuration()) || (warResultViewHolder.mItem.getClanStars() == warResultViewHolder.mItem.getOpponentStars() && warResultViewHolder.mItem.getClanDestructionPercentage() > warResultViewHolder.mItem.getOpponentDestructionPercentage())) {
                foregroundColorSpan = new ForegroundColorSpan(ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorSecondary));
                styleSpan = new StyleSpan(Typeface.BOLD);
                
                starsString.setSpan(foregroundColorSpan, clanStarsString.length() + 3, clanStarsString.length() + 3 + opponentStarsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                starsString.setSpan(styleSpan, 0, clanStarsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if(warResultViewHolder.mItem.getClanStars() < warResultViewHolder.mItem.getOpponentStars() || (mDurationIsTieBreaker && warResultViewHolder.mItem.getClanStars() == warResultViewHolder.mItem.getOpponentStars() && warResultViewHolder.mItem.getClanDestructionPercentage() == warResultViewHolder.mItem.getOpponentDestructionPercentage() && warResultViewHolder.mItem.getClanDuration() > warResultViewHolder.mItem.getOpponentDuration()) || (warResultViewHolder.mItem.getClanStars() == warResultViewHolder.mItem.getOpponentStars() && warResultViewHolder.mItem.getClanDestructionPercentage() < warResultViewHolder.mItem.getOpponentDestructionPercentage())) {
                foregroundColorSpan = new ForegroundColorSpan(ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorSecondary));
                styleSpan = new StyleSpan(Typeface.BOLD);
                
                starsString.setSpan(foregroundColorSpan, 0, clanStarsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                starsString.setSpan(styleSpan, clanStarsString.length() + 3, clanStarsString.length() + 3 + opponentStarsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            warResultViewHolder.mStarsView.setText(starsString);
            // The end time is formatted twice, as a short date without the year and as a short
            // time, and both go into the date_and_time string resource, which must take two string
            // arguments in that order.
            warResultViewHolder.mEndTimeView.setText(String.format(
                    mContext.getResources().getString(R.string.date_and_time),
                    DateUtils.getShortDateInstanceWithoutYears(Locale.getDefault()).format(warResultViewHolder.mItem.getEndTime()),
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(warResultViewHolder.mItem.getEndTime())
            ));
        } else if (holder instanceof StatsViewHolder) {
            StatsViewHolder statsViewHolder = (StatsViewHolder) holder;
            statsViewHolder.mItem = (MatchDetailsStats) mValues.get(position).getValue();
            
            statsViewHolder.mClanNameView.setText(ConversionUtils.makeLtr(statsViewHolder.mItem.getClanName()));
            statsViewHolder.mClanTagButton.setText(statsViewHolder.mItem.getClanTag());
            // A new listener is set on every bind, replacing the one from the holder's previous
            // item; it reads the tag from mItem at tap time, so it copies the tag of whatever item
            // is bound when tapped.
            statsViewHolder.mClanTagButton.setOnClickListener(l -> {
                ClipboardManager clipboard = ContextCompat.getSystemService(mContext, ClipboardManager.class);
                ClipData clip = ClipData.newPlainText("Clan tag", statsViewHolder.mItem.getClanTag());
                // getSystemService can return null; the copy is then skipped, yet the toast below
                // is still shown.
                if(clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(mContext, "Clan tag copied to device clipboard", Toast.LENGTH_SHORT).show();
            });
            
            statsViewHolder.mOpponentNameView.setText(ConversionUtils.makeLtr(statsViewHolder.mItem.getOpponentName()));
            statsViewHolder.mOpponentTagButton.setText(statsViewHolder.mItem.getOpponentTag());
            // Same copy behaviour as the clan tag button, using the opponent's tag.
            statsViewHolder.mOpponentTagButton.setOnClickListener(l -> {
                ClipboardManager clipboard = ContextCompat.getSystemService(mContext, ClipboardManager.class);
                ClipData clip = ClipData.newPlainText("Clan tag", statsViewHolder.mItem.getOpponentTag());
                if(clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(mContext, "Clan tag copied to device clipboard", Toast.LENGTH_SHORT).show();
            });
            
            
            Glide.with(mContext).load(statsViewHolder.mItem.getClanBadge()).into(statsViewHolder.mClanBadgeView);
            Glide.with(mContext).load(statsViewHolder.mItem.getOpponentBadge()).into(statsViewHolder.mOpponentBadgeView);
            
            // Built the same way as the stars score with the same 3-character separator, but the
            // winner comes from the item's own flags instead of being computed here; with neither
            // flag set the points show unstyled.
            String clanPointsString = String.valueOf(statsViewHolder.mItem.getClanPoints());
            String opponentPointsString = String.valueOf(statsViewHolder.mItem.getOpponentPoints());
            SpannableStringBuilder pointsString = new SpannableStringBuilder(clanPointsString + " : " + opponentPointsString);
            if(statsViewHolder.mItem.isClanWinner()) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorSecondary));
                pointsString.setSpan(foregroundColorSpan, clanPointsString.length() + 3, clanPointsString.length() + 3 + opponentPointsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                pointsString.setSpan(styleSpan, 0, clanPointsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if(statsViewHolder.mItem.isOpponentWinner()) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorSecondary));
                pointsString.setSpan(foregroundColorSpan, 0, clanPointsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                pointsString.setSpan(styleSpan, clanPointsString.length() + 3, clanPointsString.length() + 3 + opponentPointsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            statsViewHolder.mPointsView.setText(pointsString);
            
            // Stars are plain integers, while destruction values get two decimals and a percent
            // sign, such as 87.5 shown as "87.50%" in a dot-decimal locale.
            statsViewHolder.mClanStarsView.setText(String.format(Locale.getDefault(), "%d", statsViewHolder.mItem.getClanStars()));
            statsViewHolder.mClanDestructionView.setText(String.format(Locale.getDefault(), "%.2f%%", statsViewHolder.mItem.getClanDestruction()));
            statsViewHolder.mOpponentStarsView.setText(String.format(Locale.getDefault(), "%d", statsViewHolder.mItem.getOpponentStars()));
            statsViewHolder.mOpponentDestructionView.setText(String.format(Locale.getDefault(), "%.2f%%", statsViewHolder.mItem.getOpponentDestruction()));
            // Same seconds-to-clock split as the war result rows: one hour or more shows h:mm:ss,
            // otherwise m:ss.
            int clanDurationMinutes = statsViewHolder.mItem.getClanDuration() / 60;
            int clanDurationSeconds = statsViewHolder.mItem.getClanDuration() % 60;
            int clanDurationHours = clanDurationMinutes / 60;
            clanDurationMinutes = clanDurationMinutes % 60;
            if(clanDurationHours > 0) {
                statsViewHolder.mClanDurationView.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", clanDurationHours, clanDurationMinutes, clanDurationSeconds));
            } else {
                statsViewHolder.mClanDurationView.setText(String.format(Locale.getDefault(), "%d:%02d", clanDurationMinutes, clanDurationSeconds));
            }
            int opponentDurationMinutes = statsViewHolder.mItem.getOpponentDuration() / 60;
            int opponentDurationSeconds = statsViewHolder.mItem.getOpponentDuration() % 60;
            int opponentDurationHours = opponentDurationMinutes / 60;
            opponentDurationMinutes = opponentDurationMinutes % 60;
            if(opponentDurationHours > 0) {
                statsViewHolder.mOpponentDurationView.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", opponentDurationHours, opponentDurationMinutes, opponentDurationSeconds));
            } else {
                statsViewHolder.mOpponentDurationView.setText(String.format(Locale.getDefault(), "%d:%02d", opponentDurationMinutes, opponentDurationSeconds));
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Header and message items carry a plain String as their value.
            headerViewHolder.mItem = (String) mValues.get(position).getValue();
            
            headerViewHolder.mTitleView.setText(headerViewHolder.mItem);
        } else if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            messageViewHolder.mItem = (String) mValues.get(position).getValue();
            
            messageViewHolder.mMessageView.setText(messageViewHolder.mItem);
        } else if (holder instanceof ScheduledWarViewHolder) {
            ScheduledWarViewHolder scheduledWarViewHolder = (ScheduledWarViewHolder) holder;
            scheduledWarViewHolder.mItem = (ScheduledWar) mValues.get(position).getValue();
            
            scheduledWarViewHolder.mClanNameView.setText(ConversionUtils.makeLtr(scheduledWarViewHolder.mItem.getClanName()));
            scheduledWarViewHolder.mOpponentNameView.setText(ConversionUtils.makeLtr(scheduledWarViewHolder.mItem.getOpponentName()));
            // The start date uses the long date format without the year, and the time uses the
            // platform's short time format for the current locale.
            scheduledWarViewHolder.mStartDateView.setText(DateUtils.getLongDateInstanceWithoutYears(Locale.getDefault()).format(scheduledWarViewHolder.mItem.getStartTime()));
            scheduledWarViewHolder.mStartTimeView.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(scheduledWarViewHolder.mItem.getStartTime()));
            Glide.with(mContext).load(scheduledWarViewHolder.mItem.getClanBadge()).into(scheduledWarViewHolder.mClanBadgeView);
            Glide.with(mContext).load(scheduledWarViewHolder.mItem.getOpponentBadge()).into(scheduledWarViewHolder.mOpponentBadgeView);
            
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns the item's own type constant.
        if (viewType == MatchDetailsItem.TYPE_WAR_RESULT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_match_details_war_result, parent, false);
            return new WarResultViewHolder(view);
        } else if (viewType == MatchDetailsItem.TYPE_STATS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_match_details_stats, parent, false);
            return new StatsViewHolder(view);
        } else if (viewType == MatchDetailsItem.TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_match_details_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == MatchDetailsItem.TYPE_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_match_details_message, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == MatchDetailsItem.TYPE_SCHEDULED_WAR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_match_details_scheduled_war, parent, false);
            return new ScheduledWarViewHolder(view);
        } else {
            // Any view type outside the five handled constants stops at once instead of returning
            // a holder that no bind branch would fill.
            throw new RuntimeException("Couldn't find a type that matches " + viewType + ".");
        }
    }
    
    /**
     * Static holders have no access to adapter state, so header, message and stats rows never
     * report taps to the item listener.
     */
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
    
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        
        public final View mView;
        public final TextView mMessageView;
        
        public String mItem;
        
        public MessageViewHolder(View view) {
            super(view);
            mView = view;
            // The message text is found under the text_view_no_tournament id in the message
            // layout.
            mMessageView = view.findViewById(R.id.text_view_no_tournament);
        }
    }
    
    /**
     * Stats rows handle their own taps only through the two tag buttons, whose listeners are set
     * during binding.
     */
    public static class StatsViewHolder extends RecyclerView.ViewHolder {
    
        public final View mView;
    
        public final TextView mClanNameView;
        public final ImageView mClanBadgeView;
        public final MaterialButton mClanTagButton;
        public final TextView mPointsView;
        public final TextView mClanStarsView;
        public final TextView mClanDestructionView;
        public final TextView mClanDurationView;
    
        public final TextView mOpponentNameView;
        public final ImageView mOpponentBadgeView;
        public final MaterialButton mOpponentTagButton;
        public final TextView mOpponentStarsView;
        public final TextView mOpponentDestructionView;
        public final TextView mOpponentDurationView;
    
        public MatchDetailsStats mItem;
    
        public StatsViewHolder(View view) {
            super(view);
            mView = view;
    
            mClanNameView = view.findViewById(R.id.text_view_clan_name);
            mClanBadgeView = view.findViewById(R.id.image_view_clan_badge);
            mClanTagButton = view.findViewById(R.id.material_button_clan_tag);
    
            mPointsView = view.findViewById(R.id.text_view_points);
            mClanStarsView = view.findViewById(R.id.text_view_clan_stars);
            mClanDestructionView = view.findViewById(R.id.text_view_clan_destruction);
            mClanDurationView = view.findViewById(R.id.text_view_clan_duration);
    
            mOpponentNameView = view.findViewById(R.id.text_view_opponent_name);
            mOpponentBadgeView = view.findViewById(R.id.image_view_opponent_badge);
            mOpponentTagButton = view.findViewById(R.id.material_button_opponent_tag);
    
            mOpponentStarsView = view.findViewById(R.id.text_view_opponent_stars);
            mOpponentDestructionView = view.findViewById(R.id.text_view_opponent_destruction);
            mOpponentDurationView = view.findViewById(R.id.text_view_opponent_duration);
        }
    }
    
    /**
     * Inner, not static, so its click lambda can read the outer adapter's admin flag, listener and
     * item list.
     */
    public class WarResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the owning adapter to code that holds only this holder.
         */
        public final MatchDetailsAdapter adapter = MatchDetailsAdapter.this;
        
        public final View mView;
        
        public final TextView mStarsView;
        
        public final TextView mClanNameView;
        public final TextView mClanDestructionView;
        public final TextView mClanDurationView;
        public final ImageView mClanBadgeView;
        
        public final TextView mOpponentNameView;
        public final TextView mOpponentDestructionView;
        public final TextView mOpponentDurationView;
        public final ImageView mOpponentBadgeView;
        
        public final TextView mEndTimeView;
        
        public War mItem;
        
        public WarResultViewHolder(View view) {
            super(view);
            mView = view;
            
            mStarsView = view.findViewById(R.id.text_view_stars);
            
            mClanNameView = view.findViewById(R.id.text_view_clan_name);
            mClanDestructionView = view.findViewById(R.id.text_view_clan_destruction);
            mClanDurationView = view.findViewById(R.id.text_view_clan_duration);
            mClanBadgeView = view.findViewById(R.id.image_view_clan_badge);
            
            mOpponentNameView = view.findViewById(R.id.text_view_opponent_name);
            mOpponentDestructionView = view.findViewById(R.id.text_view_opponent_destruction);
            mOpponentDurationView = view.findViewById(R.id.text_view_opponent_duration);
            mOpponentBadgeView = view.findViewById(R.id.image_view_opponent_badge);
            
            mEndTimeView = view.findViewById(R.id.text_view_end_time);
            
            // Checked once when the holder is built; because mIsAdmin is final, every war result
            // row of this adapter behaves the same.
            if(mIsAdmin) {
                view.setOnClickListener(v -> {
                    // getAdapterPosition returns NO_POSITION while the item is removed or a layout
                    // update is pending, and the guard keeps mValues.get from receiving -1.
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(mValues.get(position));
                    }
                });
            }
        }
        
    }
    
    /**
     * Inner for the same reason as the war result holder: its tap handling reads the outer
     * adapter's admin flag, listener and item list.
     */
    public class ScheduledWarViewHolder extends RecyclerView.ViewHolder {
        public final MatchDetailsAdapter adapter = MatchDetailsAdapter.this;
    
        public final View mView;
    
        public final TextView mClanNameView;
        public final ImageView mClanBadgeView;
        public final TextView mOpponentNameView;
        public final TextView mStartDateView;
        public final TextView mStartTimeView;
    
        public final ImageView mOpponentBadgeView;
    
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
        
            // Same tap rule as war result rows: only admins get a listener, and the position guard
            // skips taps with no valid position.
            if(mIsAdmin) {
                view.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(mValues.get(position));
                    }
                });
            }
        }
    }

}
