package com.calrovo.galvovan.analytic.interactor.core.properties

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Convenience wrapper for UiSection and UiElementName type-safe enums.
 *
 * @param uiSection String name of the parent UI page section.
 * @param uiElementName String name of the UI element clicked by the user.
 */
@Keep
@Parcelize
data class ClickInfo(
    val uiSection: String,
    val uiElementName: String,
) : Parcelable {
    /**
     * Lets callers pass the type-safe enums; only their getString() values are stored and
     * parcelled.
     */
    constructor(
        uiSection: UiSection,
        uiElementName: UiElementName,
    ) : this(uiSection.string, uiElementName.string)
}
