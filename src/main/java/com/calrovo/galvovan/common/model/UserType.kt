/*
 * Closed set of four user kinds, named only by short codes.
 */
package com.calrovo.galvovan.common.model

enum class UserType {
    MNR,
    ES,
    CNS,
    ENI
}
