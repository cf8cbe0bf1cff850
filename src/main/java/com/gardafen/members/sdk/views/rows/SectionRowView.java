/*
 * Builds a collapsible section row: a tappable header with a title and a rotating arrow, above a
 * vertical container holding one cell view per child entry of the section data. The constructor
 * builds the header, then creates and measures every child cell to precompute the expanded height,
 * then runs the shared TableRow setup. The row's height comes only from currentHeight, which
 * onMeasure imposes and which the expand and contract animators step between the collapsed height
 * and that precomputed total. While the row is expanded, a listener on the nearest enclosing
 * ScreenScrollView shifts the header down so it stays pinned at the scroll view's top as the row
 * scrolls past.
 */
package com.gardafen.members.sdk.views.rows;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.data.rows.FilterTableRowData;
import com.gardafen.members.sdk.data.rows.ProviderTableRowData;
import com.gardafen.members.sdk.data.rows.SectionTableRowData;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.ScreenScrollView;
import com.gardafen.members.sdk.views.ScrollChangeListener;

public final class SectionRowView extends TableRow
{
    /**
     * Last width seen by onLayout; it is zero until the first layout, which lets onLayout tell a
     * later width change from the initial one.
     */
    private int width;
    /**
     * Set from the start of an expand or contract animation until its end callback; both methods
     * refuse to start while it is set, so taps during an animation are ignored.
     */
    private boolean isAnimating;
    private RelativeLayout header;
    public TextView headerLabel;
    private ImageView arrowImage;
    /**
     * Collapsed label height plus the separator thickness; sub-rows start at this offset and the
     * sticky-header math treats it as the header's full height.
     */
    private int headerHeight;
    private static int initHeight;
    /**
     * The height onMeasure forces on the row: initHeight when collapsed, expandedHeight when
     * expanded, and in-between values while animating.
     */
    private int currentHeight;
    /**
     * initHeight plus, for every sub-row, its measured height and one separator, summed once in
     * setSubRows.
     */
    private int expandedHeight;
    private LinearLayout optionsContainer;
    /**
     * Field initializers run right after super(activity), so density is already set when the
     * constructor body computes initHeight.
     */
    private float density = getResources().getDisplayMetrics().density;
    private SectionTableRowData rowData;
    private ListViewController listViewController;
    private LinearLayout showMoreViewsContainer;
    /**
     * Offset added to each sub-row's index before that index is passed to the child cell views.
     */
    private int counter;
    /**
     * Nearest ScreenScrollView ancestor, looked up lazily because the row has no parent while it
     * is being constructed.
     */
    private ScreenScrollView screenScrollView;
    private boolean isExpanded;
    private Context context;

    public SectionRowView(MainActivity activity, SectionTableRowData rowData, ListViewController listViewController,
                           LinearLayout showMoreViewsContainer, int counter) {
    	
        super(activity);
        
        // Static, so every construction overwrites the one shared value; with the same density
        // each row gets the same 55dp, e.g. 165px at density 3.
        initHeight = Math.round(55 * density);
        currentHeight = expandedHeight = initHeight;
        
        // With null rowData or rawData the row gets no header, sub-rows or setup, and stays at the
        // collapsed height.
        if(rowData != null && rowData.rawData != null)
        {
	        context = activity;
	        headerHeight = initHeight + context.getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator);
	        this.rowData = rowData;
	        this.listViewController = listViewController;
	        this.showMoreViewsContainer = showMoreViewsContainer;
	        this.counter = counter;
	        
	        rowView = this;
	
	        setHeaderView(context);
	        setSubRows();
	        // The header is added after the sub-row container, so it draws above the sub-rows when
	        // it is translated down over them as a sticky header.
	        addView(header);
	        
	        performSetup();
	
	        // A row that starts expanded takes its full height without animation; its scroll
	        // listener is registered in onAttachedToWindow, since there is no parent yet here.
	        if (rowData.expanded){
	            isExpanded = true;
	            currentHeight = expandedHeight;
	            arrowImage.setRotation(0);
	        }
        }
    }

    /**
     * Walks up the parent chain recursively, returning the first ScreenScrollView ancestor, or
     * null when the chain ends without one.
     */
    private ScreenScrollView getScreenScrollView (ViewParent parent)
    {
        if (parent == null){
            return null;
        }
        else if (parent instanceof ScreenScrollView){
            return (ScreenScrollView) parent;
        }
        else {
            return getScreenScrollView(parent.getParent());
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Only rows that start expanded register here; rows that start collapsed register in
        // expand. The null check skips the lookup once a scroll view is known.
        if (isExpanded && screenScrollView == null)
        {
            screenScrollView = getScreenScrollView(getParent());
            if (screenScrollView != null)
            {
                screenScrollView.addOnScrollChangeListener(scrollChangeListener);
            }
        }
    }

    /**
     * Builds the header: a label area initHeight tall, a right-aligned arrow, and a separator just
     * below the label, inside a layout headerHeight tall.
     */
    private void setHeaderView (Context context)
    {
        header = new RelativeLayout(context);
        header.setBackgroundColor(0xfff8f8f8);
        RelativeLayout.LayoutParams headerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        header.setLayoutParams(headerParam);

        final int margin = context.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // The horizontal margin is applied as padding to this row itself, not to the header.
        setPadding(margin, 0, margin, 0);

        headerLabel = new TextView(context);
        TDFont.setFont(headerLabel, TDFonts.fieldTitleLabelFont());
        headerLabel.setMaxLines(3);
        headerLabel.setGravity(Gravity.CENTER_VERTICAL);
        // The 70dp right padding keeps the text off the right edge, where the arrow sits 20dp in
        // from the side.
        headerLabel.setPadding(Math.round(10 * density), 0, Math.round(70 * density), 0);
        RelativeLayout.LayoutParams headerLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, initHeight);
        headerLabel.setLayoutParams(headerLabelParams);
        headerLabel.setEllipsize(TextUtils.TruncateAt.END);
        headerLabel.setTextColor(0xFF000000);
        headerLabel.setText(rowData.headerTitle);
        header.addView(headerLabel);

        arrowImage = new ImageView(context);
        arrowImage.setImageResource(R.drawable.icn_carrot_down);
        RelativeLayout.LayoutParams arrowImageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowImageParam.rightMargin = Math.round(20 * density);
        arrowImageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowImageParam.topMargin = Math.round(22 * density);
        arrowImage.setLayoutParams(arrowImageParam);
        // Rotation 180 marks the collapsed state; expand turns it to 0 and contract turns it back
        // to 180.
        arrowImage.setRotation(180);
        arrowImage.setColorFilter(0xffBBBBBB);
        header.addView(arrowImage);

        header.setOnClickListener(v ->
        {
            if (!isExpanded){
                expand();
            }
            else {
                contract();
            }
        });

        View headerSeparator = new View(context);
        headerSeparator.setBackgroundColor(context.getResources().getColor(R.color.menu_separator));
        RelativeLayout.LayoutParams headerSeparatorParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator));
        // The separator sits directly under the label area and fills the extra space that makes
        // headerHeight taller than initHeight.
        headerSeparatorParam.topMargin = initHeight;
        headerSeparator.setLayoutParams(headerSeparatorParam);
        header.addView(headerSeparator);
    }

    /**
     * Picks the cell view class for one child entry, testing filter data, provider data, message
     * cell, message-header extra cell, then falling back to a common cell. It returns null for
     * null data, or for a message cell when the screen name is neither "MessageCenter" nor
     * "MessageCenterDetail".
     */
    private TableRow addNextCell(TableRowData rowData, TableRowData nextRowData, int rowCounter)
    {
        TableRow tableRow = null;
        if(rowData != null)
        {
            if(rowData instanceof FilterTableRowData)
            {
                FilterTableRowData filterTableRowData = (FilterTableRowData) rowData;
                FilterRowView filterRowView = new FilterRowView(MainActivity.mainActivity, filterTableRowData, listViewController, showMoreViewsContainer, rowCounter);
                tableRow = filterRowView;
                // Filter data and its view are linked both ways and the data is recorded in
                // listViewController.filterRows, so the controller can reach each filter cell of
                // the section.
                filterTableRowData.filterRowView = filterRowView;
                listViewController.filterRows.add(filterTableRowData);

                if(filterRowView.hasSuperHeader)
                {
                    // The FilterHeaderCellView is only constructed here; this method neither
                    // stores it nor adds it to a container.
                    new FilterHeaderCellView(MainActivity.mainActivity, filterTableRowData, listViewController, showMoreViewsContainer, rowCounter);
                }
            }
            else if(rowData instanceof ProviderTableRowData)
            {
                tableRow = new BHProviderCellView(MainActivity.mainActivity, rowData, listViewController, showMoreViewsContainer, rowCounter);
            }
            else if (rowData.useMessageCell)
            {
                if (listViewController.screenData.name.equals("MessageCenter"))
                {
                    tableRow = new MessageCenterInboxCellView(MainActivity.mainActivity, rowData, listViewController, showMoreViewsContainer, rowCounter, false);
                }
                else if (listViewController.screenData.name.equals("MessageCenterDetail"))
                {
                    MessageDetailGenericCellView messageGenericCell = new MessageDetailGenericCellView(MainActivity.mainActivity, rowData, listViewController, showMoreViewsContainer, rowCounter);
                    tableRow = messageGenericCell;
                    listViewController.checkExpandOrCollapseRow(messageGenericCell, rowData);
                }
            }
            else if (rowData.useMessageHeaderExtraCell
                    || (rowData.subLabelLower != null && !rowData.subLabelLower.toString().isEmpty()))
            {
                MessageHeaderExtraOptionsCellView messageExtraCell = null;
                // The next entry is checked to tell this cell whether an extra-options cell
                // follows it; the section's last entry always passes false.
                if (nextRowData != null) {
                    messageExtraCell = new MessageHeaderExtraOptionsCellView(MainActivity.mainActivity, rowData, listViewController, showMoreViewsContainer, rowCounter, listViewController.isExtraOptionsCell(nextRowData));
                }
                else {
                    messageExtraCell = new MessageHeaderExtraOptionsCellView(MainActivity.mainActivity, rowData, listViewController, showMoreViewsContainer, rowCounter, false);
                }
                tableRow = messageExtraCell;
                listViewController.checkExpandOrCollapseRow(messageExtraCell, rowData);
            }
            else //Common cell
            {
                CommonCellView commonCell = new CommonCellView(MainActivity.mainActivity, rowData, listViewController, showMoreViewsContainer, rowCounter);
                tableRow = commonCell;
                // checkExpandOrCollapseRow runs for common, message-detail and extra-options
                // cells, but not for filter, provider or inbox cells.
                listViewController.checkExpandOrCollapseRow(commonCell, rowData);
            }
            if(tableRow != null)
            {
                Logger.TDLogI(this, "Adding row of type: " + tableRow.getClass().getSimpleName());
            }
        }
        return tableRow;
    }

    /**
     * Adds the sub-row container and fills it, adding each child's height to expandedHeight as it
     * goes.
     */
    private void setSubRows(){
        optionsContainer = new LinearLayout(context);
        optionsContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams optionsContainerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of headerHeight places the container directly below the header.
        optionsContainerParam.topMargin = headerHeight;
        optionsContainer.setLayoutParams(optionsContainerParam);
        addView(optionsContainer);
        
        if(rowData.rowData.size() > 0)
        {
	        for (int i = 0; i < rowData.rowData.size(); i ++) {
	        	RelativeLayout optionView;
                // Every entry but the last gets its successor for lookahead, and the last gets
                // null. The index passed is i + counter, e.g. with counter 4 the third entry gets
                // 6.
                if (i + 1 != rowData.rowData.size())
                {
                    optionView = (RelativeLayout) addNextCell(rowData.rowData.get(i),rowData.rowData.get(i+1),i+counter);
                }
                else 
                {
                    optionView = (RelativeLayout) addNextCell(rowData.rowData.get(i),null,i+counter);
                }
                
	            optionsContainer.addView(optionView);
	
	            View optionSeparator = listViewController.getSeparatorView(false, false);
	            optionsContainer.addView(optionSeparator);

	            expandedHeight += getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator);
	            // Each child is measured now, before any layout, with the top controller's exact
	            // width (0 if missing) and unbounded height. For example, initHeight 165,
	            // separator 3px and children measuring 150 and 200 give 165 + 3 + 150 + 3 + 200 =
	            // 521.
	            int widthSpec = MeasureSpec.makeMeasureSpec(getRootVCWidth(), MeasureSpec.EXACTLY);
	            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	            optionView.measure(widthSpec, heightSpec);
	            expandedHeight += optionView.getMeasuredHeight();
	        }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's height spec is replaced by an exact currentHeight, so the row's height
        // comes only from the constructor and the animators.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Width of the navigation controller's top controller, or 0 when any link in that chain is
     * null.
     */
    private int getRootVCWidth()
    {
        if (listViewController != null &&
        		listViewController.navigationController != null && 
        		listViewController.navigationController.getTopController() != null)
        {
            return listViewController.navigationController.getTopController().width;
        }
        return 0;
    }

    private void expand()
    {
        if (!isExpanded && !isAnimating)
        {
        	// The scroll view is found on first expand, or on attach for a row that starts
        	// expanded, once the row sits in a view hierarchy. Its
        	// listener stays registered while expanded and is removed when a collapse ends.
        	if (screenScrollView == null)
            {
	        	screenScrollView = getScreenScrollView(getParent());
            }
            if (screenScrollView != null)
            {
            	screenScrollView.addOnScrollChangeListener(scrollChangeListener);
            }
            // Animates from the collapsed height to the precomputed expanded total over 250ms.
            // Each frame sets currentHeight and requests a layout that onMeasure picks up, and
            // turns the arrow from 180 to 0 by the animated fraction.
            ValueAnimator animator = ValueAnimator.ofFloat(initHeight, expandedHeight);
            animator.setDuration(250);
            animator.addUpdateListener(animation ->
            {
                arrowImage.setRotation(180 - animation.getAnimatedFraction() * 180);
                currentHeight = Math.round((float) animation.getAnimatedValue());
                requestLayout();
            });
            // isExpanded is set only by the end listener, so it stays false for the whole opening
            // animation, and onScroll keeps the header in place during it.
            isAnimating = true;
            animator.start();
            animator.addListener(new Animator.AnimatorListener()
            {
				@Override
				public void onAnimationStart(Animator animation) {}
	
				@Override
				public void onAnimationEnd(Animator animation) 
				{
	                isExpanded = true;
	                isAnimating = false;
	
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {}
	
				@Override 
				public void onAnimationRepeat(Animator animation) {}});
        }
    }

    private void contract()
    {
        if (isExpanded && !isAnimating)
        {
            // Mirrors expand: the height goes from expandedHeight back to initHeight while the
            // arrow turns from 0 to 180.
            ValueAnimator animator = ValueAnimator.ofFloat(expandedHeight, initHeight);
            animator.setDuration(250);
            animator.addUpdateListener(animation ->
            {
                arrowImage.setRotation(animation.getAnimatedFraction() * 180);
                currentHeight = Math.round((float) animation.getAnimatedValue());
                requestLayout();
            });
            isAnimating = true;
            animator.start();
            animator.addListener(new Animator.AnimatorListener()
            {
				@Override
				public void onAnimationStart(Animator animation) {}
	
				@Override
				public void onAnimationEnd(Animator animation) 
				{
	                // isExpanded stays true until this callback, so the header keeps tracking
	                // scroll during the collapse. Afterwards it returns to its place and the
	                // listener is removed, while screenScrollView is kept for the next expand.
	                isExpanded = false;
	                isAnimating = false;
	                header.setTranslationY(0);
	                if (screenScrollView != null)
	                {
	                	screenScrollView.removeOnScrollChangeListener(scrollChangeListener);
	                }
				}
	
				@Override
				public void onAnimationCancel(Animator animation) {}
	
				@Override 
				public void onAnimationRepeat(Animator animation) {}});
        }
    }

    /**
     * Keeps the header pinned to the scroll view's top while the expanded row's top is scrolled
     * above it. Both positions are screen coordinates, so the translation is the distance between
     * the two tops.
     */
    private ScrollChangeListener scrollChangeListener = new ScrollChangeListener()
    {
		@Override
		public void onScroll() 
		{
	        if (!isExpanded || screenScrollView == null)
	        {
	        	header.setTranslationY(0);
	        	return;
	        }
	        int[] rowPos = {0,0};
	        getLocationOnScreen(rowPos);
	        int[] scrollViewPos = {0,0};
	        screenScrollView.getLocationOnScreen(scrollViewPos);
	        if (rowPos[1] <= scrollViewPos[1] && rowPos[1] + currentHeight >= scrollViewPos[1]) //row starts above the top of screenScrollView and still reaches into it
	        {
	        	if (rowPos[1] + currentHeight - headerHeight >= scrollViewPos[1]) //enough of the row remains below the top of screenScrollView to hold the header
	        	{
	        		// For example, with headerHeight 168, currentHeight 521 and the scroll view
	        		// top at 300, a row top at 200 gives 200 + 521 - 168 = 553 ≥ 300, so the
	        		// header moves down 100 and sits at 300.
	        		header.setTranslationY(scrollViewPos[1] - rowPos[1]);
	        	}
	        	else
	        	{
	        		// Once less than a header's height of row remains, the header stops at
	        		// currentHeight - initHeight and rides up with the row's bottom. For example,
	        		// a row top at -100 gives 253 < 300, so the translation is 521 - 165 = 356.
	        		header.setTranslationY(currentHeight - initHeight);
	        	}
	        }
	        else 
	        {
	        	// The row lies wholly below the scroll view's top or has scrolled fully past it,
	        	// so the header stays in its normal place.
	        	header.setTranslationY(0);
	        }
		}
    };
    
    @Override 
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // A width change after the first layout moves content, so the sticky header is recomputed
        // now rather than on the next scroll; the first layout, with width still 0, is skipped.
        int newWidth = getWidth();
        if (newWidth != width) 
        {
        	if (width != 0)
        	{
        		scrollChangeListener.onScroll();
        	}
            width = newWidth;
        }
    }
    
    
    /**
     * Runs the TableRow helpers with this section's data and counter; the constructor calls it
     * only after the header and sub-rows exist.
     */
    protected void performSetup()
    {        
        setRowClickListener(listViewController, rowData, this);
        handleBackgroundColor(listViewController, rowData, counter);
        handleViewFinalizingTasks(listViewController, rowData, counter, showMoreViewsContainer);
    }    

}
