/*
 * Describes the navigation action from the table screen to the table details screen together with
 * its four arguments. The static factory is the only way to create the action, and its constructor
 * requires id, group and tag to be non-null along with an isAdmin flag. getArguments writes them
 * under the keys "id", "group", "tag" and "isAdmin", the same keys
 * TableDetailsFragmentArgs.fromBundle requires. equals and hashCode compare the arguments plus the
 * action id.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import de.garsalio.clashbrackets.R;

import app.util.StringHelpers;

import java.util.HashMap;

public class TableFragmentDirections {
    /**
     * The private constructor allows only the static factory to be used.
     */
    private TableFragmentDirections() {
    }

    @NonNull
    public static ActionTableToTableDetails actionTableToTableDetails(@NonNull String id, @NonNull String group, @NonNull String tag, boolean isAdmin) {
        return new ActionTableToTableDetails(id, group,tag, isAdmin);
    }

    public static class ActionTableToTableDetails implements NavDirections {
        /**
         * Uses the same keys and value types as TableDetailsFragmentArgs, so the two stay
         * interchangeable through a Bundle.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Checks the presence and value of each key as TableDetailsFragmentArgs does, then also
         * requires equal action ids.
         */
        @Override
        public boolean equals(Object obj) {
            if(this == obj)
                return true;
            if(obj == null || getClass() != obj.getClass())
                return false;
            ActionTableToTableDetails other = (ActionTableToTableDetails)obj;
            if(arguments.containsKey("id") != other.arguments.containsKey("id"))
                return false;
            if(getId() != null ? !getId().equals(other.getId()) : other.getId() != null)
                return false;
            if(arguments.containsKey("group") != other.arguments.containsKey("group"))
                return false;
            if(getGroup() != null ? !getGroup().equals(other.getGroup()) : other.getGroup() != null)
                return false;
            if(arguments.containsKey("tag") != other.arguments.containsKey("tag"))
                return false;
            if(getTag() != null ? !getTag().equals(other.getTag()) : other.getTag() != null)
                return false;
            if(arguments.containsKey("isAdmin") != other.arguments.containsKey("isAdmin"))
                return false;
            if(getIsAdmin() != other.getIsAdmin())
                return false;
            return getActionId() == other.getActionId();
        }

        @Override
        public int getActionId() {
            return R.id.action_table_to_table_details;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if(arguments.containsKey("id"))
                bundle.putString("id", (String)arguments.get("id"));
            if(arguments.containsKey("group"))
                bundle.putString("group", (String)arguments.get("group"));
            if(arguments.containsKey("tag"))
                bundle.putString("tag", (String)arguments.get("tag"));
            if(arguments.containsKey("isAdmin"))
                bundle.putBoolean("isAdmin", ((Boolean)arguments.get("isAdmin")).booleanValue());
            return bundle;
        }

        @NonNull
        public String getGroup() {
            return (String)arguments.get("group");
        }

        @NonNull
        public String getId() {
            return (String)arguments.get("id");
        }

        /**
         * The constructor always stores isAdmin, so the unboxing always has a value.
         */
        public boolean getIsAdmin() {
            return ((Boolean)arguments.get("isAdmin")).booleanValue();
        }

        @NonNull
        public String getTag() {
            return (String)arguments.get("tag");
        }

        @Override
        public int hashCode() {
            // Uses the same base-31 combination as TableDetailsFragmentArgs, then multiplies by 31
            // once more and adds the action id. For example, two actions that differ only in
            // isAdmin have hashes that differ by exactly 31.
            return 31 * (31 * (31 * (31 * (31 + (getId() != null ? getId().hashCode() : 0)) + (getGroup() != null ? getGroup().hashCode() : 0)) + (getTag() != null ? getTag().hashCode() : 0)) + (getIsAdmin() ? 1 : 0)) + getActionId();
        }

        /**
         * Replaces the stored group after rejecting null and returns this, so calls can be
         * chained.
         */
        @NonNull
        public ActionTableToTableDetails setGroup(@NonNull String group) {
            if(group == null)
                throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
                arguments.put("group", group);
            return this;
        }

        @NonNull
        public ActionTableToTableDetails setId(@NonNull String id) {
            if(id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
                arguments.put("id", id);
            return this;
        }

        @NonNull
        public ActionTableToTableDetails setIsAdmin(boolean isAdmin) {
            arguments.put("isAdmin", Boolean.valueOf(isAdmin));
            return this;
        }

        @NonNull
        public ActionTableToTableDetails setTag(@NonNull String tag) {
            if(tag == null)
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
            else
                arguments.put("tag", tag);
            return this;
        }

        @Override
        public String toString() {
            // Shows the action id first and then the four argument values read through the
            // getters.
            StringBuilder stringbuilder = StringHelpers.startBuilder("ActionTableToTableDetails(actionId=");
            stringbuilder.append(getActionId());
            stringbuilder.append("){id=");
            stringbuilder.append(getId());
            stringbuilder.append(", group=");
            stringbuilder.append(getGroup());
            stringbuilder.append(", tag=");
            stringbuilder.append(getTag());
            stringbuilder.append(", isAdmin=");
            stringbuilder.append(getIsAdmin());
            stringbuilder.append("}");
            return stringbuilder.toString();
        }

        /**
         * Validates id, group and tag in that order; a null value throws before any later value is
         * stored.
         */
        private ActionTableToTableDetails(@NonNull String id, @NonNull String group,
            @NonNull String tag, boolean isAdmin)
        {
            if(id == null)
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
                arguments.put("id", id);


            if(group == null)
                throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
                arguments.put("group", group);


            if(tag == null)
                throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
                arguments.put("tag", tag);


            arguments.put("isAdmin", Boolean.valueOf(isAdmin));
        }
    }
}
