package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A button icon backed by an [ImageVector].
 *
 * @property imageVector The [ImageVector] for this icon
 * @property contentDescription Optional accessibility description for this icon. Should be `null` for icons that do not
 * represent meaningful actions, and contain only decorative information that does not need to be read out to
 * accessibility services
 */
data class DittoImageVectorIcon(val imageVector: ImageVector, val contentDescription: String?) : DittoButtonIcon(contentDescription)
