/*
 * Wraps a war removal as a Firestore transaction function: the reference, tag, index and war fixed
 * at construction go to the repository together with the transaction, which does the reads and
 * writes.
 */
package app.data.firestore.updates;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.War;

import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class DeleteWarOfMatchTransaction implements Transaction.Function {
    public final FirestoreRepository repository;
    public final DocumentReference reference;
    public final String tag;
    /**
     * Passed on as given; no range check is done here.
     */
    public final int index;
    public final War war;

    public DeleteWarOfMatchTransaction(final FirestoreRepository pRepository, final DocumentReference pReference, final String pTag, final int pIndex, final War pWar) {
        this.repository = pRepository;
        this.reference = pReference;
        this.tag = pTag;
        this.index = pIndex;
        this.war = pWar;
    }

    /**
     * Exceptions from removeWarFromBracket are not caught, so they fail the transaction; Firestore
     * may rerun apply with the same fields.
     */
    @Override
    public final Object apply(final Transaction t) throws FirebaseFirestoreException {
        // All work is delegated to FirestoreRepository.removeWarFromBracket with t passed along.
        // This callback always returns null.
        this.repository.removeWarFromBracket(this.reference, this.tag, this.index, this.war, t);
        return null;
    }
}
