/*
 * Defines the SQLite files table, which records each file's preview, remote path, type, local URL,
 * load status and related message row id. LoadStatus lists the stages of a transfer.
 */
package com.evdedex.infra.database.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 *         This class represents SQLite files table.
 */

public class FilesTable implements BaseTable {

    @Override
    public String getName() {
        return "FilesTable";
    }

    @Override
    public String getCreateCommand() {
        StringBuilder builder = new StringBuilder();
        // relatedMessageRowID defaults to -1, so a file inserted without a message link holds -1.
        builder.append("create table ").append(getTableName()).append("(")
                .append("_id integer primary key autoincrement,")
                .append("preview text,")
                .append("swiftPath text,")
                .append("fileType text,")
                .append("localUrl text,")
                .append("loadStatus integer,")
                .append("localUrlTimestamp big int,")
                .append("relatedMessageRowID integer default -1")
                .append(");");

        return builder.toString();
    }

    @Override
    public void onTableUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from below version 4 creates the table: 3 to 5 runs the create, while 4 to 5
        // does nothing.
        if (oldVersion < 4) {
            db.execSQL(getCreateCommand());
        }
    }

    @Override
    public String getTableName() {
        return "files";
    }

    /**
     * Status of a file transfer.
     *
     */
    public enum LoadStatus {
        NOT_STARTED, PROCESSING, REQUESTING_URL, UPLOADING, DOWNLOADING, COMPLETED, FAILED, PREVIEW_ERROR, TOKEN_EXPIRED
    }


}
