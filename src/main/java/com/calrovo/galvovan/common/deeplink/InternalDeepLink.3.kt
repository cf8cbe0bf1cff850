package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

sealed class InternalDeepLink {

    /**
     * Each destination builds its link text from string resources, so a link resolves only where a
     * Resources instance is in scope. The values are inserted into the resource text unchanged,
     * with no encoding.
     */
    internal abstract val Resources.value: String

    enum class HealthProfileSection(val value: String) {
        HEALTH_PROFILE("healthprofile"),
        BIOMETRICS("biometrics");

        /**
         * toString returns the path value rather than the constant name, so string templates yield
         * "biometrics" and not "BIOMETRICS". Use name to get the constant name.
         */
        override fun toString(): String {
            return value
        }

        /**
         * This companion is empty so that other code can declare extension functions on it and
         * call them through the type name.
         */
        companion object
    }

    data class HealthProfile(
        val isFtue: Boolean = false,
        val isPostSurvey: Boolean = false
    ) : InternalDeepLink() {
        override val Resources.value: String
            get() {
                // Both flags always appear in the result as "true" or "false".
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
         * Although this object is nested under HealthProfile, it extends InternalDeepLink
         * directly. It takes no flags and always targets the biometrics section.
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
                // Replacements run in this order, and each one replaces every occurrence. If a
                // value contains another placeholder, a later step replaces it too. For example, a
                // from value of "{topic}" ends up as the topic. With the defaults, the string
                // fields become empty, the booleans become "false" and missionsCount becomes "0".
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
        override val Resources.value: String
            get() {
                // Text fields that are left at their default are inserted as empty strings.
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
        override val Resources.value: String
            get() {
                // Text fields that are left at their default are inserted as empty strings.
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
        override val Resources.value: String
            get() {
                // The {force} placeholder is always filled with "false". No field of this class
                // can change it.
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
        override val Resources.value: String
            get() {
                // The uri is returned exactly as given, and the resources are ignored.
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
        override val Resources.value: String
            get() {
                // configId has no default, so a caller must always supply it.
                return getString(R.string.deep_link_gym_check_in).replace(
                    oldValue = "{configId}",
                    newValue = configId
                )
            }
    }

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
             * Matching ignores case and accepts either the constant name or its value. For
             * example, "SWEEPSTAKES", "Sweepstakes" and "sweepstakes" all give SWEEPSTAKES.
             * Anything else, including an empty string, gives null.
             */
            fun parse(value: String): RallyRewardsSection? {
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
     * The value is private, so the path text "foryou" can only be read through toString.
     */
    enum class RewardsMarketplaceSection(private val value: String) {
        FOR_YOU("foryou");

        override fun toString(): String {
            return value
        }

        companion object
    }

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
             * Matching ignores case and accepts either the constant name or its value. For
             * example, "RALLY_REWARDS" matches by name and "RallyRewards" matches by value.
             * Unknown input gives null.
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

    /**
     * This companion is empty so that extensions can be declared on it and called as
     * InternalDeepLink.something.
     */
    companion object
}
