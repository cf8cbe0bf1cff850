/*
 * Wraps one inflated view_cholesterol layout and keeps a typed, final reference to each required
 * child view, so callers read fields instead of searching by id. Control runs from inflate, which
 * builds the view tree, to bind, which finds every child by its R.id value in a fixed order, and
 * then to the private constructor, which only stores the results. The children form four groups of
 * eleven views, named hdl, ldl, total and triglycerides, plus one title view. The root
 * LinearLayout is exposed both by getRoot and as bmiSection. If any required child is absent, bind
 * throws rather than return a partial binding.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoConstraintLayout;
import ditto.DittoImageView;
import ditto.DittoLinearLayout;
import ditto.DittoRelativeLayout;
import ditto.DittoTextView;

/**
 * Instances come only from bind, since the constructor is private. Each field is set once, and
 * bind checks every lookup before it constructs, so none of the view fields can hold null. The
 * binding holds references only; it does not copy, reset or detach views. Adding a view with a new
 * id to the layout does not add a field here: each field needs its own lookup in bind and its own
 * constructor parameter.
 */
public final class ViewCholesterolBinding implements ViewBinding {
    /**
     * Not looked up by id: bind passes the root view itself for this parameter, so bmiSection and
     * getRoot() return the very same LinearLayout object. Changing visibility, padding or children
     * through bmiSection therefore changes the whole bound layout, not a nested section inside it.
     * Hiding bmiSection, for example, hides every cholesterol group and the title along with it.
     */
    public final LinearLayout bmiSection;
    /**
     * The hdl group: eleven views, each found in bind under the matching cholesterol_hdl_* id, in
     * the order these fields are declared. Each view's runtime class must be the declared Ditto
     * type, because bind casts the lookup result before testing it. A view with the right id but
     * another class ends bind with a ClassCastException rather than the missing-view exception.
     */
    public final DittoTextView cholesterolHdlLabel;
    public final DittoTextView cholesterolHdlLastUpdateDate;
    public final DittoTextView cholesterolHdlLastUpdateLabel;
    /**
     * Within each group, four fields are layout containers, the last_update_rl, range_ll, rl and
     * section views, typed DittoRelativeLayout, DittoLinearLayout, DittoRelativeLayout and
     * DittoConstraintLayout. The rest are six DittoTextView fields and one DittoImageView. The
     * binding keeps every one as a flat field beside the others; which of them contains which is
     * decided by the layout resource, and this class uses nothing from it but the ids.
     */
    public final DittoRelativeLayout cholesterolHdlLastUpdateRl;
    public final DittoTextView cholesterolHdlNumber;
    public final DittoTextView cholesterolHdlRange;
    /**
     * The only image view in each group, found under the *_range_alert id. Like every other field
     * it is required, so bind needs it to exist in the layout even when the caller would keep it
     * hidden.
     */
    public final DittoImageView cholesterolHdlRangeAlert;
    public final DittoLinearLayout cholesterolHdlRangeLl;
    public final DittoRelativeLayout cholesterolHdlRl;
    public final DittoConstraintLayout cholesterolHdlSection;
    public final DittoTextView cholesterolHdlSource;
    /**
     * The ldl group, with the same eleven roles and types as the hdl group above, looked up under
     * cholesterol_ldl_* ids right after the hdl ones. The constructor takes many adjacent
     * parameters of the same type, so code that writes to, say, cholesterolLdlNumber relies on
     * bind passing the ldl number view in exactly that position; the compiler cannot catch two
     * same-typed arguments being swapped.
     */
    public final DittoTextView cholesterolLdlLabel;
    public final DittoTextView cholesterolLdlLastUpdateDate;
    public final DittoTextView cholesterolLdlLastUpdateLabel;
    public final DittoRelativeLayout cholesterolLdlLastUpdateRl;
    public final DittoTextView cholesterolLdlNumber;
    public final DittoTextView cholesterolLdlRange;
    public final DittoImageView cholesterolLdlRangeAlert;
    public final DittoLinearLayout cholesterolLdlRangeLl;
    public final DittoRelativeLayout cholesterolLdlRl;
    public final DittoConstraintLayout cholesterolLdlSection;
    public final DittoTextView cholesterolLdlSource;
    /**
     * A single view outside the four groups, found under cholesterol_title. In bind its lookup
     * comes after the whole ldl group and before the total group, so a layout missing both this
     * view and any total view reports only cholesterol_title.
     */
    public final DittoTextView cholesterolTitle;
    /**
     * The total group, looked up under cholesterol_total_* ids after the title. Its fields mirror
     * the hdl and ldl groups one to one, so code that fills a group, such as setting number, range
     * and source text, can treat all four groups alike as long as it picks the field with the
     * right group prefix.
     */
    public final DittoTextView cholesterolTotalLabel;
    public final DittoTextView cholesterolTotalLastUpdateDate;
    public final DittoTextView cholesterolTotalLastUpdateLabel;
    public final DittoRelativeLayout cholesterolTotalLastUpdateRl;
    public final DittoTextView cholesterolTotalNumber;
    public final DittoTextView cholesterolTotalRange;
    public final DittoImageView cholesterolTotalRangeAlert;
    public final DittoLinearLayout cholesterolTotalRangeLl;
    public final DittoRelativeLayout cholesterolTotalRl;
    public final DittoConstraintLayout cholesterolTotalSection;
    public final DittoTextView cholesterolTotalSource;
    /**
     * The triglycerides group, looked up last in bind. Since the lookups stop at the first missing
     * view, this group is only checked once every hdl, ldl, title and total view has been found.
     */
    public final DittoTextView cholesterolTriglyceridesLabel;
    public final DittoTextView cholesterolTriglyceridesLastUpdateDate;
    public final DittoTextView cholesterolTriglyceridesLastUpdateLabel;
    public final DittoRelativeLayout cholesterolTriglyceridesLastUpdateRl;
    public final DittoTextView cholesterolTriglyceridesNumber;
    public final DittoTextView cholesterolTriglyceridesRange;
    public final DittoImageView cholesterolTriglyceridesRangeAlert;
    public final DittoLinearLayout cholesterolTriglyceridesRangeLl;
    public final DittoRelativeLayout cholesterolTriglyceridesRl;
    public final DittoConstraintLayout cholesterolTriglyceridesSection;
    public final DittoTextView cholesterolTriglyceridesSource;
    /**
     * The inflated or supplied root, kept private and handed out only through getRoot. It is the
     * same object as bmiSection, so the two never diverge.
     */
    private final LinearLayout rootView;

    /**
     * Only stores its arguments; it does no lookups or checks, so it relies on bind to pass
     * non-null views in parameter order. The first two parameters both receive the root view from
     * bind. Adding or removing a field means changing the parameter list, the assignments below
     * and the single call in bind together, keeping all three in the same order.
     */
    private ViewCholesterolBinding(LinearLayout rootView, LinearLayout bmiSection, DittoTextView cholesterolHdlLabel, DittoTextView cholesterolHdlLastUpdateDate, DittoTextView cholesterolHdlLastUpdateLabel, DittoRelativeLayout cholesterolHdlLastUpdateRl, DittoTextView cholesterolHdlNumber, DittoTextView cholesterolHdlRange, DittoImageView cholesterolHdlRangeAlert, DittoLinearLayout cholesterolHdlRangeLl, DittoRelativeLayout cholesterolHdlRl, DittoConstraintLayout cholesterolHdlSection, DittoTextView cholesterolHdlSource, DittoTextView cholesterolLdlLabel, DittoTextView cholesterolLdlLastUpdateDate, DittoTextView cholesterolLdlLastUpdateLabel, DittoRelativeLayout cholesterolLdlLastUpdateRl, DittoTextView cholesterolLdlNumber, DittoTextView cholesterolLdlRange, DittoImageView cholesterolLdlRangeAlert, DittoLinearLayout cholesterolLdlRangeLl, DittoRelativeLayout cholesterolLdlRl, DittoConstraintLayout cholesterolLdlSection, DittoTextView cholesterolLdlSource, DittoTextView cholesterolTitle, DittoTextView cholesterolTotalLabel, DittoTextView cholesterolTotalLastUpdateDate, DittoTextView cholesterolTotalLastUpdateLabel, DittoRelativeLayout cholesterolTotalLastUpdateRl, DittoTextView cholesterolTotalNumber, DittoTextView cholesterolTotalRange, DittoImageView cholesterolTotalRangeAlert, DittoLinearLayout cholesterolTotalRangeLl, DittoRelativeLayout cholesterolTotalRl, DittoConstraintLayout cholesterolTotalSection, DittoTextView cholesterolTotalSource, DittoTextView cholesterolTriglyceridesLabel, DittoTextView cholesterolTriglyceridesLastUpdateDate, DittoTextView cholesterolTriglyceridesLastUpdateLabel, DittoRelativeLayout cholesterolTriglyceridesLastUpdateRl, DittoTextView cholesterolTriglyceridesNumber, DittoTextView cholesterolTriglyceridesRange, DittoImageView cholesterolTriglyceridesRangeAlert, DittoLinearLayout cholesterolTriglyceridesRangeLl, DittoRelativeLayout cholesterolTriglyceridesRl, DittoConstraintLayout cholesterolTriglyceridesSection, DittoTextView cholesterolTriglyceridesSource) {
        this.rootView = rootView;
        this.bmiSection = bmiSection;
        // Each field takes the parameter of the same name. The names are what tie a field to its
        // view here, while bind passes the values by position only.
        this.cholesterolHdlLabel = cholesterolHdlLabel;
        this.cholesterolHdlLastUpdateDate = cholesterolHdlLastUpdateDate;
        this.cholesterolHdlLastUpdateLabel = cholesterolHdlLastUpdateLabel;
        this.cholesterolHdlLastUpdateRl = cholesterolHdlLastUpdateRl;
        this.cholesterolHdlNumber = cholesterolHdlNumber;
        this.cholesterolHdlRange = cholesterolHdlRange;
        this.cholesterolHdlRangeAlert = cholesterolHdlRangeAlert;
        this.cholesterolHdlRangeLl = cholesterolHdlRangeLl;
        this.cholesterolHdlRl = cholesterolHdlRl;
        this.cholesterolHdlSection = cholesterolHdlSection;
        this.cholesterolHdlSource = cholesterolHdlSource;
        this.cholesterolLdlLabel = cholesterolLdlLabel;
        this.cholesterolLdlLastUpdateDate = cholesterolLdlLastUpdateDate;
        this.cholesterolLdlLastUpdateLabel = cholesterolLdlLastUpdateLabel;
        this.cholesterolLdlLastUpdateRl = cholesterolLdlLastUpdateRl;
        this.cholesterolLdlNumber = cholesterolLdlNumber;
        this.cholesterolLdlRange = cholesterolLdlRange;
        this.cholesterolLdlRangeAlert = cholesterolLdlRangeAlert;
        this.cholesterolLdlRangeLl = cholesterolLdlRangeLl;
        this.cholesterolLdlRl = cholesterolLdlRl;
        this.cholesterolLdlSection = cholesterolLdlSection;
        this.cholesterolLdlSource = cholesterolLdlSource;
        // Assigned between the ldl and total groups, matching where cholesterolTitle sits both in
        // the parameter list and in the lookup order in bind.
        this.cholesterolTitle = cholesterolTitle;
        this.cholesterolTotalLabel = cholesterolTotalLabel;
        this.cholesterolTotalLastUpdateDate = cholesterolTotalLastUpdateDate;
        this.cholesterolTotalLastUpdateLabel = cholesterolTotalLastUpdateLabel;
        this.cholesterolTotalLastUpdateRl = cholesterolTotalLastUpdateRl;
        this.cholesterolTotalNumber = cholesterolTotalNumber;
        this.cholesterolTotalRange = cholesterolTotalRange;
        this.cholesterolTotalRangeAlert = cholesterolTotalRangeAlert;
        this.cholesterolTotalRangeLl = cholesterolTotalRangeLl;
        this.cholesterolTotalRl = cholesterolTotalRl;
        this.cholesterolTotalSection = cholesterolTotalSection;
        this.cholesterolTotalSource = cholesterolTotalSource;
        this.cholesterolTriglyceridesLabel = cholesterolTriglyceridesLabel;
        this.cholesterolTriglyceridesLastUpdateDate = cholesterolTriglyceridesLastUpdateDate;
        this.cholesterolTriglyceridesLastUpdateLabel = cholesterolTriglyceridesLastUpdateLabel;
        this.cholesterolTriglyceridesLastUpdateRl = cholesterolTriglyceridesLastUpdateRl;
        this.cholesterolTriglyceridesNumber = cholesterolTriglyceridesNumber;
        this.cholesterolTriglyceridesRange = cholesterolTriglyceridesRange;
        this.cholesterolTriglyceridesRangeAlert = cholesterolTriglyceridesRangeAlert;
        this.cholesterolTriglyceridesRangeLl = cholesterolTriglyceridesRangeLl;
        this.cholesterolTriglyceridesRl = cholesterolTriglyceridesRl;
        this.cholesterolTriglyceridesSection = cholesterolTriglyceridesSection;
        this.cholesterolTriglyceridesSource = cholesterolTriglyceridesSource;
    }

    /**
     * Satisfies ViewBinding by returning the root view, with the return type narrowed from View to
     * LinearLayout so callers get the layout type without a cast. It returns the same object on
     * every call, and that object is also bmiSection.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates view_cholesterol and binds it. parent may be null only when attachToParent is
     * false; with attachToParent true and a null parent, the call to addView throws a
     * NullPointerException after inflation. A non-null parent with attachToParent false gives the
     * root layout params generated from that parent without attaching it.
     */
    public static ViewCholesterolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that LayoutInflater returns the layout's own
        // root rather than parent. If attachToParent were passed straight through, a true value
        // would make inflate return parent, and bind would then search parent's children instead
        // of this layout's root.
        View root = inflater.inflate(R.layout.view_cholesterol, parent, false);
        // Attaching is done by hand, after inflation and before bind, so the view is already in
        // parent when bind runs. If bind then throws for a missing view, the root stays added to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns whatever bind produces for the inflated root, so every failure from bind also
        // surfaces from inflate.
        return bind(root);
    }

    /**
     * Builds a binding for a view tree that already exists, such as one inflated elsewhere from
     * view_cholesterol. rootView must be a LinearLayout and must contain every required id among
     * its descendants. Otherwise bind throws a NullPointerException for the first missing id, or a
     * ClassCastException when a found view has the wrong class or the root is not a LinearLayout.
     * It never returns null and never returns a binding with unset fields.
     */
    public static ViewCholesterolBinding bind(View rootView) {
        // id always holds the id being looked up at that moment. It is reassigned before each
        // lookup, so when a null check fails and control falls out of the nested blocks to the
        // throw, id still names the view that was missing.
        int id = R.id.cholesterol_hdl_label;
        // ViewBindings.findChildViewById searches the children of rootView rather than rootView
        // itself, returning null when nothing matches. The cast runs before the null check;
        // casting null is allowed in Java, so an absent view reaches the check, while a present
        // view of another class throws ClassCastException right here.
        DittoTextView cholesterolHdlLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
        // Each view is checked as soon as it is fetched, and the next lookup happens only inside
        // the success branch. The nesting is the whole control flow: there is no else branch, so
        // any null skips every later lookup and drops straight to the code after the outermost
        // block.
        if (cholesterolHdlLabel != null) {
            id = R.id.cholesterol_hdl_last_update_date;
            DittoTextView cholesterolHdlLastUpdateDate = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
            if (cholesterolHdlLastUpdateDate != null) {
                id = R.id.cholesterol_hdl_last_update_label;
                DittoTextView cholesterolHdlLastUpdateLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                if (cholesterolHdlLastUpdateLabel != null) {
                    id = R.id.cholesterol_hdl_last_update_rl;
                    DittoRelativeLayout cholesterolHdlLastUpdateRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (cholesterolHdlLastUpdateRl != null) {
                        id = R.id.cholesterol_hdl_number;
                        DittoTextView cholesterolHdlNumber = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                        if (cholesterolHdlNumber != null) {
                            id = R.id.cholesterol_hdl_range;
                            DittoTextView cholesterolHdlRange = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                            if (cholesterolHdlRange != null) {
                                id = R.id.cholesterol_hdl_range_alert;
                                DittoImageView cholesterolHdlRangeAlert = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                if (cholesterolHdlRangeAlert != null) {
                                    id = R.id.cholesterol_hdl_range_ll;
                                    DittoLinearLayout cholesterolHdlRangeLl = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (cholesterolHdlRangeLl != null) {
                                        id = R.id.cholesterol_hdl_rl;
                                        DittoRelativeLayout cholesterolHdlRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (cholesterolHdlRl != null) {
                                            id = R.id.cholesterol_hdl_section;
                                            DittoConstraintLayout cholesterolHdlSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (cholesterolHdlSection != null) {
                                                id = R.id.cholesterol_hdl_source;
                                                DittoTextView cholesterolHdlSource = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (cholesterolHdlSource != null) {
                                                    // The ldl lookups start only after all hdl lookups
                                                    // succeed. For example, if the layout has every hdl
                                                    // view but no cholesterol_ldl_label, this is the
                                                    // twelfth lookup. id is left as
                                                    // R.id.cholesterol_ldl_label, and no ldl, title,
                                                    // total or triglycerides view after it is searched
                                                    // for.
                                                    id = R.id.cholesterol_ldl_label;
                                                    DittoTextView cholesterolLdlLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (cholesterolLdlLabel != null) {
                                                        id = R.id.cholesterol_ldl_last_update_date;
                                                        DittoTextView cholesterolLdlLastUpdateDate = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (cholesterolLdlLastUpdateDate != null) {
                                                            id = R.id.cholesterol_ldl_last_update_label;
                                                            DittoTextView cholesterolLdlLastUpdateLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (cholesterolLdlLastUpdateLabel != null) {
                                                                id = R.id.cholesterol_ldl_last_update_rl;
                                                                DittoRelativeLayout cholesterolLdlLastUpdateRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (cholesterolLdlLastUpdateRl != null) {
                                                                    id = R.id.cholesterol_ldl_number;
                                                                    DittoTextView cholesterolLdlNumber = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (cholesterolLdlNumber != null) {
                                                                        id = R.id.cholesterol_ldl_range;
                                                                        DittoTextView cholesterolLdlRange = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (cholesterolLdlRange != null) {
                                                                            id = R.id.cholesterol_ldl_range_alert;
                                                                            DittoImageView cholesterolLdlRangeAlert = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (cholesterolLdlRangeAlert != null) {
                                                                                id = R.id.cholesterol_ldl_range_ll;
                                                                                DittoLinearLayout cholesterolLdlRangeLl = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (cholesterolLdlRangeLl != null) {
                                                                                    id = R.id.cholesterol_ldl_rl;
                                                                                    DittoRelativeLayout cholesterolLdlRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (cholesterolLdlRl != null) {
                                                                                        id = R.id.cholesterol_ldl_section;
                                                                                        DittoConstraintLayout cholesterolLdlSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (cholesterolLdlSection != null) {
                                                                                            id = R.id.cholesterol_ldl_source;
                                                                                            DittoTextView cholesterolLdlSource = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (cholesterolLdlSource != null) {
                                                                                                // The title is the only lookup between groups. It is
                                                                                                // fetched in the chain like any group view, so it is
                                                                                                // just as required, even though it has no group
                                                                                                // prefix and no label or number views of its own.
                                                                                                id = R.id.cholesterol_title;
                                                                                                DittoTextView cholesterolTitle = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (cholesterolTitle != null) {
                                                                                                    // Total lookups begin here, after the title. As a
                                                                                                    // traced case, take a layout lacking only
                                                                                                    // cholesterol_total_range. It passes eleven hdl
                                                                                                    // lookups, eleven ldl lookups and one title lookup,
                                                                                                    // then the total label, last update date, last
                                                                                                    // update label, last update rl and number. The
                                                                                                    // failing call is therefore the twenty-ninth, and id
                                                                                                    // holds R.id.cholesterol_total_range.
                                                                                                    id = R.id.cholesterol_total_label;
                                                                                                    DittoTextView cholesterolTotalLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (cholesterolTotalLabel != null) {
                                                                                                        id = R.id.cholesterol_total_last_update_date;
                                                                                                        DittoTextView cholesterolTotalLastUpdateDate = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (cholesterolTotalLastUpdateDate != null) {
                                                                                                            id = R.id.cholesterol_total_last_update_label;
                                                                                                            DittoTextView cholesterolTotalLastUpdateLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (cholesterolTotalLastUpdateLabel != null) {
                                                                                                                id = R.id.cholesterol_total_last_update_rl;
                                                                                                                DittoRelativeLayout cholesterolTotalLastUpdateRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (cholesterolTotalLastUpdateRl != null) {
                                                                                                                    id = R.id.cholesterol_total_number;
                                                                                                                    DittoTextView cholesterolTotalNumber = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (cholesterolTotalNumber != null) {
                                                                                                                        id = R.id.cholesterol_total_range;
                                                                                                                        DittoTextView cholesterolTotalRange = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (cholesterolTotalRange != null) {
                                                                                                                            id = R.id.cholesterol_total_range_alert;
                                                                                                                            DittoImageView cholesterolTotalRangeAlert = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (cholesterolTotalRangeAlert != null) {
                                                                                                                                id = R.id.cholesterol_total_range_ll;
                                                                                                                                DittoLinearLayout cholesterolTotalRangeLl = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (cholesterolTotalRangeLl != null) {
                                                                                                                                    id = R.id.cholesterol_total_rl;
                                                                                                                                    DittoRelativeLayout cholesterolTotalRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (cholesterolTotalRl != null) {
                                                                                                                                        id = R.id.cholesterol_total_section;
                                                                                                                                        DittoConstraintLayout cholesterolTotalSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (cholesterolTotalSection != null) {
                                                                                                                                            id = R.id.cholesterol_total_source;
                                                                                                                                            DittoTextView cholesterolTotalSource = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (cholesterolTotalSource != null) {
                                                                                                                                                // Triglycerides lookups run last; each one is
                                                                                                                                                // reached only after every view of the other three
                                                                                                                                                // groups and the title has been found non-null.
                                                                                                                                                id = R.id.cholesterol_triglycerides_label;
                                                                                                                                                DittoTextView cholesterolTriglyceridesLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (cholesterolTriglyceridesLabel != null) {
                                                                                                                                                    id = R.id.cholesterol_triglycerides_last_update_date;
                                                                                                                                                    DittoTextView cholesterolTriglyceridesLastUpdateDate = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (cholesterolTriglyceridesLastUpdateDate != null) {
                                                                                                                                                        id = R.id.cholesterol_triglycerides_last_update_label;
                                                                                                                                                        DittoTextView cholesterolTriglyceridesLastUpdateLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (cholesterolTriglyceridesLastUpdateLabel != null) {
                                                                                                                                                            id = R.id.cholesterol_triglycerides_last_update_rl;
                                                                                                                                                            DittoRelativeLayout cholesterolTriglyceridesLastUpdateRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (cholesterolTriglyceridesLastUpdateRl != null) {
                                                                                                                                                                id = R.id.cholesterol_triglycerides_number;
                                                                                                                                                                DittoTextView cholesterolTriglyceridesNumber = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (cholesterolTriglyceridesNumber != null) {
                                                                                                                                                                    id = R.id.cholesterol_triglycerides_range;
                                                                                                                                                                    DittoTextView cholesterolTriglyceridesRange = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (cholesterolTriglyceridesRange != null) {
                                                                                                                                                                        id = R.id.cholesterol_triglycerides_range_alert;
                                                                                                                                                                        DittoImageView cholesterolTriglyceridesRangeAlert = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (cholesterolTriglyceridesRangeAlert != null) {
                                                                                                                                                                            id = R.id.cholesterol_triglycerides_range_ll;
                                                                                                                                                                            DittoLinearLayout cholesterolTriglyceridesRangeLl = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (cholesterolTriglyceridesRangeLl != null) {
                                                                                                                                                                                id = R.id.cholesterol_triglycerides_rl;
                                                                                                                                                                                DittoRelativeLayout cholesterolTriglyceridesRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (cholesterolTriglyceridesRl != null) {
                                                                                                                                                                                    id = R.id.cholesterol_triglycerides_section;
                                                                                                                                                                                    DittoConstraintLayout cholesterolTriglyceridesSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (cholesterolTriglyceridesSection != null) {
                                                                                                                                                                                        id = R.id.cholesterol_triglycerides_source;
                                                                                                                                                                                        DittoTextView cholesterolTriglyceridesSource = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        // The final check. Once it passes, every local view
                                                                                                                                                                                        // variable in this chain is non-null, which is what
                                                                                                                                                                                        // the constructor depends on.
                                                                                                                                                                                        if (cholesterolTriglyceridesSource != null) {
                                                                                                                                                                                            // The root is cast to LinearLayout twice, once for
                                                                                                                                                                                            // rootView and once for bmiSection, so both fields
                                                                                                                                                                                            // hold the same object. This cast happens only after
                                                                                                                                                                                            // every child lookup has succeeded. A root of
                                                                                                                                                                                            // another ViewGroup class that has all the ids
                                                                                                                                                                                            // therefore ends in ClassCastException here, not in
                                                                                                                                                                                            // the missing-view exception below.
                                                                                                                                                                                            return new ViewCholesterolBinding((LinearLayout) rootView, (LinearLayout) rootView, cholesterolHdlLabel, cholesterolHdlLastUpdateDate, cholesterolHdlLastUpdateLabel, cholesterolHdlLastUpdateRl, cholesterolHdlNumber, cholesterolHdlRange, cholesterolHdlRangeAlert, cholesterolHdlRangeLl, cholesterolHdlRl, cholesterolHdlSection, cholesterolHdlSource, cholesterolLdlLabel, cholesterolLdlLastUpdateDate, cholesterolLdlLastUpdateLabel, cholesterolLdlLastUpdateRl, cholesterolLdlNumber, cholesterolLdlRange, cholesterolLdlRangeAlert, cholesterolLdlRangeLl, cholesterolLdlRl, cholesterolLdlSection, cholesterolLdlSource, cholesterolTitle, cholesterolTotalLabel, cholesterolTotalLastUpdateDate, cholesterolTotalLastUpdateLabel, cholesterolTotalLastUpdateRl, cholesterolTotalNumber, cholesterolTotalRange, cholesterolTotalRangeAlert, cholesterolTotalRangeLl, cholesterolTotalRl, cholesterolTotalSection, cholesterolTotalSource, cholesterolTriglyceridesLabel, cholesterolTriglyceridesLastUpdateDate, cholesterolTriglyceridesLastUpdateLabel, cholesterolTriglyceridesLastUpdateRl, cholesterolTriglyceridesNumber, cholesterolTriglyceridesRange, cholesterolTriglyceridesRangeAlert, cholesterolTriglyceridesRangeLl, cholesterolTriglyceridesRl, cholesterolTriglyceridesSection, cholesterolTriglyceridesSource);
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
        // This is reached only when one of the 44 lookups returned null, so id is always a real id
        // from R.id and getResourceName can resolve it. The result is the full
        // "package:type/entry" form, for example ending in "id/cholesterol_ldl_number". It is not
        // the bare entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Joins the fixed prefix to the resolved resource name, so the message always identifies
        // the first view missing in lookup order, never all of them. The exception type is
        // NullPointerException, so a caller that wants to handle a layout mismatch must catch that
        // type, and it propagates unchanged through inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
