/*
 * Status content carrying a text string to display in the row.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

class TextMultipleActivityStatusContent(val text: String) : MultipleActivityStatusContent()
