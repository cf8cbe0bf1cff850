/*
 * Describes the SQLite brandProfile table: its create statement, with an autoincrement _id and
 * required name and brandId, plus an upgrade hook.
 */
package com.evdedex.infra.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class BrandProfileTable implements BaseTable {

    @Override
    public String getName() {
        return "BrandProfileTable";
    }

    @Override
    public String getTableName() {
        return "brandProfile";
    }

    @Override
    public String getCreateCommand() {
        StringBuilder builder = new StringBuilder();
        builder.append("create table ").append(getTableName()).append("(")
                .append("_id integer primary key autoincrement,")
                .append("bio text,")
                .append("name text not null,")
                .append("brandId text not null,")
                .append("skill text,")
                .append("logoImage text,")
                .append("isSaved integer,")
                .append("coverImage text)")
                .append(";");
        return builder.toString();
    }

    @Override
    public void onTableUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
