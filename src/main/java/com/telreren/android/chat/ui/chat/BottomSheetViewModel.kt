/*
 * Holds which bottom sheet is shown and publishes it as a state flow, so setting bottomSheetType
 * also pushes the new value to uiState for collectors.
 */
package com.telreren.android.chat.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telreren.android.chat.domain.models.BottomSheetType
import com.telreren.android.chat.managers.ChatManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BottomSheetViewModel(
        bottomSheetType: BottomSheetType,
        private val chatManager: ChatManager
) : ViewModel() {

    var bottomSheetType: BottomSheetType = bottomSheetType
        set(value) {
            field = value
            // Keeps the flow in step with the property; a StateFlow drops an assignment equal to
            // its current value, so collectors see no repeat.
            _uiState.value = value
        }

    /**
     * Read once at construction, so later changes in chatManager are not reflected here.
     */
    val isTranscriptEnabled: Boolean = chatManager.isTranscriptEnabled()

    private val _uiState = MutableStateFlow(bottomSheetType)
    val uiState: StateFlow<BottomSheetType> = _uiState

    init {
        viewModelScope.launch { _uiState.value = bottomSheetType }
    }
}
