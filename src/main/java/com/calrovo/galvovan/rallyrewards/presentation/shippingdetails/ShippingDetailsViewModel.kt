/*
 * Validates a shipping address form field by field, announces errors through the accessibility
 * manager, and on a valid continue either saves the address to the session gift card cart and
 * opens the order summary or, for sweepstakes, shows a dialog. Content holds one error flag per
 * field, a general error flag and a description chosen once from the content type and whether the
 * user already has an address. Each text-change handler updates a single flag, while
 * onContinueClick recomputes every flag in one copy and then builds its combined announcement from
 * those stored flags. onViewCreated sends a page analytics event only for gift cards.
 */
package com.calrovo.galvovan.rallyrewards.presentation.shippingdetails

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.ScreenAnalyticsInfo
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardShoppingCart
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardShoppingCartItem
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.PhysicalCardShippingAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShippingDetailsViewModel(
    private val accessibilityManager: AccessibilityManager,
    private val interactor: GiftCardsInteractor,
    private val resources: Resources,
    private val isUserAddressPresent: Boolean,
    private val type: ShippingDetailsContentType
) : BaseViewModel<ShippingDetailsContent>(
    ShippingDetailsContent()
) {

    /**
     * The empty content passed to the base class is replaced here at once, so the description is
     * set before anything reads content.
     */
    init {
        loadContent()
    }

    private fun loadContent() {
        // A fresh content object is built, so only the description is set and every other property
        // keeps the defaults of ShippingDetailsContent.
        content = ShippingDetailsContent(
            shippingDescription = getShippingDescriptionText(isUserAddressPresent, type)
        )
    }

    private fun getShippingDescriptionText(isUserAddressPresent: Boolean, type: ShippingDetailsContentType): String {
        // Gift cards choose their text by whether an address already exists, while sweepstakes use
        // one text and ignore that flag.
        when (type) {
            ShippingDetailsContentType.GIFT_CARD -> {
                return if (isUserAddressPresent) {
                    resources.getString(R.string.change_shipping_details_message)
                } else {
                    resources.getString(R.string.please_enter_your_contact_info)
                }
            }
            ShippingDetailsContentType.SWEEPSTAKES -> {
                return resources.getString(R.string.sweepstakes_shipping_description)
            }
        }
    }

    fun afterFirstNameTextChanged(firstName: String) {
        // The flag is the negated validity check, and any announcement happens before the flag is
        // copied into content.
        setContentAndAnnounce(!firstName.isValidString(), R.string.first_name_error, false) {
            content = content.copy(showFirstNameError = it)
        }
    }

    fun afterLastNameTextChanged(lastName: String) {
        setContentAndAnnounce(!lastName.isValidString(), R.string.last_name_error, false) {
            content = content.copy(showLastNameError = it)
        }
    }

    fun afterStreetAddressTextChanged(streetAddress: String) {
        setContentAndAnnounce(!streetAddress.isValidString(), R.string.street_address_error, false) {
            content = content.copy(showStreetAddressError = it)
        }
    }

    fun afterStreetAddress2TextChanged(streetAddress2: String) {
        // The second street line is only checked for disallowed symbols, so an empty value passes
        // while the first street line must be non-blank.
        setContentAndAnnounce(!streetAddress2.containsAllValidCharacters(), R.string.street_address_error, false) {
            content = content.copy(showStreetAddress2Error = it)
        }
    }

    fun afterCityTextChanged(city: String) {
        setContentAndAnnounce(!city.isValidCity(), R.string.city_error, false) {
            content = content.copy(showCityError = it)
        }
    }

    fun afterZipCodeTextChanged(zipCode: String) {
        // While typing, a zip is flagged only if it is blank, has a disallowed symbol or is longer
        // than 5, so "123" shows no error here but fails the exact length check in
        // onContinueClick.
        setContentAndAnnounce(!zipCode.isValidString() || zipCode.length > 5, R.string.zip_error, false) {
            content = content.copy(showZipCodeError = it)
        }
    }

    fun afterStateChanged(state: String) {
        // State is the only field whose error is announced in the background.
        setContentAndAnnounce(!state.isValidState(), R.string.state_error, true) {
            content = content.copy(showStateError = it)
        }
    }

    /**
     * True when none of the disallowed symbols appear in the string.
     */
    fun String.containsAllValidCharacters(): Boolean =
        listOf('!', '@', '%', '^', '*', '(', ')', '_', '+', '=', '\\', ']', '[', '{', '}', '|', '"', ';', ':', '?', '>', '<', '`','~').filter { char ->
            contains(char)
        }.isEmpty()

    /**
     * A whitespace-only value fails, while "Main St." or "Apt #4" passes because '.' and '#' are
     * not in the disallowed list.
     */
    fun String.isValidString() = isNotBlank() && containsAllValidCharacters()
    /**
     * Only digits are rejected, so "St. Louis" passes and "Area 51" fails.
     */
    fun String.isValidCity() = isNotBlank() && doesNotContainNumerics()
    fun String.doesNotContainNumerics() : Boolean =
        listOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9').filter { char ->
            contains(char)
        }.isEmpty()
    /**
     * Length must be exactly 5, and digits are not required by this check, so "ABCDE" passes.
     */
    fun String.isValidZipCode() = isValidString() && length == 5

    // Index 0 is the "select" placeholder, so only a real state choice is valid
    fun String.isValidState() =
        listOf(resources.getString(R.string.select_option), *resources.getStringArray(R.array.US_states)).let {
            // A value found nowhere in the list gives -1 and also counts as valid, and indexOf
            // returns the first match, so a state equal to the placeholder text would be rejected.
            it.indexOf(this) != 0
        }

    fun onContinueClick(
        firstName: String,
        lastName: String,
        streetAddress: String,
        streetAddress2: String,
        city: String,
        state: String,
        zipCode: String,
        country: String,
        cartItemId: String,
        brandId: String,
        amount: Int
    ) {
        // All flags are computed before content changes, so the screen receives every field result
        // in one update.
        val showFirstNameError = !firstName.isValidString()
        val showLastNameError = !lastName.isValidString()
        val showStreetAddressError = !streetAddress.isValidString()
        val showStreetAdd2Error = !streetAddress2.containsAllValidCharacters()
        val showCityError = !city.isValidCity()
        val showStateError = !state.isValidState()
        val showZipCodeError = !zipCode.isValidZipCode()
        // Success needs every flag false, so a 4-character zip alone is enough to block
        // continuing.
        val success = !(
                showCityError ||
                        showFirstNameError ||
                        showLastNameError ||
                        showStateError ||
                        showStreetAddressError || showStreetAdd2Error ||
                        showZipCodeError
                )

        // On success every flag, including the general one, is cleared; on failure only the
        // failing fields are set.
        content = content.copy(
            showFirstNameError = showFirstNameError,
            showLastNameError = showLastNameError,
            showStreetAddressError = showStreetAddressError,
            showStreetAddress2Error = showStreetAdd2Error,
            showCityError = showCityError,
            showStateError = showStateError,
            showZipCodeError = showZipCodeError,
            showGeneralError = !success
        )

        if (success) {
            when (type) {
                ShippingDetailsContentType.GIFT_CARD -> {
                    // The cart comes from the session scope, and the address is stored on it
                    // before any cart item is added.
                    getSessionScope().get<GiftCardShoppingCart>().also { cart ->
                        cart.physicalCardShippingAddress = PhysicalCardShippingAddress(
                            firstName, lastName, streetAddress, streetAddress2, city, state, zipCode, country
                        )

                        // An item is fetched and added only when the cart holds no physical cards
                        // yet, keyed by cartItemId.
                        if (!cart.containsPhysicalCards()) {
                            viewModelScope.interactorLaunch {
                                val brandData = interactor.getGiftCardBrandData(brandId)
                                // When brand data is null the error is set and no item is added,
                                // yet the navigate call below still runs because it sits outside
                                // this block.
                                if (brandData != null) {
                                    cart.put(cartItemId, GiftCardShoppingCartItem(cartItemId, brandData, amount))
                                } else {
                                    setError()
                                }
                            }
                        }
                        navigate(ShippingDetailsFragmentDirections.toGiftCardOrderSummary())
                    }
                }
                ShippingDetailsContentType.SWEEPSTAKES -> {
                    // For sweepstakes, no address is stored and no navigation occurs; the OK
                    // action is empty.
                    showDialog(
                        positiveButton = DialogAction(
                            text = resources.getString(R.string.ok),
                            action = {
                                /* no-op */
                            }
                        ),
                        message = resources.getString(R.string.sweeps_redemption_not_supported_on_device)
                    )
                }
            }

        } else {
            // This reads the flags just written to content, so the announcement matches what the
            // screen shows.
            setInvalidContentAndAnnounce()
        }
    }

    /**
     * Announces the general error followed by every field error currently shown.
     */
    private fun setInvalidContentAndAnnounce() {
        // With first name and zip failing, the text is invalid_error, ". ", first_name_error, ".
        // ", zip_error, ". ", ending with the separator.
        val toAnnounce = StringBuilder(resources.getString(R.string.invalid_error))
        toAnnounce.append(PERIOD_SPACE)
        with (content) {
            if (showFirstNameError) {
                toAnnounce.append(resources.getString(R.string.first_name_error))
                toAnnounce.append(PERIOD_SPACE)
            }
            if (showLastNameError) {
                toAnnounce.append(resources.getString(R.string.last_name_error))
                toAnnounce.append(PERIOD_SPACE)
            }
            if (showStreetAddressError) {
                toAnnounce.append(resources.getString(R.string.street_address_error))
                toAnnounce.append(PERIOD_SPACE)
            }
            if (showStreetAddress2Error) {
                // The second street line reuses the street address message, so when both lines
                // fail that message is announced twice.
                toAnnounce.append(resources.getString(R.string.street_address_error))
                toAnnounce.append(PERIOD_SPACE)
            }
            if (showCityError) {
                toAnnounce.append(resources.getString(R.string.city_error))
                toAnnounce.append(PERIOD_SPACE)
            }
            if (showStateError) {
                toAnnounce.append(resources.getString(R.string.state_error))
                toAnnounce.append(PERIOD_SPACE)
            }
            if (showZipCodeError) {
                toAnnounce.append(resources.getString(R.string.zip_error))
                toAnnounce.append(PERIOD_SPACE)
            }
        }
        accessibilityManager.announce(toAnnounce.toString())
    }

    /**
     * Announces [errorText] when [hasError] is set, optionally off the main thread,
     * then passes [hasError] on to [onChanged].
     */
    private fun setContentAndAnnounce(
        hasError: Boolean,
        errorText: Int,
        announceInBackground: Boolean = false,
        onChanged : (Boolean) -> Unit
    ) {
        // Only the announcement moves to Dispatchers.Default; onChanged below still runs at once
        // on the calling thread, so the flag is never delayed.
        if(hasError) {
            if (announceInBackground) {
                viewModelScope.launch(Dispatchers.Default) {
                    accessibilityManager.announce(resources.getString(errorText))
                }
            } else {
                accessibilityManager.announce(resources.getString(errorText))
            }
        }
        onChanged(hasError)
    }

    fun onViewCreated() {
        // Only the gift card type logs the "GiftCardMailingAddress" screen with the rewards tag.
        viewModelScope.interactorLaunch {
            when(type) {
                ShippingDetailsContentType.GIFT_CARD -> analyticInteractor.onPageNav(
                    ScreenAnalyticsInfo(
                        screenName = "GiftCardMailingAddress",
                        pageTag = listOf(PageTag.REWARDS),
                        trackMParticle = true
                    )
                )
                else -> { /* no-op */}
            }
        }
    }

    companion object {
        /**
         * Appended after every announced segment, including the last one.
         */
        private const val PERIOD_SPACE = ". "
    }
}
