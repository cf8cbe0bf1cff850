package com.evdedex.messaging.model

/**
 * One row of a conversation's message list, as the offline API keeps the consumer's pending
 * messages until they can be sent.
 */
class FullMessageRow
