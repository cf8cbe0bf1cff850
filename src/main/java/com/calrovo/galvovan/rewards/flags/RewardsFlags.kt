/*
 * Declares boolean feature switches for the rewards screens, each with a default getter that
 * returns false. An implementation overrides only the flags it turns on, and any flag it leaves
 * alone stays off.
 */
package com.calrovo.galvovan.rewards.flags

interface RewardsFlags {
    val enableMnrRewardsUpdates2023: Boolean
        get() = false

    val enableMnrRewardsSMSActivity: Boolean
        get() = false

    val enableMnrRewardsPaperlessActivity: Boolean
        get() = false

    val enableMnrRewardsPaperlessNavigationToNative: Boolean
        get() = false

    val enableUcard2023Experience: Boolean
        get() = false

    val enableRewardsChoiceHistory: Boolean
        get() = false

    val enableUcardProductScanner: Boolean
        get() = false

    /**
     * This flag is read on its own; nothing here makes it depend on enableUcardProductScanner.
     */
    val enableUcardProductScannerOverlay: Boolean
        get() = false

    val enableUcardTransactions: Boolean
        get() = false

    val enableUcardRenewActive: Boolean
        get() = false

    val enableUcardIntroVideo: Boolean
        get() = false

    val enableUcardRewardsActivities: Boolean
        get() = false

    val enableIperceptionsPhase2: Boolean
        get() = false
}
