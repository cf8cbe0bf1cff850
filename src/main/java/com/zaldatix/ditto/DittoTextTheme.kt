package com.zaldatix.ditto

import kotlinx.serialization.Serializable

/**
 * The Ditto text theme.
 *
 * @param h1 The text H1 theme.
 * @param h2 The text H2 theme.
 * @param h3 The text H3 theme.
 * @param h4 The text H4 theme.
 * @param body The text body theme.
 * @param smallBold The text small bold theme.
 * @param small The text small theme.
 * @param micro The text micro theme.
 */
@Serializable
public data class DittoTextTheme(
    val h1: DittoH1TextTheme,
    val h2: DittoH2TextTheme,
    val h3: DittoH3TextTheme,
    val h4: DittoH4TextTheme,
    val body: DittoBodyTextTheme,
    val smallBold: DittoSmallBoldTextTheme,
    val small: DittoSmallTextTheme,
    val micro: DittoMicroTextTheme,
)
