/*
 * Keeps a field's text in Compose state, so changes trigger recomposition of readers.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TextFieldState {
  var text: String by mutableStateOf("")
}
