package com.calrovo.galvovan.minisurvey.presentation

sealed class Image {
    data class FromUrl(val url: String) : Image()

    /**
     * Instances are created through the constructor that takes resId, and resId changes only
     * inside this class.
     */
    class FromDrawableRes protected constructor() : Image() {
        var resId: Int = 0
            private set

        constructor(resId: Int) : this() {
            this.resId = resId
        }

        /**
         * Equality and hash depend only on resId, so any two instances with the same resource are
         * interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromDrawableRes) return false
            return resId == other.resId
        }

        override fun hashCode(): Int = resId.hashCode()

        override fun toString(): String = "FromDrawableRes(resId=$resId)"
    }
}
