/*
 * Converts network response types for progression signals into the interactor's own model types,
 * field by field, so code above this layer depends only on the interactor models.
 */
package com.calrovo.galvovan.progression.signals.interactor.ext

import com.calrovo.galvovan.progression.signals.interactor.model.NotificationChannelData
import com.calrovo.galvovan.progression.signals.interactor.model.SignalDBOData
import com.calrovo.galvovan.progression.signals.interactor.model.SignalData
import com.calrovo.galvovan.rewards.network.model.NotificationChannelResponse
import com.calrovo.galvovan.rewards.network.model.SignalDBOResponse
import com.calrovo.galvovan.rewards.network.model.SignalResponse

/**
 * Copies each field unchanged except channel, which goes through the channel mapping below and
 * stays null when the response has none.
 */
internal fun SignalDBOResponse.toInteractorModel() = SignalDBOData(
    id = id,
    progressionId = progressionId,
    open = open,
    dispatched = dispatched,
    channel = channel?.toInteractorModel(),
    currentLevel = currentLevel,
    proposedLevel = proposedLevel,
    selectedLevel = selectedLevel
)

/**
 * Maps each response channel to its same-named interactor value; as a when expression with no else
 * branch, it must stay exhaustive to compile.
 */
internal fun NotificationChannelResponse.toInteractorModel() = when (this) {
    NotificationChannelResponse.App -> NotificationChannelData.App
    NotificationChannelResponse.Email -> NotificationChannelData.Email
    NotificationChannelResponse.Mobile -> NotificationChannelData.Mobile
    NotificationChannelResponse.Web -> NotificationChannelData.Web
}

internal fun SignalResponse.toInteractorModel() = SignalData(
    signalId = signalId,
    progressionId = progressionId
)
