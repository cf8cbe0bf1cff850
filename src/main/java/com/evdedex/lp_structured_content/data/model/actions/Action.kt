package com.evdedex.lp_structured_content.data.model.actions

/**
 * What tapping a structured content element does.
 */
interface Action
