package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import androidx.annotation.Keep
import com.calrovo.galvovan.common.R

/**
 * We can generate deeplinks with InternalDeepLink objects using an existing string attribute.
 * The string resource holds placeholders such as "{sweepstakeId}" that are replaced with the
 * values of the object, e.g. InternalDeepLink.Rewards.RallyRewards.Sweepstakes.Detail("sweepstakeId", "type", false)
 */
@Keep
sealed class InternalDeepLink {
    /**
     * Each link looks up its string resource and fills in its placeholders, so a Resources
     * receiver must be in scope to read it, e.g. with(resources) { link.value }. String.replace
     * swaps every occurrence and inserts values as given, with no encoding.
     */
    internal abstract val Resources.value: String

    /**
     * Only groups links; Rewards itself does not extend InternalDeepLink.
     */
    object Rewards {

        object RewardsFeedback : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_rewards_feedback)
                }
        }

        object RallyRewards : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    // The target path segment comes from RewardsSection, here "rally-rewards".
                    return getString(R.string.deep_link_rewards_path)
                        .replace("{targetPath}", RewardsSection.RALLY_REWARDS.value)
                }

            object Marketplace {
                /**
                 * isFromDeepLink is written as "true" or "false"; leaving it out writes "false".
                 */
                data class Detail(private val itemId: String, private val isFromDeepLink: Boolean = false) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return this
                                .getString(R.string.deep_link_rewards_marketplace_details)
                                .replace("{marketplaceItemId}", itemId)
                                .replace("{isFromDeepLink}", isFromDeepLink.toString())
                        }
                }

                data class Success(private val marketplaceItemId: String, private val transactionItemId: String?, private val productName: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            // Replacements run in order, so if marketplaceItemId or
                            // transactionItemId contains "{productName}", that text is replaced
                            // too. A null transactionItemId leaves an empty value in the link.
                            return getString(R.string.deep_link_rewards_marketplace_success)
                                .replace("{marketplaceItemId}", marketplaceItemId)
                                .replace("{transactionItemId}", transactionItemId ?: "")
                                .replace("{productName}", productName)
                        }
                }

                data class SeeAll(private val type: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_marketplace_see_all)
                                .replace("{type}", type)
                        }
                }
            }

            object Sweepstakes {
                data class Detail(private val sweepstakeId: String, private val type: String, private val isActivityBased: Boolean) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            // isActivityBased is written into the link as "true" or "false".
                            return getString(R.string.deep_link_rewards_sweepstakes_details)
                                .replace("{sweepstakeId}", sweepstakeId)
                                .replace("{type}", type)
                                .replace("{isActivityBased}", isActivityBased.toString())
                        }
                }

                data class SeeAll(private val type: String, private val title: String) : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_sweepstakes_see_all)
                                .replace("{type}", type)
                                .replace("{title}", title)
                        }
                }

                object SuccessOrder : InternalDeepLink() {
                    override val Resources.value: String
                        get() {
                            return getString(R.string.deep_link_rewards_sweepstakes_success_order)
                        }
                }
            }
        }

        object RewardsMarketplace : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    // Here the segment is "marketplace", filled into a placeholder of the same
                    // {targetPath} name.
                    return getString(R.string.deep_link_rewards_marketplace_path)
                        .replace("{targetPath}", RewardsSection.REWARDS_MARKETPLACE.value)
                }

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

        data class RewardsSharedDetailsInfo(private val type: String) : InternalDeepLink() {
            override val Resources.value: String
                get() {
                    return getString(R.string.deep_link_rewards_shared_detail_info)
                        .replace("{type}", type)
                }
        }
    }

    /**
     * Use this enum to separate different rewards sections
     */
    enum class RewardsSection(val value: String) {
        /**
         * These values are written into link paths, so renaming one changes every link built from
         * it.
         */
        RALLY_REWARDS(value = "rally-rewards"),
        REWARDS_MARKETPLACE(value = "marketplace"),
        REWARDS_CATEGORY(value = "rewards-category"),
    }
}
