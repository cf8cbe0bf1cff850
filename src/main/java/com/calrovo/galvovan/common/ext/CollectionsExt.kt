package com.calrovo.galvovan.common.ext

/**
 * Limits how many values each key can be mapped to
 */
fun <K, V> Map<K, List<V>>.limitValues(valueSizeLimit: Int): Map<K, List<V>> {
    val map = mutableMapOf<K, List<V>>()
    // A limit of zero is allowed and keeps every key, each mapped to an empty list.
    if (valueSizeLimit < 0) {
        throw Exception("valueSizeLimit must not be negative.")
    }
    this.entries.forEach { (key, valueList) ->
        map[key] = emptyList()
        for (value in valueList) {
            // Earlier values win. For example, a limit of 2 on [a, b, c] keeps [a, b].
            if (map.getOrDefault(key, emptyList()).size < valueSizeLimit) {
                map[key] = map.getOrDefault(key, emptyList()) + value
            }
        }
    }
    return map
}

/**
 * add a value to this map by key when the current value size is below the sizeLimit
 */
fun <K, V> MutableMap<K, List<V>>.addValue(key: K, valueToAdd: V, sizeLimit: Int = Int.MAX_VALUE) {
    // At or above sizeLimit the value is dropped silently. The key is left as it was.
    if (this.getOrDefault(key, emptyList()).size < sizeLimit) {
        this[key] = this.getOrDefault(key, emptyList()) + valueToAdd
    }
}

/**
 * returns true is the source list contains the target ignoring the case
 */
fun ArrayList<String>.containsIgnoreCase(target: String): Boolean {
    return !this.isNullOrEmpty() && this.any { it.equals(target, ignoreCase = true) }
}
