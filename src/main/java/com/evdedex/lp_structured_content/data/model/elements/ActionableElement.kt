package com.evdedex.lp_structured_content.data.model.elements

import com.evdedex.lp_structured_content.data.model.actions.Action
import org.json.JSONObject

/**
 * An element the consumer can tap (button, clickable image...), with the actions the tap runs.
 */
open class ActionableElement(json: JSONObject, parentElement: BaseElement?, val actions: List<Action>?) :
    BaseElement(json, parentElement)
