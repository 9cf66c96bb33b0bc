package app.data.updates;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.War;

import e.c.c.y.e0;
import e.c.c.y.k_2;
import e.c.c.y.q;

public final class WarSaver implements e.c.c.y.e0.a {
    public final FirestoreRepository repository;
    public final k_2 reference;
    public final String tag;
    public final int index;
    public final War war;

    public WarSaver(final FirestoreRepository pRepository, final k_2 pReference, final String pTag, final int pIndex, final War pWar) {
        this.repository = pRepository;
        this.reference = pReference;
        this.tag = pTag;
        this.index = pIndex;
        this.war = pWar;
    }

    @Override
    public final Object a(final e0 t) throws q {
        // All work is delegated to FirestoreRepository.removeWarFromBracket with t passed along.
        // This callback always returns null.
        this.repository.removeWarFromBracket(this.reference, this.tag, this.index, this.war, t);
        return null;
    }
}
