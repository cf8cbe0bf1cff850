/*
 * An action that does nothing, for controls that need a callback but have no behaviour.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

internal val NoOpAction: () -> Unit = {}
