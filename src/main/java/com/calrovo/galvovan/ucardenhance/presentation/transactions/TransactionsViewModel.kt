/*
 * Loads a card's transactions and balance and publishes them as screen content, with analytics
 * tracked along the way. loadContent fetches transactions for the given card type, sorts them
 * newest first, splits them into one section per month and maps each into TransactionDetails. It
 * then fetches wallet data to choose the balance shown and builds a TransactionsContent in one
 * step. isRefreshing drives the pull-to-refresh indicator and is only set by pull refreshes. A
 * page view is tracked on construction, and navigation events are tracked on back presses and on
 * accordion toggles.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.rewards.shared.presentation.ext.amountPrefixSymbol
import com.calrovo.galvovan.rewards.shared.presentation.ext.textStyle
import com.calrovo.galvovan.ucard.interactor.UCardInteractor
import com.calrovo.galvovan.ucard.interactor.model.CardType
import com.calrovo.galvovan.ucard.interactor.model.DebitCreditIndicator
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.ext.buildTransactionTitle
import com.calrovo.galvovan.ucardenhance.presentation.ext.toTransactionItems
import java.math.BigDecimal
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Screen state for one card type; isStartDestination decides whether a back press dismisses the
 * whole flow or just pops this screen.
 */
class TransactionsViewModel(
    private val cardType: CardType,
    private val isStartDestination: Boolean,
    private val interactor: UCardInteractor,
    private val resources: Resources,
) : BaseViewModel<TransactionsContent>(TransactionsContent()) {

    override fun onBackEvent(source: BackEventSource) {
        if (isStartDestination) {
            // When this screen is the start destination, the session-scoped dismiss callback runs
            // if one is registered; if none is found, the default back handling runs instead.
            getSessionScope().getOrNull<DismissFragmentCallBack>()?.run() ?: super.onBackEvent(
                source,
            )
        } else {
            super.onBackEvent(source)
        }

        // Tracked after the back handling in every branch, so each back press reports one event.
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(
                    actionName = "rallyapp:icon:back",
                    actionData = defaultActionData,
                ),
            ),
        )
    }

    /**
     * Day label within a month section: abbreviated weekday, day number and year.
     */
    private val dateTimeFormatterDayOfWeek =
        DateTimeFormatter.ofPattern("EEE d, yyyy")
    /**
     * Used both to group transactions and to label each item, so the two always match; the year
     * keeps the same month of different years in separate sections.
     */
    private val dateTimeFormatterMonthYear =
        DateTimeFormatter.ofPattern("MMMM yyyy")
    private val dateTimeFormatterSyncDate =
        DateTimeFormatter.ofPattern("MMM. d, yyyy")
    /**
     * 12-hour clock with AM/PM marker, used for the "as of" time.
     */
    private val dateTimeFormatterSyncTime =
        DateTimeFormatter.ofPattern("h:mm a")

    /**
     * Only pull refreshes set this; a first load uses the base loading state instead.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Gives the base class a way to clear the refresh indicator without a full reload.
     */
    override val dismissComposePullToRefresh: () -> Unit = { _isRefreshing.update { false } }

    fun onStart() {
        loadContent()
    }

    fun pullToRefresh() {
        loadContent(true)
    }

    /**
     * Both entry points share this body; the flag only picks which progress indicator is shown.
     */
    private fun loadContent(pulledToRefresh: Boolean = false): Job = viewModelScope.interactorLaunch {
        if (!pulledToRefresh) setLoading()
        if(pulledToRefresh) _isRefreshing.update { true }
        val transactionsData = interactor.getUCardTransactions(cardType)

        val transactionSection = mutableListOf<List<TransactionDetails>>()

        // Newest first, grouped into one section per month
        transactionsData.transactions.sortedByDescending { it.transactionDateTime }
            .groupBy { it.transactionDateTime.format(dateTimeFormatterMonthYear) }
            .forEach { group ->
                val transactionsInSection = group.value.map { data ->
                    TransactionDetails(
                        title = data.buildTransactionTitle(resources),
                        onChevronClicked = ::onChevronClicked,
                        transactionDateTime = data.transactionDateTime.format(dateTimeFormatterDayOfWeek),
                        transactionAmount =
                        if (data.debitCreditIndicator == DebitCreditIndicator.UNDEFINED) {
                            ""
                        } else {
                            // The total is turned into a BigDecimal from its string form, so the
                            // digits print as they appear, not as a binary expansion.
                            data.debitCreditIndicator.amountPrefixSymbol() + resources.getString(
                                R.string.dollar_x,
                                BigDecimal("${data.transactionTotal}"),
                            )
                        },
                        transactionAmountStyle = data.debitCreditIndicator.textStyle(),
                        transactionId = resources.getString(
                            R.string.transaction_id_x,
                            "${data.id}",
                        ),
                        month = data.transactionDateTime.format(dateTimeFormatterMonthYear),
                        transactionType = data.transactionType,
                        items = data.toTransactionItems(resources),
                    )
                }
                // One inner list per month, in descending month order.
                transactionSection.add(transactionsInSection)
            }

        // A null result still shows the screen with a zero balance, but with showMessageError set.
        val walletData = interactor.getUCardBalanceDataV2()

        // UCARD shows the overall total; every other card type shows the FLEX purse amount, or 0.0
        // when no FLEX purse exists.
        val amount = if (cardType == CardType.UCARD) {
            walletData?.totalUCardBalance ?: 0.0
        } else {
            walletData?.purses?.find { purse -> purse.uCardPurseType == UCardPurseType.FLEX }?.amount
                ?: 0.0
        }

        // Formatted balance text, shown as totalBalanceAmount.
        val separator = resources.getString(R.string.dollar_x, amount)
        val message = if (cardType == CardType.UCARD) {
            R.string.ucard_total_balance
        } else {
            R.string.flex_card_total_balance
        }
        // The "as of" stamp is the device time when this load finished, not a time from the
        // server.
        val dateNow = ZonedDateTime.now()
        val dateNowString = resources.getString(
            R.string.as_of_date,
            dateNow.format(dateTimeFormatterSyncDate),
            dateNow.format(dateTimeFormatterSyncTime),
        )
        // Replaces the whole content at once, so a refresh never shows old and new sections mixed.
        content = TransactionsContent(
            showContent = true,
            showMessageError = walletData == null,
            messageError = resources.getString(R.string.ucard_message_error),
            lastUpdatedTime = dateNowString,
            totalBalanceTitle = resources.getString(message),
            totalBalanceAmount = separator,
            transactions = transactionSection,
        )
        // Clears the indicator only after the new content is set.
        if(pulledToRefresh) _isRefreshing.update { false }
    }

    /**
     * isChecked true reports an expand event; false reports a collapse.
     */
    private fun onChevronClicked(isChecked: Boolean) {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = AdobeTriggerInfo(
                    actionName =
                    if (isChecked) "rallyapp:accordion:expand transaction" else "rallyapp:accordion:collapse transaction",
                    actionData = defaultActionData,
                ),
            ),
        )
    }

    /**
     * Shared by the back and accordion events; the page name is always the UCard transactions
     * page, even for other card types.
     */
    private val defaultActionData = hashMapOf(
        "ADOBE_CONTENT_PAGENAME" to "uhc:rallyapp:me:ucard hub:ucard transactions",
        "ADOBE_CONTENT_SITE_SECTION_L1" to "me",
        "ADOBE_CONTENT_SITE_SECTION_L2" to "ucard hub",
    )

    init {
        // Any card type other than UCARD is reported as the flex card page.
        val pageId = if (cardType != CardType.UCARD) {
            "uhc:rallyapp:me:ucard hub:flex card transactions"
        } else {
            "uhc:rallyapp:me:ucard hub:ucard transactions"
        }
        trackPageNav(adobeEventInfo = AdobeEventInfo(adobePageInfo = AdobePageInfo(pageId, "me", "ucard hub")))
    }
}
