/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: the members this app calls,
 * on Android's own SQLite. Each entity class has a table of its simple name, with an id column and
 * one column per field of the class; conditions and their values go to SQLite as given.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static SQLiteDatabase db;
    private static final Set<String> tables = new HashSet<>();

    public static void initialize(Context context) {
        // The file name is fixed and the database opens here, unlike LitePal, which takes its name
        // and tables from litepal.xml.
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query().find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    /** The columns of an entity: its own fields but the id. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("id")) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    /** The database, with the entity's table made on first use. */
    public static synchronized SQLiteDatabase database(Class<?> modelClass) {
        if (tables.add(table(modelClass))) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                // Only String becomes TEXT and every other type becomes INTEGER, unlike LitePal,
                // which also maps booleans, floats, doubles and dates.
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String clause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static class Query {
        private final String[] conditions;

        Query(String... conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> found = new ArrayList<>();
            List<Field> columns = columns(modelClass);
            try (Cursor cursor = database(modelClass).query(table(modelClass), null, clause(conditions), args(conditions),
                    null, null, "id")) {
                while (cursor.moveToNext()) {
                    T model = modelClass.newInstance();
                    ((org.litepal.crud.LitePalSupport) model).setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                    for (Field field : columns) {
                        int column = cursor.getColumnIndexOrThrow(field.getName());
                        Class<?> type = field.getType();
                        // Only long, int and String fields are read back, and any other type is
                        // given the column's text.
                        field.set(model, type == long.class || type == Long.class ? (Object) cursor.getLong(column)
                                : type == int.class || type == Integer.class ? (Object) cursor.getInt(column)
                                : cursor.getString(column));
                    }
                    found.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return found;
        }
    }
}
