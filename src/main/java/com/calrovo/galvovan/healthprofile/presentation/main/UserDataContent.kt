/*
 * Holds an optional avatar URL and user name as item content. Both default to null, and equality,
 * hashing and text compare them field by field.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

public class UserDataContent public constructor(
    public final val avatarUrl: String? = null,
    public final val userName: String? = null
) : HealthProfileItemContent() {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDataContent) return false
        if (avatarUrl != other.avatarUrl) return false
        if (userName != other.userName) return false
        return true
    }

    public override fun hashCode(): Int {
        // A null field hashes as 0, so UserDataContent() with both fields null hashes to 0.
        var result = avatarUrl?.hashCode() ?: 0
        result = result * 31 + (userName?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "UserDataContent(avatarUrl=${avatarUrl}, userName=${userName})"
    }
}
