/*
 * Lists the states an account card can be in, with UNKNOWN as a separate member.
 */
package com.calrovo.galvovan.ucard.interactor.model

enum class AccountCardStatus {
    ACTIVE,
    WAITING,
    INACTIVE,
    UNKNOWN,
}
