package de.garsalio.clashbrackets.data.tournaments;

import java.io.Serializable;
import java.util.List;

/**
 * This class represents the rounds in a tournament.
 */
public class TournamentRound implements Serializable {

    /**
     * Serializing a round also serializes every Match in this list, so Match has to be
     * Serializable too.
     */
    private List<Match> matches;
    private String type;

    /**
     * Leaves both fields null. Because equals dereferences them, compare only rounds that have
     * both set.
     */
    public TournamentRound() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TournamentRound)) {
            return false;
        }

        // List.equals compares the matches in order, so the same matches in another order are not
        // equal. Only this round's fields must be non-null, because a null field in o just gives
        // false.
        return matches.equals(((TournamentRound) o).getMatches()) && type.equals(((TournamentRound) o).getType());
    }

    /**
     * getter for the matches in this round
     *
     * @return List of tournament matches.
     */
    public List<Match> getMatches() {
        return matches;
    }

    /**
     * getter for the type.
     *
     * @return type as string.
     */
    public String getType() {
        return type;
    }

    public TournamentRound(List<Match> matches, String type) {
        this.matches = matches;
        this.type = type;
    }
}
