/*
 * Holds a user's elected reward type as a raw string plus an employee flag, with hand-written
 * value equality over both fields.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

class UserElectionData(
    val electedRewardType: String,
    val isEmployee: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserElectionData) return false

        if (electedRewardType != other.electedRewardType) return false
        if (isEmployee != other.isEmployee) return false

        return true
    }

    override fun hashCode(): Int {
        var result = electedRewardType.hashCode()
        // Adds the flag as 1 or 0 after multiplying by 31, so equal objects always hash alike.
        result = 31 * result + (if (isEmployee) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UserElectionData(electedRewardType=$electedRewardType, isEmployee=$isEmployee)"
    }
}
