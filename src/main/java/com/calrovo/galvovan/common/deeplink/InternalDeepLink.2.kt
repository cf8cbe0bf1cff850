package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R
import java.math.BigDecimal

/**
 * Each subtype pairs one string-resource template with the fields that fill its {name}
 * placeholders.
 */
sealed class InternalDeepLink {

    // Deep link template from resources with its placeholders filled in.
    internal abstract val Resources.value: String

    object Rewards {

        /**
         * Every field has a default, so a link can be built from only the values a caller has;
         * unset text fields fill their placeholder with "".
         */
        data class RewardsShipping(
            val firstName: String? = "",
            val lastName: String? = "",
            val streetAddress: String? = "",
            val streetAddress2: String? = "",
            val city: String? = "",
            val state: String? = "",
            val zipCode: String? = "",
            val cartItemId: String? = "",
            val brandId: String? = "",
            val amount: BigDecimal = BigDecimal.ZERO,
            val isUserAddressPresent: Boolean = false,
            val type: String? = "",
            val activityId: String? = "",
            val activityColl: String? = "",
            val coins: Int = 0,
            val name: String? = "",
            val imageUrl: String? = "",
            val taxImpact: String? = "",
            val postRedemptionInfo: String? = "",
        ) : InternalDeepLink() {
            /**
             * Each placeholder is replaced wherever it occurs, a null field becomes "", and values
             * go in as-is with no encoding. A placeholder absent from the template is ignored.
             * amount uses BigDecimal.toString, which keeps the scale, so 10.50 gives "10.50" and
             * ZERO gives "0".
             */
            override val Resources.value: String
                get() = getString(R.string.deep_link_rewards_shipping)
                    .replace("{firstName}", firstName ?: "")
                    .replace("{lastName}", lastName ?: "")
                    .replace("{streetAddress}", streetAddress ?: "")
                    .replace("{streetAddress2}", streetAddress2 ?: "")
                    .replace("{city}", city ?: "")
                    .replace("{state}", state ?: "")
                    .replace("{zipCode}", zipCode ?: "")
                    .replace("{cartItemId}", cartItemId ?: "")
                    .replace("{brandId}", brandId ?: "")
                    .replace("{amount}", amount.toString())
                    .replace("{isUserAddressPresent}", isUserAddressPresent.toString())
                    .replace("{type}", type ?: "")
                    .replace("{activityId}", activityId ?: "")
                    .replace("{activityColl}", activityColl ?: "")
                    .replace("{coins}", coins.toString())
                    .replace("{name}", name ?: "")
                    .replace("{imageUrl}", imageUrl ?: "")
                    .replace("{taxImpact}", taxImpact ?: "")
                    .replace("{postRedemptionInfo}", postRedemptionInfo ?: "")
        }
    }

    object Stride {

        data class Calendar(
            val activityId: String,
            val startDate: String,
            val from: String? = ""
        ) : InternalDeepLink() {
            override val Resources.value: String
                get() = getString(R.string.deep_link_stride_calendar_with_id)
                    .replace("{activityId}", activityId)
                    .replace("{startDate}", startDate)
                    .replace("{from}", from ?: "")
        }

        /**
         * Unlike Calendar, from has no default here, so callers must pass it; null still fills as
         * "".
         */
        data class Goal(
            val activityId: String,
            val startDate: String,
            val from: String?
        ) : InternalDeepLink() {
            override val Resources.value: String
                get() = getString(R.string.deep_link_stride_goal_with_id)
                    .replace("{activityId}", activityId)
                    .replace("{startDate}", startDate)
                    .replace("{from}", from ?: "")
        }
    }

    object TrackerManagerBridge {

        /**
         * Fields are non-null, so no fallback is needed; Booleans fill as "true" or "false".
         */
        data class TrackerManagerHolder(
            val startDestination: String = "",
            val dataType: String = "",
            val target: String = "",
            val isFtue: Boolean = false,
            val withManualTrackingOption: Boolean = false,
            val manualClient: String = "",
            val trackerName: String = "",
        ) : InternalDeepLink() {
            override val Resources.value: String
                get() = getString(R.string.deep_link_tracker_manager_holder)
                    .replace("{startDestination}", startDestination)
                    .replace("{dataType}", dataType)
                    .replace("{target}", target)
                    .replace("{isFtue}", isFtue.toString())
                    .replace("{withManualTrackingOption}", withManualTrackingOption.toString())
                    .replace("{manualClient}", manualClient)
                    .replace("{trackerName}", trackerName)
        }
    }
}

/**
 * Builds a provider bound to these resources; every call reads the template again.
 */
fun InternalDeepLinkProvider(resources: Resources) : InternalDeepLinkProvider =
    object : InternalDeepLinkProvider {
        // value is a member extension, reachable only with the link as receiver, which with()
        // supplies. A trailing literal ".*" is then dropped. removeSuffix is not a regex, and a
        // string without that suffix comes back unchanged.
        override fun valueOf(internalDeepLink: InternalDeepLink): String = with(internalDeepLink) {
            resources.value
        }.removeSuffix(suffix = ".*")
    }
