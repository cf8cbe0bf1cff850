/*
 * A section title with an optional description, as one entry in the activity content list. It has
 * value equality over both fields.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

internal class SectionHeaderContent(
    val title: String,
    val description: String?
) : ActivityContent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionHeaderContent) return false

        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null description adds 0 to the hash, consistent with equals treating two nulls as
        // equal.
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SectionHeaderContent(title=$title, description=$description)"
    }
}
