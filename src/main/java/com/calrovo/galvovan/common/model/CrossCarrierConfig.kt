package com.calrovo.galvovan.common.model

class CrossCarrierConfig {
    /**
     * true if the user has available plans.
     */
    private var hasAvailablePlans = true

    private var carrier = ""
    private var payer = ""
}
