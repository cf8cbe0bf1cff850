package com.evdedex.lp_structured_content.data.model.actions

/**
 * Sends the text into the conversation as the consumer's message.
 */
class PublishTextAction(val text: String) : Action
