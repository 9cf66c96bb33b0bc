/*
 * Provides the form for creating a tournament table from a title, settings switches, a start/end
 * time frame and a list of clan tags. onCreateView binds the widgets into fields and wires the
 * sliders to a shared label, while onCreate sets up analytics, the options menu and the view
 * model. Pressing the save menu item runs saveTable. That method validates the inputs, copies the
 * widget states into a Table and asks the view model to look up the clans. Only when every
 * looked-up clan comes back without an error does it attach the teams and hand the table to the
 * view model to add under the navigation argument id.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.viewmodels.TableSettingsViewModel;

import app.ui.listeners2.CreateTableResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CreateTableFragment extends Fragment {

    private TableSettingsViewModel tableSettingsViewModel;

    private SwitchMaterial mSwitchActive, mSwitchScheduledOnly, mSwitchTimeTieBreaker, mSwitchWithPoints, mSwitchExtraStars;
    private TextInputLayout mTextInputTitle, mTextInputClanTags;
    private Slider mTimeFrameSliderStart, mTimeFrameSliderEnd;
    private TextView mTimeFrameTextView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_table, container, false);
        mSwitchActive = view.findViewById(R.id.switch_active);
        mSwitchScheduledOnly = view.findViewById(R.id.switch_only_scheduled);
        mSwitchTimeTieBreaker = view.findViewById(R.id.switch_time_tiebreaker);
        mSwitchWithPoints = view.findViewById(R.id.switch_with_points);
        mTextInputTitle = view.findViewById(R.id.text_input_title);
        mTextInputClanTags = view.findViewById(R.id.text_input_clan_tags);
        mTimeFrameSliderStart = view.findViewById(R.id.time_frame_slider_start);
        mTimeFrameSliderEnd = view.findViewById(R.id.time_frame_slider_end);
        mTimeFrameTextView = view.findViewById(R.id.time_frame_value);
        mSwitchExtraStars = view.findViewById(R.id.switch_extra_stars);

        // The sliders follow the switch only when its checked state changes, so their enabled
        // state before the first toggle comes from the layout.
        mSwitchScheduledOnly.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mTimeFrameSliderStart.setEnabled(isChecked);
            mTimeFrameSliderEnd.setEnabled(isChecked);
        });

        // Each listener reads the other slider directly, so the label always shows both rounded
        // values whichever one moved; for example, a start of 12.6 and an end of 30 format as 13
        // and 30.
        mTimeFrameSliderStart.addOnChangeListener((slider, value, fromUser) -> mTimeFrameTextView.setText(String.format(Locale.getDefault(), requireContext().getResources().getString(R.string.time_frame_value), Math.round(slider.getValue()), Math.round(mTimeFrameSliderEnd.getValue()))));
        mTimeFrameSliderEnd.addOnChangeListener((slider, value, fromUser) -> mTimeFrameTextView.setText(String.format(Locale.getDefault(), requireContext().getResources().getString(R.string.time_frame_value), Math.round(mTimeFrameSliderStart.getValue()), Math.round(slider.getValue()))));

        // Both sliders start at 30, and these values are set only after the listeners are
        // attached.
        mTimeFrameSliderStart.setValue(30);
        mTimeFrameSliderEnd.setValue(30);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked, so there would be no save action.
        setHasOptionsMenu(true);
        // Scoped to this fragment, so the same view model instance is kept across configuration
        // changes of the fragment.
        tableSettingsViewModel = new ViewModelProvider(this).get(TableSettingsViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The save item runs saveTable, but the method still returns the superclass result rather
        // than true.
        if (item.getItemId() == R.id.save) {
            saveTable();
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveTable() {
        Table table = new Table();
        EditText editTextTotalClanTags = mTextInputClanTags.getEditText();
        EditText editTextTitle = mTextInputTitle.getEditText();
        // A TextInputLayout without an EditText child gives null here, and saving then silently
        // does nothing.
        if (editTextTotalClanTags == null || editTextTitle == null)
            return;

        String title = editTextTitle.getText().toString();
        // The title error is cleared only once a title is present, so an earlier error stays
        // visible until the user fixes it.
        if (title.isEmpty()) {
            mTextInputTitle.setError("Please enter a title");
            return;
        }
        mTextInputTitle.setError(null);

        String totalClanTags = editTextTotalClanTags.getText().toString();

        // The clan-tag error is not cleared on this path; it is reset only when a lookup result
        // arrives.
        if (totalClanTags.isEmpty()) {
            mTextInputClanTags.setError("Please enter clan tags");
            return;
        }

        // Tags may be separated by commas, semicolons or line breaks, also several in a row
        List<String> clanTagList = new ArrayList<>(Arrays.asList(totalClanTags.trim().replace("\n", ",").replace(";", ",").split("(\\s*,)+\\s*")));

        table.setTitle(editTextTitle.getText().toString());
        table.setActive(mSwitchActive.isChecked());
        table.setWithBonusStars(mSwitchExtraStars.isChecked());
        // Math.round on a float yields an int, so the table stores whole slider steps.
        table.setTimeFrameStart(Math.round(mTimeFrameSliderStart.getValue()));
        table.setTimeFrameEnd(Math.round(mTimeFrameSliderEnd.getValue()));
        table.setScheduledOnly(mSwitchScheduledOnly.isChecked());
        table.setTimeTieBreaker(mSwitchTimeTieBreaker.isChecked());
        table.setWithPoints(mSwitchWithPoints.isChecked());

        // Each press of save starts a new lookup and observation, tied to the view lifecycle. The
        // error message pairs clans.get(i) with clanTagList.get(i), so the result list is read as
        // being in the same order as the entered tags.
        tableSettingsViewModel.getClans(clanTagList).observe(getViewLifecycleOwner(), clans -> {
            // A null list is ignored, leaving the form unchanged.
            if (clans == null)
                return;

            // Clearing the old error first makes the later getError check depend only on this
            // result.
            mTextInputClanTags.setError(null);

            for (int i = 0; i < clans.size(); i++) {
                Clan clan = clans.get(i);
                // A single null entry aborts the whole save with a toast, and no table is added.
                if (clan == null) {
                    Toast.makeText(requireContext(), "Couldn't fetch clan tags. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A clan without a tag and with a status other than 200 counts as failed. For a
                // status of 404 on the second tag, the text reads "Error 404 while fetching "
                // followed by that tag, then its message. Only the first failure is reported.
                if (clan.getTag() == null && clan.getStatus() != 200) {
                    mTextInputClanTags.setError(new StringBuilder("Error ").append(clan.getStatus()).append(" while fetching ").append(clanTagList.get(i)).append(": ").append(clan.getMessage()).toString());
                    break;
                }
            }

            // A null error here means every clan passed the checks above, so each one becomes a
            // team with its tag, name and medium badge URL.
            if (mTextInputClanTags.getError() == null) {
                ArrayList<TableTeamResult> teamResults = new ArrayList<>();
                for (Clan clan : clans) {
                    teamResults.add(new TableTeamResult(clan.getTag(), clan.getName(), clan.getBadgeUrls().getMedium()));
                }
                table.setTeams(teamResults);

                // requireArguments throws if the fragment was opened without arguments.
                String id = CreateTableFragmentArgs.fromBundle(requireArguments()).getId();
                // The result LiveData is observed by a CreateTableResultListener that receives
                // this fragment.
                tableSettingsViewModel.addTable(id, table).observe(getViewLifecycleOwner(), new CreateTableResultListener(this));
            }
        });
    }
}
