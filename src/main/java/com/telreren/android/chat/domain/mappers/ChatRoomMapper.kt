/*
 * Converts either network room response into a LocalChatRoom, copying the response's roomId into
 * the room's chatUrl field.
 */
package com.telreren.android.chat.domain.mappers

import com.telreren.android.chat.domain.models.LocalChatRoom
import com.telreren.android.chat.networking.entities.GetRoomsResponseItem
import com.telreren.android.chat.networking.entities.PostCreateRoomResponse

internal class ChatRoomMapper {

    companion object {
        fun mapToDomain(postCreateRoomResponse: PostCreateRoomResponse): LocalChatRoom {
            // A null roomId makes !! throw NullPointerException instead of returning a room.
            return LocalChatRoom(postCreateRoomResponse.roomId!!)
        }

        fun mapToDomain(getRoomsResponseItem: GetRoomsResponseItem): LocalChatRoom {
            return LocalChatRoom(getRoomsResponseItem.roomId!!)
        }
    }
}
