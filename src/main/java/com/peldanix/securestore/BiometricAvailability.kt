/*
 * Result of checking whether strong biometrics can authenticate on this device.
 */
package com.peldanix.securestore

enum class BiometricAvailability {
    AVAILABLE,
    NO_HARDWARE,
    BIOMETRICS_UNAVAILABLE,
    NO_BIOMETRICS_ENROLLED
}
