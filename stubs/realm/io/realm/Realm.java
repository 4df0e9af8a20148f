// Stand-in for Realm's io.realm.Realm (the Realm Java library), whose native library loads on no
// JVM. Each configured database name holds its rows in memory, one list per model class, for the
// life of the application (see init). Rows are copies of the objects given to copyToRealm and
// copyToRealmOrUpdate, made field by field through reflection; copyFromRealm hands out further
// copies.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> DATABASES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static Context application;

    private final Map<Class<?>, List<RealmObject>> tables;
    private boolean inTransaction;

    private Realm(Map<Class<?>, List<RealmObject>> tables) {
        this.tables = tables;
    }

    /**
     * There is no native library to load. The rows live in memory as long as the application they
     * were made in: a new Application (a new process) starts with empty databases.
     */
    public static synchronized void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != application) {
            application = applicationContext;
            DATABASES.clear();
            defaultConfiguration = null;
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Map<Class<?>, List<RealmObject>> tables = DATABASES.get(configuration.getRealmFileName());
        if (tables == null) {
            tables = new HashMap<>();
            DATABASES.put(configuration.getRealmFileName(), tables);
        }
        return new Realm(tables);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No write transaction to commit");
        }
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Stores a copy of the object and returns the stored row. A row with the same primary key
     * must not exist yet.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        Field key = primaryKeyField(object.getClass());
        synchronized (tables) {
            List<RealmObject> rows = rowsOf(object.getClass());
            if (key != null && indexOfKey(rows, key, readField(key, object)) >= 0) {
                throw new IllegalArgumentException("Primary key value already exists: " + readField(key, object));
            }
            E row = copyOf(object);
            rows.add(row);
            return row;
        }
    }

    /**
     * Stores a copy of the object, replacing the row with the same primary key if there is one.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKeyField(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no @PrimaryKey field");
        }
        synchronized (tables) {
            List<RealmObject> rows = rowsOf(object.getClass());
            E row = copyOf(object);
            int index = indexOfKey(rows, key, readField(key, object));
            if (index >= 0) {
                rows.set(index, row);
            } else {
                rows.add(row);
            }
            return row;
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add(copyToRealmOrUpdate(object));
        }
        return rows;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Detached copies: changing them does not change the stored rows.
     */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> rows) {
        List<E> copies = new ArrayList<>();
        for (E row : rows) {
            copies.add(copyOf(row));
        }
        return copies;
    }

    /**
     * The rows stay in memory for other instances of the same database; there is nothing to
     * release.
     */
    @Override
    public void close() {
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        synchronized (tables) {
            return new ArrayList<>((List<E>) rowsOf(clazz));
        }
    }

    /**
     * Removes the given rows (by identity) and returns how many were removed.
     */
    int delete(Class<?> clazz, List<? extends RealmObject> rowsToDelete) {
        checkInTransaction();
        int removed = 0;
        synchronized (tables) {
            List<RealmObject> rows = rowsOf(clazz);
            for (RealmObject rowToDelete : rowsToDelete) {
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i) == rowToDelete) {
                        rows.remove(i);
                        removed++;
                        break;
                    }
                }
            }
        }
        return removed;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    private List<RealmObject> rowsOf(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    private static int indexOfKey(List<RealmObject> rows, Field key, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            if (RealmQuery.sameValue(readField(key, rows.get(i)), value)) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fieldsOf(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The stored fields of a model: every non-static, non-transient field of the class and of
     * its superclasses below RealmObject.
     */
    static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field fieldNamed(Class<?> clazz, String name) {
        for (Field field : fieldsOf(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object readField(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fieldsOf(object.getClass())) {
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
