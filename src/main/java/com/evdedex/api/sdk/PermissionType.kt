package com.evdedex.api.sdk

/**
 * The device permissions the conversation asks for (taking a photo, recording a voice message); a
 * denial is reported to the host app with its type.
 */
enum class PermissionType {
    CAMERA, MICROPHONE
}
