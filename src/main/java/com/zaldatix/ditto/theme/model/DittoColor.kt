package com.zaldatix.ditto.theme.model

import com.zaldatix.ditto.theme.DittoTheme

/**
 * Represents colors used in Ditto.
 *
 * Accessing [color] returns the static color from the palette.
 *
 * @param provider a function providing a static color from the palette.
 * @param themeProvider a function providing a color from a given [DittoTheme]
 */
enum class DittoColor(
    private val provider: () -> Int,
    private val themeProvider: (DittoTheme) -> Int?
) {
    /**
     * Each entry pairs a static palette lookup with a lookup on a given DittoTheme.
     */
    BRAND(DittoColorProvider.brand, DittoThemeColorProvider.brand),
    BRAND_INTERACTIVE(
        DittoColorProvider.brandInteractive,
        DittoThemeColorProvider.brandInteractive
    ),
    LINK(DittoColorProvider.link, DittoThemeColorProvider.link),
    LINK_INTERACTIVE(DittoColorProvider.linkInteractive, DittoThemeColorProvider.linkInteractive),
    ACCENT(DittoColorProvider.accent, DittoThemeColorProvider.accent),
    NEUTRAL1(DittoColorProvider.neutral1, DittoThemeColorProvider.neutral1),
    NEUTRAL2(DittoColorProvider.neutral2, DittoThemeColorProvider.neutral2),
    NEUTRAL3(DittoColorProvider.neutral3, DittoThemeColorProvider.neutral3),
    NEUTRAL4(DittoColorProvider.neutral4, DittoThemeColorProvider.neutral4),
    WHITE(DittoColorProvider.white, DittoThemeColorProvider.white),
    FEEDBACK_INFO(DittoColorProvider.feedbackInfo, DittoThemeColorProvider.feedbackInfo),
    FEEDBACK_INFO_LIGHT(
        DittoColorProvider.feedbackInfoLight,
        DittoThemeColorProvider.feedbackInfoLight
    ),
    FEEDBACK_INFO_DARK(
        DittoColorProvider.feedbackInfoDark,
        DittoThemeColorProvider.feedbackInfoDark
    ),
    FEEDBACK_WARNING(
        DittoColorProvider.feedbackWarning,
        DittoThemeColorProvider.feedbackWarning
    ),
    FEEDBACK_WARNING_LIGHT(
        DittoColorProvider.feedbackWarningLight,
        DittoThemeColorProvider.feedbackWarningLight
    ),
    FEEDBACK_WARNING_DARK(
        DittoColorProvider.feedbackWarningDark,
        DittoThemeColorProvider.feedbackWarningDark
    ),
    FEEDBACK_DANGER(
        DittoColorProvider.feedbackDanger,
        DittoThemeColorProvider.feedbackDanger
    ),
    FEEDBACK_DANGER_LIGHT(
        DittoColorProvider.feedbackDangerLight,
        DittoThemeColorProvider.feedbackDangerLight
    ),
    FEEDBACK_DANGER_DARK(
        DittoColorProvider.feedbackDangerDark,
        DittoThemeColorProvider.feedbackDangerDark
    ),
    FEEDBACK_SUCCESS(
        DittoColorProvider.feedbackSuccess,
        DittoThemeColorProvider.feedbackSuccess
    ),
    FEEDBACK_SUCCESS_LIGHT(
        DittoColorProvider.feedbackSuccessLight,
        DittoThemeColorProvider.feedbackSuccessLight
    ),
    FEEDBACK_SUCCESS_DARK(
        DittoColorProvider.feedbackSuccessDark,
        DittoThemeColorProvider.feedbackSuccessDark
    ),
    DATA_VIZ_1(DittoColorProvider.dataViz1, DittoThemeColorProvider.dataViz1),
    DATA_VIZ_2(DittoColorProvider.dataViz2, DittoThemeColorProvider.dataViz2),
    DATA_VIZ_3(DittoColorProvider.dataViz3, DittoThemeColorProvider.dataViz3),
    DATA_VIZ_4(DittoColorProvider.dataViz4, DittoThemeColorProvider.dataViz4),
    DATA_VIZ_5(DittoColorProvider.dataViz5, DittoThemeColorProvider.dataViz5),
    /**
     * Declaration order fixes each entry's ordinal, which fromOrdinal maps back. Reordering or
     * inserting entries changes which color an existing ordinal yields.
     */
    ;

    /**
     * Calls the provider on every access, so the value is not cached when the enum is created.
     */
    val color: Int
        get() = provider.invoke()

    companion object {
        /**
         * Converts the ordinal (i.e. index) value into a Color.
         *
         * @param ordinal the ordinal (i.e. index) value of the color to be enumerated, where 0 <=
         * ordinal < [DittoColor.values].
         * @return the matching enum, or null if the ordinal value has no matching type.
         */
        fun fromOrdinalOrNull(ordinal: Int): DittoColor? {
            // With 27 entries, valid ordinals are 0 to 26. For example, -1 or 27 returns null
            // instead of throwing.
            return if (ordinal >= 0 && ordinal < values().size) {
                values()[ordinal]
            } else {
                null
            }
        }

        /**
         * Converts the ordinal (i.e. index) value into a Color, using [fromOrdinalOrNull] to check that the
         * enum exists.
         *
         * @param ordinal the ordinal (i.e. index) value of the color to be enumerated, where 0 <=
         * ordinal < [DittoColor.values].
         * @return the matching enum.
         * @throws IllegalArgumentException if the ordinal value has no matching type.
         */
        fun fromOrdinal(ordinal: Int): DittoColor {
            // Separate checks give distinct messages for negative ordinals and ordinals that are
            // too large.
            require(ordinal >= 0) {
                "Ordinal values must be at least 0, but was '$ordinal'"
            }

            require(ordinal < values().size) {
                "Ordinal value does not match color: '$ordinal'"
            }

            // The two checks above guarantee a match, so this non-null assertion cannot fail.
            return fromOrdinalOrNull(ordinal)!!
        }
    }
}
