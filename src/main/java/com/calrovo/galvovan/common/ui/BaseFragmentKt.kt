@file:JvmName("BaseFragmentKt")

package com.calrovo.galvovan.common.ui

import com.calrovo.galvovan.common.model.ExperienceFlavor

/**
 * An exhaustive when, so a new ExperienceFlavor will not compile until it gets a theme.
 */
internal fun ExperienceFlavor.getTheme(): Int = when (this) {
    ExperienceFlavor.RALLY -> R.style.AppTheme_Rally
    ExperienceFlavor.UHC -> R.style.AppTheme_Uhc
}
