/*
 * Exposes the chosen file source type as a read-only StateFlow, seeded with the constructor value,
 * and passes through the configured MIME type names and maximum file size.
 */
package com.telreren.android.filemanager.ui.hints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telreren.android.filemanager.bundle.FileManagerLibraryConfiguration
import com.telreren.android.filemanager.utils.FileSourceType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class HintsViewModel(
    private val fileManagerLibraryConfig: FileManagerLibraryConfiguration,
    fileSourceType: FileSourceType
) : ViewModel() {

    private var _uiState = MutableStateFlow(fileSourceType)
    val uiState: StateFlow<FileSourceType> = _uiState

    init {
        viewModelScope.launch {
            _uiState.value = fileSourceType
        }
    }

    /**
     * These custom getters read the configuration on every access instead of storing a copy.
     */
    val mimeTypesNames get() = fileManagerLibraryConfig.mimeTypesNames
    val maxFileSize get() = fileManagerLibraryConfig.maxSizeMB
}
