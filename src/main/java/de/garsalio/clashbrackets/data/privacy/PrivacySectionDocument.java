/*
 * Mapping target for a privacy document whose sections field holds the list of privacy sections.
 */
package de.garsalio.clashbrackets.data.privacy;

import java.util.List;

public class PrivacySectionDocument {
	
	private List<PrivacySection> sections;

    public List<PrivacySection> getSections() {
        return sections;
    }
}
