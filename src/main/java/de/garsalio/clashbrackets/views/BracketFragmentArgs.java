package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Navigation arguments of one bracket read here: the tournament id and the bracket title (the
 * isAdmin argument that comes with them is not read; the screen checks the organizers itself).
 */
public class BracketFragmentArgs {
    private final HashMap arguments = new HashMap();

    private BracketFragmentArgs() {
    }

    /**
     * Reads the arguments under the keys the navigation graph declares; a missing or null one
     * throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static BracketFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BracketFragmentArgs args = new BracketFragmentArgs();
        bundle.setClassLoader(BracketFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("id")) {
            String id = bundle.getString("id");
            if (id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            args.arguments.put("id", id);
        } else
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        if (bundle.containsKey("title")) {
            String title = bundle.getString("title");
            if (title == null)
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            args.arguments.put("title", title);
        } else
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        return args;
    }

    @NonNull
    public String getId() {
        return (String) arguments.get("id");
    }

    @NonNull
    public String getTitle() {
        return (String) arguments.get("title");
    }
}
