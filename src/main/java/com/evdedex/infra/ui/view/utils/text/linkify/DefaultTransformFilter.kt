/*
 * Linkify transform that returns the full regex match unchanged, ignoring the url argument.
 */
package com.evdedex.infra.ui.view.utils.text.linkify

import android.text.util.Linkify.TransformFilter
import java.util.regex.Matcher

class DefaultTransformFilter: TransformFilter {
    override fun transformUrl(match: Matcher, url: String?): String {
        return match.group()
    }
}
