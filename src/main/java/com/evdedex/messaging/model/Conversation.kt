package com.evdedex.messaging.model

/**
 * A conversation of the consumer with a brand, as the offline API hands it out (the offline
 * conversation kept while the service cannot be reached).
 */
class Conversation
