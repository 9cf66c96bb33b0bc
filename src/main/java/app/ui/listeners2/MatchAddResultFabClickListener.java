/*
 * Builds and shows the dialog for entering one war result of a match. Each click creates a fresh
 * War and inflates the input layout. It wires the end field to a MatchWarDateClickListener that
 * holds that same War and dialog view. Save hands the War, the match and the six input layouts for
 * both sides to the fragment's saveWarResult; Cancel goes to the shared WarDialogCancelListener.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

/**
 * Listener that opens the dialog to add a war result to a match
 */
public final class MatchAddResultFabClickListener implements View.OnClickListener {

    public final MatchDetailsFragment fragment;

    public final Match match;

    public MatchAddResultFabClickListener(
            final MatchDetailsFragment fragment,
            final Match match) {
        this.fragment = fragment;
        this.match = match;
    }

    @Override
    public void onClick(final View view) {
        // A new War per click means values picked in an earlier dialog do not carry over. The date
        // listener and the Save callback share this one instance.
        War war = new War();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());
        builder.setTitle("Add war result");
        View dialogView = View.inflate(this.fragment.requireContext(),
                R.layout.alert_dialog_add_bracket_war, null);
        // The left and right layouts hold each side's stars, destruction and duration. The layouts
        // themselves, not their text, go to the Save callback, so it sees whatever is in them when
        // Save is pressed.
        TextInputLayout starsLeft = (TextInputLayout) dialogView.findViewById(R.id.text_input_stars_left);
        TextInputLayout destructionLeft = (TextInputLayout) dialogView.findViewById(R.id.text_input_destruction_left);
        TextInputLayout durationLeft = (TextInputLayout) dialogView.findViewById(R.id.text_input_duration_left);
        TextInputLayout starsRight = (TextInputLayout) dialogView.findViewById(R.id.text_input_stars_right);
        TextInputLayout destructionRight = (TextInputLayout) dialogView.findViewById(R.id.text_input_destruction_right);
        TextInputLayout durationRight = (TextInputLayout) dialogView.findViewById(R.id.text_input_duration_right);
        dialogView.findViewById(R.id.edit_text_end)
                .setOnClickListener(new MatchWarDateClickListener(this.fragment, dialogView, war));
        // Runs only when Save is tapped; it also forwards the dialog and the button index.
        DialogInterface.OnClickListener listener = (dialog, which) -> this.fragment.saveWarResult(war, this.match,
                starsLeft, destructionLeft, durationLeft, starsRight, destructionRight, durationRight, dialog, which);
        builder.setPositiveButton("Save", listener);
        builder.setNegativeButton("Cancel", WarDialogCancelListener.instance);
        builder.setView(dialogView);
        builder.show();
    }
}
