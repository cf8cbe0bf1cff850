/*
 * Orders POSection and activity-list pairs in a list, so a section may repeat, plus an optional
 * template.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class POActivitySectionData(val rewardsSectionList: List<Pair<POSection, List<POActivityData>>>,
                                 val template: POTemplateData?)
