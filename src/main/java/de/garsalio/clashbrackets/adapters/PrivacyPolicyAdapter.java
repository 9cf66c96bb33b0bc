/*
 * Shows privacy policy sections as rows with a title and a body, fed through ListAdapter so
 * submitted lists are diffed using DIFF_CALLBACK instead of a full redraw.
 */
package de.garsalio.clashbrackets.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.privacy.PrivacySection;

public class PrivacyPolicyAdapter extends ListAdapter<PrivacySection, PrivacyPolicyAdapter.ViewHolder> {

	public static final DiffUtil.ItemCallback<PrivacySection> DIFF_CALLBACK = new DiffUtil.ItemCallback<PrivacySection>() {

		@Override
		public boolean areItemsTheSame(PrivacySection oldSection, PrivacySection newSection) {
			// Two sections are the same row when their ids match, which lets a changed section
			// update in place instead of being removed and reinserted.
			return oldSection.getId() == newSection.getId();
		}

		@Override
		public boolean areContentsTheSame(PrivacySection oldSection, PrivacySection newSection) {
			// Rows are rebound only when the title or content text differs; both must be non-null,
			// since equals is called on the old section's values.
			return oldSection.getTitle().equals(newSection.getTitle()) && oldSection.getContent().equals(newSection.getContent());
		}

	};

	public PrivacyPolicyAdapter() {
		super(DIFF_CALLBACK);
	}

	@Override
	public void onBindViewHolder(PrivacyPolicyAdapter.ViewHolder holder, int position) {
		PrivacySection section = getItem(position);

		holder.mTextViewTitle.setText(section.getTitle());
		// The regex matches a literal backslash followed by n, so stored text containing escaped
		// "\n" sequences is shown with real line breaks.
		holder.mTextViewContent.setText(section.getContent().replaceAll("\\\\n", "\n"));
	}

	@Override
	public PrivacyPolicyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_privacy_policy_item, parent, false);
		return new PrivacyPolicyAdapter.ViewHolder(view);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public final TextView mTextViewTitle;
		public final TextView mTextViewContent;

		public ViewHolder(View itemView) {
			super(itemView);
			mTextViewTitle = itemView.findViewById(R.id.text_view_title);
			mTextViewContent = itemView.findViewById(R.id.text_view_content);
		}
	}
}
