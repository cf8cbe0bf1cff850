/*
 * A program logo comes either from a URL or a drawable resource.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programdetails

sealed class ProgramLogoImage {
    data class Url(val url: String): ProgramLogoImage()
    data class DrawableResource(val resId: Int): ProgramLogoImage()
}
