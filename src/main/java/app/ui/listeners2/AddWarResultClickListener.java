/*
 * Builds and shows the dialog for entering one war result for a given team in a table. Each click
 * makes a fresh War and fills an opponent dropdown from every other team in the list. It also
 * wires the end-date field to a TableWarDateClickListener that shares that War. On Save, the
 * fragment's addWarFromDialog receives the War, the team, both opponent lists, the full team list
 * and six input layouts. Cancel uses a shared listener instance.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AddWarResultClickListener implements View.OnClickListener {
    public final TableDetailsFragment fragment;
    public final List teams;
    public final TableTeamResult team;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        TableDetailsFragment tableDetailsFragment = this.fragment;
        List list = this.teams;
        TableTeamResult tableTeamResult = this.team;
        Objects.requireNonNull(tableDetailsFragment);
        // There is one War per dialog opening. The date listener and the save callback hold this
        // same object, so anything the date listener stores in it is visible to addWarFromDialog.
        War war = new War();
        AlertDialog.Builder aVar = new AlertDialog.Builder(tableDetailsFragment.requireContext());
        aVar.setTitle("Add war result");
        View view = View.inflate(tableDetailsFragment.requireContext(), R.layout.alert_dialog_add_table_war, null);
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        // Teams are matched by tag, so the current team and any entry sharing its tag are left
        // out. The two lists stay index-aligned, so position n in each describes the same
        // opponent. For example, teams A(#1), B(#2) and C(#3) with current team B give labels "A |
        // #1" and "C | #3", and tags "#1" and "#3".
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            TableTeamResult tableTeamResult2 = (TableTeamResult) it2.next();
            if (!tableTeamResult2.getTag().equals(tableTeamResult.getTag())) {
                arrayList.add(tableTeamResult2.getName() + " | " + tableTeamResult2.getTag());
                arrayList2.add(tableTeamResult2.getTag());
            }
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(tableDetailsFragment.requireContext(), R.layout.dropdown_menu_popup_item, arrayList);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.dropdown_opponent);
        autoCompleteTextView.setAdapter(arrayAdapter);
        // The three left and three right fields are passed to addWarFromDialog in this order:
        // stars, destruction, duration on the left, then the same three on the right.
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_stars_left);
        TextInputLayout textInputLayout2 = (TextInputLayout) view.findViewById(R.id.text_input_destruction_left);
        TextInputLayout textInputLayout3 = (TextInputLayout) view.findViewById(R.id.text_input_duration_left);
        TextInputLayout textInputLayout4 = (TextInputLayout) view.findViewById(R.id.text_input_stars_right);
        TextInputLayout textInputLayout5 = (TextInputLayout) view.findViewById(R.id.text_input_destruction_right);
        TextInputLayout textInputLayout6 = (TextInputLayout) view.findViewById(R.id.text_input_duration_right);
        view.findViewById(R.id.edit_text_end).setOnClickListener(new TableWarDateClickListener(tableDetailsFragment, view, war));
        DialogInterface.OnClickListener addWarFromDialog = (dialog, which) -> tableDetailsFragment.addWarFromDialog(autoCompleteTextView, war, tableTeamResult, arrayList2, arrayList, list, textInputLayout, textInputLayout2, textInputLayout3, textInputLayout4, textInputLayout5, textInputLayout6, dialog, which);
        aVar.setPositiveButton("Save", addWarFromDialog);
        TableDetailsDialogClickListener tableDetailsDialogClickListener = TableDetailsDialogClickListener.INSTANCE;
        aVar.setNegativeButton("Cancel", tableDetailsDialogClickListener);
        aVar.setView(view);
        aVar.show();
    }

    public AddWarResultClickListener(TableDetailsFragment tableDetailsFragment, List list, TableTeamResult tableTeamResult) {
        this.fragment = tableDetailsFragment;
        this.teams = list;
        this.team = tableTeamResult;
    }
}
