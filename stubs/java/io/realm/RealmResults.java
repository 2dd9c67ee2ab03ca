// Stand-in for the Realm database (the served build needs Android-only native code): live query results.
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.Map;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    private final Map<String, Object> conditions;
    private List<E> rows;
    private int seen = -1;

    RealmResults(Class<E> clazz, Map<String, Object> conditions) {
        this.clazz = clazz;
        this.conditions = conditions;
    }

    // the query runs again whenever the store changed since the last read
    private List<E> rows() {
        if (seen != Realm.version) {
            seen = Realm.version;
            rows = Realm.query(clazz, conditions);
        }
        return rows;
    }

    @Override
    public E get(int index) {
        // Readable after close, unlike Realm, which throws.
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
