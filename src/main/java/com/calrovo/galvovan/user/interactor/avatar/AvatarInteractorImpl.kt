package com.calrovo.galvovan.user.interactor.avatar

import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

/**
 * A user's avatar picture lives at the avatar service under the user's Rally id.
 */
class AvatarInteractorImpl(private val serverEnvironment: ServerEnvironment) : AvatarInteractor {
    override fun getAvatarUrl(rallyId: String): String =
        "${serverEnvironment.baseServicesUrl}avatar/v2/$rallyId"
}
