/*
 * Collects a new tournament's details in a form and saves them through AddTournamentViewModel.
 * onCreate creates one empty Tournament and registers the image picker, and onCreateView binds the
 * input fields and listeners and shows the banner whenever the view model publishes an image URL.
 * onDatePicked, onEndDateSet and showBanner write into that same Tournament as the user picks
 * values, so it gathers state across calls. The save menu item runs saveTournament, which
 * validates the form, copies the field text into the Tournament, checks the Discord invite through
 * the view model and only after that asks the view model to add the tournament.
 */
package de.garsalio.clashbrackets.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.ui.listeners2.AddTournamentDateClickListener;
import app.ui.listeners2.AddTournamentStartDateClickListener;
import app.ui.listeners2.AddTournamentSuccessObserver;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.viewmodels.AddTournamentViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AddTournamentFragment extends Fragment {

    private AddTournamentViewModel addTournamentViewModel;
    /**
     * Created once in onCreate and built up over the fragment's life. Dates and banner are stored
     * as soon as they are picked, but the text fields are copied in only when saving.
     */
    private Tournament mTournament;
    private TextInputLayout mTextInputParticipants;
    private TextInputLayout mTextInputDiscord, mTextInputYoutube, mTextInputTwitter, mTextInputTwitch;
    private TextInputLayout mTextInputTitle, mTextInputDescription, mTextInputTownhallLevel, mTextInputFormat, mTextInputLanguage, mTextInputStart, mTextInputEnd, mTextInputPrizePool;
    private SwitchMaterial mSignUpSwitch;
    /**
     * Set to true in pickBannerImage. It is cleared when the upload LiveData emits or when picking
     * is cancelled. While it is true, saveTournament refuses to save.
     */
    private boolean mUploading;
    private ActivityResultLauncher<String> mGetContent;

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a single toast or
     * field error: banner present, no upload pending, title, description, start date, end date.
     * The prize pool and the other optional fields may be empty.
     */
    private void saveTournament() {
        EditText editTextDiscord = mTextInputDiscord.getEditText();
        EditText editTextYoutube = mTextInputYoutube.getEditText();
        EditText editTextTwitter = mTextInputTwitter.getEditText();
        EditText editTextTwitch = mTextInputTwitch.getEditText();
        EditText editTextFormat = mTextInputFormat.getEditText();
        EditText editTextLanguage = mTextInputLanguage.getEditText();
        EditText editTextTownhallLevel = mTextInputTownhallLevel.getEditText();
        EditText editTextParticipants = mTextInputParticipants.getEditText();
        EditText editTextTitle = mTextInputTitle.getEditText();
        EditText editTextDescription = mTextInputDescription.getEditText();
        EditText editTextPrizePool = mTextInputPrizePool.getEditText();
        SwitchMaterial activeSwitch = requireView().findViewById(R.id.switch_active);


        // These EditTexts come from their TextInputLayouts. If any layout holds none, the save
        // returns without any message.
        if (editTextDiscord == null || editTextTitle == null || editTextDescription == null || editTextPrizePool == null || editTextYoutube == null || editTextTwitter == null || editTextTwitch == null || editTextFormat == null || editTextLanguage == null || editTextTownhallLevel == null || editTextParticipants == null) {
            return;
        } else if (mTournament.getBanner() == null) {
            Toast.makeText(requireContext(), "Please provide an image", Toast.LENGTH_SHORT).show();
            return;
        } else if (mUploading) {
            Toast.makeText(requireContext(), "Please wait until the image upload is complete", Toast.LENGTH_SHORT).show();
            return;
        } else if (editTextTitle.getText().toString().isEmpty()) {
            mTextInputTitle.setError("Please enter a title");
            return;
        } else if (editTextDescription.getText().toString().isEmpty()) {
            mTextInputDescription.setError("Please enter a description");
            return;
        } else if (mTournament.getStart() == null) {
            mTextInputStart.setError("Please enter a start date");
            return;
        } else if (mTournament.getEnd() == null) {
            mTextInputEnd.setError("Please enter an end date");
            return;
        } else {
            mTournament.setTitle(editTextTitle.getText().toString());
            mTournament.setDescription(editTextDescription.getText().toString());
            mTournament.setPrizePool(editTextPrizePool.getText().toString());
            mTournament.setActive(activeSwitch.isChecked());
            // create a list of organisers ids, currently only the current user
            ArrayList<String> organisers = new ArrayList<>();
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            // With no signed-in user, the organiser list is saved empty.
            if (currentUser != null) {
                organisers.add(currentUser.getUid());
            }
            mTournament.setOrganizers(organisers);
            mTournament.setFormat(editTextFormat.getText().toString());
            mTournament.setTwitterLink(editTextTwitter.getText().toString());
            mTournament.setYoutubeLink(editTextYoutube.getText().toString());
            mTournament.setTwitchLink(editTextTwitch.getText().toString());
            mTournament.setLanguage(editTextLanguage.getText().toString());
            mTournament.setTownhallLevel(editTextTownhallLevel.getText().toString());
            // Empty text keeps Tournament's own default. Text that is not an int stops the save
            // with an error on the field.
            if (!editTextParticipants.getText().toString().isEmpty()) {
                try {
                    mTournament.setMaxParticipants(Integer.parseInt(editTextParticipants.getText().toString()));
                } catch (NumberFormatException e) {
                    mTextInputParticipants.setError("Please enter a valid number");
                    // The setters above have already run, so mTournament keeps those values until
                    // a later save overwrites them.
                    return;
                }
            }
            mTournament.setSignUpEnabled(mSignUpSwitch.isChecked());

            // get discord invite

            String link = editTextDiscord.getText().toString();
            String finalInvite = link.substring(link.lastIndexOf("/") + 1);

            // The lookup runs even for an empty code, but its status is then ignored and the save
            // goes ahead, so the Discord link is optional. A non-empty code needs status 200;
            // otherwise the response message is shown on the field and nothing is added.
            addTournamentViewModel.getInvite(finalInvite).observe(getViewLifecycleOwner(), discordInvite -> {
                if (!finalInvite.isEmpty() && discordInvite.getStatus() != 200) {
                    mTextInputDiscord.setError(discordInvite.getMessage());
                } else {
                    mTournament.setDiscordInvite(finalInvite);
                    mTextInputDiscord.setError(null);
                    // Each save press that passes all checks starts a new invite lookup and a new
                    // add, and both are observed on the view lifecycle.
                    addTournamentViewModel.addTournament(mTournament).observe(getViewLifecycleOwner(), new AddTournamentSuccessObserver(AddTournamentFragment.this));
                }
            });
        }
    }

    /**
     * Calendar.set replaces only year, month and day, so the stored start keeps the current time
     * of day. The month is zero-based as in Calendar, so 0 is January. The view passed in must
     * contain edit_text_start.
     */
    public void onDatePicked(View view, DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        mTournament.setStart(calendar.getTime());

        EditText editText = view.findViewById(R.id.edit_text_start);
        // The field shows the date in the default locale's medium date style, while the Date
        // itself goes into the Tournament.
        DateFormat df = DateFormat.getDateInstance();
        String formattedDate = df.format(calendar.getTime());
        editText.setText(formattedDate);
    }

    /**
     * Works like onDatePicked, but for the end date and edit_text_end.
     */
    public void onEndDateSet(View view, DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        mTournament.setEnd(calendar.getTime());
        EditText editText = view.findViewById(R.id.edit_text_end);
        DateFormat df = DateFormat.getDateInstance();
        String formattedDate = df.format(calendar.getTime());
        editText.setText(formattedDate);
    }


    /**
     * A null URI leaves both the shown banner and the Tournament's banner unchanged.
     */
    public void showBanner(Uri uri) {
        if (uri != null) {
            Glide.with(requireContext()).load(uri).into(requireView().<ImageView>findViewById(R.id.image_view_banner));
            mTournament.setBanner(uri.toString());
        }
    }

    public void pickBannerImage(View view) {
        // Marks the upload as pending before the picker opens. The flag is cleared only by the
        // picker result callback in onCreate.
        mUploading = true;
        mGetContent.launch("image/*", null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a screen_view analytics event that uses this class's simple name as both the screen
        // name and the screen class.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        // Without this call, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        // Scoped to this fragment, so upload and image URL state survive view recreation as long
        // as the fragment does.
        addTournamentViewModel = new ViewModelProvider(this).get(AddTournamentViewModel.class);
        mTournament = new Tournament();
        mGetContent = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            // Handle the returned Uri
            if (uri != null) {
                // While the upload runs, a spinning progress drawable is loaded into the banner
                // view. It stays there until showBanner loads an image over it.
                CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(requireContext());
                circularProgressDrawable.setStrokeWidth(getResources().getDimension(R.dimen.circular_progress_stroke_width));
                circularProgressDrawable.setCenterRadius(getResources().getDimension(R.dimen.circular_progress_radius));
                circularProgressDrawable.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
                circularProgressDrawable.start();
                Glide.with(requireContext()).load(circularProgressDrawable).into(requireView().<ImageView>findViewById(R.id.image_view_banner));
                // A null image means the upload failed; it is no longer pending either way.
                addTournamentViewModel.uploadImage(requireContext(), uri).observe(getViewLifecycleOwner(), image -> {
                    mUploading = false;
                });
            } else {
                // Picking was cancelled, so no upload is pending
                mUploading = false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_tournament, container, false);
        // Observed on the view lifecycle, so each new view observes again and receives the latest
        // URL, which shows the banner and stores it in the Tournament once more.
        addTournamentViewModel.getImageUrl().observe(getViewLifecycleOwner(), this::showBanner);
        mTextInputTitle = v.findViewById(R.id.text_input_title);
        mTextInputDescription = v.findViewById(R.id.text_input_description);
        mTextInputDiscord = v.findViewById(R.id.text_input_discord);
        mTextInputYoutube = v.findViewById(R.id.text_input_youtube_link);
        mTextInputTwitter = v.findViewById(R.id.text_input_twitter_link);
        mTextInputTwitch = v.findViewById(R.id.text_input_twitch_link);
        mTextInputTownhallLevel = v.findViewById(R.id.text_input_townhall_levels);
        mTextInputFormat = v.findViewById(R.id.text_input_format);
        mTextInputLanguage = v.findViewById(R.id.text_input_language);
        mTextInputParticipants = v.findViewById(R.id.text_input_max_participants);
        mTextInputStart = v.findViewById(R.id.text_input_start);
        mTextInputEnd = v.findViewById(R.id.text_input_end);
        mTextInputPrizePool = v.findViewById(R.id.text_input_prize_pool);
        mSignUpSwitch = v.findViewById(R.id.switch_sign_up_button);

        v.findViewById(R.id.image_view_banner).setOnClickListener(v1 -> {
            pickBannerImage(v1);
        });

        mSignUpSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This only enables or disables the field; saveTournament reads its text whether
            // sign-up is on or off.
            mTextInputParticipants.setEnabled(isChecked);
        });

        // Long press is turned off on both date fields so it does not open text selection. Plain
        // clicks go to the listeners, which receive this fragment and the root view.
        v.findViewById(R.id.edit_text_start).setLongClickable(false);
        v.findViewById(R.id.edit_text_start).setOnClickListener(new AddTournamentStartDateClickListener(this, v));
        v.findViewById(R.id.edit_text_end).setLongClickable(false);
        v.findViewById(R.id.edit_text_end).setOnClickListener(new AddTournamentDateClickListener(this, v));
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to the superclass.
        if (item.getItemId() == R.id.save) {
            saveTournament();
        }
        return super.onOptionsItemSelected(item);
    }
}
