package de.garsalio.clashbrackets.data.privacy;

/**
 * One section of the privacy policy, filled by Firestore from an element of the sections array.
 * The content may hold literal "\n" sequences, which the adapter turns into line breaks.
 */
public class PrivacySection {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
