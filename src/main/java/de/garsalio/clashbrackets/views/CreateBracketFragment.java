/*
 * Collects the settings of a new bracket in a form and, when the save menu item is picked,
 * validates the title, type and clan tags. When shuffling is on, it fills the tag list up to a
 * power of two with byes, then resolves every tag through BracketSettingsViewModel.getClans. If
 * the lookup returns without errors, it builds a knockout tree whose rounds halve in size, fills
 * later rounds from earlier winners or #TBD, and stores the bracket with addBracket under the
 * tournament id from the fragment arguments. Lookup and save both report back through observers
 * bound to the view lifecycle, so saveBracket must run only while the view exists.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.clashofclans.Clan;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.BracketTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.viewmodels.BracketSettingsViewModel;

import app.util.StringHelpers;

import app.ui.listeners2.BracketCreatedObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class CreateBracketFragment extends Fragment {

    /**
     * Widget references set in onCreateView and read later by saveBracket, so saving needs the
     * view to have been created.
     */
    private SwitchMaterial mSwitchActive;
    private SwitchMaterial mSwitchScheduledOnly;
    private SwitchMaterial mSwitchTimeTieBreaker;
    private TextInputLayout mTextInputClanTags;
    private TextInputLayout mTextInputTitle;
    private TextInputLayout mTextInputType;
    private SwitchMaterial mSwitchShuffleClans;
    private Slider mTimeFrameSliderStart;
    private Slider mTimeFrameSliderEnd;
    private TextView mTimeFrameTextView;

    private BracketSettingsViewModel bracketSettingsViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs a screen_view event to Firebase Analytics, with the class's simple name as both
        // screen name and screen class.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Without this call the fragment's options menu callbacks are not invoked, and the save
        // item never appears.
        setHasOptionsMenu(true);

        bracketSettingsViewModel = new ViewModelProvider(this).get(BracketSettingsViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_create_bracket, container, false);
        mSwitchActive = root.findViewById(R.id.switch_active);

        mSwitchScheduledOnly = root.findViewById(R.id.switch_only_scheduled);
        mSwitchTimeTieBreaker = root.findViewById(R.id.switch_time_tiebreaker);
        mTextInputTitle = root.findViewById(R.id.text_input_title);
        mTextInputClanTags = root.findViewById(R.id.text_input_clan_tags);
        mTextInputType = root.findViewById(R.id.text_input_type);
        mSwitchShuffleClans = root.findViewById(R.id.switch_shuffle_clans);
        mTimeFrameSliderStart = root.findViewById(R.id.time_frame_slider_start);
        mTimeFrameSliderEnd = root.findViewById(R.id.time_frame_slider_end);
        mTimeFrameTextView = root.findViewById(R.id.time_frame_value);

        // The time-frame sliders are editable only while scheduled-only is checked; the listener
        // fires only on changes, so their starting enabled state comes from the layout.
        mSwitchScheduledOnly.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mTimeFrameSliderStart.setEnabled(isChecked);
            mTimeFrameSliderEnd.setEnabled(isChecked);
        });

        // Each listener formats both values into the label, reading the other slider's current
        // value, so moving either slider refreshes the whole range text.
        mTimeFrameSliderStart.addOnChangeListener((slider, value, fromUser) -> {
            mTimeFrameTextView.setText(String.format(Locale.getDefault(), requireContext().getResources().getString(R.string.time_frame_value),
                    StringHelpers.roundSliderValue(slider),
                    StringHelpers.roundSliderValue(mTimeFrameSliderEnd)));
        });

        mTimeFrameSliderEnd.addOnChangeListener((slider, value, fromUser) -> {
            mTimeFrameTextView.setText(String.format(Locale.getDefault(), requireContext().getResources().getString(R.string.time_frame_value),
                    StringHelpers.roundSliderValue(mTimeFrameSliderStart),
                    StringHelpers.roundSliderValue(slider)));
        });

        // Set after the listeners are attached, so a change of value here also reaches the label.
        mTimeFrameSliderStart.setValue(30.0F);
        mTimeFrameSliderEnd.setValue(30.0F);

        // The picked label is not parsed: saveBracket checks only that it is non-empty and copies
        // the text onto every TournamentRound.
        String[] tournamentTypeStrings =
                new String[]{"Single elimination", "Best of 2", "Best of 3"};
        ArrayAdapter<String> tournamentDropdownMenuAdapter =
                new ArrayAdapter<>(requireContext(), R.layout.dropdown_menu_popup_item,
                        tournamentTypeStrings);
        AutoCompleteTextView tournamentTypeDropDown = root.findViewById(R.id.dropdown_type);
        tournamentTypeDropDown.setAdapter(tournamentDropdownMenuAdapter);

        return root;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the save item starts saving; super is still called and its result returned.
        if (item.getItemId() == R.id.save) {
            saveBracket();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveBracket() {
        // The plain settings are set synchronously below, but rounds are added only inside the
        // clan lookup callback, after the tags have resolved.
        Bracket bracket = new Bracket();

        EditText clanTagsEditText = mTextInputClanTags.getEditText();
        EditText titleEditText = mTextInputTitle.getEditText();
        EditText typeEditText = mTextInputType.getEditText();

        // getEditText can return null when the layout holds no EditText; the save then stops
        // without any message.
        if (clanTagsEditText == null || titleEditText == null || typeEditText == null)
            return;

        // The checks run in the order title, type, tags. The first empty field gets an error and
        // stops the save, and each passed check clears its own earlier error. The tag error is
        // cleared later, when the lookup result arrives.
        if (titleEditText.getText().toString().isEmpty()) {
            mTextInputTitle.setError("Please enter a title");
            return;
        }
        mTextInputTitle.setError(null);

        if (typeEditText.getText().toString().isEmpty()) {
            mTextInputType.setError("Please select a tournament type");
            return;
        }
        mTextInputType.setError(null);

        if (clanTagsEditText.getText().toString().isEmpty()) {
            mTextInputClanTags.setError("Please enter clan tags");
            return;
        }

        // Newlines and semicolons become commas, then the text is split on runs of commas with any
        // surrounding whitespace. Example: "#A; #B;", a newline, then "#C" gives [#A, #B, #C].
        ArrayList<String> clanTagArrayList = new ArrayList<>(Arrays.asList(clanTagsEditText
                .getText()
                .toString().trim()
                .replace("\n", ",")
                .replace(";", ",")
                .split("(\\s*,)+\\s*")));

        // Without shuffling the count must already be a power of two, tested with n & (n - 1) ==
        // 0: for 8, 8 & 7 = 0 passes; for 6, 6 & 5 = 4 fails. With shuffling on, this check is
        // skipped and byes fill the gap below.
        if (!mSwitchShuffleClans.isChecked() && (!((clanTagArrayList.size() & (clanTagArrayList.size() - 1)) == 0))) {
            mTextInputClanTags.setError("The number of clan tags is not a power of 2. " +
                    "Adjust the number of clans or enable shuffling of the clan tags.");
            return;
        }

        int numberOfByes=0;

        // fill up to the next power of two with byes
        if(mSwitchShuffleClans.isChecked()){
            // Tags typed as #BYE are dropped first, so that only the computed byes remain.
            clanTagArrayList.removeAll(Collections.singleton("#BYE"));
            // numberOfByes = 2^ceil(log2 n) - n: n = 5 gives 8 - 5 = 3, and an exact power such as
            // 8 gives 0.
            numberOfByes=(int) Math.pow(2, (Math.ceil((Math.log(clanTagArrayList.size()) /
                    Math.log(2)))))-clanTagArrayList.size();
            // Shuffling happens before the byes are inserted, so the clans end up in random order
            // while the loop fixes the bye slots.
            Collections.shuffle(clanTagArrayList);
            for(int i=0; i<numberOfByes; i++){
                // Each bye goes two slots further from the end than the previous one. For n = 5,
                // [a,b,c,d,e] becomes [a,b,c,d,e,BYE], then [a,b,c,d,BYE,e,BYE], then
                // [a,b,c,BYE,d,BYE,e,BYE], which pairs c, d and e with a bye.
                clanTagArrayList.add(clanTagArrayList.size()-i*2, "#BYE");
            }
        }

        bracket.setTitle(titleEditText.getText().toString());
        bracket.setActive(mSwitchActive.isChecked());
        // Slider values are rounded to the nearest whole number before they are stored.
        bracket.setTimeFrameStart(Math.round(mTimeFrameSliderStart.getValue()));
        bracket.setTimeFrameEnd(Math.round(mTimeFrameSliderEnd.getValue()));
        bracket.setScheduledOnly(mSwitchScheduledOnly.isChecked());
        bracket.setTimeTieBreaker(mSwitchTimeTieBreaker.isChecked());

        // Tags are resolved asynchronously, and the rounds are built and the bracket saved only
        // inside this callback; a null list leaves the form unchanged.
        bracketSettingsViewModel.getClans(clanTagArrayList).
                observe(getViewLifecycleOwner(), clans -> {
                    if (clans != null) {
                        mTextInputClanTags.setError(null);

                        // The error message takes the tag at the same index, so clans is expected
                        // in the order of clanTagArrayList. A lookup with no tag and a status
                        // other than 200 sets the error and stops the loop; a null entry aborts the
                        // save with a toast.
                        for(int i=0; i<clans.size(); i++){
                            Clan clan = clans.get(i);

                            if(clan == null) {
                                Toast.makeText(requireContext(),
                                        "Couldn't fetch clan tags. Please try again.", Toast.LENGTH_SHORT).show();
                                return;
                            }else if (clan.getTag() == null && clan.getStatus() != 200){
                                mTextInputClanTags.setError("Error " + clan.getStatus() + " while fetching " +
                                        clanTagArrayList.get(i) + ": "
                                        + clan.getMessage());
                                break;
                            }
                        }

                        // The error was cleared at the start of this callback, so here it is set
                        // only if the loop above found a failed lookup.
                        if (mTextInputClanTags.getError() == null) {
                            // The number of rounds is log2 of the clan count, truncated to int: 8
                            // clans give 3 rounds.
                            int rounds = (int) (Math.log(clans.size()) / Math.log(2));
                            ArrayList<TournamentRound> tournamentRounds = new ArrayList<>();
                            for (int i = 0; i < rounds; i++) {
                                ArrayList<Match> matches = new ArrayList<>();
                                // j steps by 2 up to n / 2^i, giving n / 2^(i+1) matches in round
                                // i: for n = 8 that is 4 matches, then 2, then 1.
                                for (int j = 0; j < clans.size() / Math.pow(2, i); j += 2) {
                                    BracketTeamResult teamOneResult;
                                    BracketTeamResult teamTwoResult;
                                    // The first round pairs neighbouring clans j and j + 1 in list
                                    // order, so the bye placement above decides who meets a bye.
                                    if (i == 0) {

                                        Clan clan1 = clans.get(j);
                                        Clan clan2 = clans.get(j + 1);

                                        boolean teamOneHasBye = false;
                                        boolean teamTwoHasBye = false;

                                        // the opponent of a bye gets the flag
                                        if(clan1.getTag().equals("#BYE")) {
                                            teamTwoHasBye=true;
                                        }else if(clan2.getTag().equals("#BYE")){
                                            teamOneHasBye = true;
                                        }

                                        teamOneResult = new BracketTeamResult(clan1.getTag(),
                                                clan1.getName(),
                                                clan1.getBadgeUrls().getMedium(),
                                                teamOneHasBye);

                                        teamTwoResult = new BracketTeamResult(clan2.getTag(),
                                                clan2.getName(),
                                                clan2.getBadgeUrls().getMedium(),
                                                teamTwoHasBye);
                                    } else {

                                        // In later rounds, the match added at position j / 2 takes
                                        // its teams from previous-round matches j and j + 1; for n
                                        // = 8, round 1 match 0 draws from round 0 matches 0 and 1.
                                        Match previousMatch =
                                                tournamentRounds.get(i - 1).getMatches().get(j);

                                        // The first team's win is checked before the second's; the
                                        // advancing team keeps its tag, name and badge but starts
                                        // without the bye flag.
                                        if (previousMatch.getFirstTeam().isWinner()) {
                                            teamOneResult = new BracketTeamResult(previousMatch.getFirstTeam().getTag(),
                                                    previousMatch.getFirstTeam().getName(),
                                                    previousMatch.getFirstTeam().getBadge(),
                                                    false);
                                        } else if (previousMatch.getSecondTeam().isWinner()) {
                                            teamOneResult = new BracketTeamResult(previousMatch.getSecondTeam().getTag(),
                                                    previousMatch.getSecondTeam().getName(),
                                                    previousMatch.getSecondTeam().getBadge(),
                                                    false);
                                        } else {
                                            // When the earlier match has no winner yet, a team
                                            // with tag #TBD and name TBD holds the slot.
                                            teamOneResult =
                                                    new BracketTeamResult("#TBD", "TBD",
                                                            "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/assets%2Fplaceholder_badge.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                                                            false);
                                        }

                                        Match previousMatchTeamTwo =
                                                tournamentRounds.get(i - 1).getMatches().get(j + 1);
                                        if (previousMatchTeamTwo.getFirstTeam().isWinner()) {
                                            teamTwoResult = new BracketTeamResult(previousMatchTeamTwo.getFirstTeam().getTag(),
                                                    previousMatchTeamTwo.getFirstTeam().getName(),
                                                    previousMatchTeamTwo.getFirstTeam().getBadge(),
                                                    false);
                                        } else if (previousMatchTeamTwo.getSecondTeam().isWinner()) {
                                            teamTwoResult = new BracketTeamResult(previousMatchTeamTwo.getSecondTeam().getTag(),
                                                    previousMatchTeamTwo.getSecondTeam().getName(),
                                                    previousMatchTeamTwo.getSecondTeam().getBadge(),
                                                    false);
                                        } else {
                                            teamTwoResult =
                                                    new BracketTeamResult("#TBD", "TBD",
                                                            "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/assets%2Fplaceholder_badge.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                                                            false);
                                        }

                                    }
                                    matches.add(new Match(teamOneResult, teamTwoResult));
                                }
                                // Every round stores the same tournament type text; getEditText
                                // was checked for null at the start of saveBracket.
                                tournamentRounds.add(new TournamentRound(matches,
                                        mTextInputType.getEditText().getText().toString()));
                            }
                            bracket.setRounds(tournamentRounds);

                            // The tournament id comes from this fragment's arguments;
                            // requireArguments throws IllegalStateException when there are none.
                            CreateTableFragmentArgs args = CreateTableFragmentArgs.fromBundle(requireArguments());
                            String id = args.getId();

                            // BracketCreatedObserver handles the save result and is bound to this
                            // fragment's view lifecycle.
                            bracketSettingsViewModel.addBracket(id, bracket).
                                    observe(getViewLifecycleOwner(), new BracketCreatedObserver(this));
                        }
                    }
                });
    }

}
