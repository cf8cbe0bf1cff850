/*
 * Singleton HealthProfileItemContent with no data, told apart only by its identity.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

public object YourNumberHeader : HealthProfileItemContent()
