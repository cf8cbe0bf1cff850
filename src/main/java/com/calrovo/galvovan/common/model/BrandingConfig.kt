/*
 * Exposes two nullable colors as StateFlows, which always hold a current value.
 */
package com.calrovo.galvovan.common.model

import kotlinx.coroutines.flow.StateFlow

interface BrandingConfig {

    val primaryColor: StateFlow<Int?>

    val accentColor: StateFlow<Int?>
}
