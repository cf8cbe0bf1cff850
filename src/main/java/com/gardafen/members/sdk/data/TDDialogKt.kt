@file:JvmName("TDDialogKt")

package com.gardafen.members.sdk.data

/**
 * Finds the first dialog of the screen with the given name.
 */
fun dialogByName(screen: Screen, name: String): TDDialog? {
    // Returns null when nothing matches; with duplicate names the earliest dialog wins.
    return screen.dialogs.firstOrNull {
        it.name == name
    }
}
