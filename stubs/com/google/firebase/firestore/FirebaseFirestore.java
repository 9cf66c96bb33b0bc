// Stand-in for Firebase Cloud Firestore (not served by any registry here): an in-memory,
// process-wide store of documents in top-level collections. Writes apply at once on the calling
// thread and return completed Tasks; snapshot listeners get the current state once when added and
// again after every write to their document or collection, always on the Android main thread.
// The read-only privacy_policy documents come from seed.json beside this file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Supplier;

public class FirebaseFirestore {
    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseFirestore instance;

    /** Document data by path ("collection/id"); a stored map is replaced on write, never changed. */
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Registration<?>> registrations = new ArrayList<>();
    private final Random random = new SecureRandom();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.seed();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the function, then applies all of its updates together, or none if anything failed. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // The function runs once on the calling thread while holding the store's lock, whereas
        // real Firestore runs it on a background thread and may retry it several times when
        // documents it read change.
        synchronized (this) {
            try {
                Transaction transaction = new Transaction(this);
                TResult result = updateFunction.apply(transaction);
                transaction.commit();
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    String autoId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(AUTO_ID_CHARS.charAt(random.nextInt(AUTO_ID_CHARS.length())));
        }
        return id.toString();
    }

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    synchronized DocumentSnapshot snapshot(String path) {
        return new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1), documents.get(path));
    }

    synchronized QuerySnapshot querySnapshot(String collectionPath) {
        List<DocumentSnapshot> list = new ArrayList<>();
        for (String path : documents.keySet()) {
            if (path.startsWith(collectionPath + "/")) {
                list.add(snapshot(path));
            }
        }
        return new QuerySnapshot(list);
    }

    /** Stores each document's new data (null deletes it) and tells the affected listeners. */
    synchronized void write(Map<String, Map<String, Object>> changes) {
        for (Map.Entry<String, Map<String, Object>> change : changes.entrySet()) {
            if (change.getValue() == null) {
                documents.remove(change.getKey());
            } else {
                documents.put(change.getKey(), change.getValue());
            }
        }
        for (Registration<?> registration : registrations) {
            for (String path : changes.keySet()) {
                if (registration.collection ? path.startsWith(registration.path + "/") : path.equals(registration.path)) {
                    registration.deliver();
                    break;
                }
            }
        }
    }

    /** The document's data after setting each field (a FieldValue is applied to the old value). */
    static Map<String, Object> updated(Map<String, Object> current, String field, Object value, Object[] moreFieldsAndValues) {
        List<Object> pairs = new ArrayList<>(Arrays.asList(field, value));
        pairs.addAll(Arrays.asList(moreFieldsAndValues));
        if (pairs.size() % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(): there must be an even number "
                    + "of arguments that alternate between field names and values");
        }
        Map<String, Object> data = new LinkedHashMap<>(current);
        for (int i = 0; i < pairs.size(); i += 2) {
            String name = (String) pairs.get(i);
            Object newValue = pairs.get(i + 1);
            data.put(name, newValue instanceof FieldValue
                    ? ((FieldValue) newValue).apply(data.get(name)) : ValueMapper.serialize(newValue));
        }
        return data;
    }

    synchronized <T> ListenerRegistration listen(String path, boolean collection, Supplier<T> snapshot, EventListener<T> listener) {
        Registration<T> registration = new Registration<>(path, collection, snapshot, listener);
        registrations.add(registration);
        registration.deliver();
        return registration;
    }

    private final class Registration<T> implements ListenerRegistration {
        final String path;
        final boolean collection;
        final Supplier<T> snapshot;
        final EventListener<T> listener;
        volatile boolean removed;

        Registration(String path, boolean collection, Supplier<T> snapshot, EventListener<T> listener) {
            this.path = path;
            this.collection = collection;
            this.snapshot = snapshot;
            this.listener = listener;
        }

        /** Takes the snapshot now and hands it to the listener on the main thread unless removed by then. */
        void deliver() {
            T value = snapshot.get();
            TaskExecutors.MAIN_THREAD.execute(() -> {
                if (!removed) {
                    // The error argument is always null here, while real Firestore can end a
                    // listener with an error such as PERMISSION_DENIED from security rules.
                    listener.onEvent(value, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            synchronized (FirebaseFirestore.this) {
                registrations.remove(this);
            }
        }
    }

    /** Loads seed.json: {collection: {documentId: {field: value}}}. */
    @SuppressWarnings("unchecked")
    private void seed() {
        // The store starts with whatever seed.json holds, and nothing is kept between runs,
        // whereas real Firestore reads documents from its server and keeps a local cache on the
        // device.
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                return;
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            Map<String, Object> collections = (Map<String, Object>) fromJson(new JsonParser().parse(reader));
            for (Map.Entry<String, Object> collection : collections.entrySet()) {
                for (Map.Entry<String, Object> document : ((Map<String, Object>) collection.getValue()).entrySet()) {
                    write(Collections.singletonMap(collection.getKey() + "/" + document.getKey(),
                            (Map<String, Object>) document.getValue()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the Firestore seed data", e);
        }
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(fromJson(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }
        return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }
}
