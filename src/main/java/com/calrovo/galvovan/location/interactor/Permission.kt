/*
 * LOCATION bundles the coarse and fine location permission strings into a single list.
 */
package com.calrovo.galvovan.location.interactor

enum class Permission(vararg permissionStrings: String) {
    LOCATION(
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    );

    private val permissionStrings = permissionStrings.toList()
}
