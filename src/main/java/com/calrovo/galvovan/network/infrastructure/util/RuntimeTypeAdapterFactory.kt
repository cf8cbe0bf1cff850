/*
 * Lets Gson read and write a class hierarchy through one factory. registerSubtype fills two maps
 * between labels and classes. When Gson asks for the base type, create turns those maps into
 * delegate adapters. Reading looks up the delegate by the label field, and writing looks it up by
 * the runtime class. Subtypes must be registered before that adapter is requested, because create
 * copies the maps at that point.
 */
package com.calrovo.galvovan.network.infrastructure.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes a polymorphic [baseType]: the JSON field [typeFieldName] names the subtype,
 * as registered with [registerSubtype]. With [maintainType] the field is kept in the subtype's
 * JSON, otherwise it is added on write and ignored on read.
 */
class RuntimeTypeAdapterFactory<T> private constructor(
    private val baseType: Class<*>,
    private val typeFieldName: String,
    private val maintainType: Boolean,
) : TypeAdapterFactory {

    /**
     * registerSubtype keeps both maps in step, so each label maps to exactly one class and back.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // A repeated class or label throws IllegalArgumentException before either map changes, so
        // a rejected call leaves the factory as it was.
        require(!subtypeToLabel.containsKey(type) && !labelToSubtype.containsKey(label)) {
            "types and labels must be unique"
        }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only an exact match of the base class is handled. A request for a subclass itself
        // returns null, so Gson falls back to its other factories.
        if (type.rawType != baseType) return null
        val jsonElementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so each subtype gets Gson's ordinary adapter
        // instead of recursing back here.
        val labelToDelegate = labelToSubtype.mapValues { (_, subtype) ->
            gson.getDelegateAdapter(this, TypeToken.get(subtype))
        }
        val subtypeToDelegate = subtypeToLabel.keys.associateWith { subtype ->
            gson.getDelegateAdapter(this, TypeToken.get(subtype))
        }
        // nullSafe makes JSON null read as null and a null value write as null, so read and write
        // never receive null.
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R {
                // The whole value is read into a tree first, because the label can appear anywhere
                // among the fields.
                val jsonElement = jsonElementAdapter.read(reader)
                val labelElement = if (maintainType) {
                    jsonElement.asJsonObject.get(typeFieldName)
                } else {
                    // Without maintainType, the label is removed from the tree before decoding.
                    // For example, {"type":"a","x":1} reaches the delegate as {"x":1}.
                    jsonElement.asJsonObject.remove(typeFieldName)
                } ?: throw JsonParseException("no field named $typeFieldName in $baseType")
                val label = labelElement.asString
                @Suppress("UNCHECKED_CAST")
                val delegate = labelToDelegate[label] as TypeAdapter<R>?
                    ?: throw JsonParseException("unknown $baseType subtype named $label")
                return delegate.fromJsonTree(jsonElement)
            }

            override fun write(out: JsonWriter, value: R) {
                // The lookup uses the exact runtime class, so an instance of an unregistered
                // subclass of a registered type is rejected.
                val srcType = (value as Any).javaClass
                val label = subtypeToLabel[srcType]
                @Suppress("UNCHECKED_CAST")
                val delegate = subtypeToDelegate[srcType] as TypeAdapter<R>?
                    ?: throw JsonParseException("cannot serialize ${srcType.name}; not registered")
                val jsonObject = delegate.toJsonTree(value).asJsonObject
                // With maintainType, the delegate must write the field itself. Otherwise the label
                // is added only when the delegate did not already emit a field of that name.
                if (!maintainType && !jsonObject.has(typeFieldName)) {
                    jsonObject.add(typeFieldName, JsonPrimitive(label))
                }
                Streams.write(jsonObject, out)
            }
        }.nullSafe()
    }

    companion object {
        fun <T> of(baseType: Class<T>, typeFieldName: String, maintainType: Boolean): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName, maintainType)

        /**
         * Same as the three-argument form with maintainType false.
         */
        fun <T> of(baseType: Class<T>, typeFieldName: String): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName, false)
    }
}
