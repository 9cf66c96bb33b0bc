// Stand-in for Firebase Cloud Firestore (not served by any registry here): sentinel values that an
// update of the in-memory store applies to the field's current value.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {

    FieldValue() {
    }

    /** Returns the field's new value, given its current one (null when absent). */
    abstract Object apply(Object current);

    /** Appends each element whose stored value is not in the array yet; a non-array becomes one. */
    public static FieldValue arrayUnion(Object... elements) {
        List<Object> values = new ArrayList<>();
        for (Object element : Arrays.asList(elements)) {
            values.add(ValueMapper.serialize(element));
        }
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                List<Object> result = current instanceof List
                        ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object value : values) {
                    if (!result.contains(value)) {
                        result.add(value);
                    }
                }
                return result;
            }
        };
    }
}
