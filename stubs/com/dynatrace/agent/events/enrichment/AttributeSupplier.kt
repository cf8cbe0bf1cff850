// Stand-in for the Dynatrace agent's AttributeSupplier and addAttributeIfValueNotNull: a supplier
// gives the attributes it adds to an event, each a (name, value) pair; the helper adds a pair only
// when the value is not null.
package com.dynatrace.agent.events.enrichment

interface AttributeSupplier {
    fun supply(): List<Any>
}

fun addAttributeIfValueNotNull(attributes: MutableList<Any>, name: String, value: Any?) {
    if (value != null) {
        attributes.add(name to value)
    }
}
