package com.calrovo.galvovan.user.interactor.avatar

/**
 * Provides the avatar URL for a Rally user.
 */
interface AvatarInteractor {
    /**
     * Return type is non-null, so callers need no null check.
     */
    fun getAvatarUrl(rallyId: String): String
}
