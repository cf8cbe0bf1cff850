/*
 * A named action with optional string key-value data attached.
 */
package com.calrovo.galvovan.analytic.interactor.core

import java.util.HashMap

data class AdobeTriggerEvent(val actionName: String, val actionData: HashMap<String, String>?)
