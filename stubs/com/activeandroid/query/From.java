// Stand-in for ActiveAndroid's From: the query built by Select.from — where() conditions (ANDed,
// with ? arguments), orderBy(), then execute() for every matching row or executeSingle() for the
// first (null when none) — run over DatabaseHelper's store.
package com.activeandroid.query;

import com.activeandroid.DatabaseHelper;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final List<String> conditions = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type) {
        this.type = type;
    }

    public From where(String clause, Object... args) {
        conditions.add(clause);
        if (args != null) {
            this.args.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) DatabaseHelper.query(type, conditions, args, orderBy, -1);
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<? extends Model> rows = DatabaseHelper.query(type, conditions, args, orderBy, 1);
        return rows.isEmpty() ? null : (T) rows.get(0);
    }
}
