/*
 * Shows each tournament table as a card with its title and one badge image per team, and for
 * admins also an active marker and an edit button. The admin flag is fixed at construction and
 * picks both the item layout and whether the edit dialog is wired. The edit dialog copies the
 * table's settings into switches and sliders, writes them back into the same Table object on Save,
 * and hands that object to the TablesViewModel. It passes the title the table had when the dialog
 * opened. The dialog's Delete button opens a second dialog that asks for that title before asking
 * the view model to delete. Card taps go to an optional listener with the bound Table.
 */
package de.garsalio.clashbrackets.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.viewmodels.TablesViewModel;
import de.garsalio.clashbrackets.views.TablesFragment;

import java.util.List;
import java.util.Locale;

public class TablesAdapter extends RecyclerView.Adapter<TablesAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; item count and binding read it directly, and the adapter
     * never calls a notify method itself, so list changes show only when the owner notifies.
     */
    public final List<Table> mValues;
    private final boolean mIsAdmin;
    private final String mTournamentID;
    private final Context mContext;
    public OnItemClickListener mOnItemClickListener;
    private final TablesViewModel mViewModel;

    public TablesAdapter(List<Table> tables, boolean isAdmin, String tournamentID, TablesFragment tablesFragment) {
        mValues = tables;
        mIsAdmin = isAdmin;
        mTournamentID = tournamentID;
        // Read once at construction and used later for dialogs, toasts and resources;
        // Fragment.getContext returns null if the fragment is not attached yet.
        mContext = tablesFragment.getContext();
        // Scoped to the fragment, so every ViewModelProvider lookup on the same fragment returns
        // this same TablesViewModel instance.
        mViewModel = new ViewModelProvider(tablesFragment).get(TablesViewModel.class);
    }

    @Override
    public TablesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // ViewHolder looks up the same view ids in either layout; the active marker and the edit
        // button are only used in admin mode.
        if (mIsAdmin) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_tables_item_admin, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_tables_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TablesAdapter.ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mTitleView.setText(mValues.get(position).getTitle());
        // Only admin holders touch the active marker; one marker string stands for active tables,
        // another for inactive ones.
        if (mIsAdmin) {
            if (holder.mItem.isActive()) {
                holder.mActiveView.setText("\uD83D\uDFE2");
            } else {
                holder.mActiveView.setText("⚫");
            }
        }
        // Recycled holders still carry the badges of their previous table
        holder.mBadgesView.removeAllViews();
        // Adds one 50dp square ImageView per team, with 4dp side margins and a 16dp bottom margin,
        // and Glide loads the badge into it; a table with no teams leaves the box empty.
        for (TableTeamResult tableTeamResult : holder.mItem.getTeams()) {
            ImageView icon = new ImageView(holder.mView.getContext());
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConversionUtils.dpToPx(holder.mView.getContext(), 50), ConversionUtils.dpToPx(holder.mView.getContext(), 50));
            layoutParams.setMargins(ConversionUtils.dpToPx(holder.mView.getContext(), 4), 0, ConversionUtils.dpToPx(holder.mView.getContext(), 4), ConversionUtils.dpToPx(holder.mView.getContext(), 16));
            icon.setLayoutParams(layoutParams);
            Glide.with(holder.mView.getContext()).load(tableTeamResult.getBadge()).into(icon);
            holder.mBadgesView.addView(icon);
        }
        if (mIsAdmin) {
            // Rebinding replaces the listener; the dialog reads holder.mItem when it is clicked,
            // so it edits whichever table the holder shows at that moment.
            holder.mEditButton.setOnClickListener(view -> showEditTableDialog(holder, view));
        }


    }

    /**
     * Pre-fills the edit form from holder.mItem. The title is captured before any edit, so
     * updateTable and the delete dialog both get the title from before a rename.
     */
    public void showEditTableDialog(final ViewHolder holder, final View view) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        final View dialogLayout = View.inflate(mContext, R.layout.alert_dialog_edit_table, null);
        final String tableName = holder.mItem.getTitle();

        // These two switches are read back on Save with a fresh findViewById on the same layout,
        // which returns these same views.
        final SwitchMaterial extraStarsSwitch = dialogLayout.findViewById(R.id.switch_extra_stars);
        extraStarsSwitch.setChecked(holder.mItem.isWithBonusStars());
        final SwitchMaterial withPointsSwitch = dialogLayout.findViewById(R.id.switch_with_points);
        withPointsSwitch.setChecked(holder.mItem.isWithPoints());
        alertDialogBuilder.setTitle("Edit table");
        final TextInputLayout textInputTitle = dialogLayout.findViewById(R.id.text_input_title);
        if (textInputTitle.getEditText() != null) {
            textInputTitle.getEditText().setText(holder.mItem.getTitle());
        }
        final SwitchMaterial switchActive = dialogLayout.findViewById(R.id.switch_active);
        final SwitchMaterial switchScheduledOnly = dialogLayout.findViewById(R.id.switch_only_scheduled);
        final SwitchMaterial switchTimeTieBreaker = dialogLayout.findViewById(R.id.switch_time_tiebreaker);

        final Slider timeFrameSliderStart = dialogLayout.findViewById(R.id.time_frame_slider_start);
        final Slider timeFrameSliderEnd = dialogLayout.findViewById(R.id.time_frame_slider_end);
        final TextView timeFrameTextView = dialogLayout.findViewById(R.id.time_frame_value);

        // These listeners are attached before the initial values are set below. Setting the values
        // then fires them, which fills the range label and enables the sliders for scheduled-only
        // tables.
        switchScheduledOnly.setOnCheckedChangeListener((buttonView, isChecked) -> {
            timeFrameSliderStart.setEnabled(isChecked);
            timeFrameSliderEnd.setEnabled(isChecked);
        });
        // Each label listener rounds its own slider and reads the other slider's current value, so
        // the label always shows both ends; for example, start 2.6 and end 7.4 give 3 and 7 in the
        // time_frame_value format.
        timeFrameSliderStart.addOnChangeListener(((Slider slider, float value, boolean fromUser) -> timeFrameTextView.setText(String.format(Locale.getDefault(), mContext.getResources()
                .getString(R.string.time_frame_value), Math.round(slider.getValue()), Math.round(timeFrameSliderEnd.getValue())))));

        timeFrameSliderEnd.addOnChangeListener(((Slider slider, float value, boolean fromUser) -> timeFrameTextView.setText(String.format(Locale.getDefault(), mContext.getResources()
                .getString(R.string.time_frame_value), Math.round(timeFrameSliderStart.getValue()), Math.round(slider.getValue())))));

        switchActive.setChecked(holder.mItem.isActive());
        switchScheduledOnly.setChecked(holder.mItem.isScheduledOnly());
        switchTimeTieBreaker.setChecked(holder.mItem.isTimeTieBreaker());
        // Material's Slider rejects a value outside its range or off its step size, so the stored
        // time frame must fit the sliders defined in the layout.
        timeFrameSliderStart.setValue(holder.mItem.getTimeFrameStart());
        timeFrameSliderEnd.setValue(holder.mItem.getTimeFrameEnd());
        alertDialogBuilder
                .setPositiveButton("Save", (dialog, which) -> {
                    // Only an empty title is rejected; a title of spaces passes and is saved as
                    // is.
                    if (textInputTitle.getEditText().getText().toString().isEmpty()) {
                        textInputTitle.setError("Please enter a title");
                        // The dialog closes on Save, so the reason is also shown as a toast.
                        Toast.makeText(mContext, "Please enter a title", Toast.LENGTH_SHORT).show();
                    } else {
                        // Mutates holder.mItem in place, which is the same object held in mValues;
                        // the card shows the new title only once it is rebound.
                        holder.mItem.setTitle(textInputTitle.getEditText().getText().toString());
                        holder.mItem.setActive(switchActive.isChecked());
                        // Slider floats are rounded to whole numbers, so 3.5 is stored as 4.
                        holder.mItem.setTimeFrameStart(Math.round(timeFrameSliderStart.getValue()));
                        holder.mItem.setTimeFrameEnd(Math.round(timeFrameSliderEnd.getValue()));
                        holder.mItem.setScheduledOnly(switchScheduledOnly.isChecked());
                        holder.mItem.setTimeTieBreaker(switchTimeTieBreaker.isChecked());
                        holder.mItem.setWithBonusStars(((SwitchMaterial) dialogLayout.findViewById(R.id.switch_extra_stars)).isChecked());
                        holder.mItem.setWithPoints(((SwitchMaterial) dialogLayout.findViewById(R.id.switch_with_points)).isChecked());
                        // The old title goes along with the edited table, so a rename is still
                        // matched to the table as it was before.
                        mViewModel.updateTable(mTournamentID, tableName, holder.mItem);
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .setNeutralButton("Delete", (DialogInterface dialog, int which) -> confirmDeleteTable(tableName, dialog, which));
        alertDialogBuilder.setView(dialogLayout);
        alertDialogBuilder.show();
    }

    // The table is only deleted once the user has typed its exact name
    public void confirmDeleteTable(final String tableName, DialogInterface dialog, int why) {
        // Uses the default dialog theme, unlike the edit dialog's AlertDialogTheme.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String title = mContext.getResources().getString(R.string.are_you_sure);
        builder.setTitle(title);
        String message = mContext.getResources().getString(R.string.to_delete_table_enter_name);
        builder.setMessage(message);

        final View view = View.inflate(mContext, R.layout.alert_dialog_enter_name_to_delete, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.delete, (dialog1, which) -> {
            TextInputEditText textView = view.findViewById(R.id.edit_text_name);
            // The match is exact and case-sensitive, so "Group A" typed as "group a" fails; on
            // failure only a toast appears, the dialog still closes, and nothing is deleted.
            if (textView.getText() == null || !textView.getText().toString().equals(tableName)) {
                Toast.makeText(mContext, "You haven't entered the right name. Please try again.", Toast.LENGTH_SHORT).show();
            } else {
                // Deletion is keyed by tournament id and the table's title.
                mViewModel.deleteTable(mTournamentID, tableName);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null turns off card taps
     * because the holder checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up its views once when created; the card's click listener reads mItem and the
     * adapter's listener at tap time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TablesAdapter adapter = TablesAdapter.this;
        public final View mView;
        public final TextView mTitleView;
        public final TextView mActiveView;
        public final MaterialButton mEditButton;
        public final FlexboxLayout mBadgesView;

        public Table mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = view.findViewById(R.id.text_view_title);
            mBadgesView = view.findViewById(R.id.flex_box_team_badges);
            mActiveView = view.findViewById(R.id.text_view_active);
            mEditButton = view.findViewById(R.id.material_button_edit);
            // The adapter's listener is read at tap time, so setOnItemClickListener also takes
            // effect for holders created earlier.
            view.findViewById(R.id.material_card_view).setOnClickListener(clicked -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mItem);
                }
            });
            // Only made visible here; non-admin holders keep the visibility set in their layout.
            if (mIsAdmin) {
                mEditButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the Table bound to the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(Table table);
    }

}
