package com.telreren.android.chat.utils.extensions

import com.telreren.android.chat.managers.RallyMessage
import com.telreren.android.chat.managers.RallySyntheticMessage

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.reflect.KClass

/**
 * Matches exact runtime classes only, so subclasses of a listed class are not kept.
 */
fun <T: Any> List<T>.filterByInstances( instances: List<KClass<out T>> ) : List<T> =
    this.filter{ it::class in instances }

fun List<RallySyntheticMessage>.enableRoutingChoiceInteraction() : List<RallySyntheticMessage> {
    // Walk backwards to find and enable the correct RouteChoice nodes
    var allowRouteChoiceInteraction = true
    // Walking from the end, only routing choices after the last member message stay active.
    // Earlier ones are deactivated here and removed below.
    this.asReversed()
        .filterByInstances( listOf(RallyMessage.RoutingChoice::class, RallyMessage.Member::class, RallySyntheticMessage.Member::class))
        .forEach {
            when (it) {
                is RallyMessage.Member, is RallySyntheticMessage.Member -> allowRouteChoiceInteraction = false
                is RallyMessage.RoutingChoice -> it.isRoutingActive = allowRouteChoiceInteraction
                else -> null
            }
        }

    // Filter out any unwanted Route Choice elements
    return filter { !(it is RallyMessage.RoutingChoice && ! it.isRoutingActive) }
}

fun List<RallySyntheticMessage>.sortMessages() =
    this.sortedWith { a, b -> compareMessages( a, b ) }

private fun compareMessages( a: RallySyntheticMessage, b: RallySyntheticMessage) : Int {
    // Ensure synthetics are always placed at the end of the list
    if ( a is RallyMessage && b !is RallyMessage ) {
        return -1
    } else if ( a !is RallyMessage && b is RallyMessage ) {
        return 1
    }

    // Otherwise just sort on date timestamp
    return when {
        // Equal timestamps return 0, and sortedWith is stable, so ties keep their original order.
        a.timestamp < b.timestamp -> -1
        a.timestamp > b.timestamp -> 1
        else -> 0
    }
}

/**
 * Sets isFirstMessageOfGroup on each element in place and returns the same list.
 */
fun List<RallySyntheticMessage>.markFirstMessagesOfGroups(): List<RallySyntheticMessage> {
    var lastAction = ""
    var lastTimestamp = ""

    if(this.isNotEmpty()) {
        /**
         * This method will parse the grouping of file and member actions and should set the
         * isFirstMessageOfGroup flag on any elements for UI to make a determination if timestamp should be displayed.
         */
        fun handleMemberAndFileMessage(message: RallySyntheticMessage, timestamp: String) {
            when (lastAction) {
                "memberOrFile" -> {
                    // Member and file messages share one group, so a file right after a member in
                    // the same minute is not first.
                    message.isFirstMessageOfGroup = timestamp != lastTimestamp
                }
                else -> {
                    message.isFirstMessageOfGroup = true
                    lastAction = "memberOrFile"
                }
            }
        }

        this.forEach { rallySyntheticMessage ->
            val messageTimestamp =
                SimpleDateFormat("hh:mm a").format(Date(rallySyntheticMessage.timestamp))

            if (rallySyntheticMessage is RallyMessage.Text) {
                when (lastAction) {
                    "text" -> {
                        rallySyntheticMessage.isFirstMessageOfGroup = messageTimestamp != lastTimestamp
                    }
                    else -> {
                        rallySyntheticMessage.isFirstMessageOfGroup = true
                        lastAction = "text"
                    }
                }
            } else if (rallySyntheticMessage is RallyMessage.Member) {
                handleMemberAndFileMessage(rallySyntheticMessage, messageTimestamp)
            } else if (rallySyntheticMessage is RallyMessage.File) {
                handleMemberAndFileMessage(rallySyntheticMessage, messageTimestamp)
            } else {
                rallySyntheticMessage.isFirstMessageOfGroup = true
                //Now that we passed a message group (Routing, Synthetic element), set lastAction to nothing to set all against timestamp of new group
                lastAction = ""
            }

            lastTimestamp = messageTimestamp
        }
    }
    return this
}
