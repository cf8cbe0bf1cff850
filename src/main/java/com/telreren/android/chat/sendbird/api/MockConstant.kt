/*
 * Collects fixed sample values for building mock chat objects: ids, URLs, names, message text,
 * timestamps, tokens, a sample push payload and enum defaults. They all live in a companion
 * object, so callers read them as MockConstant.NAME without creating an instance. The const
 * entries are inlined at compile time.
 */
package com.telreren.android.chat.sendbird.api

import com.telreren.android.chat.sendbird.utils.ChatRoomMemberStatus
import com.telreren.android.chat.sendbird.utils.MimeFileType
import com.telreren.android.chat.sendbird.utils.SendingStatus

class MockConstant {
    companion object {
        const val DEFAULT_APPLICATION_ID = "applicationId"
        const val DEFAULT_SIZE = 34
        const val DEFAULT_CLIENT_ID = "56347456756"
        const val DEFAULT_ROOM_ID = "roomId"
        const val DEFAULT_URL = "http://www.chat-app.example"
        /**
         * This has the same value as DEFAULT_URL.
         */
        const val DEFAULT_AVATAR_URL = "http://www.chat-app.example"
        const val DEFAULT_DISPLAY_NAME = "Test C. Member"
        const val DEFAULT_TIME_STAMP = 34534345L
        /**
         * This uses the same digits as DEFAULT_CLIENT_ID, but as a Long rather than a String.
         */
        const val DEFAULT_MSG_ID = 56347456756L
        const val DEFAULT_TEXT = "test admin message"
        const val DEFAULT_TEXT_CUSTOM_TYPE = ""
        const val DEFAULT_TEXT_CUSTOM_DATA = ""
        const val DEFAULT_CHAT_USER_ID = "chatUserId"
        const val DEFAULT_CHAT_USER_TOKEN = "chatUserToken"
        /**
         * This has the same text as DEFAULT_DISPLAY_NAME and matches the sender id inside
         * DEFAULT_JSON_PUSH_NOTE.
         */
        const val DEFAULT_TEXT_ID = "Test C. Member"
        const val DEFAULT_FILE_NAME = "SOME FILE NAME"
        /**
         * A sample push payload written as one JSON string. Its channel_url equals
         * DEFAULT_CHAT_ROOM_URL, its message equals DEFAULT_TEXT, and its sender name and id equal
         * DEFAULT_DISPLAY_NAME. The parentheses let the concatenation span several lines as one
         * constant expression.
         */
        const val DEFAULT_JSON_PUSH_NOTE =
            ("{\"data\":\"\",\"custom_type\":\"\",\"channel\":"
                    + "{\"custom_type\":\"\",\"name\":\"Group Channel\",\"channel_url\":"
                    + "\"sendbird_group_channel_20997992_47d6fd92e099cffe85bf56b188014cd60cb621c9\"},\"created_at\":1557508637641,\"message_id\":1816344978,\"push_alert\":\": test admin message\","
                    + "\"message\":\"test admin message\",\"type\":\"MESG\",\"unread_message_count\":7,\"audience_type\":\"only\","
                    + "\"sender\":{\"profile_url\":\"https://sendbird.com/main/img/profiles/profile_21_512px.png\",\"name\":\"Test C. Member\","
                    + "\"id\":\"Test C. Member\"},\"push_sound\":\"default\",\"translations\":{},\"recipient\":{\"name\":\"test\",\"id\":"
                    + "\"test\"},\"files\":[],\"category\":\"messaging:offline_notification\",\"channel_type\":\"messaging\","
                    + "\"mentioned_users\":[],\"app_id\":\"sdfasdfsd\"}")

        /**
         * This equals the channel_url inside DEFAULT_JSON_PUSH_NOTE.
         */
        const val DEFAULT_CHAT_ROOM_URL =
            "sendbird_group_channel_20997992_47d6fd92e099cffe85bf56b188014cd60cb621c9"
        const val DEFAULT_TOKEN = ""
        const val DEFAULT_FCM_TOKEN = "lakjsfksdlkfsdlfkasdlfksdlk"

        ///////////// **********  Mid level mock data **********////////////////
        private val DEFAULT_CHAT_MEMBER_STATUS =
            ChatRoomMemberStatus.OFFLINE

        ///////////////////// ********** Base types ********** /////////////////////////
        private val DEFAULT_MIME_TYPE = MimeFileType.UNKNOWN
        private val DEFAULT_SENDING_STATUS = SendingStatus.SUCCESS
        const val ADVISER_CHAT_MEMBER_TYPE = "adviser"
    }
}
