// Stand-in for the Realm database (the served build needs Android-only native code): objects kept by primary key in a JSON file in the app's files dir.
package io.realm;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static Context context;
    private static File storeFile;
    // model class -> (primary key -> stored object), shared by all instances
    private static final Map<Class<?>, Map<Object, RealmObject>> store = new LinkedHashMap<>();
    private static boolean inTransaction;
    /** Bumped on every change so that live results run their query again. */
    static volatile int version;

    private boolean closed;

    /** Must be called once (from the Application) before getDefaultInstance(). */
    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** Opens the default database: context.getFilesDir()/default.realm, read from disk. */
    public static synchronized Realm getDefaultInstance() {
        if (context == null) throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        storeFile = new File(context.getFilesDir(), "default.realm");
        if (!inTransaction) load();
        // Each call gives a new instance. Realm instead hands out one cached, reference-counted
        // instance per thread.
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        // Only this instance is flagged. Unlike Realm, results already read from it keep working
        // after close, and other instances are unaffected.
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    /** Runs the transaction and writes the store to disk; on failure the last written state comes back. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        // Unlike Realm, nothing checks that the instance is used on the thread that opened it.
        // Other threads wait on the class lock here, where Realm would throw an
        // IllegalStateException.
        synchronized (Realm.class) {
            if (inTransaction) throw new IllegalStateException("Nested transactions are not allowed");
            inTransaction = true;
            try {
                transaction.execute(this);
                save();
            } catch (RuntimeException e) {
                // The rollback re-reads the whole file, so any change made since the last save is
                // lost from memory for every instance, not only this transaction's changes.
                load();
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    /** Stores a copy of the object, replacing the one with the same primary key; returns the stored copy. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        synchronized (Realm.class) {
            checkInTransaction();
            E copy = (E) fromJson(object.getClass(), toJson(object));
            try {
                for (Field f : fields(copy.getClass())) {
                    if (f.isAnnotationPresent(Required.class) && f.get(copy) == null)
                        throw new IllegalArgumentException("Field '" + f.getName() + "' is required but null");
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            put(copy);
            version++;
            return copy;
        }
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    private static void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction");
    }

    static synchronized void remove(RealmObject object) {
        checkInTransaction();
        Map<Object, RealmObject> rows = store.get(object.getClass());
        if (rows != null) rows.remove(get(primaryKey(object.getClass()), object));
        version++;
    }

    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmObject> List<E> query(Class<E> clazz, Map<String, Object> conditions) {
        List<E> out = new ArrayList<>();
        Map<Object, RealmObject> rows = store.get(clazz);
        if (rows == null) return out;
        for (RealmObject o : rows.values()) {
            boolean match = true;
            for (Map.Entry<String, Object> c : conditions.entrySet())
                match &= Objects.equals(get(field(clazz, c.getKey()), o), c.getValue());
            if (match) out.add((E) o);
        }
        return out;
    }

    private static void put(RealmObject o) {
        Map<Object, RealmObject> rows = store.get(o.getClass());
        if (rows == null) store.put(o.getClass(), rows = new LinkedHashMap<>());
        // Realm hands out a managed proxy that refuses field writes outside a transaction. The
        // object stored here has plain fields, and its setters are not checked.
        o.managed = true;
        rows.put(get(primaryKey(o.getClass()), o), o);
    }

    private static void load() {
        store.clear();
        version++;
        if (!storeFile.exists()) return;
        try {
            JSONObject all = JSON.parseObject(new String(Files.readAllBytes(storeFile.toPath()), UTF8));
            for (String name : all.keySet()) {
                Class<?> clazz = Class.forName(name, true, Realm.class.getClassLoader());
                for (Object row : all.getJSONArray(name)) put(fromJson(clazz, (JSONObject) row));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + storeFile, e);
        }
    }

    private static void save() {
        JSONObject all = new JSONObject(true);
        for (Map.Entry<Class<?>, Map<Object, RealmObject>> e : store.entrySet()) {
            JSONArray rows = new JSONArray();
            for (RealmObject o : e.getValue().values()) rows.add(toJson(o));
            all.put(e.getKey().getName(), rows);
        }
        try {
            File tmp = new File(storeFile.getPath() + ".tmp");
            Files.write(tmp.toPath(), all.toJSONString().getBytes(UTF8));
            if (!tmp.renameTo(storeFile)) throw new IllegalStateException("Cannot write " + storeFile);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot write " + storeFile, e);
        }
    }

    // ---- reflection over the model's own fields (those declared below RealmObject)

    private static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject toJson(Object o) {
        JSONObject j = new JSONObject(true);
        for (Field f : fields(o.getClass())) j.put(f.getName(), get(f, o));
        return j;
    }

    private static RealmObject fromJson(Class<?> clazz, JSONObject j) {
        try {
            Constructor<?> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            RealmObject o = (RealmObject) ctor.newInstance();
            for (Field f : fields(clazz)) {
                Object v = j.getObject(f.getName(), f.getGenericType());
                if (v != null || !f.getType().isPrimitive()) f.set(o, v);
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }
}
