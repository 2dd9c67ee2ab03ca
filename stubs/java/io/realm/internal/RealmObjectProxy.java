// Stand-in for the Realm database (the served build needs Android-only native code): the proxy type model constructors test for.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
