package com.evdedex.infra.database.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of the SDK's database: its name, how it is made and how it is upgraded.
 */
public interface BaseTable {
    String getName();

    String getTableName();

    String getCreateCommand();

    void onTableUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
