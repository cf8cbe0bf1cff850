package ditto.ditto_form.core

/**
 * A form: its fields by name, in the order they were first added.
 */
class DittoFormClass {
    private val elements = LinkedHashMap<String, FormElement>()

    /**
     * Fields add themselves on every composition, so only the first element under a name is kept
     * and the value edited since then survives.
     */
    fun add(formFieldElement: FormElement) {
        elements.getOrPut(formFieldElement.fieldName) { formFieldElement }
    }

    fun get(fieldName: String): FormElement? = elements[fieldName]

    /**
     * Checks every field (each updates its own validity state) and says whether all are valid.
     */
    fun checkIsFormValid(): Boolean =
        elements.values.map { it.checkIsValid() }.all { it }
}
