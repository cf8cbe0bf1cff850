/*
 * Collects a US shipping address through a form, prefills it from navigation arguments, and
 * reports each field edit to the view model. The view model is built from two navigation
 * arguments: the address-present flag, and a content type parsed from a string. The view model
 * pushes ShippingDetailsContent back through render, which toggles the per-field error labels and
 * the description text. onViewCreated must set up the state spinner adapter before prefilling its
 * selection, because the saved state is found by its index in the same string array. Continue
 * packs every field, plus the cart, brand and amount arguments, into one view model call.
 */
package com.calrovo.galvovan.rallyrewards.presentation.shippingdetails

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.navigation.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.rallyrewards.presentation.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ShippingDetailsFragment : BaseFragment<ShippingDetailsContent>() {
    override val layoutId = R.layout.fragment_shipping_details
    override val viewModel: ShippingDetailsViewModel by viewModel {
        // Enum valueOf throws IllegalArgumentException when navArgs.type is not exactly the name
        // of a ShippingDetailsContentType constant. navArgs is read lazily here, when the view
        // model is first accessed.
        parametersOf(navArgs.isUserAddressPresent, ShippingDetailsContentType.valueOf(navArgs.type))
    }
    private val navArgs: ShippingDetailsFragmentArgs by navArgs()

    /**
     * Stays null until onViewCreated builds it, so every use goes through a safe call.
     */
    private var stateAdapter: ArrayAdapter<String>? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any text watcher or spinner listener is attached, so the prefill below
        // reports nothing to the view model.
        viewModel.onViewCreated()
        // Position 0 holds the select_option prompt, which shifts every state name down by one.
        // Index i in US_states is spinner position i + 1.
        stateAdapter = ArrayAdapter(
            view.context,
            android.R.layout.simple_spinner_item,
            arrayOf(resources.getString(R.string.select_option)) +
                resources.getStringArray(R.array.US_states),
        )
        // The dropdown list uses the platform dropdown row layout, while the closed spinner keeps
        // simple_spinner_item.
        stateAdapter?.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item,
        )
        requireView().findViewById<AppCompatSpinner>(R.id.spinner_states).adapter =
            stateAdapter
        // Each nullable argument is copied into its field only when present, so absent values
        // leave the layout's own text in place.
        navArgs.firstName?.let {
            requireView().findViewById<EditText>(R.id.et_first_name).setText(it)
        }
        navArgs.lastName?.let {
            requireView().findViewById<EditText>(R.id.et_last_name).setText(it)
        }
        navArgs.streetAddress?.let {
            requireView().findViewById<EditText>(R.id.et_street_address).setText(it)
        }
        navArgs.streetAddress2?.let {
            requireView().findViewById<EditText>(R.id.et_street_address2).setText(it)
        }
        // indexOf returns -1 for a name missing from US_states, and -1 + 1 selects the prompt at
        // position 0. A state stored at array index 2 selects position 3.
        navArgs.state?.let {
            requireView().findViewById<AppCompatSpinner>(R.id.spinner_states)
                .setSelection(resources.getStringArray(R.array.US_states).indexOf(it) + 1)
        }
        navArgs.city?.let {
            requireView().findViewById<EditText>(R.id.et_city).setText(it)
        }
        navArgs.zipCode?.let {
            requireView().findViewById<EditText>(R.id.et_zip_code).setText(it)
        }
        requireView().findViewById<Button>(R.id.continue_button).setOnClickListener {
            // The state value is the adapter's text at the selected position, so the prompt string
            // itself is sent when no state was chosen. An empty string is sent only if the adapter
            // is null. A missing cartItemId or brandId is sent as an empty string.
            viewModel.onContinueClick(
                firstName = requireView().findViewById<EditText>(R.id.et_first_name).text.toString(),
                lastName = requireView().findViewById<EditText>(R.id.et_last_name).text.toString(),
                streetAddress = requireView().findViewById<EditText>(R.id.et_street_address).text.toString(),
                streetAddress2 = requireView().findViewById<EditText>(R.id.et_street_address2).text.toString(),
                city = requireView().findViewById<EditText>(R.id.et_city).text.toString(),
                state = stateAdapter?.getItem(
                    requireView().findViewById<AppCompatSpinner>(R.id.spinner_states).selectedItemPosition,
                )?.toString() ?: "",
                zipCode = requireView().findViewById<EditText>(R.id.et_zip_code).text.toString(),
                country = requireView().findViewById<TextView>(R.id.et_country).text.toString(),
                cartItemId = navArgs.cartItemId ?: "",
                brandId = navArgs.brandId ?: "",
                amount = navArgs.amount,
            )
            // The keyboard is hidden after the values have been read and handed to the view model.
            activity?.hideKeyboard()
        }

        (requireView().findViewById<EditText>(R.id.et_first_name)).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Sends the whole current text after every edit, not just the change. Each
                    // field below follows the same pattern with its own view model callback.
                    viewModel.afterFirstNameTextChanged(s.toString())
                }
            },
        )
        (requireView().findViewById<EditText>(R.id.et_last_name)).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterLastNameTextChanged(s.toString())
                }
            },
        )
        (requireView().findViewById<EditText>(R.id.et_street_address)).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterStreetAddressTextChanged(s.toString())
                }
            },
        )
        (requireView().findViewById<EditText>(R.id.et_street_address2)).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterStreetAddress2TextChanged(s.toString())
                }
            },
        )
        (requireView().findViewById<EditText>(R.id.et_city)).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterCityTextChanged(s.toString())
                }
            },
        )
        (requireView().findViewById<EditText>(R.id.et_zip_code)).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.afterZipCodeTextChanged(s.toString())
                }
            },
        )

        (requireView().findViewById<AppCompatSpinner>(R.id.spinner_states)).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // This flag belongs to this one listener object and is never reset, so only the
                // very first selection callback is skipped.
                var isLoaded = false
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Reads the spinner's selectedItemPosition rather than the position parameter;
                    // the same prompt-or-name text as in onContinueClick is sent.
                    if (isLoaded) {
                        viewModel.afterStateChanged(
                            stateAdapter?.getItem(
                                requireView().findViewById<AppCompatSpinner>(R.id.spinner_states).selectedItemPosition,
                            )?.toString() ?: "",
                        )
                    } else { // to avoid calling one time when screen is loaded
                        isLoaded = true
                    }
                }

                // Clearing the selection reports nothing, so the view model keeps the last state
                // it received.
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // Runs only when no state argument was given; otherwise the earlier branch already chose
        // the prefilled position. The false argument skips the selection animation.
        if (navArgs.state == null) {
            (requireView().findViewById<AppCompatSpinner>(R.id.spinner_states)).setSelection(0, false)
        }
        (requireView().findViewById<EditText>(R.id.et_city)).filters =
            arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    if (source != null && source.subSequence(start, end).any { it in "1234567890" }) {
                        // Removes any digits from the inserted text. Typing or pasting "Ne2w"
                        // inserts "New". Because filterNot returns a plain String, any spans on
                        // the source are dropped.
                        source.subSequence(start, end).filterNot { it in "1234567890" }
                    } else {
                        // Returning null accepts the inserted text as it is, which happens when it
                        // holds no digits.
                        null
                    }
                },
            )
    }

    /**
     * Every call rewrites all eight error labels and the description, so the view matches the
     * latest content and does not depend on earlier renders.
     */
    override fun render(content: ShippingDetailsContent) {
        requireView().findViewById<TextView>(R.id.tv_error_text_fn).visibleOnlyIf(
            content.showFirstNameError,
        )
        requireView().findViewById<TextView>(R.id.tv_error_text_ln).visibleOnlyIf(
            content.showLastNameError,
        )
        requireView().findViewById<TextView>(R.id.tv_error_text_st).visibleOnlyIf(
            content.showStreetAddressError,
        )
        requireView().findViewById<TextView>(R.id.tv_error_text_st2).visibleOnlyIf(
            content.showStreetAddress2Error,
        )
        requireView().findViewById<TextView>(R.id.tv_error_text_city).visibleOnlyIf(
            content.showCityError,
        )
        requireView().findViewById<TextView>(R.id.tv_error_text_state).visibleOnlyIf(
            content.showStateError,
        )
        requireView().findViewById<TextView>(R.id.tv_error_text_zipcode).visibleOnlyIf(
            content.showZipCodeError,
        )
        // Unlike the field error labels, the continue error passes resetError = false to
        // visibleOnlyIf.
        requireView().findViewById<TextView>(R.id.tv_error_text_continue).visibleOnlyIf(
            content.showContinueError,
            resetError = false,
        )
        // The description text is replaced on every render, including when it has not changed.
        requireView().findViewById<TextView>(R.id.tv_description).text =
            content.shippingDescriptionText
    }

    override fun onDestroyView() {
        // The keyboard is dismissed before super.onDestroyView tears down the view that may still
        // hold focus.
        activity?.hideKeyboard()
        super.onDestroyView()
    }
}
