/*
 * Shows an "Add team" dialog when the bound view is clicked, with a clan tag input inflated from a
 * layout. Save hands the input field and the dialog to the table fragment's addClanToTable, and
 * Cancel uses a shared listener from the same package.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.views.TableFragment;

public final class AddTeamClickListener implements View.OnClickListener {

  public final TableFragment fragment;

  public AddTeamClickListener(TableFragment tableFragment) {
    this.fragment = tableFragment;
  }

  @Override
  public final void onClick(View view) {
    TableFragment fragment = this.fragment;
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme);
    builder.setTitle("Add team");
    LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
    ViewGroup container = null;
    // Inflated with no parent because the dialog attaches the view itself through setView below.
    View content = inflater.inflate(R.layout.alert_dialog_add_team, container);
    TextInputLayout inputClanTag = content.findViewById(R.id.text_input_clan_tag);
    // The lambda keeps the input layout, so the fragment reads the entered tag only when Save is
    // pressed.
    DialogInterface.OnClickListener lambda = (dialog, which) -> fragment.addClanToTable(
      inputClanTag, dialog, which);
    builder.setPositiveButton("Save", lambda);
    builder.setNegativeButton("Cancel", TableFragmentDialogListener.INSTANCE);
    builder.setView(content);
    builder.show();
  }
}
