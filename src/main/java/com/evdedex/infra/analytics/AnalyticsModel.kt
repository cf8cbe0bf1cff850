package com.evdedex.infra.analytics

/**
 * The name of a tracked event: an SDK API call or a consumer action.
 */
interface EventName {
    enum class EvdeDex : EventName {
        INITIALIZE,
        LOGOUT,
        SHOW_CONVERSATION_HOST_CONTROL,
        SHOW_CONVERSATION_LP_CONTROL,
        GET_UNREAD_MESSAGES_COUNT,
        RECONNECT,
        SET_CALLBACK,
        REMOVE_CALLBACK,
        CHECK_ACTIVE_CONVERSATION,
        GET_SDK_VERSION
    }

    enum class ConsumerAction : EventName {
        REQUEST_CONVERSATION,
        START_NEW_CONVERSATION,
        SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION,
        CLICK_STRUCTURED_CONTENT,
        LOAD_SC_IMAGE_FAILED
    }
}

/** One named value of a tracked event. */
data class EventProperty(val name: String, val value: Any?)

/** A tracked event: its name and properties. */
class AnalyticsEvent(val name: EventName, vararg val properties: EventProperty) {
    override fun toString(): String = "$name ${properties.joinToString { "${it.name}=${it.value}" }}"
}

/** The API generation a host app called. */
enum class LPAPIVersion(val value: String) {
    EVDEDEX("evdedex_api")
}
