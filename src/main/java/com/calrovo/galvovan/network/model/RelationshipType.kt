/*
 * Lists relationship kinds, with each constant's own name used as its identifier.
 */
package com.calrovo.galvovan.network.model

enum class RelationshipType {
    DEPENDENT,
    DOMESTIC_PARTNER,
    SUBSCRIBER,
    SPOUSE,
    RETIREE,
    OTHER
}
