/*
 * Describes what triggered an analytics event. Without pageProperties, the event counts as a
 * direct navigation, and the element and summary fields are null. With pageProperties, it counts
 * as a click, and these strings are built from the section, the element name and the page name,
 * with "(?)" in place of missing parts.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent.PageProperties
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent.TriggerProperties
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.orTrue

class TriggerInfo(
    private val uiSection: String? = null,
    private val uiElementName: String? = null,
    private val pageProperties: PageProperties? = null,
) {

    /**
     * True for direct navigation, or when either the section or the element name is non-empty.
     */
    fun areTriggerPropertiesAvailable(): Boolean = isDirectNav() ||
        uiSection?.isNotEmpty().orFalse() ||
        uiElementName?.isNotEmpty().orFalse()

    fun properties(): TriggerProperties = TriggerProperties(
        uiEvent = getUiEvent().name,
        uiSection = buildUiSectionOrEmptyList(),
        uiElementName = uiElementName,
        pageName = pageProperties?.pageName,
        pageArgs = pageProperties?.pageArgs,
        pageTags = pageProperties?.pageTags,
        pageNavId = pageProperties?.pageNavId,
        uiElement = buildUiElement(),
        summary = buildSummary(),
        summaryExtended = buildExtendedSummary(),
    )

    // region private helpers

    private fun isDirectNav(): Boolean = pageProperties == null

    /**
     * Holds zero or one entry, and an empty-string section is still added.
     */
    private fun buildUiSectionOrEmptyList(): List<String> {
        return mutableListOf<String>().apply {
            uiSection?.let { add(it) }
        }
    }

    private fun getUiEvent(): EventTriggerType =
        if (isDirectNav()) EventTriggerType.DIRECT_NAV else EventTriggerType.CLICK
    private fun pageNameOrUnknown(): String = pageProperties?.pageName ?: UNKNOWN_LABEL
    /**
     * Null or empty becomes "(?)", so the result is never null despite the nullable type.
     */
    private fun uiElementNameOrUnknown(): String? = uiElementName.takeIf { !uiElementName.isNullOrEmpty() } ?: UNKNOWN_LABEL
    private fun uiSectionOrUnknown(): String? = uiSection.takeIf { !uiSection.isNullOrEmpty() } ?: UNKNOWN_LABEL

    // Builds "uiSection[uiElementName]", or "[(?)]" when both parts are missing.
    private fun buildUiElement(): String? {
        // For example, section "Header" with no element name gives "Header[(?)]", and missing both
        // parts gives "[(?)]".
        return if (isDirectNav()) {
            null
        } else if (uiSection?.isEmpty().orTrue() && uiElementName?.isEmpty().orTrue()) {
            "[(?)]"
        } else {
            "${uiSectionOrUnknown()}[${uiElementNameOrUnknown()}]"
        }
    }

    /**
     * On this path the event is always CLICK, so a result looks like "CLICK Header[Close]".
     */
    private fun buildSummary(): String? {
        return if (isDirectNav()) {
            null
        } else {
            val uiEvent = getUiEvent()
            val uiElement = buildUiElement()
            "$uiEvent $uiElement"
        }
    }

    /**
     * For example, page "Dashboard", section "Header" and element "Close" give "CLICK Dashboard
     * Header[Close]".
     */
    private fun buildExtendedSummary(): String? {
        return if (isDirectNav()) {
            null
        } else {
            val uiEvent = getUiEvent()
            val pageName = pageNameOrUnknown()
            // Uses the raw section, without the "(?)" fallback.
            val uiSection = uiSection
            val uiElementName = uiElementNameOrUnknown()
            "$uiEvent $pageName $uiSection[$uiElementName]"
        }
    }

    // endregion

    enum class EventTriggerType {
        /**
         * Chosen whenever pageProperties is present.
         */
        CLICK,
        DIRECT_NAV,
    }

    companion object {
        /**
         * Placeholder for a missing page name, section or element name.
         */
        private const val UNKNOWN_LABEL = "(?)"
    }
}
