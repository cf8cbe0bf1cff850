package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

object Rewards {
    object EmployerRewards : InternalDeepLink() {
        override val Resources.value: String
            get() {
                // The cut at the last '?' happens after {targetPath} is filled, so a '?' in the
                // section value counts too. With no '?', the whole string is kept.
                return getString(R.string.deep_link_rewards_path)
                    .replace("{targetPath}", InternalDeepLink.RewardsSection.EMPLOYER_REWARDS.value)
                    .substringBeforeLast('?') // Remove query param
            }
    }

    /**
     * These argument-free links return their resource string unchanged.
     */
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

    /**
     * This is only a grouping object and is not an InternalDeepLink itself, unlike its nested
     * entries.
     */
    object RallyRewards {
        object Auctions {
            /**
             * userWon is rendered as "true" or "false". The ids and type are inserted without
             * encoding.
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

            /**
             * The auction and donation SeeAll links fill the same {type} and {title} placeholders,
             * each in its own resource.
             */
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
}
