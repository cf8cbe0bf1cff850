/*
 * Holds a partner, client and carrier that anyone can read but only this class can set.
 */
package com.calrovo.galvovan.common.model

class PartnerClientConfig(partner: Partner = Partner.NONE, client: String = "", carrier: String = "") {
    var partner = partner
        private set
    var client = client
        private set
    var carrier = carrier
        private set

    /**
     * True only when the partner is SCAN and the client matches exactly, so the defaults give
     * false.
     */
    val isScan: Boolean
        get() = partner == Partner.SCAN && client == "scan_healthplan_base"
}
