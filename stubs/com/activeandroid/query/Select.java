// Stand-in for ActiveAndroid's Select: `new Select().from(Type.class)` starts a query over that
// Model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
