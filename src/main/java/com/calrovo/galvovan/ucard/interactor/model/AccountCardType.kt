/*
 * Lists the account card kinds, with UNKNOWN as a fourth member beside the three named kinds.
 */
package com.calrovo.galvovan.ucard.interactor.model

enum class AccountCardType {
    UCARD,
    FLEXCARD,
    DUALCARD,
    UNKNOWN,
}
