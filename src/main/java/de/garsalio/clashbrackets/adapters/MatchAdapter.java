/*
 * Shows a list of matches as cards, each with both teams' names, badges and scores, a match number
 * and the earliest scheduled war start. setList swaps in a new list and rebinds every row.
 * onBindViewHolder then sizes each card to match.getHeight(), animating the change when a holder
 * is bound again, and highlights the winner's half. Scores are stars for tournament type "Single
 * elimination" and points otherwise. Card taps go to a MatchClickListener built with the holder.
 */
package de.garsalio.clashbrackets.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.listeners.MatchClickListener;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.animation.ChangeHeightAnimation;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.utils.DateUtils;
import de.garsalio.clashbrackets.utils.ThemeUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MatchViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setList runs; setList replaces the reference rather
     * than copying the list.
     */
    public List<Match> list = new ArrayList<>();
    public OnItemClickListener mOnItemClickListener;
    private final Context mContext;
    /**
     * Compared as an exact string in onBindViewHolder; any other value, including a different
     * spelling, shows points.
     */
    private final String mTournamentType;


    public MatchAdapter(Context context, String tournamentType) {
        mContext = context;
        mTournamentType = tournamentType;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<Match> list) {
        this.list = list;
        // notifyDataSetChanged rebinds all visible rows, which sends already-used holders into the
        // height-animation branch.
        notifyDataSetChanged();
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_match_item, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MatchViewHolder holder, int position) {
        Match match = list.get(position);

        // A holder's first bind sets the height directly because there is no earlier height to
        // animate from; later binds animate only when the measured height differs, e.g. a card
        // shown at 300 px rebound to a match of height 450 grows linearly from 300 to 450 over 400
        // ms.
        if (!holder.isInitialized) {
            holder.isInitialized = true;
            holder.matchLayout.getLayoutParams().height = match.getHeight();
            holder.matchLayout.requestLayout();
        } else if (holder.matchLayout.getHeight() != match.getHeight()) {
            Animation animation = new ChangeHeightAnimation(holder.matchLayout, holder.matchLayout.getHeight(), match.getHeight());
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(400);
            holder.matchLayout.setAnimation(animation);
            holder.matchLayout.startAnimation(animation);
        }

        holder.firstTeamName.setText(ConversionUtils.makeLtr(match.getFirstTeam().getName()));
        holder.secondTeamName.setText(ConversionUtils.makeLtr(match.getSecondTeam().getName()));
        if (mTournamentType.equals("Single elimination")) {
            // Formatting %d with the default locale renders the number in that locale's digits.
            holder.firstTeamPoints.setText(String.format(Locale.getDefault(), "%d", match.getFirstTeam().getStars()));
            holder.secondTeamPoints.setText(String.format(Locale.getDefault(), "%d", match.getSecondTeam().getStars()));
        } else {
            holder.firstTeamPoints.setText(String.format(Locale.getDefault(), "%d", match.getFirstTeam().getPoints()));
            holder.secondTeamPoints.setText(String.format(Locale.getDefault(), "%d", match.getSecondTeam().getPoints()));
        }

        int textColorFirst;
        int textColorSecond;
        // Keeps only the night bits of uiMode, so darkMode equals UI_MODE_NIGHT_YES only in dark
        // theme; it selects the score background for teams that have not won.
        int darkMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Every branch sets backgrounds, shadows, score backgrounds and text colours for both
        // teams, because a recycled holder keeps the styling of its previous match; the first team
        // is checked first, so if both were flagged winners, the first would be styled as the
        // winner.
        if (match.getFirstTeam().isWinner()) {
            holder.itemView.findViewById(R.id.layout_first_team).setBackgroundColor(mContext.getResources().getColor(R.color.colorBlueBackground));
            holder.itemView.findViewById(R.id.layout_second_team).setBackgroundColor(mContext.getResources().getColor(R.color.colorSurface));


            holder.firstTeamName.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
            holder.firstTeamPoints.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
            holder.secondTeamName.setShadowLayer(0, 0, 0, 0);
            holder.secondTeamPoints.setShadowLayer(0, 0, 0, 0);

            holder.firstTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.dark_blue_background_round_corners, null));
            if (darkMode == Configuration.UI_MODE_NIGHT_YES) {
                holder.secondTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.dark_background_round_corners, null));
            } else {
                holder.secondTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.light_background_round_corners, null));
            }

            // The winner gets white text with a black shadow on blue, the other team the theme's
            // primary text colour.
            textColorFirst = mContext.getResources().getColor(R.color.colorWhite);
            textColorSecond = ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorPrimary);
        } else if (match.getSecondTeam().isWinner()) {
            holder.itemView.findViewById(R.id.layout_first_team).setBackgroundColor(mContext.getResources().getColor(R.color.colorSurface));
            holder.itemView.findViewById(R.id.layout_second_team).setBackgroundColor(mContext.getResources().getColor(R.color.colorBlueBackground));

            holder.firstTeamName.setShadowLayer(0, 0, 0, 0);
            holder.firstTeamPoints.setShadowLayer(0, 0, 0, 0);
            holder.secondTeamName.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
            holder.secondTeamPoints.setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);

            holder.secondTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.dark_blue_background_round_corners, null));
            if (darkMode == Configuration.UI_MODE_NIGHT_YES) {
                holder.firstTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.dark_background_round_corners, null));
            } else {
                holder.firstTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.light_background_round_corners, null));
            }

            textColorFirst = ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorPrimary);
            textColorSecond = mContext.getResources().getColor(R.color.colorWhite);
        } else {
            // No winner yet: both halves are plain surface-coloured with no shadows.
            holder.itemView.findViewById(R.id.layout_first_team).setBackgroundColor(mContext.getResources().getColor(R.color.colorSurface));
            holder.itemView.findViewById(R.id.layout_second_team).setBackgroundColor(mContext.getResources().getColor(R.color.colorSurface));


            holder.firstTeamName.setShadowLayer(0, 0, 0, 0);
            holder.firstTeamPoints.setShadowLayer(0, 0, 0, 0);
            holder.secondTeamName.setShadowLayer(0, 0, 0, 0);
            holder.secondTeamPoints.setShadowLayer(0, 0, 0, 0);

            if (darkMode == Configuration.UI_MODE_NIGHT_YES) {
                holder.firstTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.dark_background_round_corners, null));
                holder.secondTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.dark_background_round_corners, null));
            } else {
                holder.firstTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.light_background_round_corners, null));
                holder.secondTeamPoints.setBackground(mContext.getResources().getDrawable(R.drawable.light_background_round_corners, null));
            }
            textColorFirst = ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorPrimary);
            textColorSecond = ThemeUtils.resolveColorAttr(mContext, android.R.attr.textColorPrimary);
        }

        holder.firstTeamName.setTextColor(textColorFirst);
        holder.firstTeamPoints.setTextColor(textColorFirst);
        holder.secondTeamName.setTextColor(textColorSecond);
        holder.secondTeamPoints.setTextColor(textColorSecond);


        String matchNumberFormat = mContext.getResources().getString(R.string.match_x);
        // Match numbers are 1-based positions in the current list, e.g. position 0 shows "match
        // 1", so they follow list order rather than any value stored on the match.
        holder.matchNumber.setText(String.format(matchNumberFormat, position + 1));


        // Only the earliest start among the match's scheduled wars is shown: start times are
        // copied, sorted ascending, and the first is formatted as a short date without year plus a
        // short time, e.g. wars at 18:00 and 14:00 on the same day show 14:00; with none, the line
        // is hidden so it takes no space.
        if (!match.getScheduledWars().isEmpty()) {
            holder.startDateTime.setVisibility(View.VISIBLE);
            List<Date> startDates = new ArrayList<>();
            for (ScheduledWar scheduledWar : match.getScheduledWars()) {
                startDates.add(scheduledWar.getStartTime());
            }
            Collections.sort(startDates, Date::compareTo);

            DateFormat dateFormat = DateUtils.getShortDateInstanceWithoutYears(Locale.getDefault());
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            holder.startDateTime.setText(String.format(mContext.getResources().getString(R.string.date_and_time), dateFormat.format(startDates.get(0)), timeFormat.format(startDates.get(0))));
        } else {
            holder.startDateTime.setVisibility(View.GONE);
        }

        // Badges load asynchronously into the holder's own image views; Glide replaces any earlier
        // request on a recycled view.
        Glide.with(mContext).load(match.getFirstTeam().getBadge()).into(holder.firstTeamBadge);
        Glide.with(mContext).load(match.getSecondTeam().getBadge()).into(holder.secondTeamBadge);
    }


    /**
     * Only stores the callback; nothing in this adapter invokes it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Match match);
    }

    /**
     * Views are looked up once per holder; isInitialized records whether the card's height has
     * been set yet.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        public final MatchAdapter adapter = MatchAdapter.this;
        public final TextView firstTeamName;
        public final TextView secondTeamName;
        public final TextView firstTeamPoints;
        public final TextView secondTeamPoints;
        public final ImageView firstTeamBadge;
        public final ImageView secondTeamBadge;
        public final TextView matchNumber;
        public final ConstraintLayout matchLayout;
        public final TextView startDateTime;
        /**
         * Never reset to false, so only a holder's very first bind skips the animation; a recycled
         * holder animates from the height it had for its previous match.
         */
        public boolean isInitialized = false;

        public MatchViewHolder(View itemView) {
            super(itemView);
            firstTeamName = itemView.findViewById(R.id.team_one_name);
            secondTeamName = itemView.findViewById(R.id.team_two_name);
            firstTeamPoints = itemView.findViewById(R.id.team_one_score);
            secondTeamPoints = itemView.findViewById(R.id.team_two_score);
            firstTeamBadge = itemView.findViewById(R.id.team_one_IV);
            secondTeamBadge = itemView.findViewById(R.id.team_two_IV);
            matchNumber = itemView.findViewById(R.id.text_view_match_number);
            matchLayout = itemView.findViewById(R.id.layout_match);
            startDateTime = itemView.findViewById(R.id.text_view_start_date_time);

            // The card's click listener is set once at creation and is built with the holder
            // itself.
            itemView.findViewById(R.id.card_view_match).setOnClickListener(new MatchClickListener(this));
        }
    }
}
