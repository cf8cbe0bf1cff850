package com.gardafen.members.sdk.utils

import com.gardafen.members.sdk.data.Field

/**
 * A view built for a field: it reads and writes the field's value and follows config changes.
 */
interface FieldValueHandler {

    val field: Field

    val bottomMargin: Int

    fun getFieldValue(): Any?

    fun setFieldValue(value: Any?)

    /** Called when a conditional tied to this field may have to show or hide fields. */
    fun conditionalFieldAction()

    fun onConfigurationChanged()
}
