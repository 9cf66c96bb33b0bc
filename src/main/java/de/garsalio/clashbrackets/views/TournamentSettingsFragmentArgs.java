package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Navigation argument of the tournament settings screen: the tournament id under "id".
 */
public class TournamentSettingsFragmentArgs {
    private final HashMap arguments = new HashMap();

    private TournamentSettingsFragmentArgs() {
    }

    /**
     * Reads the arguments under the keys the navigation graph declares; a missing or null one
     * throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static TournamentSettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TournamentSettingsFragmentArgs args = new TournamentSettingsFragmentArgs();
        bundle.setClassLoader(TournamentSettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("id")) {
            String id = bundle.getString("id");
            if (id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            args.arguments.put("id", id);
        } else
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        return args;
    }

    @NonNull
    public String getId() {
        return (String) arguments.get("id");
    }
}
