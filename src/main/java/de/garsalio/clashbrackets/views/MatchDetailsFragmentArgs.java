/*
 * Holds the six navigation arguments of the match details screen (id, group, round, clanTag,
 * opponentTag, isAdmin) in a map keyed by argument name. It can read them from a Bundle and write
 * them back to one. Instances come only from fromBundle or from the Builder, and both reject a
 * missing or null value, so every instance carries all six keys. toBundle writes the same keys
 * that fromBundle reads, so a round trip through a Bundle gives an equal object. The Builder keeps
 * its own map, can change single values, and build hands a copy of that map to the private
 * constructor.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import java.util.HashMap;

public class MatchDetailsFragmentArgs {
    /**
     * Raw map keyed by argument name: the strings are stored as String, round as Integer and
     * isAdmin as Boolean, and the getters cast back to exactly those types.
     */
    private final HashMap arguments = new HashMap();

    private MatchDetailsFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so later setter calls on the Builder that
     * built it don't reach this instance.
     */
    private MatchDetailsFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * Checks the six keys in a fixed order and throws IllegalArgumentException at the first
     * missing key or null string. A bundle lacking both id and group therefore reports only id.
     */
    public static MatchDetailsFragmentArgs fromBundle(Bundle bundle) {
        MatchDetailsFragmentArgs matchDetailsFragmentArgs = new MatchDetailsFragmentArgs();
        // Sets the class loader before any read so the bundle unparcels its contents with this
        // app's loader.
        bundle.setClassLoader(MatchDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("id")) {
            String id = bundle.getString("id");
            if (id != null) {
                matchDetailsFragmentArgs.arguments.put("id", id);
            } else {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("group")) {
            String group = bundle.getString("group");
            if (group != null) {
                matchDetailsFragmentArgs.arguments.put("group", group);
            } else {
                throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("round")) {
            // round and isAdmin are primitives, so only their presence is checked; getInt and
            // getBoolean cannot return null.
            matchDetailsFragmentArgs.arguments.put("round", Integer.valueOf(bundle.getInt("round")));
        } else {
            throw new IllegalArgumentException("Required argument \"round\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("clanTag")) {
            String clanTag = bundle.getString("clanTag");
            if (clanTag != null) {
                matchDetailsFragmentArgs.arguments.put("clanTag", clanTag);
            } else {
                throw new IllegalArgumentException("Argument \"clanTag\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"clanTag\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("opponentTag")) {
            String opponentTag = bundle.getString("opponentTag");
            if (opponentTag != null) {
                matchDetailsFragmentArgs.arguments.put("opponentTag", opponentTag);
            } else {
                throw new IllegalArgumentException("Argument \"opponentTag\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"opponentTag\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isAdmin")) {
            matchDetailsFragmentArgs.arguments.put("isAdmin", Boolean.valueOf(bundle.getBoolean("isAdmin")));
        } else {
            throw new IllegalArgumentException("Required argument \"isAdmin\" is missing and does not have an android:defaultValue");
        }
        return matchDetailsFragmentArgs;
    }

    /**
     * Two instances are equal when each key is present in both or absent in both and the values
     * match. Strings are compared with equals, with null handled on either side, and round and
     * isAdmin are compared by value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MatchDetailsFragmentArgs matchDetailsFragmentArgs = (MatchDetailsFragmentArgs) obj;
        if (this.arguments.containsKey("id") != matchDetailsFragmentArgs.arguments.containsKey("id")) {
            return false;
        }
        if (getId() != null ? !getId().equals(matchDetailsFragmentArgs.getId()) : matchDetailsFragmentArgs.getId() != null) {
            return false;
        }
        if (this.arguments.containsKey("group") != matchDetailsFragmentArgs.arguments.containsKey("group")) {
            return false;
        }
        if (getGroup() != null ? !getGroup().equals(matchDetailsFragmentArgs.getGroup()) : matchDetailsFragmentArgs.getGroup() != null) {
            return false;
        }
        // Folds the round presence check, the round value check and the clanTag presence check
        // into one condition; any mismatch returns false.
        if (this.arguments.containsKey("round") != matchDetailsFragmentArgs.arguments.containsKey("round") || getRound() != matchDetailsFragmentArgs.getRound() || this.arguments.containsKey("clanTag") != matchDetailsFragmentArgs.arguments.containsKey("clanTag")) {
            return false;
        }
        if (getClanTag() != null ? !getClanTag().equals(matchDetailsFragmentArgs.getClanTag()) : matchDetailsFragmentArgs.getClanTag() != null) {
            return false;
        }
        if (this.arguments.containsKey("opponentTag") != matchDetailsFragmentArgs.arguments.containsKey("opponentTag")) {
            return false;
        }
        if (getOpponentTag() != null ? !getOpponentTag().equals(matchDetailsFragmentArgs.getOpponentTag()) : matchDetailsFragmentArgs.getOpponentTag() != null) {
            return false;
        }
        if (this.arguments.containsKey("isAdmin") != matchDetailsFragmentArgs.arguments.containsKey("isAdmin") || getIsAdmin() != matchDetailsFragmentArgs.getIsAdmin()) {
            return false;
        }
        return true;
    }

    public String getClanTag() {
        return (String) this.arguments.get("clanTag");
    }

    public String getGroup() {
        return (String) this.arguments.get("group");
    }

    public String getId() {
        return (String) this.arguments.get("id");
    }

    /**
     * Unboxing would throw if isAdmin were absent, but every path that creates an instance fills
     * all six keys; the same holds for getRound.
     */
    public boolean getIsAdmin() {
        return ((Boolean) this.arguments.get("isAdmin")).booleanValue();
    }

    public String getOpponentTag() {
        return (String) this.arguments.get("opponentTag");
    }

    public int getRound() {
        return ((Integer) this.arguments.get("round")).intValue();
    }

    /**
     * Combines the fields in the same order as equals with the usual multiplier 31, a null string
     * counting as 0, and int overflow wraps. round is added before three more multiplications by
     * 31. So two instances that differ only by one in round differ in hash by 31*31*31 = 29791,
     * modulo 2^32.
     */
    @Override
    public int hashCode() {
        return (((((((((((getId() != null ? getId().hashCode() : 0) + 31) * 31) + (getGroup() != null ? getGroup().hashCode() : 0)) * 31) + getRound()) * 31) + (getClanTag() != null ? getClanTag().hashCode() : 0)) * 31) + (getOpponentTag() != null ? getOpponentTag().hashCode() : 0)) * 31) + (getIsAdmin() ? 1 : 0);
    }

    /**
     * Writes only the keys present in the map. Since every instance holds all six, the result
     * always carries all six and passes fromBundle's checks.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("id")) {
            bundle.putString("id", (String) this.arguments.get("id"));
        }
        if (this.arguments.containsKey("group")) {
            bundle.putString("group", (String) this.arguments.get("group"));
        }
        if (this.arguments.containsKey("round")) {
            bundle.putInt("round", ((Integer) this.arguments.get("round")).intValue());
        }
        if (this.arguments.containsKey("clanTag")) {
            bundle.putString("clanTag", (String) this.arguments.get("clanTag"));
        }
        if (this.arguments.containsKey("opponentTag")) {
            bundle.putString("opponentTag", (String) this.arguments.get("opponentTag"));
        }
        if (this.arguments.containsKey("isAdmin")) {
            bundle.putBoolean("isAdmin", ((Boolean) this.arguments.get("isAdmin")).booleanValue());
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "MatchDetailsFragmentArgs{id=" + getId() + ", group=" + getGroup() + ", round=" + getRound() + ", clanTag=" + getClanTag() + ", opponentTag=" + getOpponentTag() + ", isAdmin=" + getIsAdmin() + "}";
    }

    /**
     * Mutable collector for the same six keys. build may be called more than once, and each call
     * gets its own copy of the current map.
     */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from an existing instance's values, so a few arguments can be changed and a new
         * instance built.
         */
        public Builder(MatchDetailsFragmentArgs matchDetailsFragmentArgs) {
            this.arguments.putAll(matchDetailsFragmentArgs.arguments);
        }

        /**
         * Checks id, group, clanTag and opponentTag in that order and throws at the first null, so
         * no builder is created; round and isAdmin need no check.
         */
        public Builder(String id, String group, int round, String clanTag, String opponentTag, boolean isAdmin) {
            if (id != null) {
                this.arguments.put("id", id);
                if (group != null) {
                    this.arguments.put("group", group);
                    this.arguments.put("round", Integer.valueOf(round));
                    if (clanTag != null) {
                        this.arguments.put("clanTag", clanTag);
                        if (opponentTag != null) {
                            this.arguments.put("opponentTag", opponentTag);
                            this.arguments.put("isAdmin", Boolean.valueOf(isAdmin));
                            return;
                        }
                        throw new IllegalArgumentException("Argument \"opponentTag\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Argument \"clanTag\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
        }

        public MatchDetailsFragmentArgs build() {
            return new MatchDetailsFragmentArgs(this.arguments);
        }

        public String getClanTag() {
            return (String) this.arguments.get("clanTag");
        }

        public String getGroup() {
            return (String) this.arguments.get("group");
        }

        public String getId() {
            return (String) this.arguments.get("id");
        }

        public boolean getIsAdmin() {
            return ((Boolean) this.arguments.get("isAdmin")).booleanValue();
        }

        public String getOpponentTag() {
            return (String) this.arguments.get("opponentTag");
        }

        public int getRound() {
            return ((Integer) this.arguments.get("round")).intValue();
        }

        /**
         * Each String setter rejects null with the same message fromBundle uses, which keeps
         * stored strings non-null. Each setter returns this for chaining.
         */
        public Builder setClanTag(String clanTag) {
            if (clanTag != null) {
                this.arguments.put("clanTag", clanTag);
                return this;
            }
            throw new IllegalArgumentException("Argument \"clanTag\" is marked as non-null but was passed a null value.");
        }

        public Builder setGroup(String group) {
            if (group != null) {
                this.arguments.put("group", group);
                return this;
            }
            throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
        }

        public Builder setId(String id) {
            if (id != null) {
                this.arguments.put("id", id);
                return this;
            }
            throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
        }

        /**
         * The primitive setters need no null check.
         */
        public Builder setIsAdmin(boolean isAdmin) {
            this.arguments.put("isAdmin", Boolean.valueOf(isAdmin));
            return this;
        }

        public Builder setOpponentTag(String opponentTag) {
            if (opponentTag != null) {
                this.arguments.put("opponentTag", opponentTag);
                return this;
            }
            throw new IllegalArgumentException("Argument \"opponentTag\" is marked as non-null but was passed a null value.");
        }

        public Builder setRound(int round) {
            this.arguments.put("round", Integer.valueOf(round));
            return this;
        }
    }
}
