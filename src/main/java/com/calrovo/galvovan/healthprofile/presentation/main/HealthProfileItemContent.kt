/*
 * Sealed root for health-profile list item content; its subclasses must share this package and
 * module.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

sealed class HealthProfileItemContent
