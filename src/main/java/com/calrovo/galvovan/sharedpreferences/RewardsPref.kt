/*
 * One DataStore-backed boolean records whether the choice-rewards first-time modal was shown. It
 * can be read or watched through the Preference and written through setShownFTUEModal.
 */
package com.calrovo.galvovan.sharedpreferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.calrovo.galvovan.sharedpreferences.core.BooleanPersistentPreference
import com.calrovo.galvovan.sharedpreferences.core.Preference

/**
 * Rewards dashboard flags kept between sessions.
 */
interface RewardsPref {
    val shownChoiceRewardsFTUEModal: Preference<Boolean>

    suspend fun setShownFTUEModal(shown: Boolean)
}

class RewardsPrefImpl(rewardsPreference: DataStore<Preferences>) : RewardsPref {
    /**
     * The key string identifies the stored value, so changing it makes every user read false
     * again.
     */
    override val shownChoiceRewardsFTUEModal: Preference<Boolean> =
        BooleanPersistentPreference(
            dataStore = rewardsPreference,
            key = "RewardsPref.shownChoiceRewardsFTUEModal",
            defaultValue = false,
        )

    override suspend fun setShownFTUEModal(shown: Boolean) {
        shownChoiceRewardsFTUEModal.set(shown)
    }
}
