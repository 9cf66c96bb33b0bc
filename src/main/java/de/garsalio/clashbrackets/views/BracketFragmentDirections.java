/*
 * Builds the navigation action that opens match details, carrying six values: id, group, round,
 * clanTag, opponentTag and isAdmin. A caller gets an ActionBracketToMatchDetails from the static
 * factory and may change single values through its chained setters. Navigation then reads
 * getActionId for the route and getArguments for a Bundle built from the private map. Every value
 * lives in that one map, which the setters, getters, equals, hashCode and toString all share, so a
 * key name must match across all of them and on the receiving screen.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import de.garsalio.clashbrackets.R;

import app.util.StringHelpers;

import java.util.HashMap;

/**
 * Serves only as a holder for the factory method; the private constructor keeps other classes from
 * creating it.
 */
public class BracketFragmentDirections {
    private BracketFragmentDirections() {
    }

    /**
     * Passes all six values straight to the private constructor, where a null String throws
     * IllegalArgumentException, so a returned action has every key set.
     */
    @NonNull
    public static ActionBracketToMatchDetails actionBracketToMatchDetails(
            @NonNull String id,
            @NonNull String group,
            int round,
            @NonNull String clanTag,
            @NonNull String opponentTag,
            boolean isAdmin
    ) {
        return new ActionBracketToMatchDetails(id, group, round, clanTag, opponentTag, isAdmin);
    }

    /**
     * The only constructor stores all six keys and the setters only overwrite them, so each
     * instance holds every key for its whole life and the containsKey checks below always find the
     * key present.
     */
    public static class ActionBracketToMatchDetails implements NavDirections {
        /**
         * Raw map from argument name to boxed value: String for the four text values, Integer for
         * round and Boolean for isAdmin. The getters cast back to those types, so any other type
         * stored under a key would fail with ClassCastException when read.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Checks and stores in parameter order; the first null String stops construction with an
         * exception, and the partly filled map is dropped with the object.
         */
        private ActionBracketToMatchDetails(
                @NonNull String id,
                @NonNull String group,
                int round,
                @NonNull String clanTag,
                @NonNull String opponentTag,
                boolean isAdmin
        ) {
            // @NonNull is only an annotation and is not enforced at run time, so a Java caller can
            // still pass null; this check rejects it at once.
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("id", id);
                if (group == null) {
                    throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("group", group);
                    // round is autoboxed to Integer here; getRound and getArguments unbox it
                    // again.
                    this.arguments.put("round", round);
                    if (clanTag == null) {
                        throw new IllegalArgumentException("Argument \"clanTag\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("clanTag", clanTag);
                        if (opponentTag == null) {
                            throw new IllegalArgumentException("Argument \"opponentTag\" is marked as non-null but was passed a null value.");
                        } else {
                            this.arguments.put("opponentTag", opponentTag);
                            this.arguments.put("isAdmin", isAdmin);
                        }
                    }
                }
            }
        }

        /**
         * Each setter replaces one value and returns this, so calls chain, e.g.
         * actionBracketToMatchDetails(...).setRound(2).setIsAdmin(true); the String setters reject
         * null just as the constructor does.
         */
        @NonNull
        public ActionBracketToMatchDetails setId(@NonNull String id) {
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("id", id);
                return this;
            }
        }

        @NonNull
        public ActionBracketToMatchDetails setGroup(@NonNull String group) {
            if (group == null) {
                throw new IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("group", group);
                return this;
            }
        }

        /**
         * No range check: any int, including zero or a negative number, is stored and passed on.
         */
        @NonNull
        public ActionBracketToMatchDetails setRound(int round) {
            this.arguments.put("round", round);
            return this;
        }

        @NonNull
        public ActionBracketToMatchDetails setClanTag(@NonNull String clanTag) {
            if (clanTag == null) {
                throw new IllegalArgumentException("Argument \"clanTag\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("clanTag", clanTag);
                return this;
            }
        }

        @NonNull
        public ActionBracketToMatchDetails setOpponentTag(@NonNull String opponentTag) {
            if (opponentTag == null) {
                throw new IllegalArgumentException("Argument \"opponentTag\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("opponentTag", opponentTag);
                return this;
            }
        }

        @NonNull
        public ActionBracketToMatchDetails setIsAdmin(boolean isAdmin) {
            this.arguments.put("isAdmin", isAdmin);
            return this;
        }

        /**
         * Builds a new Bundle on each call and copies every entry with the typed put matching its
         * Java type under the same key name, so the destination must read them with matching names
         * and types, e.g. getInt("round") and getBoolean("isAdmin").
         */
        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle _args = new Bundle();
            if (this.arguments.containsKey("id")) {
                String id = (String) this.arguments.get("id");
                _args.putString("id", id);
            }

            if (this.arguments.containsKey("group")) {
                String group = (String) this.arguments.get("group");
                _args.putString("group", group);
            }

            if (this.arguments.containsKey("round")) {
                int round = (Integer) this.arguments.get("round");
                _args.putInt("round", round);
            }

            if (this.arguments.containsKey("clanTag")) {
                String clanTag = (String) this.arguments.get("clanTag");
                _args.putString("clanTag", clanTag);
            }

            if (this.arguments.containsKey("opponentTag")) {
                String opponentTag = (String) this.arguments.get("opponentTag");
                _args.putString("opponentTag", opponentTag);
            }

            if (this.arguments.containsKey("isAdmin")) {
                boolean isAdmin = (Boolean) this.arguments.get("isAdmin");
                _args.putBoolean("isAdmin", isAdmin);
            }

            return _args;
        }

        /**
         * Navigation uses this resource id to pick the action from the navigation graph; equals
         * and hashCode include it as well.
         */
        @Override
        public int getActionId() {
            return R.id.action_bracket_to_match_details;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getId() {
            return (String) this.arguments.get("id");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGroup() {
            return (String) this.arguments.get("group");
        }

        /**
         * The constructor always stores round as a boxed int, so the cast and unboxing find a
         * non-null Integer; getIsAdmin works the same way for isAdmin.
         */
        public int getRound() {
            return (Integer) this.arguments.get("round");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getClanTag() {
            return (String) this.arguments.get("clanTag");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getOpponentTag() {
            return (String) this.arguments.get("opponentTag");
        }

        public boolean getIsAdmin() {
            return (Boolean) this.arguments.get("isAdmin");
        }

        /**
         * Two actions are equal when they have the same class, the same keys, equal values key by
         * key (Strings by equals, round and isAdmin by value) and the same action id. Checks run
         * in constructor order, and the first difference returns false.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BracketFragmentDirections.ActionBracketToMatchDetails that = (BracketFragmentDirections.ActionBracketToMatchDetails) object;
                if (this.arguments.containsKey("id") != that.arguments.containsKey("id")) {
                    return false;
                } else {
                    // The null branches count two missing values as equal, but the constructor and
                    // setters never store a null String, so the equals comparison is the branch
                    // that runs.
                    if (this.getId() != null) {
                        if (!this.getId().equals(that.getId())) {
                            return false;
                        }
                    } else if (that.getId() != null) {
                        return false;
                    }

                    if (this.arguments.containsKey("group") != that.arguments.containsKey("group")) {
                        return false;
                    } else {
                        if (this.getGroup() != null) {
                            if (!this.getGroup().equals(that.getGroup())) {
                                return false;
                            }
                        } else if (that.getGroup() != null) {
                            return false;
                        }

                        if (this.arguments.containsKey("round") != that.arguments.containsKey("round")) {
                            return false;
                        } else if (this.getRound() != that.getRound()) {
                            return false;
                        } else if (this.arguments.containsKey("clanTag") != that.arguments.containsKey("clanTag")) {
                            return false;
                        } else {
                            if (this.getClanTag() != null) {
                                if (!this.getClanTag().equals(that.getClanTag())) {
                                    return false;
                                }
                            } else if (that.getClanTag() != null) {
                                return false;
                            }

                            if (this.arguments.containsKey("opponentTag") != that.arguments.containsKey("opponentTag")) {
                                return false;
                            } else {
                                if (this.getOpponentTag() != null) {
                                    if (!this.getOpponentTag().equals(that.getOpponentTag())) {
                                        return false;
                                    }
                                } else if (that.getOpponentTag() != null) {
                                    return false;
                                }

                                if (this.arguments.containsKey("isAdmin") != that.arguments.containsKey("isAdmin")) {
                                    return false;
                                } else if (this.getIsAdmin() != that.getIsAdmin()) {
                                    return false;
                                } else {
                                    return this.getActionId() == that.getActionId();
                                }
                            }
                        }
                    }
                }
            } else {
                return false;
            }
        }

        /**
         * Folds the same values as equals, in the same order, into result = 31 * result + part
         * starting from 1, so equal actions get equal hashes. A null String counts as 0 and
         * isAdmin as 1 or 0; int overflow simply wraps.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getId() != null ? this.getId().hashCode() : 0);
            result = 31 * result + (this.getGroup() != null ? this.getGroup().hashCode() : 0);
            result = 31 * result + this.getRound();
            result = 31 * result + (this.getClanTag() != null ? this.getClanTag().hashCode() : 0);
            result = 31 * result + (this.getOpponentTag() != null ? this.getOpponentTag().hashCode() : 0);
            result = 31 * result + (this.getIsAdmin() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        /**
         * Chains the action id and then the six values, in constructor order, onto the builder
         * returned by StringHelpers.startBuilder.
         */
        @Override
        public String toString() {
            return StringHelpers.startBuilder("ActionBracketToMatchDetails(actionId=").append(this.getActionId()).append("){id=").append(this.getId()).append(", group=").append(this.getGroup()).append(", round=").append(this.getRound()).append(", clanTag=").append(this.getClanTag()).append(", opponentTag=").append(this.getOpponentTag()).append(", isAdmin=").append(this.getIsAdmin()).append("}").toString();
        }
    }
}
