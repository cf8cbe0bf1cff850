/*
 * Sealed root for activity list entries collected by POActivitiesContent.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

internal sealed class ActivityContent
