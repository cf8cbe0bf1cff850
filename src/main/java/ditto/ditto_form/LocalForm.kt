package ditto.ditto_form

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import ditto.ditto_form.core.DittoFormClass

/**
 * The form that fields bound by name register with; null outside a form.
 */
val localForm: ProvidableCompositionLocal<DittoFormClass?> = compositionLocalOf { null }
