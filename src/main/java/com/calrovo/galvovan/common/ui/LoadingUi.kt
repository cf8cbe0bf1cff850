/*
 * Loading display choices: a full-screen singleton, or a default variant with optional text.
 */
package com.calrovo.galvovan.common.ui

sealed class LoadingUi {

    object FullScreen : LoadingUi()

    data class Default(val text: String? = null) : LoadingUi()
}
