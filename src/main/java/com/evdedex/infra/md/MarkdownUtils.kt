/*
 * Turns spans written as #md#[text](link)#/md# into HTML anchors, replacing each match in turn.
 * convertMarkdownToHTML also wraps every anchor in a font tag of the given color.
 */
@file:JvmName("MarkdownUtils")

package com.evdedex.infra.md

import java.util.regex.Pattern

fun String.convertMarkdownToHTML(color: Int): String {
    var result: String = this
    val p = Pattern.compile("#md#\\[(?<text>(?:(?!#/?md).)+)\\]\\((?<link>(?:(?!#/?md).)+)\\)#/md#")
    val m = p.matcher(result)
    // Drops the alpha byte and prints six uppercase hex digits, so 0xFF336699 gives "#336699".
    val hexColor = String.format("#%06X", (0xFFFFFF and color))
    while (m.find()) {
        val text = m.group(1)
        val link = m.group(2)
        val html = "<font color=\"$hexColor\"><a href=\"$link\">$text</a></font>"
        result = result.replaceFirst(m.group(0), html)
    }
    return result
}

fun String.markdownToHtml() : String {
    var result : String = this
    val p = Pattern.compile ("#md#\\[(?<text>(?:(?!#/?md).)+)\\]\\((?<link>(?:(?!#/?md).)+)\\)#/md#")
    val m = p.matcher(result)

    while(m.find()) {
        val text = m.group(1)
        val link = m.group(2)
        val html = "<a href=\"$link\">$text</a>"
        result = result.replaceFirst(m.group(0), html)
    }
    return result
}
