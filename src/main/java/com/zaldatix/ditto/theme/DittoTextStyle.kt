/*
 * Lists every text style as a pairing of a FontType size level with a FontStyle color role, and
 * turns stored ordinal ints back into entries. Not every combination exists: H1 and H2 have only
 * PRIMARY, LINK and REV, MICRO lacks WARNING, DANGER and SUCCESS, and no entry uses BUTTON. That
 * gives 3+3+7+7+7+7+7+4 = 45 entries, so valid ordinals run from 0 to 44.
 */
package com.zaldatix.ditto.theme

enum class DittoTextStyle(val fontType: FontType, val fontStyle: FontStyle) {
    /**
     * Ordinals follow declaration order, so inserting or reordering entries changes which style a
     * previously stored ordinal decodes to.
     */
    H1_PRIMARY(FontType.H1, FontStyle.PRIMARY),
    H1_LINK(FontType.H1, FontStyle.LINK),
    H1_REV(FontType.H1, FontStyle.REV),
    H2_PRIMARY(FontType.H2, FontStyle.PRIMARY),
    H2_LINK(FontType.H2, FontStyle.LINK),
    H2_REV(FontType.H2, FontStyle.REV),
    H3_PRIMARY(FontType.H3, FontStyle.PRIMARY),
    H3_SECONDARY(FontType.H3, FontStyle.SECONDARY),
    H3_LINK(FontType.H3, FontStyle.LINK),
    H3_REV(FontType.H3, FontStyle.REV),
    H3_WARNING(FontType.H3, FontStyle.WARNING),
    H3_DANGER(FontType.H3, FontStyle.DANGER),
    H3_SUCCESS(FontType.H3, FontStyle.SUCCESS),
    H4_PRIMARY(FontType.H4, FontStyle.PRIMARY),
    H4_SECONDARY(FontType.H4, FontStyle.SECONDARY),
    H4_LINK(FontType.H4, FontStyle.LINK),
    H4_REV(FontType.H4, FontStyle.REV),
    H4_WARNING(FontType.H4, FontStyle.WARNING),
    H4_DANGER(FontType.H4, FontStyle.DANGER),
    H4_SUCCESS(FontType.H4, FontStyle.SUCCESS),
    BODY_PRIMARY(FontType.BODY, FontStyle.PRIMARY),
    BODY_SECONDARY(FontType.BODY, FontStyle.SECONDARY),
    BODY_LINK(FontType.BODY, FontStyle.LINK),
    BODY_REV(FontType.BODY, FontStyle.REV),
    BODY_WARNING(FontType.BODY, FontStyle.WARNING),
    BODY_DANGER(FontType.BODY, FontStyle.DANGER),
    BODY_SUCCESS(FontType.BODY, FontStyle.SUCCESS),
    SMALL_BOLD_PRIMARY(FontType.SMALL_BOLD, FontStyle.PRIMARY),
    SMALL_BOLD_SECONDARY(FontType.SMALL_BOLD, FontStyle.SECONDARY),
    SMALL_BOLD_LINK(FontType.SMALL_BOLD, FontStyle.LINK),
    SMALL_BOLD_REV(FontType.SMALL_BOLD, FontStyle.REV),
    SMALL_BOLD_WARNING(FontType.SMALL_BOLD, FontStyle.WARNING),
    SMALL_BOLD_DANGER(FontType.SMALL_BOLD, FontStyle.DANGER),
    SMALL_BOLD_SUCCESS(FontType.SMALL_BOLD, FontStyle.SUCCESS),
    SMALL_PRIMARY(FontType.SMALL, FontStyle.PRIMARY),
    SMALL_SECONDARY(FontType.SMALL, FontStyle.SECONDARY),
    SMALL_LINK(FontType.SMALL, FontStyle.LINK),
    SMALL_REV(FontType.SMALL, FontStyle.REV),
    SMALL_WARNING(FontType.SMALL, FontStyle.WARNING),
    SMALL_DANGER(FontType.SMALL, FontStyle.DANGER),
    SMALL_SUCCESS(FontType.SMALL, FontStyle.SUCCESS),
    MICRO_PRIMARY(FontType.MICRO, FontStyle.PRIMARY),
    MICRO_SECONDARY(FontType.MICRO, FontStyle.SECONDARY),
    MICRO_LINK(FontType.MICRO, FontStyle.LINK),
    MICRO_REV(FontType.MICRO, FontStyle.REV)
    ;

    companion object {

        /**
         * Returns the entry at the given position, or null when it falls outside 0 until the entry
         * count; with 45 entries, 44 gives MICRO_REV while 45 and -1 give null.
         */
        fun fromOrdinalOrNull(ordinal: Int): DittoTextStyle? {
            return if (ordinal in values().indices) {
                values()[ordinal]
            } else {
                null
            }
        }

        /**
         * Strict form: a negative ordinal and a too-large ordinal throw IllegalArgumentException
         * with different messages, and the range is checked before the lookup, so the final !!
         * cannot fail.
         */
        fun fromOrdinal(ordinal: Int): DittoTextStyle {
            require(ordinal >= 0) { "Ordinal values must be at least 0, but was '$ordinal'" }
            require(ordinal < values().size) { "Ordinal value does not match: '$ordinal'" }
            return fromOrdinalOrNull(ordinal)!!
        }
    }
}
