/*
 * Lists the teams of one tournament and lets the user change a team's clan tag and logo in a
 * dialog. onCreateView observes the tournament, gathers distinct teams from the first round of
 * every bracket and from every table, adds logos and war-log flags from the tournament's maps, and
 * hands the list to the adapter. Tapping a team opens the edit dialog, whose logo flows through
 * the view model's logo URL into showLogo, which mirrors it into mLogoUrl. Picking an image goes
 * through the GetContent launcher registered in onCreate and uploads it via the view model. Saving
 * first looks up the clan for the typed tag and only then writes the edited team back.
 */
package de.garsalio.clashbrackets.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TeamsAdapter;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Team;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.viewmodels.TeamsViewModel;

import app.ui.listeners2.TeamEditedObserver;
import app.ui.listeners2.TeamsNoOpClickListener;
import app.ui.listeners2.TeamsUriConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamsFragment extends Fragment {

    public static final int NONE = 0;
    private TeamsViewModel mViewModel;
    private TeamsAdapter mAdapter;
    /**
     * Registered in onCreate, since the Activity Result API needs launchers registered before the
     * fragment is started.
     */
    private ActivityResultLauncher<String> mGetContent;
    /**
     * View of the most recently opened edit dialog; null until the first dialog is shown, then
     * replaced by each new dialog.
     */
    private View mEditTeamView;
    /**
     * Logo URL chosen in the open dialog, null for no logo; copied into the team when Save is
     * pressed.
     */
    private String mLogoUrl;
    /**
     * Tag-to-logo map from the latest tournament emission; null until the tournament has loaded or
     * when it has no logos.
     */
    private Map<String, String> mLogos;

    public void pickLogoImage(View view) {
        mGetContent.launch("image/*", null);
    }

    /**
     * Observer of the view model's logo URL: loads the image into the dialog and keeps the string
     * form for saving.
     */
    public void showLogo(Uri logoUri) {
        // With no edit dialog opened in this fragment (e.g. after it is recreated), there is
        // nothing to show; the next dialog sets the logo again.
        if (mEditTeamView == null) {
            return;
        }
        if (logoUri != null) {
            Glide.with(requireContext()).load(logoUri).into((ImageView) mEditTeamView.findViewById(R.id.image_view_logo));
            mLogoUrl = logoUri.toString();
        } else {
            // No logo: show the add-image placeholder (Glide keys resource loads by app version and
            // night mode).
            Glide.with(requireContext()).load(R.drawable.ic_add_image).into((ImageView) mEditTeamView.findViewById(R.id.image_view_logo));
            mLogoUrl = null;
        }
    }

    public void showEditTeamDialog(final Team team) {
        // The tag is read before the dialog so editTeam can still find the team by its old tag
        // after the team object is changed on save.
        String teamTag = team.getTag();
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        dialog.setTitle(team.getName());
        mEditTeamView = View.inflate(requireContext(), R.layout.alert_dialog_edit_team, null);
        final TextInputEditText editText = mEditTeamView.findViewById(R.id.edit_text_clan_tag);
        editText.setText(team.getTag());

        MaterialButton deleteLogoButton = mEditTeamView.findViewById(R.id.material_button_delete_logo);
        // Clearing goes through the view model, so showLogo shows the placeholder and resets
        // mLogoUrl to null.
        deleteLogoButton.setOnClickListener((view -> mViewModel.setLogoUrl(null)));

        mEditTeamView.findViewById(R.id.card_view_logo).setOnClickListener(this::pickLogoImage);

        // The logo is looked up under the team's current tag; a null map or missing entry falls to
        // the placeholder.
        if (mLogos != null && mLogos.get(team.getTag()) != null) {
            mViewModel.setLogoUrl(Uri.parse(mLogos.get(team.getTag())));
        } else {
            // A team without a logo shows the placeholder and must not keep the last dialog's.
            mViewModel.setLogoUrl(null);
        }

        dialog.setPositiveButton("Save", (dialogInterface, i) -> {
            // Without arguments nothing is saved; a missing "id" argument gives an empty
            // tournament id.
            if (getArguments() != null) {
                String tournamentId = getArguments().getString("id", "");

                if (editText.getText() != null) {
                    String tag = editText.getText().toString();

                    // Each value the clan lookup emits runs this callback, tied to the fragment's
                    // view lifecycle.
                    mViewModel.getClan(tag).observe(getViewLifecycleOwner(), (clan -> {
                        if (clan != null) {
                            // The clan is accepted when it carries a tag or the status is 200;
                            // otherwise the toast shows the status and message returned.
                            if (clan.getTag() != null || clan.getStatus() == 200) {
                                // mLogoUrl is read at save time, so a logo picked or deleted after
                                // the dialog opened is the one stored.
                                team.setLogo(mLogoUrl);
                                team.setTag(clan.getTag());
                                team.setName(clan.getName());
                                team.setBadge(clan.getBadgeUrls().getMedium());
                                mViewModel.editTeam(tournamentId, teamTag, team).observe(getViewLifecycleOwner(), new TeamEditedObserver(this));
                            } else {
                                Toast.makeText(requireContext(), "Error " + clan.getStatus() + " while fetching " + tag + ": " + clan.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(requireContext(), "Couldn't fetch clan tag. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }));
                }
            }
        }).setNegativeButton("Cancel", TeamsNoOpClickListener.INSTANCE);
        dialog.setView(mEditTeamView);
        dialog.create().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = new Bundle();
        bundle.putString(
                FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(
                FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Scoped to this fragment, so the view model and its logo URL outlive configuration
        // changes of the fragment.
        mViewModel = new ViewModelProvider(this).get(TeamsViewModel.class);
        mGetContent = registerForActivityResult(new ActivityResultContracts.GetContent(), (uri -> {
            // A cancelled pick delivers null and leaves the current logo as it is.
            if (uri != null) {
                // A spinning progress drawable fills the logo slot while the upload runs.
                CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(requireContext());
                circularProgressDrawable.setStrokeWidth(getResources().getDimension(R.dimen.circular_progress_stroke_width));
                circularProgressDrawable.setCenterRadius(getResources().getDimension(R.dimen.circular_progress_radius));
                circularProgressDrawable.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
                circularProgressDrawable.start();

                Glide.with(requireContext()).load(circularProgressDrawable).into((ImageView) mEditTeamView.findViewById(R.id.image_view_logo));

                // The upload result is observed on the view lifecycle, so it stops arriving once
                // the view is destroyed.
                mViewModel.uploadLogo(requireContext(), uri).observe(getViewLifecycleOwner(), TeamsUriConsumer.INSTANCE);
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_teams_list, container, false);

        // Observed with the view lifecycle owner, so showLogo runs only while this fragment's view
        // exists.
        mViewModel.getLogoUrl().observe(getViewLifecycleOwner(), this::showLogo);

        RecyclerView recyclerView = v.findViewById(R.id.recycler_view_teams);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        mAdapter = new TeamsAdapter(requireContext());
        mAdapter.setOnItemClickListener(this::showEditTeamDialog);

        recyclerView.setAdapter(mAdapter);

        // Tournament id comes from the navigation arguments; a missing argument bundle throws.
        String id = TeamsFragmentArgs.fromBundle(requireArguments()).getId();
        mViewModel.getTournament(id).observe(getViewLifecycleOwner(), (tournament -> {
            if (tournament != null) {
                // The list is rebuilt from scratch on every tournament emission.
                List<Team> teams = new ArrayList<>();

                mLogos = tournament.getLogos();
                // Collect the teams from the first round of every bracket.
                for (final Bracket bracket : tournament.getBrackets()) {
                    // Only the first round is read; get(0) throws if a bracket has no rounds.
                    TournamentRound round = bracket.getRounds().get(0);
                    List<Match> matches = round.getMatches();

                    for (final Match match : matches) {
                        // Slots tagged "#BYE" are left out of the list.
                        if (!match.getFirstTeam().getTag().equals("#BYE")) {
                            Team team = new Team(match.getFirstTeam().getTag(), match.getFirstTeam().getName(), match.getFirstTeam().getBadge());
                            // List.contains relies on Team.equals, so a team met in several
                            // matches or brackets is listed once only as far as equals treats the
                            // copies as equal.
                            if (!teams.contains(team)) {
                                teams.add(team);
                            }
                        }

                        if (!match.getSecondTeam().getTag().equals("#BYE")) {
                            Team team = new Team(match.getSecondTeam().getTag(), match.getSecondTeam().getName(), match.getSecondTeam().getBadge());
                            if (!teams.contains(team)) {
                                teams.add(team);
                            }
                        }
                    }
                }

                // if there are tables, check them for teams.
                List<Table> tables = tournament.getTables();
                // Teams found only in tables are appended after the bracket teams, so bracket
                // order comes first.
                for (final Table table : tables) {
                    for (final TableTeamResult team : table.getTeams()) {
                        Team teamBase = new Team(team.getTag(), team.getName(), team.getBadge());
                        if (!teams.contains(teamBase)) {
                            teams.add(teamBase);
                        }
                    }
                }

                // Logos and war-log flags are looked up by tag; teams with no entry keep what
                // their constructor set.
                Map<String, String> logos = tournament.getLogos();
                Map<String, Boolean> warLogsPublic = tournament.getWarLogsPublic();
                for (Team team : teams) {
                    if (logos != null && logos.containsKey(team.getTag())) {
                        team.setLogo(logos.get(team.getTag()));
                    }
                    if (warLogsPublic != null && warLogsPublic.containsKey(team.getTag())) {
                        team.setWarLogPublic(warLogsPublic.get(team.getTag()));
                    }
                }

                TextView hintView = v.findViewById(R.id.text_view_hint);

                // The hint shows only when neither brackets nor tables yielded a team.
                if (teams.isEmpty()) {
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    hintView.setVisibility(View.GONE);
                }

                mAdapter.setList(teams);
            }
        }));

        return v;
    }
}
