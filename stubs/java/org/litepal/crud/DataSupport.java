// Stand-in for LitePal's org.litepal.crud.DataSupport: maps the public model fields of a subclass to a table
// (class and field names lowercased, plus an "id" column) in Android's SQLite; the database name comes from
// assets/litepal.xml and each table is created on first use.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePalApplication;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataSupport {
    private static final Map<Class<?>, String> TYPES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> created = new HashSet<>();
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    static {
        for (Class<?> c : Arrays.asList(int.class, Integer.class, long.class, Long.class, short.class, Short.class,
                byte.class, Byte.class, boolean.class, Boolean.class, Date.class)) TYPES.put(c, "INTEGER");
        for (Class<?> c : Arrays.asList(float.class, Float.class, double.class, Double.class)) TYPES.put(c, "REAL");
        for (Class<?> c : Arrays.asList(String.class, char.class, Character.class)) TYPES.put(c, "TEXT");
        TYPES.put(byte[].class, "BLOB");
    }

    long baseObjId;
    List<String> fieldsToSetToDefault;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Inserts the non-null fields, or, for an object already saved, writes them to its row. */
    public void saveThrows() {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = db(getClass());
            List<String> names = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            for (Field f : fields(getClass())) {
                Object v = get(f, this);
                if (v != null) {
                    names.add(column(f));
                    values.add(v);
                }
            }
            String table = table(getClass());
            if (isSaved()) {
                if (names.isEmpty()) return;
                values.add(baseObjId);
                execute(db, "UPDATE " + table + " SET " + String.join(" = ?, ", names) + " = ? WHERE id = ?", values);
            } else {
                String sql = names.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES"
                        : "INSERT INTO " + table + " (" + String.join(", ", names) + ") VALUES ("
                        + String.join(", ", Collections.nCopies(names.size(), "?")) + ")";
                SQLiteStatement st = db.compileStatement(sql);
                try {
                    bind(st, values);
                    baseObjId = st.executeInsert();
                } finally {
                    st.close();
                }
            }
        }
    }

    /**
     * Writes to the rows matching the conditions the fields that differ from those of a fresh object, and
     * the fields named by setToDefault with the fresh object's values. Returns the rows changed.
     */
    public int updateAll(String... conditions) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = db(getClass());
            Object fresh = newInstance(getClass());
            List<String> names = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            for (Field f : fields(getClass())) {
                Object v = get(f, this), d = get(f, fresh);
                boolean toDefault = fieldsToSetToDefault != null && fieldsToSetToDefault.contains(f.getName());
                if (toDefault || !Objects.deepEquals(v, d)) {
                    names.add(column(f));
                    values.add(toDefault ? d : v);
                }
            }
            if (fieldsToSetToDefault != null) fieldsToSetToDefault.clear();
            if (names.isEmpty()) return 0;
            values.addAll(args(conditions));
            return execute(db, "UPDATE " + table(getClass()) + " SET " + String.join(" = ?, ", names) + " = ?"
                    + whereClause(conditions), values);
        }
    }

    /** Deletes this object's row; afterwards the object counts as not saved. */
    public int delete() {
        synchronized (DataSupport.class) {
            if (!isSaved()) return 0;
            int rows = execute(db(getClass()), "DELETE FROM " + table(getClass()) + " WHERE id = ?",
                    Collections.<Object>singletonList(baseObjId));
            baseObjId = 0;
            return rows;
        }
    }

    /** Makes the next updateAll write this field's default value. */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) fieldsToSetToDefault = new ArrayList<>();
        fieldsToSetToDefault.add(fieldName);
    }

    /** conditions: a where clause with ? placeholders, then one value for each. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** All rows, or the rows with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) return query(modelClass, null, "");
        String[] conditions = new String[ids.length + 1];
        conditions[0] = "id IN (" + String.join(", ", Collections.nCopies(ids.length, "?")) + ")";
        for (int i = 0; i < ids.length; i++) conditions[i + 1] = String.valueOf(ids[i]);
        return query(modelClass, conditions, "");
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            return execute(db(modelClass), "DELETE FROM " + table(modelClass) + whereClause(conditions), args(conditions));
        }
    }

    /** Saves every object in one transaction. */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        synchronized (DataSupport.class) {
            if (collection.isEmpty()) return;
            SQLiteDatabase db = db(collection.iterator().next().getClass());
            db.beginTransaction();
            try {
                for (T t : collection) t.saveThrows();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String tail) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = db(modelClass);
            Map<String, Field> byColumn = new HashMap<>();
            for (Field f : fields(modelClass)) byColumn.put(f.getName().toLowerCase(Locale.ROOT), f);
            List<String> args = args(conditions);
            Cursor cursor = db.rawQuery("SELECT * FROM " + table(modelClass) + whereClause(conditions) + tail,
                    args.toArray(new String[0]));
            List<T> list = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    T model = newInstance(modelClass);
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String name = cursor.getColumnName(i).toLowerCase(Locale.ROOT);
                        if (cursor.isNull(i)) continue;
                        if (name.equals("id")) ((DataSupport) model).baseObjId = cursor.getLong(i);
                        else if (byColumn.containsKey(name)) set(byColumn.get(name), model, read(cursor, i, byColumn.get(name).getType()));
                    }
                    list.add(model);
                }
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            // Opens the database at a fixed version 1 with empty onCreate and onUpgrade. LitePal
            // instead takes the version from litepal.xml and alters its tables when that version
            // rises. Here a table that already exists keeps its columns, so a field added to the
            // model later has no column, and the inserts and updates that name it fail.
            helper = new SQLiteOpenHelper(context, dbName(context), null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helperContext = context;
            created.clear();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Creates a table for any model class the first time it is used with this helper. LitePal
        // instead creates the tables for the classes in litepal.xml's mapping list when it creates
        // the database. Here litepal.xml is read only for its dbname.
        if (created.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) sql.append(", ").append(column(f)).append(' ').append(TYPES.get(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String dbName(Context context) {
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("litepal.xml names no dbname");
            String name = m.group(1);
            return name.endsWith(".db") ? name : name + ".db";
        } catch (java.io.IOException e) {
            throw new IllegalStateException("can not read assets/litepal.xml", e);
        }
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String column(Field f) {
        return '"' + f.getName().toLowerCase(Locale.ROOT) + '"';
    }

    /** The mapped fields of a model class and its superclasses below DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = FIELDS.get(modelClass);
        if (list != null) return list;
        list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Only fields of the basic types in TYPES are kept, so a field holding another
                // model or a collection is neither stored nor read. LitePal keeps such
                // associations in foreign-key columns or join tables.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !TYPES.containsKey(f.getType())
                        || f.getName().equalsIgnoreCase("id") || !seen.add(f.getName().toLowerCase(Locale.ROOT))) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        FIELDS.put(modelClass, list);
        return list;
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty()
                ? "" : " WHERE " + conditions[0];
    }

    private static List<String> args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? new ArrayList<String>()
                : new ArrayList<>(Arrays.asList(conditions).subList(1, conditions.length));
    }

    private static int execute(SQLiteDatabase db, String sql, List<?> values) {
        SQLiteStatement st = db.compileStatement(sql);
        try {
            bind(st, values);
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private static void bind(SQLiteStatement st, List<?> values) {
        for (int i = 0; i < values.size(); i++) {
            Object v = values.get(i);
            if (v == null) st.bindNull(i + 1);
            else if (v instanceof byte[]) st.bindBlob(i + 1, (byte[]) v);
            else if (v instanceof Boolean) st.bindLong(i + 1, (Boolean) v ? 1 : 0);
            else if (v instanceof Float || v instanceof Double) st.bindDouble(i + 1, ((Number) v).doubleValue());
            else if (v instanceof Number) st.bindLong(i + 1, ((Number) v).longValue());
            else if (v instanceof Date) st.bindLong(i + 1, ((Date) v).getTime());
            else st.bindString(i + 1, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == byte[].class) return c.getBlob(i);
        if (t == Date.class) return new Date(c.getLong(i));
        String s = c.getString(i);
        return s.isEmpty() ? null : s.charAt(0);
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a constructor without arguments", e);
        }
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object model, Object value) {
        try {
            if (value != null || !f.getType().isPrimitive()) f.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
