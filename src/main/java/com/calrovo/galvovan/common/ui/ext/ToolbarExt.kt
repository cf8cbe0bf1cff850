package com.calrovo.galvovan.common.ui.ext

import androidx.appcompat.widget.Toolbar
import com.calrovo.galvovan.common.ui.GalvovanCommonUi
import com.calrovo.galvovan.common.ui.R

/**
 * Provides the behaviour of presenting a hamburger menu, when desired, or executes the provided
 * [elseBlock] when not.
 *
 * Refer to [GalvovanCommonUi.hasHamburgerMenu]
 */
fun Toolbar.setHamburgerMenuOrElse(elseBlock: Toolbar.() -> Unit) {
    if (GalvovanCommonUi.hasHamburgerMenu) {
        setNavigationIcon(R.drawable.ic_hamburger)
        setNavigationOnClickListener {
            // The callback may be unset, and a tap then does nothing instead of throwing.
            GalvovanCommonUi.hamburgerMenuCallback?.invoke()
        }
    } else {
        // Without a hamburger menu, the caller's block sets up navigation.
        elseBlock()
    }
}
