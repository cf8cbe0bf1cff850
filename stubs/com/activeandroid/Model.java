// Stand-in for ActiveAndroid's Model: a row of the table named by the subclass's @Table (the class
// name without one). save() writes the @Column fields (a Model-typed column stores the referenced
// row's id) and gives a new row its id; delete() removes the row; getMany() loads the rows of
// another table whose given column refers to this row. Rows live in DatabaseHelper's store.
package com.activeandroid;

import java.util.Collections;
import java.util.List;

public abstract class Model {

    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        this.mId = id;
    }

    public final Long save() {
        mId = DatabaseHelper.save(this);
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            DatabaseHelper.delete(getClass(), mId);
        }
    }

    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (mId == null) {
            return Collections.emptyList();
        }
        return DatabaseHelper.query(type, Collections.singletonList(foreignKey + " = ?"),
                Collections.<Object>singletonList(mId), null, -1);
    }
}
