/*
 * Holds one nullable AboutData, so callers must handle its absence.
 */
package com.calrovo.galvovan.network.user.model

data class FeatureData(val about: AboutData?)
