/*
 * Lists the two file sources: a file picker or the camera.
 */
package com.telreren.android.filemanager.utils

enum class FileSourceType {
    FilePicker,
    Camera,
}
