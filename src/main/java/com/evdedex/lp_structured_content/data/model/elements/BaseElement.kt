package com.evdedex.lp_structured_content.data.model.elements

import com.evdedex.lp_structured_content.ui.utils.shouldBeBlocked
import org.json.JSONObject

/**
 * An element of a structured content message, read from its JSON, inside its parent element (null
 * for the top one).
 */
open class BaseElement(private val json: JSONObject, val parentElement: BaseElement?) {
    /** The element's own "block when not the last message" setting; null when it has none. */
    fun shouldBlockSCWhenNotLastMsg(): Boolean? = json.shouldBeBlocked()
}
