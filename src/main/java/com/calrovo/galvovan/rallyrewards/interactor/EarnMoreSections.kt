/*
 * Groups activities under section headers, in two variants that differ by header type.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader

sealed class EarnMoreSections {
    /**
     * Declared with an out-projected key so Custom can narrow the key type to
     * POSectionHeader.Custom.
     */
    abstract val sections: Map<out POSectionHeader, List<POActivityData>>
    data class Standard(override val sections: Map<POSectionHeader, List<POActivityData>>) : EarnMoreSections()
    data class Custom(override val sections: Map<POSectionHeader.Custom, List<POActivityData>>) : EarnMoreSections()
}
