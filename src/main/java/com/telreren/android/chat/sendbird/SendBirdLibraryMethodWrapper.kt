/*
 * Gives each SendBird static call used by the chat code a function-typed property, whose default
 * getter builds a new lambda on every access. Callers such as the push service invoke these
 * properties on a wrapper instance, so an object with no overrides reaches the SDK directly.
 */
package com.telreren.android.chat.sendbird

import android.content.Context
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird

/**
 * Exposes the static SendBird SDK methods as function values, so that an implementation can
 * replace any of them. The default getters simply forward to the SendBird static methods.
 */
interface SendBirdLibraryMethodWrapper {

    val addChannelHandler: (String, SendBird.ChannelHandler) -> Unit
        get() = { identifier, channelHandler -> SendBird.addChannelHandler(identifier, channelHandler)}

    val addConnectionHandler: (String, SendBird.ConnectionHandler) -> Unit
        get() = { identifier, connectionHandler -> SendBird.addConnectionHandler(identifier, connectionHandler)}

    /**
     * The access token is nullable and is passed to SendBird unchanged.
     */
    val connect: (String, String?, SendBird.ConnectHandler) -> Unit
        get() = { userId, accessToken, connectHandler -> SendBird.connect(userId,accessToken,connectHandler)}

    /**
     * Returns whatever handler SendBird reports as removed, which may be null.
     */
    val removeChannelHandler: (String) -> SendBird.ChannelHandler?
        get() = { identifier -> SendBird.removeChannelHandler(identifier)}

    val disconnect: (SendBird.DisconnectHandler) -> Unit
        get() = { disconnectHandler -> SendBird.disconnect(disconnectHandler)}

    val channel: (String, GroupChannel.GroupChannelGetHandler) -> Unit
        get() = {channelUrl, getHandler -> GroupChannel.getChannel(channelUrl, getHandler) }

    val connectionState: () -> SendBird.ConnectionState
        get() =  {SendBird.getConnectionState()}

    /**
     * Passes the Boolean from SendBird.init straight back to the caller.
     */
    val init: (String, Context) -> Boolean
        get() = { applicationId, context -> SendBird.init(applicationId, context)}

    /**
     * The push service clears its pending token only when the handler's status is SUCCESS.
     */
    val registerPushTokenForCurrentUser:
            (String, SendBird.RegisterPushTokenWithStatusHandler) -> Unit
        get() = { token, handler ->
            SendBird.registerPushTokenForCurrentUser(token,handler)
        }
}
