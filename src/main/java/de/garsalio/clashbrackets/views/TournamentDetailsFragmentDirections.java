/*
 * Builds the NavDirections that the tournament details screen hands to NavController. Each static
 * factory passes its arguments to a nested action class. The constructor rejects a null id or
 * title, then stores the values in a private map. getActionId returns that action's fixed R.id
 * value, and getArguments copies the map into a new Bundle under the same keys. The keys must
 * match the ones the target screen's args class reads; otherwise its fromBundle throws.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import de.garsalio.clashbrackets.R;

import java.util.HashMap;

/**
 * Navigation actions leaving one tournament. Every action carries the tournament id under "id";
 * the bracket and table actions add the title and the admin flag that their screens read.
 */
public class TournamentDetailsFragmentDirections {
    /**
     * Only a holder for the static factories, so it is never instantiated.
     */
    private TournamentDetailsFragmentDirections() {
    }

    /**
     * Teams, settings, create-bracket and create-table actions each carry only the tournament id.
     */
    @NonNull
    public static ActionTournamentDetailsToTeams actionTournamentDetailsToTeams(@NonNull String id) {
        return new ActionTournamentDetailsToTeams(id);
    }

    @NonNull
    public static ActionTournamentDetailsToTournamentSettings actionTournamentDetailsToTournamentSettings(@NonNull String id) {
        return new ActionTournamentDetailsToTournamentSettings(id);
    }

    /**
     * The bracket screen gets the flag under the key "isAdmin".
     */
    @NonNull
    public static ActionTournamentDetailsToBracket actionTournamentDetailsToBracket(@NonNull String id, @NonNull String title, boolean isAdmin) {
        return new ActionTournamentDetailsToBracket(id, title, isAdmin);
    }

    /**
     * The table action stores its flag under the key "admin", not "isAdmin", so the table screen
     * must read "admin".
     */
    @NonNull
    public static ActionTournamentDetailsToTable actionTournamentDetailsToTable(@NonNull String id, @NonNull String title, boolean admin) {
        return new ActionTournamentDetailsToTable(id, title, admin);
    }

    @NonNull
    public static ActionTournamentDetailsToCreateBracket actionTournamentDetailsToCreateBracket(@NonNull String id) {
        return new ActionTournamentDetailsToCreateBracket(id);
    }

    @NonNull
    public static ActionTournamentDetailsToCreateTable actionTournamentDetailsToCreateTable(@NonNull String id) {
        return new ActionTournamentDetailsToCreateTable(id);
    }

    /**
     * One instance describes one navigation: the action id chosen in the graph plus its argument
     * bundle.
     */
    public static class ActionTournamentDetailsToTeams implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTournamentDetailsToTeams(@NonNull String id) {
            // @NonNull is only a hint to tools, so a null from Java code is caught here instead of
            // travelling into the bundle.
            if (id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            this.arguments.put("id", id);
        }

        /**
         * NavController looks this id up from the current destination; the action must exist on
         * the tournament details destination.
         */
        @Override
        public int getActionId() {
            return R.id.action_tournament_details_to_teams;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changes a caller makes to it do not reach
            // the stored arguments.
            Bundle bundle = new Bundle();
            bundle.putString("id", (String) arguments.get("id"));
            return bundle;
        }
    }

    public static class ActionTournamentDetailsToTournamentSettings implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTournamentDetailsToTournamentSettings(@NonNull String id) {
            if (id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            this.arguments.put("id", id);
        }

        @Override
        public int getActionId() {
            return R.id.action_tournament_details_to_tournament_settings;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("id", (String) arguments.get("id"));
            return bundle;
        }
    }

    public static class ActionTournamentDetailsToBracket implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTournamentDetailsToBracket(@NonNull String id, @NonNull String title, boolean isAdmin) {
            if (id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            this.arguments.put("id", id);
            if (title == null)
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            this.arguments.put("title", title);
            // The primitive is autoboxed into the map and unboxed again in getArguments.
            this.arguments.put("isAdmin", isAdmin);
        }

        @Override
        public int getActionId() {
            return R.id.action_tournament_details_to_bracket;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("id", (String) arguments.get("id"));
            bundle.putString("title", (String) arguments.get("title"));
            // The cast cannot meet null, because the constructor always stores the flag.
            bundle.putBoolean("isAdmin", (Boolean) arguments.get("isAdmin"));
            return bundle;
        }
    }

    public static class ActionTournamentDetailsToTable implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTournamentDetailsToTable(@NonNull String id, @NonNull String title, boolean admin) {
            if (id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            this.arguments.put("id", id);
            if (title == null)
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            this.arguments.put("title", title);
            this.arguments.put("admin", admin);
        }

        @Override
        public int getActionId() {
            return R.id.action_tournament_details_to_table;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("id", (String) arguments.get("id"));
            bundle.putString("title", (String) arguments.get("title"));
            // The same value that the constructor put under "admin" is written back under "admin".
            bundle.putBoolean("admin", (Boolean) arguments.get("admin"));
            return bundle;
        }
    }

    public static class ActionTournamentDetailsToCreateBracket implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTournamentDetailsToCreateBracket(@NonNull String id) {
            if (id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            this.arguments.put("id", id);
        }

        @Override
        public int getActionId() {
            return R.id.action_tournament_details_to_create_bracket;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("id", (String) arguments.get("id"));
            return bundle;
        }
    }

    public static class ActionTournamentDetailsToCreateTable implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionTournamentDetailsToCreateTable(@NonNull String id) {
            if (id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            this.arguments.put("id", id);
        }

        @Override
        public int getActionId() {
            return R.id.action_tournament_details_to_create_table;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("id", (String) arguments.get("id"));
            return bundle;
        }
    }
}
