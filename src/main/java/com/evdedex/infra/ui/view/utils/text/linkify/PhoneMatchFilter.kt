/*
 * Accepts a Linkify phone match only when the characters just before and after it pass
 * phoneHasCorrectCharAtIndex.
 */
package com.evdedex.infra.ui.view.utils.text.linkify

import android.text.util.Linkify.MatchFilter
import com.evdedex.infra.utils.phoneHasCorrectCharAtIndex

class PhoneMatchFilter : MatchFilter {
    override fun acceptMatch(s: CharSequence, start: Int, end: Int): Boolean {
        return s.phoneHasCorrectCharAtIndex(start - 1) && s.phoneHasCorrectCharAtIndex(end)
    }
}
