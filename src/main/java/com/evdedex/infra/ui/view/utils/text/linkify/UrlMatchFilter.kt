/*
 * Accepts a Linkify URL match only when the characters just before and after it pass
 * urlHasCorrectCharAtIndex.
 */
package com.evdedex.infra.ui.view.utils.text.linkify

import android.text.util.Linkify.MatchFilter
import com.evdedex.infra.utils.urlHasCorrectCharAtIndex

class UrlMatchFilter : MatchFilter {
    override fun acceptMatch(s: CharSequence, start: Int, end: Int): Boolean {
        return s.urlHasCorrectCharAtIndex(start - 1) && s.urlHasCorrectCharAtIndex(end)
    }
}
