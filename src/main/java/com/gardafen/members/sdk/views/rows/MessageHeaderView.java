/*
 * Renders a message detail header: an inflated row showing a title with a grayed subtitle,
 * followed by a labelled pair of text views for each detail found in the field's JSON data.
 * Children are kept in a fixed order: the inflated row comes first, then each detail adds a title
 * label and a value label, plus a separator if the detail is inline. onMeasure depends on that
 * order. onMeasure computes every child's bounds itself and stores them in a tag on each child. It
 * places inline details side by side while they fit the width and starts a new line otherwise.
 * onLayout only applies the stored bounds, and configuration changes reapply the title font and
 * are passed on to children that handle them.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldData;
import com.gardafen.members.sdk.data.Link;
import com.gardafen.members.sdk.data.MessageDetail;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.CustomTypefaceSpan;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.FormTextLabelTextView;
import com.gardafen.members.sdk.views.TDTextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Children are positioned by index, not by RelativeLayout rules. Index 0 is the inflated row; each
 * detail puts its title label at an odd index i and its value label at i+1. An inline detail also
 * puts a separator at i+2, which onMeasure steps over with an extra increment.
 */
public final class MessageHeaderView extends TableRow {

    private final int MARGIN_GENERAL;
    /**
     * Half of MARGIN_GENERAL, rounded, used as each title label's top margin; for example, a 45px
     * margin gives round(22.5) = 23px.
     */
    private final int MARGIN_TOP;
    /**
     * Width of the separator drawn between inline detail blocks that share a line.
     */
    private final int SEPARATOR_WIDTH;

    private MainActivity mainActivity;
    private ListViewController listViewController;
    private Field field;

    public TDTextView consultNameTV;

    /**
     * Bounds computed in onMeasure, kept on each child under the
     * gardafen_message_header_layout_params tag until onLayout applies them.
     */
    class MessageHeaderLayoutParams {
        int left;
        int top;
        int right;
        int bottom;

        public void setDimens(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public MessageHeaderView(MainActivity activty, Field field, ListViewController listViewController) {
        super(activty);
        this.MARGIN_GENERAL = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        this.MARGIN_TOP = Math.round(MARGIN_GENERAL / 2.0F);
        this.SEPARATOR_WIDTH = getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator);
        this.mainActivity = activty;
        this.field = field;
        // The back-reference is set before initView and performSetup run.
        this.field.view = this;
        this.listViewController = listViewController;
        initView();
        // performSetup reads rowView, which initView assigns, so this call order is required.
        performSetup();
    }

    private void initView() {
        TableRow tableRow = (TableRow) ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gardafen_row_list_view_message_detail_header, null);
        // Bottom padding is removed so that detail labels, which are placed from the row's
        // measured height, start right under it.
        tableRow.setPadding(tableRow.getPaddingLeft(), tableRow.getPaddingTop(), tableRow.getPaddingRight(), 0);
        int detailBg = ColorUtils.colorForColorString(mainActivity,"messageCellGray");
        tableRow.setBackgroundColor(detailBg);
        this.setBackgroundColor(detailBg);
        this.rowView = tableRow;
        // The row needs a bounds tag as well, because setLayoutParams and applyLayoutParams ignore
        // any view without one.
        this.setLayoutParamsTag(tableRow);
        addView(tableRow);
    }

    protected void performSetup() {
        consultNameTV = (TDTextView)rowView.findViewById(R.id.message_detail_header_subject);
        // Without a JSONObject under field_data, no text and no detail views are set up, and the
        // view holds only the inflated row.
        Object messageHeaderField = field.data.get("field_data");
        if (messageHeaderField != null && messageHeaderField instanceof JSONObject) {
            FieldData fieldData = new FieldData((JSONObject) messageHeaderField, field);
            SpannableStringBuilder spannableName = new SpannableStringBuilder();
            spannableName.append(fieldData.headerTitle);
            spannableName.append(" ");
            spannableName.append(fieldData.headerSubtitle);
            // The title font covers the text up to the first occurrence of the subtitle, i.e. the
            // title and the space; for example, title "Visit" with subtitle "Notes" gets the span
            // over indices 0 to 6.
            spannableName.setSpan(new CustomTypefaceSpan(TDFonts.messageHeaderTitleFont().getTypeface()), 0,spannableName.toString().indexOf(fieldData.headerSubtitle), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!fieldData.headerSubtitle.isEmpty())
                spannableName.setSpan(new ForegroundColorSpan(this.mainActivity.getResources().getColor(R.color.message_dark_gray_text)), spannableName.toString().indexOf(fieldData.headerSubtitle), spannableName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            consultNameTV.setText(spannableName);
            // Detail views are added after the row, so they take child indices 1 and up.
            setupDetailViews(fieldData);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the children so their measured sizes are available below; the
        // height it sets is replaced at the end whenever at least one detail exists.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int leftMargin;
        int topMargin;
        int bottomMargin;
        int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Details start below the inflated row, which is placed at the top-left at its measured
        // size.
        int last_view_bottom = rowView.getMeasuredHeight();
        setLayoutParams(rowView,0,0,rowView.getMeasuredWidth(),last_view_bottom);

        View lastFormTxtView = null;

        for (int i = 1; i < getChildCount(); i=i+2) {
            View txtView = getChildAt(i);
            View formTxtView = getChildAt(i+1);

            lastFormTxtView = formTxtView;

            RelativeLayout.LayoutParams txtParams = (RelativeLayout.LayoutParams) txtView.getLayoutParams();

            // a detail that is not full line is placed beside the previous block, unless it is the first label
            // or follows a full-line detail
            Object isFull = txtView.getTag(R.id.gardafen_message_center_detail_is_full_line);
            // Only inline details can sit beside the previous block. The first detail (i == 1), and
            // one after a full-line detail (no separator before it), starts on a line of its own.
            boolean alignChildren = (isFull != null)&&(!(Boolean)isFull)&&(getChildCount()-3>=0);
            // True when no separator precedes this title label, meaning it is the first detail or
            // the previous detail was full-line; such a label cannot join the previous block.
            boolean alreadyAligned = (i == 1) || getChildAt(i-1).getTag(R.id.gardafen_separator_no_print) == null;
            boolean alignMultiples = alignChildren && (!alreadyAligned);
            if (alignMultiples) {
                boolean largerWidth = txtView.getMeasuredWidth() > formTxtView.getMeasuredWidth();
                int wider;
                if (largerWidth) {
                    wider = txtView.getMeasuredWidth();
                } else wider = formTxtView.getMeasuredWidth();
                // The block fits beside the previous one only if the previous block's right edge,
                // plus the wider of its two labels, plus two general margins stays within the
                // width. For example, with width 1080, margin 48, previous right edge 398 and a
                // 500px label, 398+500+96 = 994 fits, while a 600px label gives 1094 and wraps.
                int blockRight = getBlockRight(i) + wider + (MARGIN_GENERAL*2);
                if (blockRight > layoutWidth) {
                    alignMultiples = false;
                }
            }

            RelativeLayout.LayoutParams formParams;
            if (alignMultiples) {
                // An aligned block shares the top of the previous title label, found at i-3 before
                // the previous value label and its separator.
                int txtViewTop = getLayoutParamsTop(getChildAt(i-3));
                int txtViewBottomMargin = txtViewTop + txtView.getMeasuredHeight();

                // The left edge is the previous block's right edge plus this label's left margin;
                // with the numbers above, 398+48 = 446.
                leftMargin = getBlockRight(i) + txtParams.leftMargin;
                int txtViewRightMargin = leftMargin + txtView.getMeasuredWidth();

                setLayoutParams(txtView, leftMargin, txtViewTop, txtViewRightMargin, txtViewBottomMargin);

                topMargin = txtViewTop + txtView.getMeasuredHeight();
                formParams = (RelativeLayout.LayoutParams) formTxtView.getLayoutParams();
                int fmTxtViewTop = topMargin + formParams.topMargin;
                int fmTxtViewBottomMargin = fmTxtViewTop + formTxtView.getMeasuredHeight();
                int fmTxtViewRightMargin = leftMargin + formTxtView.getMeasuredWidth();

                setLayoutParams(formTxtView, leftMargin, fmTxtViewTop, fmTxtViewRightMargin, fmTxtViewBottomMargin);

                View txtViewSib = getChildAt(i-1);
                // A separator becomes visible only when a block actually sits beside it; it was
                // hidden when its own block was measured, one pass earlier.
                txtViewSib.setVisibility(View.VISIBLE);
            }
            else {
                //Determine positions of txtView
                leftMargin = txtParams.leftMargin;
                // A wrapped block starts below the bottom reached so far, offset by the title
                // label's top margin.
                int txtViewTop = last_view_bottom + txtParams.topMargin;
                bottomMargin = txtViewTop + txtView.getMeasuredHeight();
                int txtViewRightMargin = leftMargin + txtView.getMeasuredWidth();

                setLayoutParams(txtView, leftMargin, txtViewTop, txtViewRightMargin, bottomMargin);

                //Determine positions of formTxtView
                topMargin = last_view_bottom + txtView.getMeasuredHeight() + txtParams.topMargin;
                formParams = (RelativeLayout.LayoutParams) formTxtView.getLayoutParams();
                leftMargin = formParams.leftMargin;
                int fmTxtViewTop = topMargin + formParams.topMargin;
                bottomMargin = fmTxtViewTop + formTxtView.getMeasuredHeight();

                int fmTxtViewRightMargin = leftMargin + formTxtView.getMeasuredWidth();

                setLayoutParams(formTxtView, leftMargin, fmTxtViewTop, fmTxtViewRightMargin, bottomMargin);
            }

            // Records the bottom of this value label, where the next wrapped block will begin.
            last_view_bottom = topMargin + formTxtView.getMeasuredHeight() + formParams.topMargin;

            if (alignChildren) {
                // The separator after an inline block is parked just right of that block, spanning
                // from the title label's top to the value label's bottom. It stays invisible
                // unless the next block is aligned beside it.
                View sidSB = getChildAt(i+2);
                sidSB.setVisibility(View.INVISIBLE);

                // getBlockRight(i+3) reads children i and i+1, so this gives the right edge of the
                // current block, margins included.
                leftMargin = getBlockRight(i+3);
                int sidR = leftMargin + SEPARATOR_WIDTH;
                int topParam = getLayoutParamsTop(getChildAt(i));
                int bottomParam = getLayoutParamsBottom(getChildAt(i+1));

                setLayoutParams(sidSB,leftMargin,topParam,sidR,bottomParam);
                // Steps over the separator so the next pass starts at the next title label.
                i++;
            }
        }

        if (lastFormTxtView!=null) {
            // The height ends one general margin below the last value label; with no details, the
            // height from super.onMeasure is kept.
            last_view_bottom = getLayoutParamsBottom(lastFormTxtView) + MARGIN_GENERAL;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), last_view_bottom);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bounds change only in onMeasure, and a re-measure can move children while the frame
        // stays the same, so they are applied on every layout.
        for (int i=0;i<getChildCount();i++) {
            View v= getChildAt(i);
            applyLayoutParams(v);
        }
    }

    /**
     * Reads the children at lastIdx-3 and lastIdx-2, adds each one's right margin to its stored
     * right edge, and returns the larger sum. For example, stored rights of 300 and 350 with 48px
     * margins give 398. Untagged views count as a right edge of 0.
     */
    private int getBlockRight(int lastIdx) {
        View txtView = getChildAt(lastIdx-2);
        int topM = ((RelativeLayout.LayoutParams)txtView.getLayoutParams()).rightMargin;
        topM = getLayoutParamsRight(txtView) + topM;
        View fTxtView = getChildAt(lastIdx-3);
        int fT = ((RelativeLayout.LayoutParams)fTxtView.getLayoutParams()).rightMargin;
        fT = getLayoutParamsRight(fTxtView) + fT;

        return (fT > topM) ? fT : topM;
    }

    /**
     * Adds views in the order onMeasure expects: title label, then value label, then a separator
     * only for inline details.
     */
    private void setupDetailViews(FieldData fieldData) {
        if (fieldData != null && fieldData.details != null && fieldData.details.size() > 0) {
            for (int i = 0; i < fieldData.details.size(); i++) {
                MessageDetail messageDetail = fieldData.details.get(i);
                addTopLabel(messageDetail, i);
                addBottomLabel(messageDetail);

                // Inline details are followed by a separator
                if (!messageDetail.isFullLine)
                    addSeparatorView();
            }
        }
        else {
            // With no details, the subject's bottom padding is removed because nothing is placed
            // under it.
            consultNameTV.setPadding(consultNameTV.getPaddingLeft(), consultNameTV.getPaddingTop(), consultNameTV.getPaddingRight(), 0);
        }
    }

    private void addSeparatorView() {
        View separator = new View(this.mainActivity);
        separator.setVisibility(View.INVISIBLE);
        separator.setBackgroundColor(getResources().getColor(R.color.menu_separator));
        // The separator is drawn at the bounds onMeasure stores for it, placed beside its block.
        separator.setLayoutParams(new RelativeLayout.LayoutParams(SEPARATOR_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
        // This tag marks the view as a separator; onMeasure checks for it to decide whether the
        // next block may align beside the previous one.
        separator.setTag(R.id.gardafen_separator_no_print, true);
        setLayoutParamsTag(separator);
        addView(separator);
    }

    private void addBottomLabel(MessageDetail messageDetail) {
        Field msgDetailField = new Field();
        msgDetailField.links = messageDetail.links;
        // A null or empty value is replaced with a single space, so the label always gets some
        // text.
        msgDetailField.title = (messageDetail.value == null || messageDetail.value.isEmpty()) ?  " "  : messageDetail.value;
        msgDetailField.params = new ArrayList<>();
        if (messageDetail.links.size() > 0) {
            // Each link is pointed back at the field built for this label.
            for (Link link : msgDetailField.links)
                link.field = msgDetailField;
        }
        msgDetailField.topMargin = 1;
        TextView msgDetailBottomLabel = new FormTextLabelTextView(listViewController.activity, msgDetailField, listViewController);
        // No top margin is set, so the value label sits directly under its title label.
        RelativeLayout.LayoutParams sidParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sidParams.leftMargin = MARGIN_GENERAL;
        sidParams.rightMargin = MARGIN_GENERAL;
        msgDetailBottomLabel.setLayoutParams(sidParams);
        msgDetailBottomLabel.setTypeface(TDFonts.regularFont().getTypeface());

        if (!messageDetail.isFullLine()) {
            msgDetailBottomLabel.setMaxLines(1);
        }
        else {
            msgDetailBottomLabel.setMaxLines(500);
        }

        setLayoutParamsTag(msgDetailBottomLabel);
        addView(msgDetailBottomLabel);
    }

    private void addTopLabel(MessageDetail messageDetail, int index) {
        TextView msgDetailTopLabel = new FormTextLabelTextView(this.listViewController.activity);
        RelativeLayout.LayoutParams fmParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fmParams.leftMargin = MARGIN_GENERAL;
        fmParams.topMargin = MARGIN_TOP;
        fmParams.rightMargin = MARGIN_GENERAL;
        msgDetailTopLabel.setLayoutParams(fmParams);
        // A null or empty title is replaced with a single space, as for the value label.
        msgDetailTopLabel.setText((messageDetail.title == null || messageDetail.title.isEmpty()) ?  " "  : messageDetail.title);
        msgDetailTopLabel.setTypeface(TDFonts.regularFont().getTypeface());
        msgDetailTopLabel.setTextColor(ColorUtils.colorForColorString(mainActivity, "darkGray"));
        msgDetailTopLabel.setMaxLines(1);
        // onMeasure reads this flag from the title label to tell inline details from full-line
        // ones.
        msgDetailTopLabel.setTag(R.id.gardafen_message_center_detail_is_full_line, messageDetail.isFullLine);

        setLayoutParamsTag(msgDetailTopLabel);
        addView(msgDetailTopLabel);
    }

    private void setLayoutParamsTag(View view) {
        // Each call attaches a fresh holder whose bounds stay 0,0,0,0 until onMeasure fills them.
        view.setTag(R.id.gardafen_message_header_layout_params, new MessageHeaderLayoutParams());
    }

    private static void applyLayoutParams(View view) {
        // Views that lack the tag are not laid out here.
        Object layoutParamsObj = view.getTag(R.id.gardafen_message_header_layout_params);
        if (!(layoutParamsObj instanceof MessageHeaderLayoutParams))
            return;
        MessageHeaderLayoutParams layoutParams = (MessageHeaderLayoutParams) layoutParamsObj;
        view.layout(layoutParams.left, layoutParams.top, layoutParams.right, layoutParams.bottom);
    }

    private static void setLayoutParams(View view, int left, int top, int right, int bottom) {
        Object layoutParamsObj = view.getTag(R.id.gardafen_message_header_layout_params);
        // Does nothing for views without the tag, so their stored bounds never change.
        if (!(layoutParamsObj instanceof MessageHeaderLayoutParams))
            return;
        ((MessageHeaderLayoutParams) layoutParamsObj).setDimens(left, top, right, bottom);
    }

    private static int getLayoutParamsRight(View view) {
        Object layoutParamsObj = view.getTag(R.id.gardafen_message_header_layout_params);
        return !(layoutParamsObj instanceof MessageHeaderLayoutParams) ? 0 : ((MessageHeaderLayoutParams)layoutParamsObj).right;
    }

    private static int getLayoutParamsTop(View view) {
        Object layoutParamsObj = view.getTag(R.id.gardafen_message_header_layout_params);
        return !(layoutParamsObj instanceof MessageHeaderLayoutParams) ? 0 : ((MessageHeaderLayoutParams)layoutParamsObj).top;
    }

    private static int getLayoutParamsBottom(View view) {
        Object layoutParamsObj = view.getTag(R.id.gardafen_message_header_layout_params);
        return !(layoutParamsObj instanceof MessageHeaderLayoutParams) ? 0 : ((MessageHeaderLayoutParams)layoutParamsObj).bottom;
    }

    @Override
    public void onConfigurationChanged() {
        // Reapplies the header title font to the subject text view.
        if (consultNameTV != null)
            TDFont.setFont(consultNameTV, TDFonts.messageHeaderTitleFont());

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            FieldValueHandler viewInterface = null;
            // The change is forwarded only to children that implement FieldValueHandler; all other
            // children are skipped.
            if (view instanceof FieldValueHandler)
                viewInterface = (FieldValueHandler)view;
            if (viewInterface != null)
                viewInterface.onConfigurationChanged();
        }
    }
}
