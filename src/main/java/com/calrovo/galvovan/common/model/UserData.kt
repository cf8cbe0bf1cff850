/*
 * Holds two optional ids, null by default and settable only within the class.
 */
package com.calrovo.galvovan.common.model

class UserData(rallyId: String? = null, eligibilityId: String? = null) {

    var rallyId: String? = rallyId
        private set

    var eligibilityId: String? = eligibilityId
        private set
}
