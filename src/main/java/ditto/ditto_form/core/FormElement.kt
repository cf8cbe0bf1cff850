package ditto.ditto_form.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * One named form field: its current value, whether the user has changed it, and whether
 * checkValidity accepts it.
 */
class FormElement(
    val fieldName: String,
    fieldValue: Any?,
    private val checkValidity: (Any?) -> Boolean
) {
    private val isValid: MutableState<Boolean> = mutableStateOf(checkValidity(fieldValue))

    var hasBeenChanged: Boolean = false
        private set

    var fieldValue: Any? = fieldValue
        set(value) {
            if (value != field) hasBeenChanged = true
            field = value
        }

    fun checkIsValid(): Boolean {
        val valid = checkValidity(fieldValue)
        isValid.value = valid
        return valid
    }

    fun isValidAsState(): State<Boolean> = isValid
}
