/*
 * Builds the navigation actions that lead away from the tournaments list. Two of them carry no
 * arguments and target the add and settings screens; the third targets the detail screen and
 * carries a tournament id, title and admin flag. The detail action keeps its values in a map, lets
 * callers change them through chained setters, and turns them into a Bundle when the navigation
 * library asks for its arguments. Equality and hashing cover all three arguments plus the action
 * id, so two actions built from the same values compare equal.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import de.garsalio.clashbrackets.R;

import java.util.HashMap;

/**
 * Holds only static factories; the private constructor keeps it from being instantiated.
 */
public class TournamentFragmentDirections {
  private TournamentFragmentDirections() {
  }

  /**
   * ActionOnlyNavDirections carries just the action id, so the destination receives an empty
   * argument set.
   */
  @NonNull
  public static NavDirections actionTournamentsToAddTournaments() {
    return new ActionOnlyNavDirections(R.id.action_tournaments_to_add_tournaments);
  }

  @NonNull
  public static NavDirections actionTournamentsToSettings() {
    return new ActionOnlyNavDirections(R.id.action_tournaments_to_settings);
  }

  /**
   * Both strings must be non-null; the constructor throws IllegalArgumentException otherwise.
   */
  @NonNull
  public static ActionTournamentsToTournamentDetail actionTournamentsToTournamentDetail(
      @NonNull String id, @NonNull String title, boolean isAdmin) {
    return new ActionTournamentsToTournamentDetail(id, title, isAdmin);
  }

  public static class ActionTournamentsToTournamentDetail implements NavDirections {
    /**
     * Raw map keyed by argument name. Values are a String for "id" and "title" and a boxed Boolean
     * for "isAdmin"; the casts in the getters and in getArguments rely on exactly these types.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The constructor puts all three keys, so every instance has a full argument set and the
     * presence checks in getArguments and equals always pass for instances built here.
     */
    @SuppressWarnings("unchecked")
    private ActionTournamentsToTournamentDetail(@NonNull String id, @NonNull String title,
        boolean isAdmin) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      this.arguments.put("isAdmin", isAdmin);
    }

    /**
     * Each setter overwrites one entry and returns this, so calls can be chained before the action
     * is handed to the navigator.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTournamentsToTournamentDetail setId(@NonNull String id) {
      if (id == null) {
        throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("id", id);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTournamentsToTournamentDetail setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTournamentsToTournamentDetail setIsAdmin(boolean isAdmin) {
      this.arguments.put("isAdmin", isAdmin);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, using the same key names the destination reads. Each
      // key is copied only if present in the map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("id")) {
        String id = (String) arguments.get("id");
        __result.putString("id", id);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("isAdmin")) {
        // Unboxes the stored Boolean back to a primitive for putBoolean.
        boolean isAdmin = (boolean) arguments.get("isAdmin");
        __result.putBoolean("isAdmin", isAdmin);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_tournaments_to_tournament_detail;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getId() {
      return (String) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsAdmin() {
      // Unboxing works because the constructor always stores a value under "isAdmin".
      return (boolean) arguments.get("isAdmin");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTournamentsToTournamentDetail that = (ActionTournamentsToTournamentDetail) object;
      if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
        return false;
      }
      if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("isAdmin") != that.arguments.containsKey("isAdmin")) {
        return false;
      }
      if (getIsAdmin() != that.getIsAdmin()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the same fields as equals with the usual 31 multiplier, so equal actions hash
      // alike; a missing string counts as 0 and the flag as 1 or 0.
      int result = 1;
      result = 31 * result + (getId() != null ? getId().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getIsAdmin() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTournamentsToTournamentDetail(actionId=" + getActionId() + "){"
          + "id=" + getId()
          + ", title=" + getTitle()
          + ", isAdmin=" + getIsAdmin()
          + "}";
    }
  }
}
