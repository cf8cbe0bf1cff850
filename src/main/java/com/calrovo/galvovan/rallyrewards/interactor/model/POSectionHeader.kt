/*
 * Models the kinds of section header a rewards list can carry, each exposing an optional custom
 * title and description. Custom holds caller-supplied strings and Discard holds empty ones.
 * Recommended and each Standard subtype read their text from a POTemplateData, under their own key
 * in customHeaders and customHeaderDescriptions, while Featured reads from
 * POFeaturedRewardsConfigData. All values are computed once at construction, and null means no
 * custom text exists.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

sealed class POSectionHeader {
    /**
     * A singleton whose title and description are empty strings but never null, unlike the
     * template-backed subtypes.
     */
    object Discard : POSectionHeader() {
        override val customTitle: String = ""
        override val customDescription: String = ""
    }

    /**
     * Custom and Discard narrow these to non-null String, while the template- and config-backed
     * subtypes return null when their source or key is missing.
     */
    abstract val customTitle: String?
    abstract val customDescription: String?

    data class Custom(
        override val customTitle: String,
        override val customDescription: String
    ) : POSectionHeader()

    /**
     * Equality and hashing compare only the template, because the text properties live in the body
     * rather than the constructor. They are derived from it, so equal templates give equal text.
     */
    data class Recommended(
        private val template: POTemplateData? = null
    ) : POSectionHeader() {
        // Null when there is no template or no customHeaders. For example, a template whose
        // recommended header is "Picks" yields "Picks".
        override val customTitle: String? =
            if (template != null && template.customHeaders != null) {
                template.customHeaders?.recommended
            } else {
                null
            }

        // Checks only the template and relies on the safe call for the map. A template with
        // headers but no customHeaderDescriptions therefore gives a non-null title and a null
        // description.
        override val customDescription: String? =
            if (template != null) {
                template.customHeaderDescriptions?.recommended
            } else {
                null
            }
    }

    data class Featured(
        private val featureConfigData: POFeaturedRewardsConfigData? = null
    ) : POSectionHeader() {
        /**
         * Both are null when no config is given; otherwise they take the featured header and
         * description as they are, which may themselves be null.
         */
        override val customTitle: String? = featureConfigData?.featuredRewardsHeader
        override val customDescription: String? = featureConfigData?.featuredRewardsDescription
    }

    /**
     * Groups the template-backed headers that share one pattern: each subclass passes its template
     * up and reads its own key, such as gatekeeper or bonus, from both maps.
     */
    sealed class Standard(private val template: POTemplateData?) : POSectionHeader() {
        data class Gatekeeper(
            private val template: POTemplateData? = null
        ) : Standard(template) {
            override val customTitle: String? =
                if (template != null && template.customHeaders != null) {
                    template.customHeaders?.gatekeeper
                } else {
                    null
                }

            override val customDescription: String? =
                if (template != null) {
                    template.customHeaderDescriptions?.gatekeeper
                } else {
                    null
                }
        }

        data class LockedByGatekeeper(
            private val template: POTemplateData? = null
        ) : Standard(template) {
            override val customTitle: String? =
                if (template != null && template.customHeaders != null) {
                    template.customHeaders?.lockedByGatekeeper
                } else {
                    null
                }

            override val customDescription: String? =
                if (template != null) {
                    template.customHeaderDescriptions?.lockedByGatekeeper
                } else {
                    null
                }
        }

        data class PendingGatekeeper(
            private val template: POTemplateData? = null
        ) : Standard(template) {
            override val customTitle: String? =
                if (template != null && template.customHeaders != null) {
                    template.customHeaders?.pendingGatekeeper
                } else {
                    null
                }

            override val customDescription: String? =
                if (template != null) {
                    template.customHeaderDescriptions?.pendingGatekeeper
                } else {
                    null
                }
        }

        data class Bonus(
            private val template: POTemplateData? = null
        ) : Standard(template) {
            override val customTitle: String? =
                if (template != null && template.customHeaders != null) {
                    template.customHeaders?.bonus
                } else {
                    null
                }

            override val customDescription: String? =
                if (template != null) {
                    template.customHeaderDescriptions?.bonus
                } else {
                    null
                }
        }

        data class Available(
            private val template: POTemplateData? = null
        ) : Standard(template) {
            override val customTitle: String? =
                if (template != null && template.customHeaders != null) {
                    template.customHeaders?.available
                } else {
                    null
                }

            override val customDescription: String? =
                if (template != null) {
                    template.customHeaderDescriptions?.available
                } else {
                    null
                }
        }

        data class Upcoming(
            private val template: POTemplateData? = null
        ) : Standard(template) {
            override val customTitle: String? =
                if (template != null && template.customHeaders != null) {
                    template.customHeaders?.upcoming
                } else {
                    null
                }

            override val customDescription: String? =
                if (template != null) {
                    template.customHeaderDescriptions?.upcoming
                } else {
                    null
                }
        }

        /**
         * Reads the key named complete from both maps; Completed() with its default null template
         * has a null title and description.
         */
        data class Completed(
            private val template: POTemplateData? = null
        ) : Standard(template) {
            override val customTitle: String? =
                if (template != null && template.customHeaders != null) {
                    template.customHeaders?.complete
                } else {
                    null
                }

            override val customDescription: String? =
                if (template != null) {
                    template.customHeaderDescriptions?.complete
                } else {
                    null
                }
        }
    }
}
