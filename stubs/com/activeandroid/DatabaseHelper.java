// Stand-in for ActiveAndroid's DatabaseHelper. `upgradedFrom` is the schema version the database
// was upgraded from, -1 when it was not upgraded; this store is created fresh with the process, so
// it stays -1. The store itself: rows kept in memory per table (a copy of the @Column values, taken
// at save()), each with an id counting up from 1 per table, and read back as new Model instances.
// Queries take "column op ?" conditions (op one of = == != <> < <= > >=, or "column IS [NOT] NULL")
// joined by AND, and "column [ASC|DESC], ..." orderings; column names are case-insensitive, "Id" is
// the row id, and values compare as SQLite would compare them (numbers as numbers, booleans as 1/0,
// a Model as its id, anything else as text; NULL matches no comparison and sorts first).
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DatabaseHelper {

    public static int upgradedFrom = -1;

    private static final String ID = "id";
    private static final Pattern CONDITION =
            Pattern.compile("\\s*(\\w+)\\s*(==|=|!=|<>|<=|>=|<|>)\\s*\\?\\s*");
    private static final Pattern NULL_CONDITION =
            Pattern.compile("\\s*(\\w+)\\s+IS\\s+(NOT\\s+)?NULL\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern AND = Pattern.compile("\\s+AND\\s+", Pattern.CASE_INSENSITIVE);

    /** Table name (lower case) -> row id -> column name (lower case) -> value. */
    private static final Map<String, TreeMap<Long, Map<String, Object>>> tables = new HashMap<>();
    private static final Map<String, Long> lastIds = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> columnsByClass = new HashMap<>();

    private DatabaseHelper() {
    }

    static synchronized Long save(Model model) {
        String table = tableName(model.getClass());
        Map<String, Object> row = new HashMap<>();
        for (Map.Entry<String, Field> column : columns(model.getClass()).entrySet()) {
            row.put(column.getKey(), storedValue(read(column.getValue(), model)));
        }
        Long id = model.getId();
        if (id == null) {
            long next = lastIds.containsKey(table) ? lastIds.get(table) + 1 : 1L;
            lastIds.put(table, next);
            id = next;
        }
        rows(table).put(id, row);
        return id;
    }

    static synchronized void delete(Class<? extends Model> type, long id) {
        rows(tableName(type)).remove(id);
    }

    /**
     * Runs a query over the rows of {@code type}'s table: the conditions are ANDed, the ? in them
     * take {@code args} in order, {@code orderBy} may be null, and {@code limit} < 0 means no limit.
     */
    public static synchronized <T extends Model> List<T> query(Class<T> type, List<String> conditions,
                                                               List<Object> args, String orderBy, int limit) {
        String table = tableName(type);
        Map<String, Field> columns = columns(type);

        List<Condition> parsed = new ArrayList<>();
        int argIndex = 0;
        for (String clause : conditions) {
            for (String part : AND.split(clause.trim())) {
                Matcher m = CONDITION.matcher(part);
                Matcher n = NULL_CONDITION.matcher(part);
                if (m.matches()) {
                    if (argIndex >= args.size()) {
                        throw new IllegalArgumentException("Not enough arguments for \"" + clause + "\"");
                    }
                    parsed.add(new Condition(column(m.group(1), columns, table), m.group(2), args.get(argIndex++)));
                } else if (n.matches()) {
                    parsed.add(new Condition(column(n.group(1), columns, table),
                            n.group(2) == null ? "IS NULL" : "IS NOT NULL", null));
                } else {
                    // Only "column op ?" and "column IS [NOT] NULL" parts joined by AND are
                    // understood here; SQLite would also take inline literal values, OR, LIKE, IN
                    // and other expressions, which this stub rejects with an
                    // IllegalArgumentException.
                    throw new IllegalArgumentException("Unsupported condition \"" + part + "\"");
                }
            }
        }

        List<Map.Entry<Long, Map<String, Object>>> matched = new ArrayList<>();
        // Rows come out of the TreeMap in ascending id order, so a query without orderBy always
        // returns them sorted by id, an order SQLite does not promise without ORDER BY.
        for (Map.Entry<Long, Map<String, Object>> row : rows(table).entrySet()) {
            boolean all = true;
            for (Condition condition : parsed) {
                if (!condition.test(value(row, condition.column))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                matched.add(row);
            }
        }

        if (orderBy != null && !orderBy.trim().isEmpty()) {
            Comparator<Map.Entry<Long, Map<String, Object>>> order = null;
            for (String term : orderBy.split(",")) {
                // Each term is read as a bare column name plus an optional direction word; SQLite
                // also accepts expressions and collations here, but in this stub a term such as
                // LOWER(name) is rejected as an unknown column and "name COLLATE NOCASE" sorts by
                // name ascending with the collation ignored.
                String[] words = term.trim().split("\\s+");
                final String column = column(words[0], columns, table);
                final boolean descending = words.length > 1 && words[1].equalsIgnoreCase("DESC");
                Comparator<Map.Entry<Long, Map<String, Object>>> next = (a, b) -> {
                    int c = compareNullsFirst(value(a, column), value(b, column));
                    return descending ? -c : c;
                };
                order = order == null ? next : order.thenComparing(next);
            }
            matched.sort(order);
        }

        List<T> result = new ArrayList<>();
        Map<String, Model> loaded = new HashMap<>();
        for (Map.Entry<Long, Map<String, Object>> row : matched) {
            if (limit >= 0 && result.size() >= limit) {
                break;
            }
            result.add(load(type, row.getKey(), loaded));
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------------

    private static <T extends Model> T load(Class<T> type, long id, Map<String, Model> loaded) {
        String key = tableName(type) + "#" + id;
        Model cached = loaded.get(key);
        if (cached != null) {
            return type.cast(cached);
        }
        Map<String, Object> row = rows(tableName(type)).get(id);
        if (row == null) {
            return null;
        }
        T model;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
        model.setId(id);
        loaded.put(key, model);
        for (Map.Entry<String, Field> column : columns(type).entrySet()) {
            Field field = column.getValue();
            Object stored = row.get(column.getKey());
            Object value;
            if (Model.class.isAssignableFrom(field.getType())) {
                @SuppressWarnings("unchecked")
                Class<? extends Model> refType = (Class<? extends Model>) field.getType();
                value = stored == null ? null : load(refType, (Long) stored, loaded);
            } else {
                value = stored instanceof byte[] ? ((byte[]) stored).clone() : stored;
            }
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return model;
    }

    private static Object storedValue(Object value) {
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).clone();
        }
        return value;
    }

    private static Object read(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object value(Map.Entry<Long, Map<String, Object>> row, String column) {
        return ID.equals(column) ? row.getKey() : row.getValue().get(column);
    }

    private static TreeMap<Long, Map<String, Object>> rows(String table) {
        TreeMap<Long, Map<String, Object>> rows = tables.get(table);
        if (rows == null) {
            rows = new TreeMap<>();
            tables.put(table, rows);
        }
        return rows;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return (table != null ? table.name() : type.getSimpleName()).toLowerCase(Locale.ROOT);
    }

    private static String column(String name, Map<String, Field> columns, String table) {
        String key = name.toLowerCase(Locale.ROOT);
        if (!ID.equals(key) && !columns.containsKey(key)) {
            throw new IllegalArgumentException("no such column: " + name + " in table " + table);
        }
        return key;
    }

    private static Map<String, Field> columns(Class<?> type) {
        Map<String, Field> columns = columnsByClass.get(type);
        if (columns != null) {
            return columns;
        }
        columns = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String key = column.name().toLowerCase(Locale.ROOT);
                if (!columns.containsKey(key)) {
                    columns.put(key, field);
                }
            }
        }
        columnsByClass.put(type, columns);
        return columns;
    }

    /** A value as SQLite compares it: a Long or Double for numbers and booleans, else text. */
    private static Object sqlValue(Object value) {
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return value == null ? null : value.toString();
    }

    private static int compare(Object a, Object b) {
        Object x = sqlValue(a);
        Object y = sqlValue(b);
        if (x instanceof Number && y instanceof String) {
            y = numeric((String) y, (String) y);
        } else if (y instanceof Number && x instanceof String) {
            x = numeric((String) x, (String) x);
        }
        if (x instanceof Number && y instanceof Number) {
            if (x instanceof Long && y instanceof Long) {
                return Long.compare((Long) x, (Long) y);
            }
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x instanceof Number) {
            return -1; // numbers sort before text
        }
        if (y instanceof Number) {
            return 1;
        }
        return x.toString().compareTo(y.toString());
    }

    private static Object numeric(String text, Object fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    private static int compareNullsFirst(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return compare(a, b);
    }

    private static final class Condition {
        final String column;
        final String op;
        final Object arg;

        Condition(String column, String op, Object arg) {
            this.column = column;
            this.op = op;
            this.arg = arg;
        }

        boolean test(Object value) {
            if ("IS NULL".equals(op)) {
                return value == null;
            }
            if ("IS NOT NULL".equals(op)) {
                return value != null;
            }
            if (value == null || arg == null) {
                return false;
            }
            int c = compare(value, arg);
            switch (op) {
                case "=":
                case "==":
                    return c == 0;
                case "!=":
                case "<>":
                    return c != 0;
                case "<":
                    return c < 0;
                case "<=":
                    return c <= 0;
                case ">":
                    return c > 0;
                default:
                    return c >= 0;
            }
        }
    }
}
