/*
 * Launches the system visual media picker limited to images through a caller-registered launcher;
 * a null launcher makes the call a no-op.
 */
package com.evdedex.infra.messaging_ui.utils

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

internal fun startPhotoPicker(pickMedia: ActivityResultLauncher<PickVisualMediaRequest>?) {
    pickMedia?.launch(PickVisualMediaRequest.Builder()
        .setMediaType(PickVisualMedia.ImageOnly)
        .build())
}
