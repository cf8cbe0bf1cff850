/*
 * Backs a charity detail screen where the user donates coins toward a charity goal. On creation it
 * loads the coin balance, the gift card balance and the charity details together, then publishes
 * one content object. That content's coinsBalance and remainCoins are what onContinueClick checks
 * a typed amount against, so the checks rely on the load having finished. A donation is sent only
 * after the user confirms in a dialog.
 */
package com.calrovo.galvovan.rallyrewards.presentation.donations.detail

import android.content.res.Resources
import com.calrovo.galvovan.common.ext.toShortDollarsFormat
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.rallyrewards.interactor.DonationsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.model.DonateResponse
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rewards.interactor.RewardsInteractor
import kotlinx.coroutines.async

class CharityDetailsViewModel(
    private val interactor: DonationsInteractor,
    private val rewardsInteractor: RewardsInteractor,
    private val donationPeriodId: String,
    private val charityId: String,
    private val resources: Resources
) : BaseViewModel<CharityDetailsContent>(CharityDetailsContent()) {

    /**
     * Loading starts on construction, so it runs once per view model instance with the ids it was
     * built with.
     */
    init {
        loadContent(
            donationPeriodId = donationPeriodId,
            charityId = charityId
        )
    }

    private fun loadContent(
        donationPeriodId: String,
        charityId: String
    ) {
        setLoading()
        viewModelScope.interactorLaunch {
            // The three requests run concurrently inside one launch; the charity details are
            // awaited first because the goal check needs them.
            val coinsBalanceAsync = async {
                rewardsInteractor.coins()
            }
            val giftCardBalanceAsync = async {
                rewardsInteractor.getGiftCardBalance()
            }
            val charityDetailsDataAsync = async {
                interactor.getCharityDetails(
                    donationPeriodId = donationPeriodId,
                    charityId = charityId
                )
            }
            val charityDetailsData = charityDetailsDataAsync.await()

            // The last goal in the list is the target. An empty list shows the error state and
            // returns before either balance is awaited.
            val goal = charityDetailsData.overview.goals.lastOrNull() ?: run {
                setError()
                return@interactorLaunch
            }
            // For example, a goal coinValue of 1000 with 650 coins already donated leaves 350. A
            // total above the goal makes this negative, so any positive amount then fails the
            // remaining-coins check.
            val remainCoins = goal.coinValue - charityDetailsData.overview.currentCoinDonationTotal
            // A null result from the formatter leaves the goal text with an empty money value.
            val goalMoney = goal.moneyValue.toShortDollarsFormat() ?: ""

            setContent(
                CharityDetailsContent(
                    isContentVisible = true,
                    coinsBalance = coinsBalanceAsync.await(),
                    giftCardBalance = giftCardBalanceAsync.await()
                        ?.let { resources.getString(R.string.gift_card_balance_value, it) }
                        ?: "",
                    charityName = charityDetailsData.overview.charityTemplate.charityName,
                    remainCoins = remainCoins,
                    remainCoinsText = resources.getString(R.string.donations_more_info_remain_coins, remainCoins),
                    goalText = resources.getString(R.string.donations_more_info_description, goalMoney, goal.coinValue),
                    aboutCharityTitle = resources.getString(R.string.donations_about_x, charityDetailsData.overview.charityTemplate.charityName),
                    aboutCharityText = charityDetailsData.overview.charityTemplate.charityDescription,
                )
            )
        }
    }

    /**
     * Any edit clears the previous validation message.
     */
    fun afterInputTextChanged(amount: String) {
        setContent(content.copy(amountInputError = null))
    }

    fun onContinueClick(amount: String) {
        // Input such as "" or "12.5" does not parse, so it gives the invalid-input message.
        val coinAmount = amount.toIntOrNull()
        if (coinAmount == null) {
            showErrorMessage(resources.getString(R.string.donations_error_invalid_input))
            return
        }
        // Checks run in order, and the first one that fails sets the message. With a balance of
        // 200, 100 remaining and an input of 150, the balance check passes and the remaining-coins
        // check fails.
        val coinsBalance = content.coinsBalance
        if (coinAmount > coinsBalance) {
            showErrorMessage(resources.getString(R.string.donations_error_rally_coins_insufficient))
            return
        }
        if (coinAmount > content.remainCoins) {
            showErrorMessage(resources.getString(R.string.donations_error_charity_already_met))
            return
        }
        showDialog(
            title = null,
            positiveAction = DialogAction(
                text = resources.getString(R.string.donations_confirmation_yes_use_coins),
                action = {
                    setLoading()
                    viewModelScope.interactorLaunch {
                        // This runs only from the positive dialog action; the negative action does
                        // nothing.
                        val donateResult = interactor.donate(
                            donationPeriodId = donationPeriodId,
                            charityId = charityId,
                            amount = coinAmount
                        )
                        // SUCCESS leaves the screen, PAST_LIMIT shows the goal-met message, and
                        // any other result only hides loading.
                        if (donateResult == DonateResponse.SUCCESS) {
                            navigateBack()
                        } else if (donateResult == DonateResponse.PAST_LIMIT) {
                            showErrorMessage(resources.getString(R.string.donations_error_charity_already_met))
                        } else {
                            hideLoading()
                        }
                    }
                }
            ),
            negativeAction = DialogAction(
                resources.getString(R.string.donations_confirmation_no_cancel),
                action = {}
            ),
            message = resources.getString(R.string.do_you_want_to_use_coins)
        )
    }

    /**
     * Errors live in amountInputError on the content, not in a separate event, so they persist
     * until the next text change.
     */
    private fun showErrorMessage(errorMessage: String) {
        setContent(content.copy(amountInputError = errorMessage))
    }
}
