/*
 * Pairs the front and back images of one ID card with its type.
 */
package com.calrovo.galvovan.network.benefits.model

data class IdCardInfo(val generatedImage: Boolean,
                      val cardType: IdCardType,
                      val front: IdCardImageInfo,
                      val back: IdCardImageInfo)
