/*
 * Maps a dialog to the ActiveAndroid "dialogs" table and lets a screen's dialogs be copied or
 * looked up by name. Only the columns (duration, name, transition, dbData and the screen
 * reference) are stored. The data object and the fields list live in memory, and dbFields reads
 * child rows back from the database. deepCopy builds an unsaved copy that points at a screen the
 * caller supplies and copies each field into the new list.
 */
package com.gardafen.members.sdk.data

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import org.json.JSONException
import org.json.JSONObject

@Table(name = "dialogs")
class TDDialog : Model {

    /**
     * Parsed dialog payload kept in memory only; it has no column, so it is separate from dbData.
     */
    var data: JSONObject? = null

    // INTERNAL

    /**
     * Parent reference
     */
    @Column(name = "screen")
    var screen: Screen? = null

    /**
     * List of child fields.
     */
    var fields: MutableList<Field> = mutableListOf<Field>()

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  COLUMNS
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Column(name = "duration")
    var duration: Long = 200L

    @Column(name = "name")
    var name: String = ""

    @Column(name = "transition")
    var transition: String = "none"

    /**
     * Raw stored bytes for the data column; they default to an empty array, and deepCopy does not
     * carry them over.
     */
    @Column(name = "data")
    var dbData: ByteArray = ByteArray(0)

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  INIT
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor
     */
    constructor() : super()

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  DB
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Helper method to get fields from database
     */
    fun dbFields(): List<Field> {
        // Reads Field rows whose "dialog" column refers to this row, so it only finds fields saved
        // against a stored dialog; it returns a list and does not fill the in-memory fields list.
        return getMany(Field::class.java, "dialog")
    }

    fun deepCopy(screen: Screen?): TDDialog {
        val newDialog = TDDialog()
        // The JSON is cloned by serialising and re-parsing it, so the copy does not share the
        // original object; if parsing fails, the copy keeps data as null.
        data?.let {
            try {
                newDialog.data = JSONObject(it.toString())
            } catch (e: JSONException) { }
        }

        newDialog.name = this.name
        newDialog.transition = this.transition
        newDialog.duration = this.duration
        newDialog.screen = screen

        // Each field is copied in source order, with the new dialog's list and the given screen
        // passed in.
        this.fields.forEach { field ->
            newDialog.fields.add(field.deepCopy(newDialog.fields, screen, null, null, null))
        }

        return newDialog
    }
}

/**
 * Finds the first dialog of the screen with the given name.
 */
fun dialogByName(screen: Screen, name: String): TDDialog? {
    // Returns null when no dialog matches; with duplicate names, the earliest one in
    // screen.dialogs wins.
    return screen.dialogs.firstOrNull {
        it.name == name
    }
}
