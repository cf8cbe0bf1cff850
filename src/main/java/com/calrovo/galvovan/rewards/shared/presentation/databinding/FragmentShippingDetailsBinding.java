/*
 * Binds the shipping details layout to typed fields, so callers can reach its views without
 * repeated lookups. inflate builds the view tree from the layout resource and hands its root to
 * bind, which looks up 29 required child views by id in one fixed order and stops at the first
 * that is absent, throwing an exception that names it. Only a complete lookup reaches the private
 * constructor, so every field of a finished binding is non-null. The binding holds no state beyond
 * these references; callers read the public fields and use getRoot as the layout's top view.
 */
package com.calrovo.galvovan.rewards.shared.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.DropdownView;
import com.calrovo.galvovan.rewards.shared.presentation.R;

import ditto.DittoButton;
import ditto.DittoEditText;
import ditto.DittoTextView;

public final class FragmentShippingDetailsBinding implements ViewBinding {
    /**
     * Each public field is final and set once by the constructor, so a binding always points at
     * the views of the tree it was bound to; a newly inflated tree needs a new binding.
     */
    public final DittoButton continueButton;
    public final DittoEditText etCity;
    public final DittoEditText etCountry;
    public final DittoEditText etFirstName;
    public final DittoEditText etLastName;
    public final DittoEditText etStreetAddress;
    public final DittoEditText etStreetAddress2;
    public final DittoEditText etZipCode;
    /**
     * Typed as LinearLayout: the view under ll_address_form must be a LinearLayout or a subclass,
     * or the assignment in bind fails with ClassCastException before any null check runs.
     */
    public final LinearLayout llAddressForm;
    /**
     * Private and reached through getRoot. It is the view passed to bind itself, cast rather than
     * looked up, so it needs no id of its own.
     */
    private final ConstraintLayout rootView;
    /**
     * spinnerStates is a DropdownView, found by spinner_states the same way as the text views and
     * edit texts.
     */
    public final DropdownView spinnerStates;
    /**
     * svShippingScrollview is required like the rest, so a layout with no view under
     * sv_shipping_scrollview cannot be bound at all.
     */
    public final ScrollView svShippingScrollview;
    public final DittoTextView tvCity;
    public final DittoTextView tvCountries;
    public final DittoTextView tvDescription;
    /**
     * The eight tvErrorText fields get no special handling; bind treats each as required, exactly
     * like the input fields.
     */
    public final DittoTextView tvErrorTextCity;
    public final DittoTextView tvErrorTextContinue;
    public final DittoTextView tvErrorTextFn;
    public final DittoTextView tvErrorTextLn;
    public final DittoTextView tvErrorTextSt;
    public final DittoTextView tvErrorTextSt2;
    public final DittoTextView tvErrorTextState;
    public final DittoTextView tvErrorTextZipcode;
    public final DittoTextView tvFirstName;
    public final DittoTextView tvLastName;
    public final DittoTextView tvShippinginformation;
    public final DittoTextView tvState;
    public final DittoTextView tvStreetAddress;
    public final DittoTextView tvStreetAddress2;
    public final DittoTextView tvZipCode;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded. The argument
     * order must match the call in bind exactly: most parameters share the type DittoTextView or
     * DittoEditText, so swapping two of them would still compile but wire a field to the wrong
     * view.
     */
    private FragmentShippingDetailsBinding(ConstraintLayout rootView, DittoButton continueButton, DittoEditText etCity, DittoEditText etCountry, DittoEditText etFirstName, DittoEditText etLastName, DittoEditText etStreetAddress, DittoEditText etStreetAddress2, DittoEditText etZipCode, LinearLayout llAddressForm, DropdownView spinnerStates, ScrollView svShippingScrollview, DittoTextView tvCity, DittoTextView tvCountries, DittoTextView tvDescription, DittoTextView tvErrorTextCity, DittoTextView tvErrorTextContinue, DittoTextView tvErrorTextFn, DittoTextView tvErrorTextLn, DittoTextView tvErrorTextSt, DittoTextView tvErrorTextSt2, DittoTextView tvErrorTextState, DittoTextView tvErrorTextZipcode, DittoTextView tvFirstName, DittoTextView tvLastName, DittoTextView tvShippinginformation, DittoTextView tvState, DittoTextView tvStreetAddress, DittoTextView tvStreetAddress2, DittoTextView tvZipCode) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.etCity = etCity;
        this.etCountry = etCountry;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etStreetAddress = etStreetAddress;
        this.etStreetAddress2 = etStreetAddress2;
        this.etZipCode = etZipCode;
        this.llAddressForm = llAddressForm;
        this.spinnerStates = spinnerStates;
        this.svShippingScrollview = svShippingScrollview;
        this.tvCity = tvCity;
        this.tvCountries = tvCountries;
        this.tvDescription = tvDescription;
        this.tvErrorTextCity = tvErrorTextCity;
        this.tvErrorTextContinue = tvErrorTextContinue;
        this.tvErrorTextFn = tvErrorTextFn;
        this.tvErrorTextLn = tvErrorTextLn;
        this.tvErrorTextSt = tvErrorTextSt;
        this.tvErrorTextSt2 = tvErrorTextSt2;
        this.tvErrorTextState = tvErrorTextState;
        this.tvErrorTextZipcode = tvErrorTextZipcode;
        this.tvFirstName = tvFirstName;
        this.tvLastName = tvLastName;
        this.tvShippinginformation = tvShippinginformation;
        this.tvState = tvState;
        this.tvStreetAddress = tvStreetAddress;
        this.tvStreetAddress2 = tvStreetAddress2;
        this.tvZipCode = tvZipCode;
    }

    /**
     * Returns the root given to bind, narrowed to ConstraintLayout through a covariant override of
     * ViewBinding.getRoot, which is declared to return View.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params built from a parent and is not
     * attached anywhere.
     */
    public static FragmentShippingDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A non-null viewGroup lets the inflater build layout params for the root from it, while the
     * false passed to the inflater stops it from attaching the view itself.
     */
    public static FragmentShippingDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflated = layoutInflater.inflate(R.layout.fragment_shipping_details, viewGroup, false);
        // Attaching here rather than through the inflater keeps inflated pointing at the layout
        // root, because an inflater told to attach returns the parent instead. attachToParent true
        // with a null viewGroup throws NullPointerException on this line.
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        // If bind throws, a view added above stays in viewGroup, since nothing removes it on
        // failure.
        return bind(inflated);
    }

    /**
     * Looks up the children one after another, each check nested in the previous one, and builds
     * the binding only when all 29 are non-null. findChildViewById scans the root's children and
     * their subtrees, so a view nested inside llAddressForm or the scroll view is still found. The
     * root's own id never counts, and a root that is not a ViewGroup yields null at the first
     * lookup.
     */
    public static FragmentShippingDetailsBinding bind(View view) {
        // holds the id of the view being looked up, reported if it is missing
        int id = R.id.continue_button;
        // The check order decides which view the error names: a layout missing both
        // continue_button and et_city reports continue_button, because the chain stops at its
        // first failure.
        DittoButton continueButton = ViewBindings.findChildViewById(view, id);
        if (continueButton != null) {
            id = R.id.et_city;
            DittoEditText etCity = ViewBindings.findChildViewById(view, id);
            if (etCity != null) {
                id = R.id.et_country;
                // et_country is found as an edit text like the address fields, not as a dropdown;
                // only the state uses a DropdownView.
                DittoEditText etCountry = ViewBindings.findChildViewById(view, id);
                if (etCountry != null) {
                    id = R.id.et_first_name;
                    DittoEditText etFirstName = ViewBindings.findChildViewById(view, id);
                    if (etFirstName != null) {
                        id = R.id.et_last_name;
                        DittoEditText etLastName = ViewBindings.findChildViewById(view, id);
                        if (etLastName != null) {
                            id = R.id.et_street_address;
                            DittoEditText etStreetAddress = ViewBindings.findChildViewById(view, id);
                            if (etStreetAddress != null) {
                                id = R.id.et_street_address2;
                                // et_street_address2 is required just as et_street_address is, so
                                // a layout cannot drop the second address line and still bind.
                                DittoEditText etStreetAddress2 = ViewBindings.findChildViewById(view, id);
                                if (etStreetAddress2 != null) {
                                    id = R.id.et_zip_code;
                                    DittoEditText etZipCode = ViewBindings.findChildViewById(view, id);
                                    if (etZipCode != null) {
                                        id = R.id.ll_address_form;
                                        // Each child is found from the root, not from
                                        // llAddressForm, so a view's place in the hierarchy can
                                        // change without touching this code as long as it stays
                                        // under the root.
                                        LinearLayout llAddressForm = ViewBindings.findChildViewById(view, id);
                                        if (llAddressForm != null) {
                                            id = R.id.spinner_states;
                                            // A view under spinner_states that is not a
                                            // DropdownView fails here with ClassCastException, not
                                            // with the missing-view exception at the end.
                                            DropdownView spinnerStates = ViewBindings.findChildViewById(view, id);
                                            if (spinnerStates != null) {
                                                id = R.id.sv_shipping_scrollview;
                                                ScrollView svShippingScrollview = ViewBindings.findChildViewById(view, id);
                                                if (svShippingScrollview != null) {
                                                    id = R.id.tv_city;
                                                    DittoTextView tvCity = ViewBindings.findChildViewById(view, id);
                                                    if (tvCity != null) {
                                                        id = R.id.tv_countries;
                                                        DittoTextView tvCountries = ViewBindings.findChildViewById(view, id);
                                                        if (tvCountries != null) {
                                                            id = R.id.tv_description;
                                                            DittoTextView tvDescription = ViewBindings.findChildViewById(view, id);
                                                            if (tvDescription != null) {
                                                                // The error text views are part of the same chain,
                                                                // so leaving any one of them out of a layout
                                                                // variant, for example tv_error_text_st2, fails the
                                                                // whole bind even when the other 28 views exist.
                                                                id = R.id.tv_error_text_city;
                                                                DittoTextView tvErrorTextCity = ViewBindings.findChildViewById(view, id);
                                                                if (tvErrorTextCity != null) {
                                                                    id = R.id.tv_error_text_continue;
                                                                    DittoTextView tvErrorTextContinue = ViewBindings.findChildViewById(view, id);
                                                                    if (tvErrorTextContinue != null) {
                                                                        id = R.id.tv_error_text_fn;
                                                                        DittoTextView tvErrorTextFn = ViewBindings.findChildViewById(view, id);
                                                                        if (tvErrorTextFn != null) {
                                                                            id = R.id.tv_error_text_ln;
                                                                            DittoTextView tvErrorTextLn = ViewBindings.findChildViewById(view, id);
                                                                            if (tvErrorTextLn != null) {
                                                                                id = R.id.tv_error_text_st;
                                                                                DittoTextView tvErrorTextSt = ViewBindings.findChildViewById(view, id);
                                                                                if (tvErrorTextSt != null) {
                                                                                    id = R.id.tv_error_text_st2;
                                                                                    DittoTextView tvErrorTextSt2 = ViewBindings.findChildViewById(view, id);
                                                                                    if (tvErrorTextSt2 != null) {
                                                                                        id = R.id.tv_error_text_state;
                                                                                        DittoTextView tvErrorTextState = ViewBindings.findChildViewById(view, id);
                                                                                        if (tvErrorTextState != null) {
                                                                                            id = R.id.tv_error_text_zipcode;
                                                                                            DittoTextView tvErrorTextZipcode = ViewBindings.findChildViewById(view, id);
                                                                                            if (tvErrorTextZipcode != null) {
                                                                                                id = R.id.tv_first_name;
                                                                                                DittoTextView tvFirstName = ViewBindings.findChildViewById(view, id);
                                                                                                if (tvFirstName != null) {
                                                                                                    id = R.id.tv_last_name;
                                                                                                    DittoTextView tvLastName = ViewBindings.findChildViewById(view, id);
                                                                                                    if (tvLastName != null) {
                                                                                                        id = R.id.tv_shippinginformation;
                                                                                                        DittoTextView tvShippinginformation = ViewBindings.findChildViewById(view, id);
                                                                                                        if (tvShippinginformation != null) {
                                                                                                            id = R.id.tv_state;
                                                                                                            DittoTextView tvState = ViewBindings.findChildViewById(view, id);
                                                                                                            if (tvState != null) {
                                                                                                                id = R.id.tv_street_address;
                                                                                                                DittoTextView tvStreetAddress = ViewBindings.findChildViewById(view, id);
                                                                                                                if (tvStreetAddress != null) {
                                                                                                                    id = R.id.tv_street_address2;
                                                                                                                    DittoTextView tvStreetAddress2 = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (tvStreetAddress2 != null) {
                                                                                                                        // This is the last lookup; once tv_zip_code is
                                                                                                                        // found, all 29 required views are in hand.
                                                                                                                        id = R.id.tv_zip_code;
                                                                                                                        DittoTextView tvZipCode = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (tvZipCode != null) {
                                                                                                                            // Every local is non-null here. The cast requires
                                                                                                                            // the layout root to be a ConstraintLayout; any
                                                                                                                            // other root type throws ClassCastException even
                                                                                                                            // after all lookups succeed.
                                                                                                                            return new FragmentShippingDetailsBinding((ConstraintLayout) view, continueButton, etCity, etCountry, etFirstName, etLastName, etStreetAddress, etStreetAddress2, etZipCode, llAddressForm, spinnerStates, svShippingScrollview, tvCity, tvCountries, tvDescription, tvErrorTextCity, tvErrorTextContinue, tvErrorTextFn, tvErrorTextLn, tvErrorTextSt, tvErrorTextSt2, tvErrorTextState, tvErrorTextZipcode, tvFirstName, tvLastName, tvShippinginformation, tvState, tvStreetAddress, tvStreetAddress2, tvZipCode);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check, with id left at the view that failed. getResourceName
        // turns that id into a package:type/entry name for the message, and it throws
        // Resources.NotFoundException itself if no resource has that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
