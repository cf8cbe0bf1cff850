package com.telreren.android.chat.sendbird

import android.content.Context
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird

/**
 * Exposes the static SendBird SDK methods as function values, so that an implementation can
 * replace any of them. The default getters simply forward to the SendBird static methods.
 */
interface SendBirdLibraryMethodWrapper {

    /**
     * Each getter builds a fresh lambda on every access; an implementation overrides the property
     * to swap in its own function.
     */
    val addChannelHandler: (String, SendBird.ChannelHandler) -> Unit
        get() = { s, channelHandler -> SendBird.addChannelHandler(s, channelHandler)}

    val addConnectionHandler: (String, SendBird.ConnectionHandler) -> Unit
        get() = { s, connectionHandler -> SendBird.addConnectionHandler(s, connectionHandler)}

    val connect: (String, String?, SendBird.ConnectHandler) -> Unit
        get() = { s, s2, connectHandler -> SendBird.connect(s,s2,connectHandler)}

    /**
     * The result is whatever SendBird.removeChannelHandler returns, hence nullable.
     */
    val removeChannelHandler: (String) -> SendBird.ChannelHandler?
        get() = { property -> SendBird.removeChannelHandler(property)}

    val disconnect: (SendBird.DisconnectHandler) -> Unit
        get() = { property -> SendBird.disconnect(property)}

    val channel: (String, GroupChannel.GroupChannelGetHandler) -> Unit
        get() = {s, getHandler -> GroupChannel.getChannel(s, getHandler) }

    /**
     * The state is read when the lambda is invoked, not when the property is read.
     */
    val connectionState: () -> SendBird.ConnectionState
        get() =  {SendBird.getConnectionState()}

    val init: (String, Context) -> Boolean
        get() = { s, context -> SendBird.init(s, context)}

    val registerPushTokenForCurrentUser:
            (String, SendBird.RegisterPushTokenWithStatusHandler) -> Unit
        get() = { s, handler ->
            SendBird.registerPushTokenForCurrentUser(s,handler)
        }
}
