/*
 * Describes one analytics event as a name, a timestamp, free-form attributes and up to eight
 * groups of properties, each a data class whose @SerializedName keys fix the field names written
 * by Gson. Every group is nullable, so an event carries only the groups that apply to it, and the
 * timestamp defaults to construction time in epoch milliseconds. Page identity moves along a
 * chain: PreviousPageProperties is built from a PageProperties, and OriginPageProperties is built
 * from a PreviousPageProperties. Most fields are private, which hides them from Kotlin callers,
 * but Gson reads fields reflectively, so they are still serialized.
 */
package com.calrovo.galvovan.analytic.interactor.core

import com.google.gson.annotations.SerializedName

/**
 * Analytics event with its property groups.
 * The @SerializedName values are the serialized field names of the event schema.
 */
class TrackedEvent(
    val eventName: String,
    val userProperties: UserProperties?,
    val sessionProperties: SessionProperties?,
    val productAndDeviceProperties: ProductAndDeviceProperties?,
    val pageProperties: PageProperties?,
    val triggerProperties: TriggerProperties?,
    val previousPageProperties: PreviousPageProperties?,
    val originPageProperties: OriginPageProperties?,
    val externalNavProperties: ExternalNavProperties?,
    val attrs: Map<String, Any>?,
    val missionProperties: MissionProperties? = null,
    val timeStamp: Long = System.currentTimeMillis(),
) {
    /**
     * The mission categories an event concerns.
     */
    data class MissionProperties(
        @SerializedName("Mission Category")
        val missionCategory: List<String>
    )

    /**
     * Only authenticated, relationshipType, rallyPartner, rallyClientName,
     * advantageHealthInsuranceCarrier and userId can be read by other code. Because
     * advantageSession has a default but searchZipCode and userId after it do not, a caller that
     * leaves out advantageSession must pass those two by name. For example, passing authenticated
     * = true and leaving out advantageSession sets "Advantage Session" to true.
     */
    data class UserProperties(
        @SerializedName("Authenticated")
        val authenticated: Boolean,
        @SerializedName("Connect User Gender")
        private val userGender: String?,
        @SerializedName("Connect Policy Number")
        private val policyNumber: String?,
        @SerializedName("Connect Plan Variation Code")
        private val planVariationCode: String?,
        @SerializedName("Connect Medical Network Name")
        private val medicalNetworkName: String?,
        @SerializedName("Connect Medical Network ID")
        private val medicalNetworkId: String?,
        @SerializedName("Connect Partner")
        private val partner: String?,
        @SerializedName("Connect Line of Business")
        private val lineOfBusiness: String?,
        @SerializedName("Connect Relationship Type")
        val relationshipType: String?,
        @SerializedName("Connect Employer Group Number")
        private val employerGroupNumber: String?,
        @SerializedName("Connect User Tier Status")
        private val userTierStatus: String?,
        @SerializedName("Connect User Age")
        private val userAge: String?,
        @SerializedName("Rally Partner")
        val rallyPartner: String?,
        @SerializedName("Rally Client Name")
        val rallyClientName: String?,
        @SerializedName("Advantage Health Insurance Carrier")
        val advantageHealthInsuranceCarrier: String?,

        // Defaults to the authenticated flag when not given
        @SerializedName("Advantage Session")
        private val advantageSession: Boolean = authenticated,

        @SerializedName("FPC Search Zip Code")
        private val searchZipCode: String?,

        @SerializedName("User ID")
        val userId: String?
    )

    /**
     * Only isAppTestUser and sessionIdIssuer are required. Every field is private, so these values
     * can only be written out, not read back by other code.
     */
    data class SessionProperties(
        @SerializedName("App User ID Authority")
        private val userIdAuthority: String?,
        @SerializedName("App User ID Type")
        private val userIdType: String?,
        @SerializedName("App User ID")
        private val userId: String?,
        @SerializedName("Is App Test User")
        private val isAppTestUser: Boolean,
        @SerializedName("App Session ID Issuer")
        private val sessionIdIssuer: String,
        @SerializedName("App Session Type")
        private val sessionType: String?
    )

    /**
     * All five values are required non-null strings and are private.
     */
    data class ProductAndDeviceProperties(
        @SerializedName("Frontend App Name")
        private val frontEndAppName: String,
        @SerializedName("Frontend App Version")
        private val frontEndAppVersion: String,
        @SerializedName("Frontend App Platform")
        private val frontEndAppPlatform: String,
        @SerializedName("Environment")
        private val environment: String,
        @SerializedName("Product")
        private val product: String
    )

    /**
     * The four identity fields are public because PreviousPageProperties copies them. isNewSession
     * stays private and is not carried forward.
     */
    data class PageProperties(
        @SerializedName("Page Name")
        val pageName: String,
        @SerializedName("Page Args")
        val pageArgs: List<String>,
        @SerializedName("Page Tags")
        val pageTags: List<String>,
        @SerializedName("Page Nav ID")
        val pageNavId: String,
        @SerializedName("New Session")
        private val isNewSession: Boolean
    )

    /**
     * Only uiEvent and uiSection are required, and uiSection is a list. The trigger page fields
     * share their names with PageProperties but are nullable and are written under their own
     * "Trigger" keys.
     */
    data class TriggerProperties (
        @SerializedName("Trigger UI Event")
        private val uiEvent: String,
        @SerializedName("Trigger UI Section")
        private val uiSection: List<String>,
        @SerializedName("Trigger UI Element Name")
        private val uiElementName: String?,
        @SerializedName("Trigger Page Name")
        private val pageName: String?,
        @SerializedName("Trigger Page Args")
        private val pageArgs: List<String>?,
        @SerializedName("Trigger Page Tags")
        private val pageTags: List<String>?,
        @SerializedName("Trigger Page Nav ID")
        private val pageNavId: String?,
        @SerializedName("Trigger UI Element")
        private val uiElement: String?,
        @SerializedName("Trigger Summary")
        private val summary: String?,
        @SerializedName("Trigger Summary Extended")
        private val summaryExtended: String?,
    )

    /**
     * Holds the same four identity values as PageProperties under "Previous" keys. They stay
     * public so OriginPageProperties can copy them.
     */
    data class PreviousPageProperties(
        @SerializedName("Previous Page Name")
        val pageName: String,
        @SerializedName("Previous Page Args")
        val pageArgs: List<String>,
        @SerializedName("Previous Page Tags")
        val pageTags: List<String>,
        @SerializedName("Previous Page Nav ID")
        val pageNavId: String
    ) {
        // Copies name, args, tags and nav ID and drops the new-session flag. For example, a page
        // with name "Home", tags ["x"] and nav ID "n1" becomes a previous page with those same
        // three values.
        constructor(pageProperties: PageProperties): this(
            pageProperties.pageName,
            pageProperties.pageArgs,
            pageProperties.pageTags,
            pageProperties.pageNavId
        )
    }

    /**
     * isModal comes first and has a default, so any call that leaves it out must name the
     * remaining arguments, as the secondary constructor does.
     */
    data class OriginPageProperties(
        @SerializedName("Is Modal")
        private val isModal: Boolean = true,
        @SerializedName("Origin Page Name")
        private val pageName: String,
        @SerializedName("Origin Page Args")
        private val pageArgs: List<String>,
        @SerializedName("Origin Page Tags")
        private val pageTags: List<String>,
        @SerializedName("Origin Nav ID")
        private val pageNavId: String
    ) {
        /**
         * Leaves isModal at its default, so an origin built this way always reports "Is Modal" as
         * true.
         */
        constructor(pageProperties: PreviousPageProperties): this(
            pageName = pageProperties.pageName,
            pageArgs = pageProperties.pageArgs,
            pageTags = pageProperties.pageTags,
            pageNavId = pageProperties.pageNavId
        )
    }

    /**
     * All three values are required. Gson writes urlArgs as a JSON object of string pairs under
     * "External URL Args".
     */
    data class ExternalNavProperties(
        @SerializedName("External Domain")
        private val domain: String,
        @SerializedName("External URL")
        private val url: String,
        @SerializedName("External URL Args")
        private val urlArgs: Map<String, String>
    )
}
