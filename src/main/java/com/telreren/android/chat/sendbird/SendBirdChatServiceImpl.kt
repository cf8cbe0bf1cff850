/*
 * Adapts the SendBird SDK to the app's ChatService interface. Every SDK call goes through a
 * SendBirdLibraryMethodWrapper, and SDK users, channels and messages are wrapped into ChatUser,
 * ChatRoom and ChatMessage objects. When a connect or disconnect completes, the stored current
 * user is updated first, then the per-call callback runs, then the registered ChatServiceCallback.
 * After a connect, the push notification service is notified last. Per-room channel handlers turn
 * SDK message events into MessageChangeType values for the caller.
 */
package com.telreren.android.chat.sendbird

import android.content.Context

import com.telreren.android.chat.sendbird.api.ChatMessage
import com.telreren.android.chat.sendbird.api.ChatRoom
import com.telreren.android.chat.sendbird.api.ChatService
import com.telreren.android.chat.sendbird.api.ChatServiceCallback
import com.telreren.android.chat.sendbird.api.ChatUser
import com.telreren.android.chat.sendbird.api.PushNotificationService
import com.telreren.android.chat.sendbird.extensions.wrap
import com.telreren.android.chat.sendbird.utils.MessageChangeType
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird

/**
 * The default wrapper is an anonymous object that overrides nothing, so it relies entirely on the
 * interface's default method bodies; another wrapper can be passed in its place.
 */
internal class SendBirdChatServiceImpl(
        private val sendBird: SendBirdLibraryMethodWrapper = object : SendBirdLibraryMethodWrapper {},
        private val notificationService: PushNotificationService
) : ChatService {

    companion object {
        private val TAG = SendBirdChatServiceImpl::class.simpleName
        private const val RECONNECT_HANDLER_NAME = "onReconnectCallback"
    }

    // Holds the wrapped user from the last connect result and is set back to null when a
    // disconnect completes.
    private var currentChatUser: ChatUser? = null

    // Identifier passed to the SDK whenever chatServiceCallback is assigned; only this class can
    // reassign it.
    var chatServiceIdentifier: String = ""
        private set

    override var chatServiceCallback: ChatServiceCallback? = null
        set(value) {
            field = value
            sendBird.removeChannelHandler(chatServiceIdentifier)
            // Only a non-null callback gets a new SendBirdConnectionHandlerImpl, which forwards
            // reconnect success and failure to it; assigning null registers no new handler.
            value?.let {
                sendBird.addConnectionHandler(chatServiceIdentifier, SendBirdConnectionHandlerImpl(value))
            }
        }

    fun setCurrentChatUser(currentChatUser: ChatUser?) {
        this.currentChatUser = currentChatUser
    }

    override fun initialize(context: Context, appId: String) {
        sendBird.init(appId, context)
    }

    override fun connect(chatUser: ChatUser, onConnectCallback: ((ChatUser?, Exception?) -> Unit)?) {
        // A null user from the SDK becomes a null ChatUser, so a failed connect clears
        // currentChatUser. The steps below run in order, and they run even when e is non-null:
        // store the user, call onConnectCallback, signal onConnected, then notify push
        // notifications.
        sendBird.connect(chatUser.id, chatUser.token) { user, e ->
            val chatUserObject = user?.wrap()
            setCurrentChatUser(chatUserObject)
            onConnectCallback?.invoke(chatUserObject, e)
            chatServiceCallback?.onConnected()
            notifyPushNotificationService()
        }
    }

    // Acts only when notificationService is a SendBirdPushNotificationServiceImpl; the safe cast
    // leaves any other PushNotificationService untouched.
    private fun notifyPushNotificationService() {
        (notificationService as? SendBirdPushNotificationServiceImpl)?.onConnectedToChatService()
    }

    override fun disconnect(onDisconnectCallback: (() -> Unit)?) {
        // Clears the stored user first, then runs the per-call callback, then onDisconnected on
        // the registered callback.
        sendBird.disconnect {
            setCurrentChatUser(null)
            onDisconnectCallback?.invoke()
            chatServiceCallback?.onDisconnected()
        }
    }

    override fun getChatRoom(roomURL: String, callback: (ChatRoom?, Exception?) -> Unit) {
        // A null channel from the lookup yields a null ChatRoom, passed along with the SDK's
        // exception.
        sendBird.channel(roomURL) { channel, e ->
            callback(channel?.wrap(), e)
        }
    }

    // True only in the OPEN state; a connecting or closed connection reports false.
    override val isConnected: Boolean
        get() = sendBird.connectionState() == SendBird.ConnectionState.OPEN

    override fun listenForChatRoomUpdates(
            chat: ChatRoom,
            messageCallback: (MessageChangeType, ChatRoom, ChatMessage?, Long?) -> Unit,
            messageReadCallback: (ChatRoom) -> Unit) {
        // The handler is registered with the room's url as its identifier.
        sendBird.addChannelHandler(chat.url, object : SendBird.ChannelHandler() {
            override fun onMessageReceived(baseChannel: BaseChannel?, baseMessage: BaseMessage?) {
                if (baseChannel == null || baseMessage == null) return
                // The cast assumes a group channel; any other BaseChannel subtype throws
                // ClassCastException here, and the same holds in the other handlers below.
                val chatRoom = (baseChannel as GroupChannel).wrap()
                val chatMessage = baseMessage.wrap()
                // New and updated messages carry the wrapped message and a null id; a deletion
                // carries the reverse, a null message and the deleted id.
                messageCallback(MessageChangeType.NEW_MESSAGE, chatRoom, chatMessage, null)
            }

            override fun onMessageUpdated(baseChannel: BaseChannel?, baseMessage: BaseMessage?) {
                if (baseChannel == null || baseMessage == null) return
                val chatRoom = (baseChannel as GroupChannel).wrap()
                val chatMessage = baseMessage.wrap()
                messageCallback(MessageChangeType.UPDATED, chatRoom, chatMessage, null)
            }

            override fun onMessageDeleted(baseChannel: BaseChannel?, messageId: Long) {
                if (baseChannel == null) return
                val chatRoom = (baseChannel as GroupChannel).wrap()
                messageCallback(MessageChangeType.DELETED, chatRoom, null, messageId)
            }

            override fun onChannelChanged(channel: BaseChannel?) {
                super.onChannelChanged(channel)
                if (channel != null) {
                    // A channel change is reported as NEW_MESSAGE with both message and id null,
                    // so the caller receives the refreshed room without a specific message.
                    messageCallback(MessageChangeType.NEW_MESSAGE, (channel as GroupChannel).wrap(), null, null)
                }
            }

            override fun onReadReceiptUpdated(channel: GroupChannel?) {
                if (channel != null) {
                    messageReadCallback(channel.wrap())
                }
                super.onReadReceiptUpdated(channel)
            }

            override fun onChannelFrozen(channel: BaseChannel?) {
                // Frozen rooms are reported by url to the service-wide chatServiceCallback, not to
                // this room's callbacks, and nothing is sent if that callback is unset.
                channel?.let { chatServiceCallback?.onChatRoomFrozen(it.url) }
                super.onChannelFrozen(channel)
            }
        })
    }

}
