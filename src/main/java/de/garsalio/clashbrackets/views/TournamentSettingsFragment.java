/*
 * Edits a tournament loaded by id and writes it back through the view model. Loaded data fills the
 * form, and date pickers and the banner image picker write straight into the tournament held here;
 * the save menu item validates the form, copies it into that tournament, then checks the Discord
 * invite before the update is sent. The mUploading flag couples the banner picker, the save check
 * and the loader. Deletion goes through a dialog that asks for the exact tournament title before
 * the delete call runs.
 */
package de.garsalio.clashbrackets.views;

import android.content.DialogInterface;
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.viewmodels.TournamentSettingsViewModel;

import app.ui.listeners2.DeleteTournamentClickListener;
import app.ui.listeners2.ShowDatePickerClickListener;
import app.ui.listeners2.TournamentDateClickListener;
import app.ui.listeners2.TournamentDeletedObserver;
import app.ui.listeners2.TournamentUpdatedObserver;

import java.text.DateFormat;
import java.util.Calendar;

public class TournamentSettingsFragment extends Fragment {

  /**
   * Form fields read by saveTournament and filled by setViews; they are bound in onCreateView and
   * used only after that.
   */
  private TextInputLayout mTextInputTitle;
  private TextInputLayout mTextInputDescription;

  private TextInputLayout mTextInputStart;
  private TextInputLayout mTextInputEnd;

  private TextInputLayout mTextInputDiscord;
  private TextInputLayout mTextInputYoutube;
  private TextInputLayout mTextInputTwitter;
  private TextInputLayout mTextInputTwitch;

  private TextInputLayout mTextInputFormat;
  private TextInputLayout mTextInputTownhallLevel;
  private TextInputLayout mTextInputLanguage;

  private TextInputLayout mTextInputPrizePool;
  private TextInputLayout mTextInputParticipants;
  private TextInputLayout mTextInputMaxParticipants;

  private SwitchMaterial mActiveSwitch;

  private TournamentSettingsViewModel tournamentSettingsViewModel;

  /**
   * Starts as an empty Tournament and is replaced by each non-null load. Date and banner callbacks
   * write into whichever instance is current, and saveTournament validates and sends it.
   */
  private Tournament mTournament;

  private ProgressBar mProgressBar;
  private ScrollView mContentView;

  /**
   * Set when the picker opens. Cleared when the pick is cancelled or the upload reports its
   * result. While it is true, saving is refused and loaded data does not replace the banner.
   */
  private boolean mUploading;
  /**
   * Must be registered in onCreate, because activity result launchers have to be registered before
   * the fragment is started.
   */
  private ActivityResultLauncher<String> mGetContent;
  private SwitchMaterial mSignUpSwitch;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Logs a screen-view analytics event named after this class.
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());

    FirebaseAnalytics.getInstance(requireContext())
        .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    // Without this, onCreateOptionsMenu is never called and the save item would not appear.
    setHasOptionsMenu(true);

    // Scoped to this fragment, so the view model lives as long as the fragment does.
    tournamentSettingsViewModel = new ViewModelProvider(this).get(TournamentSettingsViewModel.class);
    mTournament = new Tournament();
    // The callback receives the picked content Uri, or null when the user backs out of the picker.
    mGetContent = registerForActivityResult(new ActivityResultContracts.GetContent(),
      uri -> {
        if (uri != null) {
          // A spinning drawable fills the banner while the upload runs, so the old banner does not
          // look like the saved one.
          CircularProgressDrawable circularProgressDrawable;
          circularProgressDrawable = new CircularProgressDrawable(requireContext());
          circularProgressDrawable.setStrokeWidth(getResources().getDimension(R.dimen.circular_progress_stroke_width));
          circularProgressDrawable.setCenterRadius(getResources().getDimension(R.dimen.circular_progress_radius));
          circularProgressDrawable.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
          circularProgressDrawable.start();

          Glide.with(requireContext())
            .load(circularProgressDrawable)
            .into((ImageView) requireView().findViewById(R.id.image_view_banner));

          // The observer ignores the uploaded address and only clears the pending flag, so saving
          // becomes possible again whether the upload succeeded or failed.
          tournamentSettingsViewModel.uploadImage(requireContext(), uri)
            .observe(getViewLifecycleOwner(),
              uploadedUri -> {
                // A null result means the upload failed; it is no longer pending either way.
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
    // The inflated menu supplies the save item handled in onOptionsItemSelected.
    inflater.inflate(R.menu.menu_settings, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_tournament_settings, container, false);

    // The progress bar stays shown and the content hidden until setViews has filled the form.
    mProgressBar = view.findViewById(R.id.progressBar);
    mContentView = view.findViewById(R.id.contentView);

    // Observe imageURL
    tournamentSettingsViewModel.getImageUrl().observe(
      getViewLifecycleOwner(),
      uri -> setBannerImage(view, uri));

    mTextInputTitle = view.findViewById(R.id.text_input_title);
    mTextInputDescription = view.findViewById(R.id.text_input_description);

    mTextInputDiscord = view.findViewById(R.id.text_input_discord);
    mTextInputYoutube = view.findViewById(R.id.text_input_youtube_link);
    mTextInputTwitter = view.findViewById(R.id.text_input_twitter_link);
    mTextInputTwitch = view.findViewById(R.id.text_input_twitch_link);

    mTextInputTownhallLevel = view.findViewById(R.id.text_input_townhall_levels);
    mTextInputFormat = view.findViewById(R.id.text_input_format);
    mTextInputLanguage = view.findViewById(R.id.text_input_language);

    mTextInputParticipants = view.findViewById(R.id.text_input_participants);
    mTextInputMaxParticipants = view.findViewById(R.id.text_input_max_participants);

    mTextInputStart = view.findViewById(R.id.text_input_start);
    mTextInputEnd = view.findViewById(R.id.text_input_end);

    mActiveSwitch = view.findViewById(R.id.switch_active);
    mSignUpSwitch = view.findViewById(R.id.switch_sign_up_button);

    mTextInputPrizePool = view.findViewById(R.id.text_input_prize_pool);

    // A tap on the banner opens the image picker through pickBannerImage.
    view.findViewById(R.id.image_view_banner).setOnClickListener(this::pickBannerImage);

    // Participant counts can be edited only while sign-up is on. setViews calls setChecked, which
    // fires this listener when the state changes, so loaded data also sets whether the fields are
    // enabled.
    mSignUpSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      mTextInputParticipants.setEnabled(isChecked);
      mTextInputMaxParticipants.setEnabled(isChecked);
    });

    // Long-press is turned off on the date fields, and a tap opens a picker through the click
    // listeners.
    view.findViewById(R.id.edit_text_start).setLongClickable(false);
    view.findViewById(R.id.edit_text_start).setOnClickListener(new ShowDatePickerClickListener(this, view));
    view.findViewById(R.id.edit_text_end).setLongClickable(false);
    view.findViewById(R.id.edit_text_end).setOnClickListener(new TournamentDateClickListener(this, view));

    // requireArguments throws if the fragment was opened without arguments.
    String id = TournamentSettingsFragmentArgs.fromBundle(requireArguments()).getId();

    // A null result is skipped, so the form keeps its last state and the progress bar stays
    // visible.
    tournamentSettingsViewModel.getTournament(id).observe(
        getViewLifecycleOwner(),
        tournament -> {
          if (tournament != null) {
            mTournament = tournament;
            setViews(view, tournament);
          }
        });

    return view;
  }

  /**
   * Checks run in a fixed order and stop at the first failure: a silent stop if any field has no
   * EditText, then a toast for a missing banner or a pending upload, then field errors for title,
   * description and the dates. The text fields are written into mTournament before the counts are
   * parsed, so a bad count leaves those edits in the held tournament even though nothing is sent.
   */
  private void saveTournament() {
    // Save UI fields
    EditText discord = mTextInputDiscord.getEditText();
    EditText youtube = mTextInputYoutube.getEditText();
    EditText twitter = mTextInputTwitter.getEditText();
    EditText twitch = mTextInputTwitch.getEditText();
    EditText townhallLevel = mTextInputTownhallLevel.getEditText();
    EditText format = mTextInputFormat.getEditText();
    EditText language = mTextInputLanguage.getEditText();
    EditText participants = mTextInputParticipants.getEditText();
    EditText maxParticipants = mTextInputMaxParticipants.getEditText();
    EditText title = mTextInputTitle.getEditText();
    EditText description = mTextInputDescription.getEditText();
    EditText prizePool = mTextInputPrizePool.getEditText();

    if (discord == null
      || title == null
      || description == null
      || prizePool == null
      || youtube == null
      || twitter == null
      || twitch == null
      || townhallLevel == null
      || format == null
      || language == null
      || participants == null
      || maxParticipants == null) {
      return;
    }

    // The banner is set only through setBannerImage, either from loaded data or from the image URL
    // observer.
    if (mTournament.getBanner() == null) {
      Toast.makeText(requireContext(), "Please provide an image", Toast.LENGTH_SHORT).show();
      return;
    }

    if (mUploading) {
      Toast.makeText(requireContext(), "Please wait until the image upload is complete", Toast.LENGTH_SHORT).show();
      return;
    }

    if (title.getText().toString().isEmpty()) {
      mTextInputTitle.setError("Please enter a title");
      return;
    }

    if (description.getText().toString().isEmpty()) {
      mTextInputDescription.setError("Please enter a description");
      return;
    }

    // The dates are not read from the text fields; they come from the loaded tournament or from
    // onStartDateSet and onEndDateSet.
    if (mTournament.getStart() == null) {
      mTextInputStart.setError("Please enter a start date");
      return;
    }

    if (mTournament.getEnd() == null) {
      mTextInputEnd.setError("Please enter an end date");
      return;
    }

    mTournament.setTitle(title.getText().toString());
    mTournament.setDescription(description.getText().toString());

    mTournament.setPrizePool(prizePool.getText().toString());

    mTournament.setActive(mActiveSwitch.isChecked());

    mTournament.setFormat(format.getText().toString());
    mTournament.setTwitterLink(twitter.getText().toString());
    mTournament.setYoutubeLink(youtube.getText().toString());
    mTournament.setTwitchLink(twitch.getText().toString());
    mTournament.setLanguage(language.getText().toString());
    mTournament.setTownhallLevel(townhallLevel.getText().toString());

    // An empty field leaves the stored count unchanged. Any other text must parse as an int, or
    // the save stops with an error on the field.
    if(!participants.getText().toString().isEmpty()) {
      try {
        mTournament.setParticipants(Integer.parseInt(participants.getText().toString()));
      } catch (NumberFormatException e) {
        mTextInputParticipants.setError("Please enter a valid number");
        return;
      }
    }
    if(!maxParticipants.getText().toString().isEmpty()) {
      try {
        mTournament.setMaxParticipants(Integer.parseInt(maxParticipants.getText().toString()));
      } catch (NumberFormatException e) {
        mTextInputMaxParticipants.setError("Please enter a valid number");
        return;
      }
    }
    mTournament.setSignUpEnabled(mSignUpSwitch.isChecked());

    String inviteCode = discord.getText().toString();
    // Keeps the text after the last slash, so "a/b/xyz" gives "xyz". Text without a slash is kept
    // whole because lastIndexOf returns -1, and a trailing slash leaves an empty code.
    inviteCode = inviteCode.substring(inviteCode.lastIndexOf("/") + 1);

    // An effectively final copy, so the lambda below can capture it.
    String invite = inviteCode;

    // The invite is looked up even when it is empty; an empty invite is accepted whatever the
    // lookup returns.
    tournamentSettingsViewModel.getInvite(inviteCode)
      .observe(getViewLifecycleOwner(),
        response -> {
          // The tournament is updated only here, after the invite check, so a rejected invite
          // stops the save and shows the response message on the Discord field.
          if(invite.isEmpty() || response.getStatus() == 200) {
            mTournament.setDiscordInvite(invite);
            mTextInputDiscord.setError(null);

            tournamentSettingsViewModel.updateTournament(mTournament)
              .observe(getViewLifecycleOwner(), new TournamentUpdatedObserver(this));
          } else {
            mTextInputDiscord.setError(response.getMessage());
          }
        });
  }

  /**
   * Returns early, leaving the content hidden, if any layout lacks its EditText. It assumes the
   * loaded tournament has a banner, start and end date and a non-null Discord invite.
   */
  private void setViews(View view, Tournament tournament) {
    if (mTextInputTitle.getEditText() == null
        || mTextInputDescription.getEditText() == null
        || mTextInputStart.getEditText() == null
        || mTextInputEnd.getEditText() == null
        || mTextInputDiscord.getEditText() == null
        || mTextInputPrizePool.getEditText() == null
        || mTextInputYoutube.getEditText() == null
        || mTextInputTwitter.getEditText() == null
        || mTextInputTwitch.getEditText() == null
        || mTextInputFormat.getEditText() == null
        || mTextInputLanguage.getEditText() == null
        || mTextInputTownhallLevel.getEditText() == null
        || mTextInputParticipants.getEditText() == null
        || mTextInputMaxParticipants.getEditText() == null) {
      return;
    }

    // While a picked image is uploading, a reload must not reset the banner, because the image URL
    // observer would copy the old address back into mTournament.
    if(!mUploading) {
      tournamentSettingsViewModel.setImageUrl(Uri.parse(tournament.getBanner()));
    }

    mTextInputTitle.getEditText().setText(tournament.getTitle());
    mTextInputDescription.getEditText().setText(tournament.getDescription());

    mTextInputPrizePool.getEditText().setText(tournament.getPrizePool());

    // Dates are shown in the default locale's date format, the same format the date callbacks use.
    mTextInputStart.getEditText().setText(DateFormat.getDateInstance().format(tournament.getStart()));
    mTextInputEnd.getEditText().setText(DateFormat.getDateInstance().format(tournament.getEnd()));

    // An empty invite leaves the field untouched; otherwise the invite code is put into the
    // discord_link string format.
    if (!tournament.getDiscordInvite().isEmpty()) {
      mTextInputDiscord.getEditText()
          .setText(String.format(requireContext().getResources().getString(R.string.discord_link),
              tournament.getDiscordInvite()));
    }

    mTextInputYoutube.getEditText().setText(tournament.getYoutubeLink());
    mTextInputTwitter.getEditText().setText(tournament.getTwitterLink());
    mTextInputTwitch.getEditText().setText(tournament.getTwitchLink());
    mTextInputYoutube.getEditText().setText(tournament.getYoutubeLink());

    mTextInputFormat.getEditText().setText(tournament.getFormat());
    mTextInputLanguage.getEditText().setText(tournament.getLanguage());
    mTextInputTownhallLevel.getEditText().setText(tournament.getTownhallLevel());

    mSignUpSwitch.setChecked(tournament.isSignUpEnabled());
    // Counts are shown as plain numbers, so a count of 0 shows "0" rather than an empty field.
    mTextInputParticipants.getEditText().setText(String.valueOf(tournament.getParticipants()));
    mTextInputMaxParticipants.getEditText().setText(String.valueOf(tournament.getMaxParticipants()));

    mActiveSwitch.setChecked(tournament.isActive());

    MaterialButton deleteTournamentButton = view.findViewById(R.id.material_button_delete_tournament);
    // The delete button is bound on each load, so it always acts on the latest tournament.
    deleteTournamentButton.setOnClickListener(new DeleteTournamentClickListener(this, tournament, view));

    // Shows the form only once every field has been filled.
    mProgressBar.setVisibility(View.GONE);
    mContentView.setVisibility(View.VISIBLE);
  }

  /**
   * The typed name must match the title exactly, case included. Otherwise a toast asks the user to
   * retry and nothing is deleted. The result of the delete call goes to a
   * TournamentDeletedObserver along with savedView.
   */
  public void onDeleteTournamentConfirmed(View view, Tournament tournament, View savedView,
                                          DialogInterface dialog, int which) {
    TextInputEditText title = view.findViewById(R.id.edit_text_name);

    if (title.getText() == null || !title.getText().toString().equals(tournament.getTitle())) {
      Toast.makeText(requireContext(), "You haven't entered the right name. Please try again.", Toast.LENGTH_SHORT).show();
    } else {
      tournamentSettingsViewModel.deleteTournament(tournament.getId())
          .observe(getViewLifecycleOwner(), new TournamentDeletedObserver(this, savedView));
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {

    // The save item starts validation; the event is still passed to super, and its result is
    // returned.
    if (item.getItemId() == R.id.save) {
      saveTournament();
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Calendar.getInstance starts from the current moment and set changes only the date, so the
   * stored start keeps the current time of day. The month is zero-based in both DatePicker and
   * Calendar.
   */
  public void onStartDateSet(View view, DatePicker datePicker, int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, day);
    mTournament.setStart(calendar.getTime());

    EditText start = view.findViewById(R.id.edit_text_start);
    start.setText(DateFormat.getDateInstance().format(calendar.getTime()));
  }

  public void onEndDateSet(View view, DatePicker datePicker, int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, day);
    // Writing into mTournament is what satisfies the end-date check in saveTournament; the text
    // field is only for display.
    mTournament.setEnd(calendar.getTime());

    EditText end = view.findViewById(R.id.edit_text_end);
    end.setText(DateFormat.getDateInstance().format(calendar.getTime()));
  }

  /**
   * A null Uri is ignored. Otherwise the image is loaded into the banner and its address becomes
   * the banner that saveTournament requires.
   */
  public void setBannerImage(View view, Uri uri) {
    if (uri != null) {
      Glide.with(requireContext())
          .load(uri)
          .into((ImageView) view.findViewById(R.id.image_view_banner));
      mTournament.setBanner(uri.toString());
    }
  }

  /**
   * The flag is set before launching, so a save tapped while the picker is open is refused; the
   * picker callback clears it on cancel or when the upload reports back.
   */
  public void pickBannerImage(View view) {
    mUploading = true;
    mGetContent.launch("image/*", null);
  }
}
