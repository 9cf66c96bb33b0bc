/*
 * Runs repository.updateWarInBracket within a Firestore transaction. It passes the transaction
 * along with the stored reference, title, index and war, so the repository's reads and writes take
 * part in it; apply adds no logic of its own and returns null.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.War;

public final class StoreWarTransaction implements Transaction.Function {
    public final FirestoreRepository repository;
    public final DocumentReference docRef;
    public final String tableTitle;
    public final int index;
    public final War war;

    public StoreWarTransaction(FirestoreRepository repository, DocumentReference docRef, String tableTitle, int index, War war) {
        this.repository = repository;
        this.docRef = docRef;
        this.tableTitle = tableTitle;
        this.index = index;
        this.war = war;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        repository.updateWarInBracket(this.docRef, tableTitle, index, war, transaction);

        return null;
    }
}
