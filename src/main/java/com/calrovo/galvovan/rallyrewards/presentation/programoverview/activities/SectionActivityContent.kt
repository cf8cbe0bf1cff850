/*
 * Pairs an activity with the section it belongs to and its optional template, as one entry in the
 * activity content list. equals and hashCode are written by hand over all three fields, so two
 * instances holding equal values compare equal.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSection
import com.calrovo.galvovan.rallyrewards.interactor.model.POTemplateData

internal class SectionActivityContent(
    val section: POSection,
    val activityData: POActivityData,
    val template: POTemplateData?
) : ActivityContent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionActivityContent) return false

        if (section != other.section) return false
        if (activityData != other.activityData) return false
        if (template != other.template) return false

        return true
    }

    override fun hashCode(): Int {
        var result = section.hashCode()
        result = 31 * result + activityData.hashCode()
        // A null template adds 0 to the hash. This matches equals, which treats two null templates
        // as equal.
        result = 31 * result + (template?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SectionActivityContent(section=$section, activityData=$activityData, template=$template)"
    }
}
