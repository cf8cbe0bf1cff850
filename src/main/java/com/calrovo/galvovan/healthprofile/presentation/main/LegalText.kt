/*
 * Singleton HealthProfileItemContent with no data, so every reference is the same instance.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

public object LegalText : HealthProfileItemContent()
