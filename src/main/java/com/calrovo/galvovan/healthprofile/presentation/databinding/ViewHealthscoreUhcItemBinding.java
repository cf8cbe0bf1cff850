/*
 * Gives typed access to the views of view_healthscore_uhc_item. That layout has the same four
 * numbered card, acuity button, description, image and name slots as the other health-score item,
 * but no error indicators. inflate creates the tree from the layout and may attach it to a parent,
 * then always passes the root to bind. bind finds twenty child views in a fixed order and gives up
 * at the first missing one, reporting that view's id in a NullPointerException. The result can
 * only be built through bind, because the constructor is private.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoImageView;
import ditto.DittoLinearLayout;
import ditto.DittoTextView;

/**
 * All fields are final and set once in the constructor, so a binding stays tied to the tree it was
 * created from.
 */
public final class ViewHealthscoreUhcItemBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind sets it to the same object it passes as
     * healthfactorSection.
     */
    private final DittoLinearLayout rootView;
    /**
     * Cards from the ha_score_layout ids 1 to 4. In every group of four fields, the suffix matches
     * the suffix of the layout id the view came from.
     */
    public final CardView haScoreLayout1;
    public final CardView haScoreLayout2;
    public final CardView haScoreLayout3;
    public final CardView haScoreLayout4;
    /**
     * Declared as the platform ImageButton, so the cast in bind needs each healthfactor_acuity
     * view in the layout to be an ImageButton or a subclass of it.
     */
    public final ImageButton healthfactorAcuity1;
    public final ImageButton healthfactorAcuity2;
    public final ImageButton healthfactorAcuity3;
    public final ImageButton healthfactorAcuity4;
    public final DittoTextView healthfactorDescription1;
    public final DittoTextView healthfactorDescription2;
    public final DittoTextView healthfactorDescription3;
    public final DittoTextView healthfactorDescription4;
    public final DittoImageView healthfactorImage1;
    public final DittoImageView healthfactorImage2;
    public final DittoImageView healthfactorImage3;
    public final DittoImageView healthfactorImage4;
    public final DittoTextView healthfactorName1;
    public final DittoTextView healthfactorName2;
    public final DittoTextView healthfactorName3;
    public final DittoTextView healthfactorName4;
    /**
     * Not looked up by id. bind hands over the root view itself for this field.
     */
    public final DittoLinearLayout healthfactorSection;

    /**
     * Takes views that bind has already found and checked for null, and stores them unchanged.
     */
    private ViewHealthscoreUhcItemBinding(DittoLinearLayout rootView, CardView haScoreLayout1, CardView haScoreLayout2, CardView haScoreLayout3, CardView haScoreLayout4, ImageButton healthfactorAcuity1, ImageButton healthfactorAcuity2, ImageButton healthfactorAcuity3, ImageButton healthfactorAcuity4, DittoTextView healthfactorDescription1, DittoTextView healthfactorDescription2, DittoTextView healthfactorDescription3, DittoTextView healthfactorDescription4, DittoImageView healthfactorImage1, DittoImageView healthfactorImage2, DittoImageView healthfactorImage3, DittoImageView healthfactorImage4, DittoTextView healthfactorName1, DittoTextView healthfactorName2, DittoTextView healthfactorName3, DittoTextView healthfactorName4, DittoLinearLayout healthfactorSection) {
        this.rootView = rootView;
        this.haScoreLayout1 = haScoreLayout1;
        this.haScoreLayout2 = haScoreLayout2;
        this.haScoreLayout3 = haScoreLayout3;
        this.haScoreLayout4 = haScoreLayout4;
        this.healthfactorAcuity1 = healthfactorAcuity1;
        this.healthfactorAcuity2 = healthfactorAcuity2;
        this.healthfactorAcuity3 = healthfactorAcuity3;
        this.healthfactorAcuity4 = healthfactorAcuity4;
        this.healthfactorDescription1 = healthfactorDescription1;
        this.healthfactorDescription2 = healthfactorDescription2;
        this.healthfactorDescription3 = healthfactorDescription3;
        this.healthfactorDescription4 = healthfactorDescription4;
        this.healthfactorImage1 = healthfactorImage1;
        this.healthfactorImage2 = healthfactorImage2;
        this.healthfactorImage3 = healthfactorImage3;
        this.healthfactorImage4 = healthfactorImage4;
        this.healthfactorName1 = healthfactorName1;
        this.healthfactorName2 = healthfactorName2;
        this.healthfactorName3 = healthfactorName3;
        this.healthfactorName4 = healthfactorName4;
        this.healthfactorSection = healthfactorSection;
    }

    /**
     * The return type is narrowed to DittoLinearLayout, so callers need no cast to use the root's
     * own type.
     */
    @Override // androidx.viewbinding.ViewBinding
    public DittoLinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates view_healthscore_uhc_item and binds it. parent is needed whenever attachToParent is
     * true, since addView is called on it without a null check.
     */
    public static ViewHealthscoreUhcItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only uses parent to create layout
        // params for the root, and attaching happens separately below.
        View root = inflater.inflate(R.layout.view_healthscore_uhc_item, parent, false);
        if (attachToParent) {
            // Runs before bind, so a bind failure still leaves the new root inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing tree. Each findChildViewById call searches beneath rootView, and each
     * result is cast to its field's type. The constructor runs only after all twenty views are
     * found, and the error indicators of the other item layout are not required here.
     */
    public static ViewHealthscoreUhcItemBinding bind(View rootView) {
        // id tracks the view being looked up. When a check fails, id still names that view,
        // because it is only reassigned just before the next lookup. For example, if the four
        // cards are found but healthfactor_acuity1 is not, id is R.id.healthfactor_acuity1 when
        // the exception is built.
        int id = R.id.ha_score_layout1;
        CardView haScoreLayout1 = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (haScoreLayout1 != null) {
            id = R.id.ha_score_layout2;
            CardView haScoreLayout2 = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (haScoreLayout2 != null) {
                id = R.id.ha_score_layout3;
                CardView haScoreLayout3 = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (haScoreLayout3 != null) {
                    id = R.id.ha_score_layout4;
                    CardView haScoreLayout4 = (CardView) ViewBindings.findChildViewById(rootView, id);
                    if (haScoreLayout4 != null) {
                        id = R.id.healthfactor_acuity1;
                        ImageButton healthfactorAcuity1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (healthfactorAcuity1 != null) {
                            id = R.id.healthfactor_acuity2;
                            ImageButton healthfactorAcuity2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                            if (healthfactorAcuity2 != null) {
                                id = R.id.healthfactor_acuity3;
                                ImageButton healthfactorAcuity3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                if (healthfactorAcuity3 != null) {
                                    id = R.id.healthfactor_acuity4;
                                    ImageButton healthfactorAcuity4 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                    if (healthfactorAcuity4 != null) {
                                        id = R.id.healthfactor_description1;
                                        DittoTextView healthfactorDescription1 = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (healthfactorDescription1 != null) {
                                            id = R.id.healthfactor_description2;
                                            DittoTextView healthfactorDescription2 = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (healthfactorDescription2 != null) {
                                                id = R.id.healthfactor_description3;
                                                DittoTextView healthfactorDescription3 = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (healthfactorDescription3 != null) {
                                                    id = R.id.healthfactor_description4;
                                                    DittoTextView healthfactorDescription4 = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (healthfactorDescription4 != null) {
                                                        id = R.id.healthfactor_image1;
                                                        DittoImageView healthfactorImage1 = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (healthfactorImage1 != null) {
                                                            id = R.id.healthfactor_image2;
                                                            DittoImageView healthfactorImage2 = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (healthfactorImage2 != null) {
                                                                id = R.id.healthfactor_image3;
                                                                DittoImageView healthfactorImage3 = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (healthfactorImage3 != null) {
                                                                    id = R.id.healthfactor_image4;
                                                                    DittoImageView healthfactorImage4 = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (healthfactorImage4 != null) {
                                                                        id = R.id.healthfactor_name1;
                                                                        DittoTextView healthfactorName1 = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (healthfactorName1 != null) {
                                                                            id = R.id.healthfactor_name2;
                                                                            DittoTextView healthfactorName2 = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (healthfactorName2 != null) {
                                                                                id = R.id.healthfactor_name3;
                                                                                DittoTextView healthfactorName3 = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (healthfactorName3 != null) {
                                                                                    id = R.id.healthfactor_name4;
                                                                                    DittoTextView healthfactorName4 = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (healthfactorName4 != null) {
                                                                                        // rootView is cast to DittoLinearLayout for both the
                                                                                        // root and healthfactorSection. The cast runs only
                                                                                        // after every child was found, so a wrongly typed
                                                                                        // root is reported after any missing child.
                                                                                        return new ViewHealthscoreUhcItemBinding((DittoLinearLayout) rootView, haScoreLayout1, haScoreLayout2, haScoreLayout3, haScoreLayout4, healthfactorAcuity1, healthfactorAcuity2, healthfactorAcuity3, healthfactorAcuity4, healthfactorDescription1, healthfactorDescription2, healthfactorDescription3, healthfactorDescription4, healthfactorImage1, healthfactorImage2, healthfactorImage3, healthfactorImage4, healthfactorName1, healthfactorName2, healthfactorName3, healthfactorName4, (DittoLinearLayout) rootView);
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
        // Only reached through a failed lookup. getResourceName gives the package:type/entry form
        // of the stored id, so the message points to the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
