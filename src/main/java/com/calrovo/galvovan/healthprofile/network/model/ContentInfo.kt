/*
 * Mutable holder for content text, image and call-to-action fields, each defaulting to null.
 */
package com.calrovo.galvovan.healthprofile.network.model

data class ContentInfo(
  var headline: String? = null,
  var body: String? = null,
  var ctaType: String? = null,
  var ctaText: String? = null,
  var ctaValue: String? = null,
  var primaryImage: String? = null,
)
