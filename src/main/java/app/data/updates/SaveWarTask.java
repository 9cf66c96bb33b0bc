/*
 * Firestore transaction function that holds a repository, a tournament reference, a tag, an index
 * and a war, all fixed at construction. When run, it hands them with the running transaction to
 * the repository's addWarToBracket and returns null as the transaction result.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.War;

public final class SaveWarTask implements Transaction.Function {
    public final FirestoreRepository repository;
    public final DocumentReference tournamentRef;
    public final String tag;
    public final int index;
    public final War war;

    public SaveWarTask(FirestoreRepository repository, DocumentReference tournamentRef, String tag, int index, War war) {
        this.repository = repository;
        this.tournamentRef = tournamentRef;
        this.tag = tag;
        this.index = index;
        this.war = war;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        FirestoreRepository repository = this.repository;
        DocumentReference tournamentRef = this.tournamentRef;
        String tag = this.tag;
        int index = this.index;
        War war = this.war;
        // Apart from this call, the method reads and writes nothing; the transaction object is
        // passed on together with the copied fields.
        repository.addWarToBracket(tournamentRef, tag, index, war, transaction);
        return null;
    }
}
