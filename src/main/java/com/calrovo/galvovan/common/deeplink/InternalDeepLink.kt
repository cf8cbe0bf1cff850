/*
 * Builds in-app deep link strings from string resource templates. Each concrete InternalDeepLink
 * overrides a Resources extension property that loads its template with getString and, where the
 * link has parameters, fills each "{name}" placeholder with the matching constructor value through
 * chained String.replace calls. The nested plain objects only group related links, while
 * RallyRewards, RewardsMarketplace and Missions are links themselves and also hold nested links.
 * The section enums supply path segments through their value field. The InternalDeepLinkProvider
 * factory at the end binds one Resources instance and turns any link into its final string,
 * dropping a trailing ".*".
 */
package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import androidx.annotation.Keep
import com.calrovo.galvovan.common.R
import java.math.BigDecimal

/**
 * We can generate deeplinks with InternalDeepLink objects using an existing string attribute.
 * The string resource holds placeholders such as "{sweepstakeId}" that are replaced with the
 * values of the object, e.g. InternalDeepLink.Rewards.RallyRewards.Sweepstakes.Detail("sweepstakeId", "type", false)
 */
@Keep
sealed class InternalDeepLink {
    /**
     * Declared as a member extension, so it can be read only where an InternalDeepLink (dispatch
     * receiver) and a Resources (extension receiver) are both in scope; the provider below
     * supplies the first with with(). Because it is internal, code outside this module reaches the
     * string through InternalDeepLinkProvider.valueOf.
     */
    internal abstract val Resources.value: String

    /**
     * A plain namespace object, not a link itself; only its nested types extend InternalDeepLink.
     */
    object Rewards {

        object RewardsFeedback : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    // Returns the resource text unchanged, because this link has no parameters to
                    // substitute.
                    return getString(R.string.deep_link_rewards_feedback)
                }
        }

        /**
         * Both a link to the rewards path and a namespace for the marketplace, sweepstakes,
         * auctions and donations links nested inside it.
         */
        object RallyRewards : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    // RewardsSection.RALLY_REWARDS.value is "rallyrewards", so "{targetPath}"
                    // becomes that segment. EmployerRewards fills the same template with a
                    // different segment.
                    return getString(R.string.deep_link_rewards_path)
                        .replace("{targetPath}", RewardsSection.RALLY_REWARDS.value)
                }

            object Marketplace {
                /**
                 * isFromDeepLink defaults to false, so Detail("42") fills "{marketplaceItemId}"
                 * with "42" and "{isFromDeepLink}" with "false".
                 */
                data class Detail(private val itemId: String, private val isFromDeepLink: Boolean = false) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            // Here `this` is the Resources receiver, not the Detail instance;
                            // getString resolves against Resources the same way in every getter
                            // below.
                            return this
                                .getString(R.string.deep_link_rewards_marketplace_details)
                                .replace("{marketplaceItemId}", itemId)
                                .replace("{isFromDeepLink}", isFromDeepLink.toString())
                        }
                }

                /**
                 * transactionItemId is the only nullable value here. A null becomes an empty
                 * string, so the placeholder is removed rather than filled with the text "null".
                 */
                data class Success(private val marketplaceItemId: String, private val transactionItemId: String?, private val productName: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            // The replace calls run left to right on the growing string, so text
                            // inserted for marketplaceItemId is also scanned by the two later
                            // calls.
                            return getString(R.string.deep_link_rewards_marketplace_success)
                                .replace("{marketplaceItemId}", marketplaceItemId)
                                .replace("{transactionItemId}", transactionItemId ?: "")
                                .replace("{productName}", productName)
                        }
                }

                data class SeeAll(private val type: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            // String.replace substitutes every occurrence of "{type}" in the
                            // template, and the value is inserted as given, with no encoding.
                            return getString(R.string.deep_link_rewards_marketplace_see_all)
                                .replace("{type}", type)
                        }
                }
            }

            object Sweepstakes {
                /**
                 * isActivityBased is written as "true" or "false" through Boolean.toString; the
                 * two string values go in as given.
                 */
                data class Detail(private val sweepstakeId: String, private val type: String, private val isActivityBased: Boolean) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_sweepstakes_details)
                                .replace("{sweepstakeId}", sweepstakeId)
                                .replace("{type}", type)
                                .replace("{isActivityBased}", isActivityBased.toString())
                        }
                }

                /**
                 * The sweepstakes, auctions and donations SeeAll links all take type and title and
                 * fill the same two placeholders, each in its own template.
                 */
                data class SeeAll(private val type: String, private val title: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_sweepstakes_see_all)
                                .replace("{type}", type)
                                .replace("{title}", title)
                        }
                }

                /**
                 * A parameterless singleton, so every reference is the same instance and compares
                 * equal.
                 */
                object SuccessOrder : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_sweepstakes_success_order)
                        }
                }
            }
            object Auctions {
                /**
                 * Detail("a1", "t", true) fills "{auctionItemId}" with "a1", "{type}" with "t" and
                 * "{userWon}" with "true".
                 */
                data class Detail(private val auctionItemId: String, private val type: String, private val userWon: Boolean) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_auctions_details)
                                .replace("{auctionItemId}", auctionItemId)
                                .replace("{type}", type)
                                .replace("{userWon}", userWon.toString())
                        }
                }

                data class SeeAll(private val type: String, private val title: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_auctions_see_all)
                                .replace("{type}", type)
                                .replace("{title}", title)
                        }
                }

                object Success : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_auctions_success)
                        }
                }
            }

            object Donations {
                /**
                 * Unlike its sibling Detail types it has no type or flag. Both values are non-null
                 * strings inserted verbatim.
                 */
                data class Detail(private val donationPeriodId: String, private val charityId: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_donations_detail)
                                .replace("{donationPeriodId}", donationPeriodId)
                                .replace("{charityId}", charityId)
                        }
                }

                data class SeeAll(private val type: String, private val title: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_donations_see_all)
                                .replace("{type}", type)
                                .replace("{title}", title)
                        }
                }
            }
    
        }

        /**
         * Like RallyRewards, it is a link to the marketplace path and also a namespace for the
         * choice links. Its segment is "rewardsmarketplace" from RewardsSection.
         */
        object RewardsMarketplace : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_rewards_marketplace_path)
                        .replace("{targetPath}", RewardsSection.REWARDS_MARKETPLACE.value)
                }

            /**
             * rewardType is inserted verbatim. An empty string removes the placeholder and leaves
             * the text around it.
             */
            data class ChoiceFilter(private val rewardType: String) : InternalDeepLink() {
                override val Resources.value: String
                    get() {
                        return getString(R.string.deep_link_choice_rewards_filter)
                            .replace("{rewardType}", rewardType)
                    }
            }

            data class ChoiceDetails(private val type: String, private val brandId: String = "@null") : InternalDeepLink() {
                override val Resources.value: String
                    get() {
                        return getString(R.string.deep_link_choice_rewards_details)
                            .replace("{type}", type)
                            .replace("{brandId}", brandId)
                    }
            }

            object ChoiceTransactionHistory : InternalDeepLink() {
                override val Resources.value: String
                    get() {
                        return getString(R.string.deep_link_choice_transaction_history)
                    }
            }

            object ChoiceOrder : InternalDeepLink() {
                override val Resources.value: String
                    get() {
                        return getString(R.string.deep_link_choice_rewards_order)
                    }
            }
        }

        /**
         * Keyed only by type, which fills every "{type}" in its template.
         */
        data class RewardsSharedDetailsInfo(private val type: String) : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_rewards_shared_detail_info)
                        .replace("{type}", type)
                }
        }
        /**
         * Most fields are nullable with empty-string defaults, and the getter also maps null to
         * "". Omitted and null values therefore produce the same link. amount,
         * isUserAddressPresent and coins are non-null and are always written through toString.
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
             * Fills nineteen placeholders in declaration order. BigDecimal.toString keeps the
             * scale, so BigDecimal("12.50") writes "12.50" and the default ZERO writes "0". A
             * value such as BigDecimal("1E+3") writes "1E+3". coins = -5 writes "-5". No value is
             * encoded.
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
    
        /**
         * Reuses the rallyrewards path template with the "employerrewards" segment, then cuts the
         * result at its last '?'.
         */
        object EmployerRewards : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    // substringBeforeLast returns the whole string when it holds no '?', so a
                    // template without a query stays intact. "path?x=1" becomes "path". Only the
                    // last '?' counts, so any earlier ones remain.
                    return getString(R.string.deep_link_rewards_path)
                        .replace("{targetPath}", InternalDeepLink.RewardsSection.EMPLOYER_REWARDS.value)
                        .substringBeforeLast('?') // Remove query param
                }
        }

        object GiftCardsOrderSummary : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_rewards_gift_cards_order_summary)
                }
        }

        /**
         * This deep link will redirect users to the product scanner screen within the app.
         */
        object ProductScanner : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_product_scanner)
                }
        }
    }

    /**
     * Namespace for the stride calendar and goal links; both fill activityId, startDate and from.
     */
    object Stride {

        /**
         * from defaults to "" and may also be null; in either case "{from}" becomes empty.
         */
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
         * Same fields as Calendar, but from has no default, so callers must pass a string or null
         * explicitly.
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

    /**
     * Namespace object only; the link is the nested holder type.
     */
    object TrackerManagerBridge {

        /**
         * Every parameter has a default, so TrackerManagerHolder() fills each of its seven
         * placeholders with "" or "false".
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
            /**
             * The two flags are written with Boolean.toString; the five string values go in as
             * given.
             */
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



    /**
     * Path segments for health profile links. BIOMETRICS supplies the segment for
     * HealthProfile.Biometrics below.
     */
    enum class HealthProfileSection(val value: String) {
        HEALTH_PROFILE("healthprofile"),
        BIOMETRICS("biometrics");

        /**
         * Returns the lowercase segment, so string templates print "biometrics" rather than the
         * constant name BIOMETRICS.
         */
        override fun toString(): String {
            return value
        }

        /**
         * An empty companion gives a receiver for companion extension functions; it declares no
         * members of its own.
         */
        companion object
    }

    /**
     * Both flags default to false, so HealthProfile() fills "{isFtue}" and "{isPostSurvey}" with
     * "false".
     */
    data class HealthProfile(
        val isFtue: Boolean = false,
        val isPostSurvey: Boolean = false
    ) : InternalDeepLink() {
        override val Resources.value: String
            get() {
                // The order of the two replace calls does not matter here, because neither boolean
                // text can contain a placeholder.
                return getString(R.string.deep_link_health_profile).replace(
                    oldValue = "{isFtue}",
                    newValue = isFtue.toString()
                ).replace(
                    oldValue = "{isPostSurvey}",
                    newValue = isPostSurvey.toString()
                )
            }

        companion object

        /**
         * A nested object, not an inner one, so it carries no HealthProfile flags. It fills the
         * health profile path template with "biometrics".
         */
        object Biometrics : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_health_profile_path).replace(
                        oldValue = "{targetPath}",
                        newValue = HealthProfileSection.BIOMETRICS.value
                    )
                }
        }
    }

    object Dashboard: InternalDeepLink() {
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_dashboard)
            }
    }

    /**
     * All eight parameters have defaults. GoalSetup(topic = "t", missionsCount = 3) fills
     * "{topic}" with "t" and "{missionsCount}" with "3", and every other placeholder with "" or
     * "false".
     */
    data class GoalSetup(
        val topic: String = "",
        val goalName: String = "",
        val isMission: Boolean = false,
        val activityId: String = "",
        val missionsCount: Int = 0,
        val isFtue: Boolean = false,
        val from: String = "",
        val isPostSurvey: Boolean = false,
    ) : InternalDeepLink() {
        override val Resources.value: String
            get() {
                // from, topic, goalName and activityId go in verbatim. The boolean and Int values
                // are converted with toString and cannot contain braces.
                return getString(R.string.deep_link_goal_setup).replace(
                    oldValue = "{isFtue}",
                    newValue = isFtue.toString()
                ).replace(
                    oldValue = "{from}", newValue = from
                ).replace(
                    oldValue = "{topic}", newValue = topic
                ).replace(
                    oldValue = "{goalName}", newValue = goalName
                ).replace(
                    oldValue = "{isMission}", newValue = isMission.toString()
                ).replace(
                    oldValue = "{activityId}", newValue = activityId
                ).replace(
                    oldValue = "{missionsCount}", newValue = missionsCount.toString()
                ).replace(
                    oldValue = "{isPostSurvey}", newValue = isPostSurvey.toString()
                )
            }

        companion object
    }

    /**
     * Wellness destinations
     */
    data class PlanSelection(val isFtue: Boolean = false) : InternalDeepLink() {
        /**
         * PlanSelection, WellnessProfile and SurveyCompletion share one shape: a single isFtue
         * flag, written as "true" or "false" into each one's own template.
         */
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_plan_selection).replace(
                    oldValue = "{isFtue}",
                    newValue = isFtue.toString()
                )
            }
    }

    data class WellnessProfile(val isFtue: Boolean = false) : InternalDeepLink() {
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_wellness).replace(
                    oldValue = "{isFtue}",
                    newValue = isFtue.toString()
                )
            }
    }

    data class SurveyCompletion(val isFtue: Boolean = false) : InternalDeepLink() {
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_survey_complete).replace(
                    oldValue = "{isFtue}",
                    newValue = isFtue.toString()
                )
            }
    }

    /**
     * Health factor destination
     */
    data class HealthFactory(
        val indicator: String = "",
        val title: String = "",
        val acuity: String = "",
        val description: String = "",
        val isHaScoreEnable: Boolean = false,
        val isFromUhc: Boolean = false
    ) : InternalDeepLink() {
        /**
         * The four string fields are inserted as given and the two flags become "true" or "false".
         * The defaults give empty text and "false".
         */
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_health_factor).replace(
                    oldValue = "{indicator}",
                    newValue = indicator
                ).replace(
                    oldValue = "{title}",
                    newValue = title
                ).replace(
                    oldValue = "{acuity}",
                    newValue = acuity
                ).replace(
                    oldValue = "{description}",
                    newValue = description
                ).replace(
                    oldValue = "{isHaScoreEnable}",
                    newValue = isHaScoreEnable.toString()
                ).replace(
                    oldValue = "{isFromUhc}",
                    newValue = isFromUhc.toString()
                )
            }

        companion object
    }

    /**
     * Survey destinations
     */
    data class Survey(
        val isFtue: Boolean = false,
        val isRetakeAllowed: Boolean = false
            ) : InternalDeepLink() {
        /**
         * isRetakeAllowed defaults to false, like isFtue, so Survey() writes "false" into both
         * placeholders.
         */
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_survey).replace(
                    oldValue = "{isFtue}",
                    newValue = isFtue.toString()
                ).replace(
                    oldValue = "{isRetakeAllowed}",
                    newValue = isRetakeAllowed.toString()
                )
            }

        companion object
    }

    data class HealthProfileFragment(
        val isFtue: Boolean = false,
        val isPostSurvey: Boolean = false,
        val surveyId: String = "",
        val surveyHeader: String = "",
        val isFromUhc: Boolean = false
    ): InternalDeepLink() {
        /**
         * Adds surveyId, surveyHeader and isFromUhc to the two HealthProfile flags. It reads its
         * own fragment template, and the strings are inserted unencoded.
         */
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_health_profile_fragment).replace(
                    oldValue = "{isFtue}",
                    newValue = isFtue.toString()
                ).replace(
                    oldValue = "{isPostSurvey}",
                    newValue = isPostSurvey.toString()
                ).replace(
                    oldValue = "{surveyId}",
                    newValue = surveyId
                ).replace(
                    oldValue = "{surveyHeader}",
                    newValue = surveyHeader
                ).replace(
                    oldValue = "{isFromUhc}",
                    newValue = isFromUhc.toString()
                )
            }

        companion object
    }

    /**
     * Avatar Customization destinations
     */
    object Avatar: InternalDeepLink() {
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_avatar)
            }
    }

    /**
     * Survey destinations
     */
    data class MiniSurvey(
        val surveyId: String = "",
        val surveyHeader: String = "",
    ): InternalDeepLink() {
        /**
         * "{force}" is always filled with "false", because MiniSurvey has no parameter for it.
         */
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_mini_survey).replace(
                    oldValue = "{surveyId}",
                    newValue = surveyId
                ).replace(
                    oldValue = "{surveyHeader}",
                    newValue = surveyHeader
                ).replace(
                    oldValue = "{force}",
                    newValue = "false"
                )
            }

        companion object
    }

    /**
     * Directly exposed dynamic links
     */
    data class Dynamic(internal val uri: String) : InternalDeepLink() {
        /**
         * Ignores the Resources receiver and returns uri unchanged, so no template or placeholder
         * handling applies. The provider still strips a trailing ".*" from it.
         */
        override val Resources.value: String
            get() {
                return uri
            }
    }

    /**
     * Settings destination
     */
    object Settings : InternalDeepLink() {
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_settings)
            }
    }

    /**
     * Gym check in Deeplink
     */
    data class GymCheckIn(val configId: String) : InternalDeepLink() {
        /**
         * configId is the only value. An empty configId leaves nothing where the placeholder was.
         */
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_gym_check_in).replace(
                    oldValue = "{configId}",
                    newValue = configId
                )
            }
    }

    /**
     * Rally rewards section segments; toString returns the segment instead of the constant name.
     */
    enum class RallyRewardsSection(val value: String) {

        MARKETPLACE("marketplace"),
        AUCTIONS("auctions"),
        SWEEPSTAKES("sweepstakes"),
        DONATIONS("donations");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * A case-insensitive lookup against both the constant name and its segment.
             * "AUCTIONS", "auctions" and "Auctions" all give AUCTIONS, while unknown or empty
             * input gives null. The first match in declaration order wins.
             */
            fun parse(value: String): RallyRewardsSection? {
                // values() builds a fresh array on each call. The return inside the inline forEach
                // exits parse itself, not just the lambda.
                RallyRewardsSection.values().forEach {
                    if (it.name.equals(value, true) || it.value.equals(value, true)) {
                        return it
                    }
                }
                return null
            }
        }
    }

    /**
     * value is private, so toString is the only way for code outside the enum to read "foryou".
     */
    enum class RewardsMarketplaceSection(private val value: String) {
        FOR_YOU("foryou");

        override fun toString(): String {
            return value
        }

        companion object
    }

    /**
     * Supplies the "{targetPath}" segments used by RallyRewards, RewardsMarketplace and
     * EmployerRewards.
     */
    enum class RewardsSection(val value: String) {
        EMPLOYER_REWARDS("employerrewards"),
        PROGRAM_ACTIVITIES("programactivities"),
        RALLY_REWARDS("rallyrewards"),
        REWARDS_MARKETPLACE("rewardsmarketplace");

        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Uses the same matching as RallyRewardsSection.parse. "rally_rewards" matches by name
             * and "RallyRewards" matches by value, both giving RALLY_REWARDS. "Rally Rewards"
             * matches neither and gives null.
             */
            fun parse(value: String): RewardsSection? {
                RewardsSection.values().forEach {
                    if (it.name.equals(value, true) || it.value.equals(value, true)) {
                        return it
                    }
                }
                return null
            }
        }
    }

    object HealthActivity {
        /**
         * tab defaults to "myactivities", so LandingScreen() fills "{tab}" with that text.
         */
        data class LandingScreen(
            private val tab: String = "myactivities"
        ) : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_health_activity)
                        .replace("{tab}", tab)
                }
        }
    }

    object Fpc {
        /*
            Currently this class can be used to link to CAMPAIGNS DEEP LINKS ONLY
         */
        data class Screen(private val screenName: String, private val additionalParams: String = "@null") : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_campaigns)
                        .replace("{deepLinkScreenName}", screenName)
                        .replace("{additionalParams}", additionalParams)
                }
        }
    }

    /**
     * Both the missions list link and a namespace for About and Detail, which share their first
     * four parameters.
     */
    object Missions : InternalDeepLink() {
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_missions)
            }

        /**
         * Only missionId is required. About("m1") fills "{from}" with "", "{isInGoalPod}" with
         * "false" and "{goalPodMissionCount}" with "0".
         */
        data class About(
            private val missionId: String,
            private val from: String = "",
            private val isInGoalPod: Boolean = false,
            private val goalPodMissionCount: Int = 0
        ) : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_missions_about)
                        .replace("{missionId}", missionId)
                        .replace("{from}", from)
                        .replace("{isInGoalPod}", isInGoalPod.toString())
                        .replace("{goalPodMissionCount}", goalPodMissionCount.toString())
                }
        }

        /**
         * Same parameters as About plus showNotification, filled into the missions detail
         * template.
         */
        data class Detail(
            private val missionId: String,
            private val from: String = "",
            private val isInGoalPod: Boolean = false,
            private val goalPodMissionCount: Int = 0,
            private val showNotification: Boolean = false
        ) : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_missions_detail)
                        .replace("{missionId}", missionId)
                        .replace("{from}", from)
                        .replace("{isInGoalPod}", isInGoalPod.toString())
                        .replace("{goalPodMissionCount}", goalPodMissionCount.toString())
                        .replace("{showNotification}", showNotification.toString())
                }
        }
    }

    /**
     * Challenges destination
     */
    object Challenges : InternalDeepLink() {
        override val Resources.value: String
            get() {
                return getString(R.string.deep_link_challenges)
            }
    }

    /**
     * Namespace object only; the link is the nested TrackerManager class.
     */
    object Devices {
        /**
         * The tracker manager screen, opened from a server call to action.
         */
        class TrackerManager : InternalDeepLink() {
            /**
             * TrackerManager is a plain class, not an object or data class. Each instance is
             * therefore distinct and two instances are never equal, although they produce the same
             * string.
             */
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_tracker_manager)
                }
        }
    }

    /**
     * An empty companion for InternalDeepLink; it declares no members here.
     */
    companion object
}

/**
 * A factory function that shares its name with the InternalDeepLinkProvider interface, so calls
 * read like a constructor. The returned object keeps the given resources for its whole lifetime.
 */
fun InternalDeepLinkProvider(resources: Resources) : InternalDeepLinkProvider =
    object : InternalDeepLinkProvider {
        // with(internalDeepLink) puts the link in scope as the dispatch receiver, which the member
        // extension Resources.value needs. Virtual dispatch then picks the subclass getter.
        override fun valueOf(internalDeepLink: InternalDeepLink): String = with(internalDeepLink) {
            // removeSuffix matches the literal text ".*", not a pattern, and removes it at most
            // once. "a/b/.*" becomes "a/b/", and "a/b" is returned unchanged.
            resources.value
        }.removeSuffix(suffix = ".*")
    }
