/*
 * Declares an empty class that has no members or behaviour.
 */
package com.calrovo.galvovan.common.ui.util

class SingleChoiceDialogAction
