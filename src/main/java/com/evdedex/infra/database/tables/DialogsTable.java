/*
 * Defines the SQLite dialogs table, one row per dialog_id, holding each dialog's conversation,
 * brand, agent, sequence, timestamps, CSAT, close reason and state. Upgrading only logs and never
 * alters the table.
 */
package com.evdedex.infra.database.tables;

import android.database.sqlite.SQLiteDatabase;

import com.evdedex.infra.log.LPLog;

/**
 * This database table will hold the data for specific dialogs
 */

public class DialogsTable implements BaseTable {

    private static final String TAG = "DialogsTable";

    @Override
    public String getName() {
        return "DialogsTable";
    }

    @Override
    public String getTableName() {
        return "dialogs";
    }

    @Override
    public String getCreateCommand() {

        StringBuilder builder = new StringBuilder();
        // Several columns default to -1, so a row inserted without them holds -1 rather than NULL,
        // and the counter starts at 0. Under SQLite's type-name rules, "big int" gets INTEGER
        // affinity and "long" gets NUMERIC.
        builder.append("create table ").append(getTableName()).append("(")
                .append("_id integer primary key autoincrement,")
                .append("dialog_id text unique,")
                .append("conversation_id text,")
                .append("dialog_type text,")
                .append("channel_type text,")
                .append("brand_id text,")
                .append("target_id text,")
                .append("assigned_agent_id text,")
                .append("unread_msg_count integer default -1,")
                .append("start_timestamp big int not null,")
                .append("request_id big int,")
                .append("ttr_type integer,")
                .append("last_server_sequence integer default -1,")
                .append("csat_status long default -1,")
                .append("end_timestamp long default -1,")
                .append("close_reason integer default -1,")
                .append("concurrent_requests_counter integer default 0,")
                .append("state integer, ")
                .append("UNIQUE ( ")
                .append("dialog_id) ON CONFLICT IGNORE")
                .append(");");

        return builder.toString();
    }

    @Override
    public void onTableUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a move to version 6 is logged; no schema change runs for any version pair.
        if (newVersion == 6) {
            LPLog.INSTANCE.i(TAG, "It's the version of this table's arrival");
        }
    }
}
