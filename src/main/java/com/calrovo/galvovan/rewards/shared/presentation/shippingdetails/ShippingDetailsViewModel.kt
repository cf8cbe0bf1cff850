/*
 * Collects and validates a mailing address on the shipping-details screen, then either stores it
 * in a session-scoped reward cart or submits it as a reward claim, depending on the content type.
 * Each field handler validates one field as the user types, announces any error through the
 * accessibility manager and writes one error flag into the screen content. On continue, every
 * field is checked again and all flags are written at once. A valid form then follows one of four
 * branches, chosen by the type given at construction. An invalid form produces one combined spoken
 * summary built from those flags.
 */
package com.calrovo.galvovan.rewards.shared.presentation.shippingdetails

import android.content.res.Resources
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.auctions.interactor.AuctionsInteractor
import com.calrovo.galvovan.common.deeplink.InternalDeepLink
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.rallyrewards.interactor.GiftCardsInteractor
import com.calrovo.galvovan.rallyrewards.interactor.RallyRewardsInteractor
import com.calrovo.galvovan.rewards.common.ui.ext.getGiftCardWording
import com.calrovo.galvovan.rewards.network.model.ClaimRewardRequest
import com.calrovo.galvovan.rewards.shared.presentation.R
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardCartItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardShoppingCart
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShippingAddress
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCart
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShoppingCartItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.PhysicalCardShippingAddress
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The type and isUserAddressPresent are fixed for the life of the view model. The type selects the
 * description text, the submit branch and the analytics screen. isUserAddressPresent only changes
 * the description for the two gift card types.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class ShippingDetailsViewModel(
    private val accessibilityManager: AccessibilityManager,
    private val interactor: GiftCardsInteractor,
    private val rallyRewardsInteractor: RallyRewardsInteractor,
    private val auctionsInteractor: AuctionsInteractor,
    private val resources: Resources,
    private val isUserAddressPresent: Boolean,
    private val type: ShippingDetailsContentType,
    private val appInfo: AppInfo,
    private val numberFormatter: NumberFormatter
) : BaseViewModel<ShippingDetailsContent>(ShippingDetailsContent()) {

    /**
     * Runs once at construction, so the description text is already in content when the view first
     * reads it.
     */
    init {
        loadContent()
    }

    private fun loadContent() {
        // Builds a fresh content object instead of copying, so every error flag starts at the
        // default defined by ShippingDetailsContent.
        content = ShippingDetailsContent(
            shippingDescriptionText = getShippingDescriptionText(isUserAddressPresent, type)
        )
    }

    /**
     * For GIFT_CARD or GIFT_CARD_CHOICE with no saved address, the prompt string is formatted with
     * gift card wording chosen by appInfo.isUhc. With a saved address, the change-details message
     * is used. SWEEPSTAKES and AUCTION ignore the flag.
     */
    private fun getShippingDescriptionText(isUserAddressPresent: Boolean, type: ShippingDetailsContentType) = when (type) {
        ShippingDetailsContentType.SWEEPSTAKES -> resources.getString(R.string.sweepstakes_shipping_description)
        ShippingDetailsContentType.AUCTION -> resources.getString(R.string.auctions_shipping_description)
        ShippingDetailsContentType.GIFT_CARD, ShippingDetailsContentType.GIFT_CARD_CHOICE -> {
            if (isUserAddressPresent) {
                resources.getString(R.string.change_shipping_details_message)
            } else {
                resources.getString(R.string.please_enter_your_contact_info, resources.getGiftCardWording(appInfo.isUhc))
            }
        }
    }

    /**
     * Every after-changed handler follows the same pattern: validate the current text, speak the
     * field's voice-over error only when it is invalid, then store the flag. A now-valid field
     * clears its flag without any announcement.
     */
    fun afterFirstNameTextChanged(firstName: String) {
        val shouldShowError = !firstName.isValidString()

        setContentAndAnnounce(shouldShowError, R.string.first_name_error_vo) { showError ->
            content = content.copy(showFirstNameError = showError)
        }
    }

    fun afterLastNameTextChanged(lastName: String) {
        val shouldShowError = !lastName.isValidString()

        setContentAndAnnounce(shouldShowError, R.string.last_name_error_vo) { showError ->
            content = content.copy(showLastNameError = showError)
        }
    }

    fun afterStreetAddressTextChanged(streetAddress: String) {
        val shouldShowError = !streetAddress.isValidString()

        setContentAndAnnounce(shouldShowError, R.string.street_address_error_vo) { showError ->
            content = content.copy(showStreetAddressError = showError)
        }
    }

    /**
     * The second address line is optional. It is only checked for forbidden characters, so an
     * empty or blank value passes.
     */
    fun afterStreetAddress2TextChanged(streetAddress2: String) {
        val shouldShowError = !streetAddress2.containsAllValidCharacters()

        setContentAndAnnounce(shouldShowError, R.string.street_address_2_error_vo) { showError ->
            content = content.copy(showStreetAddress2Error = showError)
        }
    }

    /**
     * A city fails when it is blank or contains any digit, so "Town1" fails while "St. Paul"
     * passes.
     */
    fun afterCityTextChanged(city: String) {
        val shouldShowError = !city.isValidCity()

        setContentAndAnnounce(shouldShowError, R.string.city_error_vo) { showError ->
            content = content.copy(showCityError = showError)
        }
    }

    /**
     * While typing, only lengths over five fail, so "123" shows no error and "123456" does.
     * Submission is stricter: isValidZipCode requires exactly five characters.
     */
    fun afterZipCodeTextChanged(zipCode: String) {
        val shouldShowError = !zipCode.isValidString() || zipCode.length > 5

        setContentAndAnnounce(shouldShowError, R.string.zip_error_vo) { showError ->
            content = content.copy(showZipCodeError = showError)
        }
    }

    /**
     * This is the only handler that passes true, which moves the state error announcement into a
     * coroutine on Dispatchers.Default instead of speaking it at once.
     */
    fun afterStateChanged(state: String) {
        val shouldShowError = !state.isValidState()

        setContentAndAnnounce(shouldShowError, R.string.state_error, true) { showError ->
            content = content.copy(showStateError = showError)
        }
    }

    @Suppress("ComplexMethod", "LongMethod", "MaximumLineLength")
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
        amount: BigDecimal,
        activityId: String,
        activityColl: String,
        name: String,
        imageURL: String,
        taxImpact: String,
        postRedemptionInfo: String
    ) {
        // Every field is validated again here rather than reusing the flags. A field the user
        // never edited has never been through its after-changed handler, so its flag would still
        // hold the default.
        val firstNameValid = firstName.isValidString()
        val lastNameValid = lastName.isValidString()
        val streetAddressValid = streetAddress.isValidString()
        val streetAddress2Valid = streetAddress2.containsAllValidCharacters()
        val cityValid = city.isValidCity()
        val stateValid = state.isValidState()
        val zipCodeValid = zipCode.isValidZipCode()

        // The form is valid only when all seven checks pass. The zip code uses the exact-length
        // check here, not the typing check.
        val formIsValid = firstNameValid && lastNameValid && streetAddressValid && streetAddress2Valid && cityValid && stateValid && zipCodeValid

        // Content must be updated before setInvalidContentAndAnnounce runs, because that method
        // builds its message from these flags. showContinueError is simply the inverse of
        // formIsValid.
        content = content.copy(
            showFirstNameError = !firstNameValid,
            showLastNameError = !lastNameValid,
            showStreetAddressError = !streetAddressValid,
            showStreetAddress2Error = !streetAddress2Valid,
            showCityError = !cityValid,
            showStateError = !stateValid,
            showZipCodeError = !zipCodeValid,
            showContinueError = !formIsValid
        )

        // Each branch below runs only on a valid form. The invalid path changes no cart and calls
        // no network method.
        if (formIsValid) {
            when (type) {
                ShippingDetailsContentType.GIFT_CARD -> {
                    // The cart is resolved from the session scope, so the address written here
                    // outlives this view model and stays with the session.
                    val cart = getSessionScope().get<GiftCardShoppingCart>(GiftCardShoppingCart::class, null, null)

                    cart.physicalCardShippingAddress =
                        PhysicalCardShippingAddress(
                            firstName = firstName,
                            lastName = lastName,
                            streetAddress = streetAddress,
                            streetAddress2 = streetAddress2,
                            city = city,
                            state = state,
                            zipCode = zipCode,
                            country = country
                        )

                    // The brand is fetched and an item added only when the cart holds no physical
                    // cards yet. If getGiftCardBrandData returns null, setError is called and no
                    // item is added.
                    if (cart.containsPhysicalCards().not()) {
                        viewModelScope.interactorLaunch {
                            interactor.getGiftCardBrandData(brandId)?.let {
                                // The item is stored under cartItemId. Its description combines
                                // the amount, formatted by numberFormatter with 0 as the second
                                // argument, and the singular-form gift card wording.
                                cart.put(
                                    cartItemId = cartItemId,
                                    cartItemGiftCard = GiftCardShoppingCartItem(
                                        cartItemId = cartItemId,
                                        brandData = it,
                                        amount = amount,
                                        giftCardAmountDescription = resources.getString(
                                            R.string.order_gift_card_amount,
                                            numberFormatter.formatDecimal(amount, 0),
                                            resources.getGiftCardWording(appInfo.isUhc, true)
                                        )
                                    )
                                )
                            } ?: setError()
                        }
                    }
                    navigate(InternalDeepLink.Rewards.GiftCardsOrderSummary)
                }
                // For a choice reward, no network call is made here: the item and address go
                // straight into the session cart, and navigation follows.
                ShippingDetailsContentType.GIFT_CARD_CHOICE -> {
                    val cart = getSessionScope().get<ChoiceRewardShoppingCart>(ChoiceRewardShoppingCart::class, null, null)
                    // The item keeps its own copy of the address and is marked non-digital. Each
                    // cart item can therefore carry its address apart from the cart-level one.
                    val giftCardShoppingCartItem = ChoiceRewardCartItem.GiftCardCartItem(
                        cartItemId = cartItemId,
                        amount = amount,
                        imageURL = imageURL,
                        name = name,
                        isDigital = false,
                        brandId = brandId,
                        address = GiftCardShippingAddress.PhysicalCardAddress(
                            firstName = firstName,
                            lastName = lastName,
                            streetAddress = streetAddress,
                            streetAddress2 = streetAddress2,
                            city = city,
                            state = state,
                            zipCode = zipCode,
                            country = country
                        ),
                        taxImpact = taxImpact,
                        postRedemptionInfo = postRedemptionInfo
                    )

                    // The same address is also set as the cart-wide physical shipping address
                    // before the item is added, so both the item and the cart hold matching
                    // values.
                    cart.physicalCardShippingAddress = GiftCardShippingAddress.PhysicalCardAddress(
                        firstName = firstName,
                        lastName = lastName,
                        streetAddress = streetAddress,
                        streetAddress2 = streetAddress2,
                        city = city,
                        state = state,
                        zipCode = zipCode,
                        country = country
                    )
                    cart.put(giftCardShoppingCartItem)
                    navigate(InternalDeepLink.Rewards.RewardsMarketplace.ChoiceOrder)
                }
                // Sweepstakes claims are sent immediately from a coroutine. The result decides
                // between the success screen and setError.
                ShippingDetailsContentType.SWEEPSTAKES -> {
                    viewModelScope.interactorLaunch {
                        // No company name and no personalization are sent.
                        val response = rallyRewardsInteractor.claimReward(
                            ClaimRewardRequest(
                                activityId = activityId,
                                activityColl = activityColl,
                                firstName = firstName,
                                lastName = lastName,
                                companyName = null,
                                streetAddress = streetAddress,
                                streetAddress2 = streetAddress2,
                                city = city,
                                state = state,
                                zipcode = zipCode,
                                country = country,
                                personalization = null
                            )
                        )

                        if (response.success) {
                            navigate(InternalDeepLink.Rewards.RallyRewards.Sweepstakes.SuccessOrder)
                        } else {
                            setError()
                        }
                    }
                }
                // The activity id serves both as the auction id and as the activityId inside the
                // request body.
                ShippingDetailsContentType.AUCTION -> {
                    viewModelScope.interactorLaunch {
                        val awarded = auctionsInteractor.claimAuction(
                            auctionId = activityId,
                            claimRewardRequest = ClaimRewardRequest(
                                activityId = activityId,
                                activityColl = activityColl,
                                firstName = firstName,
                                lastName = lastName,
                                companyName = null,
                                streetAddress = streetAddress,
                                streetAddress2 = streetAddress2,
                                city = city,
                                state = state,
                                zipcode = zipCode,
                                country = country,
                                personalization = null
                            )
                        )

                        // claimAuction returns a boolean. Only true navigates to the auction
                        // success screen, and any other outcome calls setError.
                        if (awarded) {
                            navigate(InternalDeepLink.Rewards.RallyRewards.Auctions.Success)
                        } else {
                            setError()
                        }
                    }
                }
            }
        } else {
            // Runs after the content copy above, so the summary sees the freshly computed flags.
            setInvalidContentAndAnnounce()
        }
    }

    /**
     * Returns true when none of the 24 listed characters appears. An empty string therefore
     * passes. Characters such as '#', '-', '.', ',', '/' and apostrophes are allowed, so "Apt #4"
     * passes and "Apt_4" fails.
     */
    fun String.containsAllValidCharacters(): Boolean {
        return listOf(
            '!',
            '@',
            '%',
            '^',
            '*',
            '(',
            ')',
            '_',
            '+',
            '=',
            '\\',
            ']',
            '[',
            '{',
            '}',
            '|',
            '"',
            ';',
            ':',
            '?',
            '>',
            '<',
            '`',
            '~'
        ).filter { invalidCharacter -> contains(invalidCharacter) }.isEmpty()
    }

    /**
     * Blank text such as "   " fails even though it holds no forbidden character.
     */
    fun String.isValidString() = isNotBlank() && containsAllValidCharacters()

    /**
     * Only checks for blank input and digits. Punctuation from the forbidden list does not make a
     * city invalid here.
     */
    fun String.isValidCity() = isNotBlank() && doesNotContainNumerics()

    /**
     * Returns false as soon as any of the ten ASCII digits appears anywhere in the string.
     */
    fun String.doesNotContainNumerics(): Boolean {
        return listOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9'
        ).filter { invalidCharacter -> contains(invalidCharacter) }.isEmpty()
    }

    /**
     * Adds an exact length of five to the general string rule, so both "1234" and "123456" fail at
     * submission.
     */
    fun String.isValidZipCode() = isValidString() && length == 5

    // Index 0 is the "select an option" placeholder, which is not a valid state
    fun String.isValidState() = listOf(resources.getString(R.string.select_option)).plus(resources.getStringArray(R.array.US_states)).indexOf(this) != 0

    /**
     * The summary starts with the generic invalid message, then appends the visible-text error for
     * each flagged field in form order, each followed by ". ". For example, a bad first name and
     * zip give invalid_error, first_name_error, zip_error, each separated by ". ".
     */
    private fun setInvalidContentAndAnnounce() {
        val errorMessages = StringBuilder(resources.getString(R.string.invalid_error))
        errorMessages.append(". ")
        with(content) {
            if (showFirstNameError) {
                errorMessages.append(resources.getString(R.string.first_name_error))
                errorMessages.append(". ")
            }
            if (showLastNameError) {
                errorMessages.append(resources.getString(R.string.last_name_error))
                errorMessages.append(". ")
            }
            if (showStreetAddressError) {
                errorMessages.append(resources.getString(R.string.street_address_error))
                errorMessages.append(". ")
            }
            if (showStreetAddress2Error) {
                errorMessages.append(resources.getString(R.string.street_address_2_error))
                errorMessages.append(". ")
            }
            if (showCityError) {
                errorMessages.append(resources.getString(R.string.city_error))
                errorMessages.append(". ")
            }
            if (showStateError) {
                errorMessages.append(resources.getString(R.string.state_error))
                errorMessages.append(". ")
            }
            if (showZipCodeError) {
                errorMessages.append(resources.getString(R.string.zip_error))
                errorMessages.append(". ")
            }
        }
        // Everything is spoken as one announcement, so a screen reader user hears every failing
        // field in a single message.
        accessibilityManager.announce(errorMessages.toString())
    }

    /**
     * Shared by every field handler. The announcement depends on shouldShowError, but setField is
     * always called, which is how a corrected field gets its flag cleared.
     */
    private fun setContentAndAnnounce(
        shouldShowError: Boolean,
        errorTextResource: Int,
        isAccessibilityEventFocusedDelayed: Boolean = false,
        setField: (Boolean) -> Unit
    ) {
        if (shouldShowError) {
            if (isAccessibilityEventFocusedDelayed) {
                // The delayed form launches the announcement in viewModelScope on
                // Dispatchers.Default, so this method returns before it is spoken.
                viewModelScope.launch(Dispatchers.Default) {
                    accessibilityManager.announce(resources.getString(errorTextResource))
                }
            } else {
                accessibilityManager.announce(resources.getString(errorTextResource))
            }
        }
        // Runs after the announcement is triggered, or after its coroutine is launched, in both
        // paths.
        setField(shouldShowError)
    }

    /**
     * Sends one page-navigation event per type. Gift card and auction screens also send a page tag
     * and a trackPageShown call. Sweepstakes sends only the navigation event, with no tag.
     */
    fun onViewCreated() {
        viewModelScope.interactorLaunch {
            when (type) {
                // Both gift card types share the same screen name and tracking string, so the
                // analytics cannot tell a choice order from a plain one.
                ShippingDetailsContentType.GIFT_CARD, ShippingDetailsContentType.GIFT_CARD_CHOICE -> {
                    analyticInteractor.onPageNav(
                        AmplitudeEventInfo(
                            screenName = "GiftCardMailingAddress",
                            pageTags = listOf(PageTag.REWARDS)
                        )
                    )

                    trackPageShown("zaldatix:rally app:rewards:GiftCardMailingAddress")
                }
                ShippingDetailsContentType.SWEEPSTAKES -> {
                    analyticInteractor.onPageNav(
                        AmplitudeEventInfo(
                            screenName = "SweepstakesShipping"
                        )
                    )
                }
                ShippingDetailsContentType.AUCTION -> {
                    analyticInteractor.onPageNav(
                        AmplitudeEventInfo(
                            screenName = "AuctionsShippingInfo",
                            pageTags = listOf(PageTag.AUCTIONS)
                        )
                    )

                    trackPageShown("zaldatix:rally app:rewards:AuctionsShippingInfo")
                }
            }
        }
    }

    companion object
}
