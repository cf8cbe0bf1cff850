/*
 * Maps each named text-style choice to a lambda that fetches the matching DittoTextStyle from
 * Ditto.theme.text, grouped first by size tier (h1 down to micro) and then by role. The style is
 * looked up only when a provider is invoked, not when the enum constant is created. Not every tier
 * offers every role, so each constant names a tier and role pair that exists in the theme.
 */
package com.zaldatix.ditto

import com.zaldatix.ditto.theme.theme

/**
 * The provider is a function rather than a stored DittoTextStyle. Enum constants are built once,
 * on first use of the class, so a stored value would keep whatever Ditto.theme held at that
 * moment, while the lambda reads Ditto.theme on each call.
 */
internal enum class DittoTextThemeType(private val textStyleProvider: () -> DittoTextStyle) {
    /**
     * H1 and H2 expose only primary, link and rev. A constant for another role needs the matching
     * property on that tier's style group, or the lambda will not compile.
     */
    H1_PRIMARY(textStyleProvider = { Ditto.theme.text.h1.primary }),
    H1_LINK(textStyleProvider = { Ditto.theme.text.h1.link }),
    H1_REV(textStyleProvider = { Ditto.theme.text.h1.rev }),

    H2_PRIMARY(textStyleProvider = { Ditto.theme.text.h2.primary }),
    H2_LINK(textStyleProvider = { Ditto.theme.text.h2.link }),
    H2_REV(textStyleProvider = { Ditto.theme.text.h2.rev }),

    H3_PRIMARY(textStyleProvider = { Ditto.theme.text.h3.primary }),
    H3_SECONDARY(textStyleProvider = { Ditto.theme.text.h3.secondary }),
    H3_LINK(textStyleProvider = { Ditto.theme.text.h3.link }),
    H3_REV(textStyleProvider = { Ditto.theme.text.h3.rev }),
    H3_WARNING(textStyleProvider = { Ditto.theme.text.h3.warning }),
    H3_DANGER(textStyleProvider = { Ditto.theme.text.h3.danger }),
    H3_SUCCESS(textStyleProvider = { Ditto.theme.text.h3.success }),

    H4_PRIMARY(textStyleProvider = { Ditto.theme.text.h4.primary }),
    /**
     * BUTTON appears only in the H4 and SMALL_BOLD tiers.
     */
    H4_BUTTON(textStyleProvider = { Ditto.theme.text.h4.button }),
    H4_SECONDARY(textStyleProvider = { Ditto.theme.text.h4.secondary }),
    H4_LINK(textStyleProvider = { Ditto.theme.text.h4.link }),
    H4_REV(textStyleProvider = { Ditto.theme.text.h4.rev }),
    H4_WARNING(textStyleProvider = { Ditto.theme.text.h4.warning }),
    H4_DANGER(textStyleProvider = { Ditto.theme.text.h4.danger }),
    H4_SUCCESS(textStyleProvider = { Ditto.theme.text.h4.success }),

    BODY_PRIMARY(textStyleProvider = { Ditto.theme.text.body.primary }),
    BODY_SECONDARY(textStyleProvider = { Ditto.theme.text.body.secondary }),
    BODY_LINK(textStyleProvider = { Ditto.theme.text.body.link }),
    BODY_REV(textStyleProvider = { Ditto.theme.text.body.rev }),
    BODY_WARNING(textStyleProvider = { Ditto.theme.text.body.warning }),
    BODY_DANGER(textStyleProvider = { Ditto.theme.text.body.danger }),
    BODY_SUCCESS(textStyleProvider = { Ditto.theme.text.body.success }),

    SMALL_BOLD_PRIMARY(textStyleProvider = { Ditto.theme.text.smallBold.primary }),
    SMALL_BOLD_BUTTON(textStyleProvider = { Ditto.theme.text.smallBold.button }),
    SMALL_BOLD_SECONDARY(textStyleProvider = { Ditto.theme.text.smallBold.secondary }),
    SMALL_BOLD_LINK(textStyleProvider = { Ditto.theme.text.smallBold.link }),
    SMALL_BOLD_REV(textStyleProvider = { Ditto.theme.text.smallBold.rev }),
    SMALL_BOLD_WARNING(textStyleProvider = { Ditto.theme.text.smallBold.warning }),
    SMALL_BOLD_DANGER(textStyleProvider = { Ditto.theme.text.smallBold.danger }),
    SMALL_BOLD_SUCCESS(textStyleProvider = { Ditto.theme.text.smallBold.success }),

    SMALL_PRIMARY(textStyleProvider = { Ditto.theme.text.small.primary }),
    SMALL_SECONDARY(textStyleProvider = { Ditto.theme.text.small.secondary }),
    SMALL_LINK(textStyleProvider = { Ditto.theme.text.small.link }),
    SMALL_REV(textStyleProvider = { Ditto.theme.text.small.rev }),
    SMALL_WARNING(textStyleProvider = { Ditto.theme.text.small.warning }),
    SMALL_DANGER(textStyleProvider = { Ditto.theme.text.small.danger }),
    SMALL_SUCCESS(textStyleProvider = { Ditto.theme.text.small.success }),

    /**
     * MICRO has four roles and no secondary, warning, danger or success variants.
     */
    MICRO_PRIMARY(textStyleProvider = { Ditto.theme.text.micro.primary }),
    MICRO_SECONDARY(textStyleProvider = { Ditto.theme.text.micro.secondary }),
    MICRO_LINK(textStyleProvider = { Ditto.theme.text.micro.link }),
    /**
     * The last entry has no trailing semicolon because the enum declares no members after its
     * entries. Adding any member would require one here.
     */
    MICRO_REV(textStyleProvider = { Ditto.theme.text.micro.rev })
}
