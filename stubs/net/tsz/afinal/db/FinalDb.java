// Stand-in for afinal's FinalDb (net.tsz.afinal.db.FinalDb, a library no registry serves): a small ORM over
// Android SQLite with the members this app calls. Each bean class gets one table, made from its fields
// (String, numbers, booleans) on first use; the key is the @Id field, else the field named "id" or "_id".
// Integer keys are generated when left 0. Values go in as SQL parameters; where-clauses are used as given.
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.db.annotation.sqlite.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {

    private static final Map<String, FinalDb> daoMap = new HashMap<>();
    private static final Map<Class<?>, Table> tables = new HashMap<>();

    private final SQLiteDatabase db;
    private final List<String> createdTables = new ArrayList<>();

    private FinalDb(Context context, String dbName) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context) {
        return create(context, "afinal.db");
    }

    public static synchronized FinalDb create(Context context, String dbName) {
        FinalDb finalDb = daoMap.get(dbName);
        if (finalDb == null) {
            finalDb = new FinalDb(context, dbName);
            daoMap.put(dbName, finalDb);
        }
        return finalDb;
    }

    /**
     * Inserts the bean; a generated integer key is set back on it.
     */
    public void save(Object entity) {
        Table table = checkTable(entity.getClass());
        ContentValues values = table.values(entity);
        // Unlike afinal, whose save leaves the bean's key as it was and whose separate saveBindId
        // writes the generated key back, this stub's save always writes the key back when the
        // integer key is 0 or null (the default of 0 covers a null Integer); for example, a bean
        // with id 0 inserted as row 5 leaves here with id 5.
        if (table.id != null && table.autoId && ((Number) table.get(table.id, entity, 0)).longValue() == 0) {
            values.remove(table.id.getName());
            long rowId = db.insert(table.name, null, values);
            if (rowId != -1) {
                table.setId(entity, rowId);
            }
        } else {
            db.insert(table.name, null, values);
        }
    }

    /**
     * Updates the row with the bean's key.
     */
    public void update(Object entity) {
        Table table = checkIdTable(entity.getClass());
        db.update(table.name, table.values(entity), table.id.getName() + "=?",
                new String[]{String.valueOf(table.get(table.id, entity, null))});
    }

    public void delete(Object entity) {
        Table table = checkIdTable(entity.getClass());
        deleteById(entity.getClass(), table.get(table.id, entity, null));
    }

    public void deleteById(Class<?> clazz, Object id) {
        Table table = checkIdTable(clazz);
        db.delete(table.name, table.id.getName() + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the rows the where-clause selects; a null or empty clause deletes all rows.
     */
    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.delete(checkTable(clazz).name, empty(strWhere) ? null : strWhere, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        Table table = checkIdTable(clazz);
        List<T> list = query(clazz, table.id.getName() + "=?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, null, orderBy);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        Table table = checkTable(clazz);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table.name, null, empty(where) ? null : where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(table.read(clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private Table checkIdTable(Class<?> clazz) {
        Table table = checkTable(clazz);
        if (table.id == null) {
            throw new IllegalStateException(clazz.getName() + " has no id field");
        }
        return table;
    }

    private synchronized Table checkTable(Class<?> clazz) {
        Table table;
        synchronized (tables) {
            table = tables.get(clazz);
            if (table == null) {
                table = new Table(clazz);
                tables.put(clazz, table);
            }
        }
        if (!createdTables.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
            boolean first = true;
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                sql.append(first ? "" : ", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
                if (column.getValue() == table.id) {
                    sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                first = false;
            }
            db.execSQL(sql.append(")").toString());
            createdTables.add(table.name);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static boolean storable(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Character.class || type == Boolean.class
                || Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang.");
    }

    /**
     * The table of one bean class: its name and stored fields.
     */
    private static class Table {
        final String name;
        final Map<String, Field> columns = new LinkedHashMap<>();
        Field id;
        boolean autoId;

        Table(Class<?> clazz) {
            name = clazz.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields whose type fails storable, such as java.util.Date, are skipped and
                    // get no column here, whereas afinal stores date fields as columns; such a
                    // field is neither written by save nor filled by read.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !storable(field.getType()) || columns.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(field.getName(), field);
                    if (field.isAnnotationPresent(Id.class)) {
                        id = field;
                    }
                }
            }
            if (id == null) {
                id = columns.containsKey("id") ? columns.get("id") : columns.get("_id");
            }
            autoId = id != null && "INTEGER".equals(sqlType(id.getType())) && id.getType() != boolean.class && id.getType() != Boolean.class;
        }

        Object get(Field field, Object entity, Object defValue) {
            try {
                Object value = field.get(entity);
                return value == null ? defValue : value;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setId(Object entity, long rowId) {
            try {
                Class<?> type = id.getType();
                if (type == int.class || type == Integer.class) {
                    id.set(entity, (int) rowId);
                } else if (type == long.class || type == Long.class) {
                    id.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                Object value = get(column.getValue(), entity, null);
                if (value == null) {
                    values.putNull(column.getKey());
                } else if (value instanceof Boolean) {
                    values.put(column.getKey(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number && "INTEGER".equals(sqlType(column.getValue().getType()))) {
                    values.put(column.getKey(), ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(column.getKey(), ((Number) value).doubleValue());
                } else {
                    values.put(column.getKey(), value.toString());
                }
            }
            return values;
        }

        <T> T read(Class<T> clazz, Cursor cursor) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    int index = cursor.getColumnIndex(column.getKey());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Field field = column.getValue();
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (type == char.class || type == Character.class) {
                        String s = cursor.getString(index);
                        if (s.length() > 0) {
                            field.set(entity, s.charAt(0));
                        }
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == short.class || type == Short.class) {
                        field.set(entity, cursor.getShort(index));
                    } else if (type == byte.class || type == Byte.class) {
                        field.set(entity, (byte) cursor.getInt(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
