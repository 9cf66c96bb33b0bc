/*
 * Opens an "Add war result" dialog for one match. A new War is made per click and handed both to
 * the end-date field's listener and to the Save callback, so both work on one object. Save passes
 * that War with the match, the six score inputs and the dialog to
 * MatchDetailsFragment.saveWarResult.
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

public final class MatchAddResultClickListener implements View.OnClickListener {
    public final MatchDetailsFragment fragment;
    public final Match match;

    public MatchAddResultClickListener(MatchDetailsFragment matchDetailsFragment, Match match2) {
        this.fragment = matchDetailsFragment;
        this.match = match2;
    }

    @Override
    public final void onClick(View view) {
        War war = new War();
        AlertDialog.Builder aVar = new AlertDialog.Builder(this.fragment.requireContext());
        aVar.setTitle("Add war result");
        // Inflated with no parent; setView below attaches it to the dialog.
        View inflate = View.inflate(this.fragment.requireContext(), R.layout.alert_dialog_add_bracket_war, null);
        // Left fields belong to one side and right fields to the other; all six reach
        // saveWarResult in this order: stars, destruction and duration on the left, then the same
        // on the right.
        TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(R.id.text_input_stars_left);
        TextInputLayout textInputLayout2 = (TextInputLayout) inflate.findViewById(R.id.text_input_destruction_left);
        TextInputLayout textInputLayout3 = (TextInputLayout) inflate.findViewById(R.id.text_input_duration_left);
        TextInputLayout textInputLayout4 = (TextInputLayout) inflate.findViewById(R.id.text_input_stars_right);
        TextInputLayout textInputLayout5 = (TextInputLayout) inflate.findViewById(R.id.text_input_destruction_right);
        TextInputLayout textInputLayout6 = (TextInputLayout) inflate.findViewById(R.id.text_input_duration_right);
        inflate.findViewById(R.id.edit_text_end).setOnClickListener(new MatchAddResultEndDateClickListener(this.fragment, inflate, war));
        MatchDetailsFragment matchDetailsFragment = this.fragment;
        Match match2 = this.match;
        // The lambda captures these locals, so each Save reads the inputs of this dialog only.
        DialogInterface.OnClickListener saveListener = (dialogInterface, which) -> matchDetailsFragment.saveWarResult(war, match2, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4, textInputLayout5, textInputLayout6, dialogInterface, which);
        aVar.setPositiveButton("Save", saveListener);
        // Cancel does nothing itself; the dialog closes on the button press.
        MatchDetailsDismissListener matchDetailsDismissListener = MatchDetailsDismissListener.INSTANCE;
        aVar.setNegativeButton("Cancel", matchDetailsDismissListener);
        aVar.setView(inflate);
        aVar.show();
    }
}
