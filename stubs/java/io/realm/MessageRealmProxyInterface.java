// Stand-in for the Realm database (the served build needs Android-only native code): accessors of the Message model.
package io.realm;

public interface MessageRealmProxyInterface {
    String realmGet$addtime();
    void realmSet$addtime(String value);
    String realmGet$content();
    void realmSet$content(String value);
    String realmGet$id();
    void realmSet$id(String value);
    int realmGet$status();
    void realmSet$status(int value);
    String realmGet$usetype();
    void realmSet$usetype(String value);
}
