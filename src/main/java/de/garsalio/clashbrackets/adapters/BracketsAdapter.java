/*
 * Shows a tournament's brackets as cards in a RecyclerView, each with its title and the badges of
 * its first-round teams, plus an active marker and an edit button for admins. The constructor
 * takes the list, the admin flag and the tournament ID, and gets the BracketsViewModel scoped to
 * the hosting fragment, so adapter and fragment use the same view model instance. Editing starts
 * at a row's edit button and opens showEditDialog, which writes the dialog's values back into the
 * bound Bracket and calls updateBracket. Its Delete button opens showDeleteDialog, which calls
 * deleteBracket only after the user retypes the bracket's title.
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

import app.ui.listeners.BracketRowClickListener;
import app.ui.listeners.ConfirmNoOpDialogListener;
import app.ui.listeners.SliderPairToggleListener;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.viewmodels.BracketsViewModel;
import de.garsalio.clashbrackets.views.BracketsFragment;

import java.util.List;
import java.util.Locale;

public class BracketsAdapter extends RecyclerView.Adapter<BracketsAdapter.ViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and sized in getItemCount; it is held by
     * reference, so outside changes show only after the adapter is notified.
     */
    public final List<Bracket> mValues;
    /**
     * Fixed for the adapter's lifetime: it picks the row layout, the active marker and the edit
     * button, so switching admin mode needs a new adapter.
     */
    private final boolean mIsAdmin;
    private final String mTournamentID;
    /**
     * Taken from the fragment at construction and used for dialogs, toasts and string lookups;
     * getContext() returns null for a fragment that is not attached, so the adapter must be built
     * after attachment.
     */
    private final Context mContext;
    private final BracketsViewModel mViewModel;
    public OnItemClickListener mOnItemClickListener;

    public BracketsAdapter(List<Bracket> items, boolean isAdmin, String tournamentID, BracketsFragment bracketsFragment) {
        mValues = items;
        mIsAdmin = isAdmin;
        mTournamentID = tournamentID;
        mContext = bracketsFragment.getContext();
        mViewModel = new ViewModelProvider(bracketsFragment).get(BracketsViewModel.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (mIsAdmin) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_brackets_item_admin, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_brackets_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bound Bracket is kept on the holder so the edit dialog acts on the bracket the row
        // shows now, not on a position that may have shifted.
        holder.mItem = mValues.get(position);
        holder.mTitleView.setText(mValues.get(position).getTitle());
        // Only the admin layout shows the active marker, with one of two glyphs chosen by
        // isActive().
        if (mIsAdmin) {
            if (holder.mItem.isActive()) {
                holder.mActiveView.setText("\uD83D\uDFE2");
            } else {
                holder.mActiveView.setText("\u26AB");
            }
        }

        // Recycled holders still carry the badges of their previous bracket
        holder.mBadgesView.removeAllViews();
        // Only the first round is read, so a bracket with an empty rounds list throws here; each
        // match adds up to two badges, e.g. 4 matches with one bye give 7 badges.
        for (Match match : holder.mItem.getRounds().get(0).getMatches()) {
            // Each badge is 50x50 dp with 4 dp side margins and a 16 dp bottom margin, converted
            // to pixels for the current display; both badges of a match share this params object.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConversionUtils.dpToPx(holder.mView.getContext(), 50), ConversionUtils.dpToPx(holder.mView.getContext(), 50));
            layoutParams.setMargins(ConversionUtils.dpToPx(holder.mView.getContext(), 4), 0, ConversionUtils.dpToPx(holder.mView.getContext(), 4), ConversionUtils.dpToPx(holder.mView.getContext(), 16));

            // Placeholder "#BYE" teams get no badge
            ImageView first = new ImageView(holder.mView.getContext());
            first.setLayoutParams(layoutParams);
            Glide.with(holder.mView.getContext()).load(match.getFirstTeam().getBadge()).into(first);
            if (!match.getFirstTeam().getTag().equals("#BYE")) {
                holder.mBadgesView.addView(first);
            }

            ImageView second = new ImageView(holder.mView.getContext());
            second.setLayoutParams(layoutParams);
            Glide.with(holder.mView.getContext()).load(match.getSecondTeam().getBadge()).into(second);
            if (!match.getSecondTeam().getTag().equals("#BYE")) {
                holder.mBadgesView.addView(second);
            }
        }

        if (mIsAdmin) {
            // The lambda reads holder.mItem only when clicked, so it follows whatever bracket the
            // holder is bound to at that moment.
            holder.mEditButton.setOnClickListener(mView -> showEditDialog(holder, mView));
        }
    }

    /**
     * Builds an edit dialog prefilled from holder.mItem; Save copies the title, the switches and
     * the rounded slider values back into that same Bracket object before passing it to
     * updateBracket.
     */
    public void showEditDialog(ViewHolder holder, View mView) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);

        View dialogLayout = View.inflate(mContext, R.layout.alert_dialog_edit_bracket, null);

        // The title from before editing is captured here; both updateBracket and the Delete path
        // receive this old value, even if the user renames the bracket in the field.
        String title = holder.mItem.getTitle();
        dialogBuilder.setTitle("Edit bracket");
        TextInputLayout textInputTitle = dialogLayout.findViewById(R.id.text_input_title);
        if (textInputTitle.getEditText() != null) {
            textInputTitle.getEditText().setText(holder.mItem.getTitle());
        }

        SwitchMaterial switchScheduledOnly = dialogLayout.findViewById(R.id.switch_only_scheduled);
        SwitchMaterial switchTimeTiebreaker = dialogLayout.findViewById(R.id.switch_time_tiebreaker);
        SwitchMaterial switchActive = dialogLayout.findViewById(R.id.switch_active);
        Slider sliderTimeFrameStart = dialogLayout.findViewById(R.id.time_frame_slider_start);
        Slider sliderTimeFrameEnd = dialogLayout.findViewById(R.id.time_frame_slider_end);
        TextView textViewTimeFrameValue = dialogLayout.findViewById(R.id.time_frame_value);

        // The listeners are attached before the saved values are set below, so any change made
        // while loading those values already fires them and fills the time-frame label.
        switchScheduledOnly.setOnCheckedChangeListener(new SliderPairToggleListener(sliderTimeFrameStart, sliderTimeFrameEnd));
        // Each slider's listener reads the other slider's current value so the label always shows
        // the pair; Math.round shows e.g. 3.6 and 12.2 as 4 and 12.
        sliderTimeFrameStart.addOnChangeListener((slider, value, fromUser) -> textViewTimeFrameValue.setText(
                String.format(
                        Locale.getDefault(),
                        mContext.getResources().getString(R.string.time_frame_value),
                        Math.round(slider.getValue()),
                        Math.round(sliderTimeFrameEnd.getValue())
                )
        ));
        sliderTimeFrameEnd.addOnChangeListener((slider, value, fromUser) -> textViewTimeFrameValue.setText(
                String.format(
                        Locale.getDefault(),
                        mContext.getResources().getString(R.string.time_frame_value),
                        Math.round(sliderTimeFrameStart.getValue()),
                        Math.round(slider.getValue())
                )
        ));

        switchActive.setChecked(holder.mItem.isActive());
        switchScheduledOnly.setChecked(holder.mItem.isScheduledOnly());
        switchTimeTiebreaker.setChecked(holder.mItem.isTimeTieBreaker());
        // The Material Slider requires values within its range and step, which come from the
        // layout; a stored value outside them can make the slider throw.
        sliderTimeFrameStart.setValue(holder.mItem.getTimeFrameStart());
        sliderTimeFrameEnd.setValue(holder.mItem.getTimeFrameEnd());

        DialogInterface.OnClickListener saveListener = (dialogInterface, i) -> {
            // An empty title writes nothing to the bracket or the view model; a title of only
            // spaces passes, because only isEmpty is checked.
            if (textInputTitle.getEditText().getText().toString().isEmpty()) {
                textInputTitle.setError("Please enter a title");
                // The dialog closes on Save, so the reason is also shown as a toast.
                Toast.makeText(mContext, "Please enter a title", Toast.LENGTH_SHORT).show();
            } else {
                holder.mItem.setTitle(textInputTitle.getEditText().getText().toString());
                holder.mItem.setActive(switchActive.isChecked());
                // Slider values are floats, so rounding stores e.g. 7.5 as 8.
                holder.mItem.setTimeFrameStart(Math.round(sliderTimeFrameStart.getValue()));
                holder.mItem.setTimeFrameEnd(Math.round(sliderTimeFrameEnd.getValue()));
                holder.mItem.setScheduledOnly(switchScheduledOnly.isChecked());
                holder.mItem.setTimeTieBreaker(switchTimeTiebreaker.isChecked());
                mViewModel.updateBracket(mTournamentID, title, holder.mItem);
            }
        };

        dialogBuilder.setPositiveButton("Save", saveListener);
        dialogBuilder.setNegativeButton("Cancel", ConfirmNoOpDialogListener.instance);
        // Delete closes this dialog and opens the confirmation with the title from before editing,
        // not any new text typed into the field.
        dialogBuilder.setNeutralButton("Delete", (dialogInterface, i) -> showDeleteDialog(title, dialogInterface, i));

        dialogBuilder.setView(dialogLayout);

        dialogBuilder.show();
    }

    /**
     * Asks the user to retype the bracket's name and calls deleteBracket only on an exact,
     * case-sensitive match; e.g. for "Finals", typing "finals" shows the toast and deletes
     * nothing.
     */
    public void showDeleteDialog(String title, DialogInterface dialogInterface, int i) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle(mContext.getResources().getString(R.string.are_you_sure));
        dialogBuilder.setMessage(mContext.getResources().getString(R.string.to_delete_bracket_enter_name));
        View dialogLayout = View.inflate(mContext, R.layout.alert_dialog_enter_name_to_delete, null);

        dialogBuilder.setView(dialogLayout);

        dialogBuilder.setPositiveButton(R.string.delete, (dialog, which) -> {
            // The field is looked up at click time in the inflated layout; a null text counts as a
            // wrong name.
            TextInputEditText editText = dialogLayout.findViewById(R.id.edit_text_name);
            if (editText.getText() != null && editText.getText().toString().equals(title)) {
                mViewModel.deleteBracket(mTournamentID, title);
            } else {
                Toast.makeText(mContext, "You haven't entered the right name. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

        // A null listener leaves only the dialog's own dismissal.
        dialogBuilder.setNegativeButton(R.string.cancel, null);

        dialogBuilder.show();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row's views, looked up once at creation, and the Bracket last bound to it; mItem
     * is null until the first bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final BracketsAdapter adapter = BracketsAdapter.this;
        public final View mView;
        public final TextView mTitleView;
        public final FlexboxLayout mBadgesView;
        public final TextView mActiveView;
        public final MaterialButton mEditButton;
        public Bracket mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = view.findViewById(R.id.text_view_title);
            mBadgesView = view.findViewById(R.id.flex_box_team_badges);
            mActiveView = view.findViewById(R.id.text_view_active);
            mEditButton = view.findViewById(R.id.material_button_edit);

            // The card's click listener is set once per holder, built with the holder itself
            // rather than a position.
            view.findViewById(R.id.material_card_view).setOnClickListener(new BracketRowClickListener(this));

            // The button is only made visible for admins; otherwise it keeps the visibility it was
            // inflated with.
            if (mIsAdmin) {
                mEditButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only stores the callback; nothing in this adapter invokes it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Bracket bracket);
    }
}
