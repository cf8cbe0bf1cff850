/*
 * Defines the SQLite users table, one row per originatorId, with firstName, userType and
 * encryptVer also required; upgrades change nothing.
 */
package com.evdedex.infra.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class UsersTable implements BaseTable {

    @Override
    public String getName() {
        return "UsersTable";
    }

    @Override
    public String getTableName() {
        return "users";
    }

    @Override
    public String getCreateCommand() {
        StringBuilder builder = new StringBuilder();
        // originatorId is unique without a conflict clause, so SQLite's default ABORT makes a
        // duplicate insert fail. The not-null columns likewise make an insert fail if it omits
        // firstName, userType or encryptVer.
        builder.append("create table ").append(getTableName()).append("(")
                .append("_id integer primary key autoincrement,")
                .append("originatorId text unique not null,")
                .append("brandId text,")
                .append("description text,")
                .append("firstName text not null,")
                .append("lastName text,")
                .append("nickname text,")
                .append("phoneNumber text,")
                .append("userType integer not null,")
                .append("requestId big int,")
                .append("email text,")
                .append("profileImage text,")
                .append("encryptVer integer not null,")
                .append("coverImage text)")
                .append(";");
        return builder.toString();
    }

	@Override
	public void onTableUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
	}
}
