/*
 * Turns the Bundle that a navigation destination receives into typed getters for a tournament's
 * id, title and admin flag. fromBundle checks each key as it reads it and copies the value into a
 * private map, and the getters cast the values back out. The constructor is private, so a parsed
 * bundle is the only way to get an instance.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Navigation arguments of one tournament: its id, its title and whether the user organizes it
 * (isAdmin).
 */
public class TournamentDetailsFragmentArgs {
    /**
     * Raw map holding "id" and "title" as String and "isAdmin" as a boxed Boolean; only fromBundle
     * writes to it.
     */
    private final HashMap arguments = new HashMap();

    private TournamentDetailsFragmentArgs() {
    }

    /**
     * Reads the arguments under the keys the navigation graph declares; a missing or null one
     * throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static TournamentDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TournamentDetailsFragmentArgs args = new TournamentDetailsFragmentArgs();
        // The class loader is set before any value is read, so the bundle unpacks its contents
        // with the app's classes.
        bundle.setClassLoader(TournamentDetailsFragmentArgs.class.getClassLoader());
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
        // No null check is needed because the value is a primitive; Bundle.getBoolean yields false
        // if the key holds a value of another type.
        if (bundle.containsKey("isAdmin"))
            args.arguments.put("isAdmin", bundle.getBoolean("isAdmin"));
        else
            throw new IllegalArgumentException("Required argument \"isAdmin\" is missing and does not have an android:defaultValue");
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

    /**
     * Unboxing cannot meet null, because fromBundle throws when "isAdmin" is missing and otherwise
     * always stores a boxed primitive.
     */
    public boolean getIsAdmin() {
        return (Boolean) arguments.get("isAdmin");
    }
}
