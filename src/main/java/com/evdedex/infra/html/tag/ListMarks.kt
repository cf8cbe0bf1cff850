package com.evdedex.infra.html.tag

/**
 * A zero-length span marking where an open list item began; ListTagHandler swaps it for the
 * item's real span when the item closes.
 */
internal open class Mark

/** The mark of an ordered list item with its number. */
internal class NumberListItem(val number: Int) : Mark()

/** The mark of a bulleted list item. */
internal class BulletListItem : Mark()
