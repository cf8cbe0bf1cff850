/*
 * Gson can parse a top-level JSON array of room items straight into this ArrayList subclass.
 */
package com.telreren.android.chat.networking.entities

@Suppress("SpellCheckingInspection")
class GetRoomsResponse : ArrayList<GetRoomsResponseItem>()
