/*
 * Fills the tournament information screen each time the observed LiveData emits a tournament, and
 * does nothing for null. It loads the banner with a spinner placeholder and formats the start and
 * end dates. It fills the text fields, putting a dash in for empty values. It then chooses between
 * a sign-up button with a participants/max count and a plain team count, and renders the HTML
 * description with clickable links. Finally it shows each social button whose link is present and
 * swaps the progress bar for the scroll view.
 */
package app.ui.listeners2;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.utils.DateUtils;
import de.garsalio.clashbrackets.views.InformationFragment;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public final class TournamentInfoObserver implements Observer<Object> {
    public final InformationFragment fragment;
    public final View view;

    public TournamentInfoObserver(InformationFragment informationFragment, View view2) {
        this.fragment = informationFragment;
        this.view = view2;
    }

    @Override
    public final void onChanged(Object it) {
        InformationFragment fragment2 = this.fragment;
        View view2 = this.view;
        Tournament tournament = (Tournament) it;
        Objects.requireNonNull(fragment2);
        if (tournament != null) {
            // The spinner drawable is styled from resources and started before Glide uses it as
            // the placeholder, so it animates while the banner loads.
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(fragment2.requireContext());
            circularProgressDrawable.setStrokeWidth(fragment2.getResources().getDimension(R.dimen.circular_progress_stroke_width));
            circularProgressDrawable.setCenterRadius(fragment2.getResources().getDimension(R.dimen.circular_progress_radius));
            circularProgressDrawable.setColorSchemeColors(fragment2.getResources().getColor(R.color.colorPrimary));
            circularProgressDrawable.start();
            Glide.with(fragment2.requireContext()).load(tournament.getBanner()).placeholder(circularProgressDrawable).into((ImageView) view2.findViewById(R.id.image_view_banner));
            Calendar calendar = Calendar.getInstance();
            // One Calendar is reused for both dates. Each date is formatted with the same
            // default-locale pattern from DateUtils, and both strings are inserted into the
            // date_from_to resource.
            calendar.setTime(tournament.getStart());
            String format = DateUtils.getShortDateInstanceWithoutYears(Locale.getDefault()).format(calendar.getTime());
            calendar.setTime(tournament.getEnd());
            String format2 = DateUtils.getShortDateInstanceWithoutYears(Locale.getDefault()).format(calendar.getTime());
            ((TextView) view2.findViewById(R.id.text_view_date)).setText(String.format(fragment2.getResources().getString(R.string.date_from_to), format, format2));
            // Here and in the next three fields, an empty value is replaced by "-" so the field
            // never shows blank text.
            if (!tournament.getPrizePool().isEmpty()) {
                ((TextView) view2.findViewById(R.id.text_view_prize_pool)).setText(tournament.getPrizePool());
            } else {
                ((TextView) view2.findViewById(R.id.text_view_prize_pool)).setText("-");
            }
            if (!tournament.getTownhallLevel().isEmpty()) {
                ((TextView) view2.findViewById(R.id.text_view_townhall_levels)).setText(tournament.getTownhallLevel());
            } else {
                ((TextView) view2.findViewById(R.id.text_view_townhall_levels)).setText("-");
            }
            if (!tournament.getFormat().isEmpty()) {
                ((TextView) view2.findViewById(R.id.text_view_format)).setText(tournament.getFormat());
            } else {
                ((TextView) view2.findViewById(R.id.text_view_format)).setText("-");
            }
            if (!tournament.getLanguage().isEmpty()) {
                ((TextView) view2.findViewById(R.id.text_view_language)).setText(tournament.getLanguage());
            } else {
                ((TextView) view2.findViewById(R.id.text_view_language)).setText("-");
            }
            // Sign-up needs both the enabled flag and a non-empty invite. Otherwise the button is
            // hidden (8 is View.GONE) and the teams line shows one count: the size of the public
            // war log list if it exists, else getParticipants. For example, null war logs and 12
            // participants show "12".
            if (!tournament.isSignUpEnabled() || tournament.getDiscordInvite().isEmpty()) {
                view2.findViewById(R.id.material_button_sign_up).setVisibility(8);
                ((TextView) view2.findViewById(R.id.text_view_teams)).setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(tournament.getWarLogsPublic() != null ? tournament.getWarLogsPublic().size() : tournament.getParticipants())));
            } else {
                // With sign-up open, the button is made visible (0 is View.VISIBLE) and the count
                // reads participants over maximum. For example, 12 of 16 shows "12/16".
                view2.findViewById(R.id.material_button_sign_up).setVisibility(0);
                view2.findViewById(R.id.material_button_sign_up).setOnClickListener(new DiscordInviteLinkListener(fragment2, tournament));
                ((TextView) view2.findViewById(R.id.text_view_teams)).setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(tournament.getParticipants()), Integer.valueOf(tournament.getMaxParticipants())));
            }
            TextView descr = (TextView) view2.findViewById(R.id.text_view_description);
            // Html.fromHtml turns the description markup into styled text, and LinkMovementMethod
            // makes the links in it respond to taps.
            descr.setText(Html.fromHtml(tournament.getDescription()));
            descr.setMovementMethod(LinkMovementMethod.getInstance());
            // Each social button is shown only for a non-empty link. None is hidden in this
            // method, so a button's visibility otherwise stays as the layout set it.
            if (!tournament.getDiscordInvite().isEmpty()) {
                MaterialButton discordButton = (MaterialButton) view2.findViewById(R.id.material_button_discord);
                discordButton.setVisibility(0);
                discordButton.setOnClickListener(new DiscordInviteClickListener(fragment2, tournament));
            }
            if (!tournament.getYoutubeLink().isEmpty()) {
                MaterialButton youtubeButton = (MaterialButton) view2.findViewById(R.id.material_button_youtube);
                youtubeButton.setVisibility(0);
                youtubeButton.setOnClickListener(new YoutubeLinkClickListener(fragment2, tournament));
            }
            if (!tournament.getTwitterLink().isEmpty()) {
                MaterialButton twitterButton = (MaterialButton) view2.findViewById(R.id.material_button_twitter);
                twitterButton.setVisibility(0);
                twitterButton.setOnClickListener(new TwitterLinkClickListener(fragment2, tournament));
            }
            if (!tournament.getTwitchLink().isEmpty()) {
                MaterialButton twitchButton = (MaterialButton) view2.findViewById(R.id.material_button_twitch);
                twitchButton.setVisibility(0);
                twitchButton.setOnClickListener(new TwitchLinkClickListener(fragment2, tournament));
            }
            // The social header is hidden only when all four links are empty, which is exactly
            // when none of the buttons above was made visible.
            if (tournament.getDiscordInvite().isEmpty() && tournament.getTwitterLink().isEmpty() && tournament.getYoutubeLink().isEmpty() && tournament.getTwitchLink().isEmpty()) {
                view2.findViewById(R.id.text_view_social_media_header).setVisibility(8);
            }
            // The content is revealed and the loading indicator removed last, after every field
            // has been set.
            view2.findViewById(R.id.scrollView).setVisibility(0);
            view2.findViewById(R.id.progressBar).setVisibility(8);
        }
    }
}
