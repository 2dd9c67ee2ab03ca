// Stand-in for the Realm database (the served build needs Android-only native code): base class of stored models.
package io.realm;

public abstract class RealmObject {
    /** True for the copies that Realm keeps and hands out from queries. */
    transient boolean managed;

    /** Removes this stored object (by its primary key); only inside a transaction. */
    public final void deleteFromRealm() {
        if (!managed) throw new IllegalStateException("This object is not managed by Realm");
        Realm.remove(this);
        // Fields stay readable, unlike Realm, which throws.
        managed = false;
    }
}
