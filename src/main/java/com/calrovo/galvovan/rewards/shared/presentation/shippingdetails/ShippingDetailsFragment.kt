/*
 * A shipping-address form screen that is prefilled from navigation arguments and reports every
 * edit to a view model. It fills each field first and only then attaches the text watchers, the
 * state-spinner listener and the input filters, so the prefilled values are not reported as user
 * edits. The Continue button reads every field, adds the non-form navigation values and passes
 * them all to onContinueClick. The view model's content comes back through render, which shows or
 * hides each field's error message, sets each field's error state and sets the description text.
 */
package com.calrovo.galvovan.rewards.shared.presentation.shippingdetails

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.navigation.fragment.navArgs
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.model.DittoEditTextStyle
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.util.EmojiExcludeInputFilter
import com.calrovo.galvovan.rewards.shared.presentation.R
import com.calrovo.galvovan.rewards.shared.presentation.databinding.FragmentShippingDetailsBinding
import java.math.BigDecimal
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ShippingDetailsFragment : BaseFragment<FragmentShippingDetailsBinding, ShippingDetailsContent>() {

    /**
     * The navigation arguments supply both the prefill values and the order data sent unchanged on
     * Continue.
     */
    private val navArgs by navArgs<ShippingDetailsFragmentArgs>()

    /**
     * Kept so the click handler and the spinner listener can map a selected position to a state
     * code; it is null until onViewCreated sets it.
     */
    private var stateAdapter: ArrayAdapter<String>? = null

    /**
     * The content type is parsed with valueOf, so a type string that matches no enum constant
     * throws IllegalArgumentException when the view model is first created.
     */
    override val viewModel: ShippingDetailsViewModel by viewModel {
        parametersOf(
            navArgs.isUserAddressPresent,
            ShippingDetailsContentType.valueOf(navArgs.type)
        )
    }

    /**
     * Read once when the fragment is constructed, from whatever design system the Ditto theme has
     * at that moment.
     */
    private val isUhc = Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX

    override fun viewBinding(inflater: LayoutInflater) = FragmentShippingDetailsBinding.inflate(inflater)

    @Suppress("ComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            super.onViewCreated(view, savedInstanceState)
            viewModel.onViewCreated()
            // Both arrays put the select-option placeholder at index 0, so each spinner position
            // is one more than the index in the resource array, and codes and full names share
            // positions. The state prefill below relies on this: the third code (index 2) selects
            // position 3, and a state missing from the array gives -1 + 1 = 0, the placeholder.
            val adapter = ShippingStateAdapter(
                view.context,
                arrayOf(resources.getString(R.string.select_option), *resources.getStringArray(R.array.US_states)),
                arrayOf(resources.getString(R.string.select_option), *resources.getStringArray(R.array.US_states_full_name))
            )
            stateAdapter = adapter
            spinnerStates.setSpinnerAdapter(adapter)

            // firstName
            navArgs.firstName?.let { firstName ->
                etFirstName.setText(firstName)
                // With the Zaldatix design system, a prefilled non-blank name is locked and shown in
                // bold. A blank or absent name stays editable.
                if (isUhc && firstName.isNotBlank()) {
                    // Disabling the field stops the user from changing the name, and passing the
                    // current typeface keeps its font family while adding bold.
                    etFirstName.isEnabled = false
                    etFirstName.setTypeface(etFirstName.typeface, Typeface.BOLD)
                }
            }

            // lastName
            navArgs.lastName?.let { lastName ->
                etLastName.setText(lastName)
                // Same locking rule as the first name, checked separately, so one name can be
                // locked while the other stays editable.
                if (isUhc && lastName.isNotBlank()) {
                    etLastName.isEnabled = false
                    etLastName.setTypeface(etLastName.typeface, Typeface.BOLD)
                }
            }

            // streetAddress
            navArgs.streetAddress?.let { streetAddress ->
                etStreetAddress.setText(streetAddress)
            }

            //streetAddress2
            navArgs.streetAddress2?.let { streetAddress2 ->
                etStreetAddress2.setText(streetAddress2)
            }

            //state
            navArgs.state?.let { state ->
                spinnerStates.setSpinnerSelection(resources.getStringArray(R.array.US_states).indexOf(state) + 1)
            }

            //city
            navArgs.city?.let { city ->
                etCity.setText(city)
            }

            //zipCode
            navArgs.zipCode?.let { zipCode ->
                etZipCode.setText(zipCode)
            }

            /**
             * The text watchers below are added only after the initial values are set,
             * so setting those values doesn't notify the view model.
             */
            continueButton.setOnClickListener {
                // A null field text becomes an empty string. The state value is the adapter item
                // at the selected position, so with nothing chosen it is the placeholder text. The
                // amount is converted to BigDecimal only when the button is pressed.
                viewModel.onContinueClick(
                    etFirstName.text?.toString() ?: "",
                    etLastName.text?.toString() ?: "",
                    etStreetAddress.text?.toString() ?: "",
                    etStreetAddress2.text?.toString() ?: "",
                    etCity.text?.toString() ?: "",
                    stateAdapter?.getItem(spinnerStates.spinnerSelectedItemPosition()) ?: "",
                    etZipCode.text?.toString() ?: "",
                    etCountry.text?.toString() ?: "",
                    navArgs.cartItemId ?: "",
                    navArgs.brandId ?: "",
                    BigDecimal(navArgs.amount),
                    navArgs.activityId ?: "",
                    navArgs.activityColl ?: "",
                    navArgs.name ?: "",
                    navArgs.imageUrl ?: "",
                    navArgs.taxImpact ?: "",
                    navArgs.postRedemptionInfo ?: ""
                )
                // The keyboard is hidden only after the values have been read and handed to the
                // view model.
                activity?.hideKeyboard()
            }

            // firstName
            etFirstName.addTextChangedListener(object : TextWatcher {
                // Each watcher sends the whole current text after every change, not just the
                // changed characters.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterFirstNameTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // noop
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // noop
                }
            })

            //lastName
            etLastName.addTextChangedListener(object : TextWatcher {
                // The last-name watcher still fires when the field is disabled, because setting
                // text in code also triggers it.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterLastNameTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // noop
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // noop
                }
            })

            // streetAddress
            etStreetAddress.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterStreetAddressTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // noop
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // noop
                }
            })

            // streetAddress2
            etStreetAddress2.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterStreetAddress2TextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // noop
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // noop
                }
            })

            //city
            etCity.addTextChangedListener(object : TextWatcher {
                // The city text seen here already has its digits removed by the filter set at the
                // end of onViewCreated.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterCityTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // noop
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // noop
                }
            })

            //zipCode
            etZipCode.addTextChangedListener(object : TextWatcher {
                // The zip code has no input filter in this fragment, so its raw text goes straight
                // to the view model.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterZipCodeTextChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // noop
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // noop
                }
            })

            // Assigning filters replaces the field's whole filter array, so any filter set on
            // these fields elsewhere is dropped.
            etFirstName.filters = arrayOf(EmojiExcludeInputFilter())
            etLastName.filters = arrayOf(EmojiExcludeInputFilter())
            etStreetAddress.filters = arrayOf(EmojiExcludeInputFilter())
            etStreetAddress2.filters = arrayOf(EmojiExcludeInputFilter())

            // The country field is hidden from accessibility services, while its text is still
            // sent on Continue.
            etCountry.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

            spinnerStates.setSpinnerOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                // The first selection callback comes from the initial setup and is skipped
                private var isLoaded = false
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Because the first callback is ignored, the state selected from the
                    // navigation arguments is never reported to the view model; only later
                    // selections are. The content description is updated only on those later
                    // selections too.
                    if (isLoaded) {
                        viewModel.afterStateChanged(
                            stateAdapter?.getItem(spinnerStates.spinnerSelectedItemPosition()) ?: ""
                        )
                        // The full state name at the same position describes the selection, for
                        // example position 0 gives the placeholder text.
                        spinnerStates.setSpinnerContentDescription(
                            (stateAdapter as ShippingStateAdapter).getStateFullName(position)
                        )
                    } else {
                        isLoaded = true
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })

            // When the typed or pasted text contains a digit, the filter returns that text without
            // its digits; returning null accepts it unchanged. For example, pasting "Ab3c" inserts
            // "Abc". The emoji filter is applied after this one.
            etCity.filters = arrayOf(
                InputFilter { source, start, end, _, _, _ ->

                    if (source != null && source.subSequence(start, end).any { it in "1234567890" })
                        source.subSequence(start, end).filterNot { it in "1234567890" } else null
                },
                EmojiExcludeInputFilter()
            )
        }
    }

    /**
     * Each error flag in the content both shows or hides its message and switches its field
     * between the ERROR and DEFAULT styles.
     */
    override fun FragmentShippingDetailsBinding.render(content: ShippingDetailsContent) {
        tvErrorTextFn.visibleOnlyIf(content.showFirstNameError)
        tvErrorTextLn.visibleOnlyIf(content.showLastNameError)
        tvErrorTextSt.visibleOnlyIf(content.showStreetAddressError)
        tvErrorTextSt2.visibleOnlyIf(content.showStreetAddress2Error)
        tvErrorTextCity.visibleOnlyIf(content.showCityError)
        tvErrorTextState.visibleOnlyIf(content.showStateError)
        tvErrorTextZipcode.visibleOnlyIf(content.showZipCodeError)
        // Unlike the other messages, this one is called with elseIsGone set to false.
        tvErrorTextContinue.visibleOnlyIf(content.showContinueError, elseIsGone = false)

        etFirstName.setViewState(
            if (content.showFirstNameError) DittoEditTextStyle.State.ERROR
            else DittoEditTextStyle.State.DEFAULT
        )
        etLastName.setViewState(
            if (content.showLastNameError) DittoEditTextStyle.State.ERROR
            else DittoEditTextStyle.State.DEFAULT
        )
        etStreetAddress.setViewState(
            if (content.showStreetAddressError) DittoEditTextStyle.State.ERROR
            else DittoEditTextStyle.State.DEFAULT
        )
        etStreetAddress2.setViewState(
            if (content.showStreetAddress2Error) DittoEditTextStyle.State.ERROR
            else DittoEditTextStyle.State.DEFAULT
        )
        etCity.setViewState(
            if (content.showCityError) DittoEditTextStyle.State.ERROR
            else DittoEditTextStyle.State.DEFAULT
        )
        // The state spinner takes a plain boolean error flag rather than an edit-text view state.
        spinnerStates.setErrorState(content.showStateError)
        etZipCode.setViewState(
            if (content.showZipCodeError) DittoEditTextStyle.State.ERROR
            else DittoEditTextStyle.State.DEFAULT
        )
        // The description text is reset on every render from the content.
        tvDescription.text = content.shippingDescriptionText
    }

    /**
     * The keyboard is hidden while the activity is still reachable, before the base class tears
     * down the view.
     */
    override fun onDestroyView() {
        activity?.hideKeyboard()
        super.onDestroyView()
    }
}
