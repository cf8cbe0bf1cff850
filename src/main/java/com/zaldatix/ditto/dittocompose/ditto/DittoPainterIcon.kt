package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.ui.graphics.painter.Painter

/**
 * A button icon backed by a [Painter].
 *
 * @property painter The [Painter] for this icon
 * @property contentDescription Optional accessibility description for this icon. Should be `null` for icons that do not
 * represent meaningful actions, and contain only decorative information that does not need to be read out to
 * accessibility services
 */
data class DittoPainterIcon(val painter: Painter, val contentDescription: String?) : DittoButtonIcon(contentDescription)
