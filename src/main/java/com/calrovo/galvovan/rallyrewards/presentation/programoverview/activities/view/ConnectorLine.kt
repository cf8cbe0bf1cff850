package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

/**
 * Which connector lines of a sub-activity row are shown.
 */
enum class ConnectorLine { NONE, TOP, BOTTOM, MIDDLE }
