/*
 * Names an Adobe action, with optional string key-value data attached.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import java.util.HashMap

data class AdobeTriggerInfo(
    val actionName: String,
    val actionData: HashMap<String, String>? = null
)
