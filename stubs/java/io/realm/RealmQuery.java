// Stand-in for the Realm database (the served build needs Android-only native code): equality queries on model fields.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, value);
    }

    private RealmQuery<E> add(String field, Object value) {
        Realm.field(clazz, field); // unknown field names fail here, as in Realm
        // Types are unchecked: a mismatch matches nothing; Realm throws.
        conditions.put(field, value);
        return this;
    }

    /** Live results: they follow later changes to the stored objects. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, new LinkedHashMap<>(conditions));
    }
}
