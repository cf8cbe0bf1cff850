/*
 * Builds one list row for a message header's extra options by inflating a layout into this row,
 * tagging the row with its data and running the inherited setup steps in a fixed order. The
 * constructor sets the fields before setup because initView needs the activity and the setup steps
 * read the row data, the controller, the container and the counter. While TalkBack is on outside
 * automated testing, accessibility events are replaced by a spoken announcement of the row's name.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.rows.TableRowData;

public final class MessageHeaderExtraOptionsCellView extends TableRow
{
	//==============================================================================
	// Private Members
	//==============================================================================
	private MainActivity mainActivity;
	private ListViewController listViewController;
	/**
	 * The rowLayout argument, handed on to handleViewFinalizingTasks as the last setup step.
	 */
	private LinearLayout showMoreViewsContainer;
	/**
	 * Position passed to handleBackgroundColor and handleViewFinalizingTasks.
	 */
	private int counter;
	
	//==============================================================================
	// Constructor(s)
	//==============================================================================
	public MessageHeaderExtraOptionsCellView(MainActivity activity, TableRowData newRowData, ListViewController listViewController, LinearLayout rowLayout, int counter, boolean separatorsContainTableLayouts)
	{
		super(activity);
		
		this.rowData		= newRowData;
		// Must be set before initView, which uses it to obtain the layout inflater.
		this.mainActivity	= activity;
		this.listViewController = listViewController;
		this.showMoreViewsContainer = rowLayout;
		this.counter = counter;
		initView();
		
		// Tag this row with its data
		this.setTag(R.id.table_row_key, rowData);
		
		// Add the view and any content to it
		performSetup();
	}
	
	//==============================================================================
	// Private Methods
	//==============================================================================
	private void initView()
	{
		LayoutInflater inflater = (LayoutInflater)mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added to this row, so the inflated layout is attached
		// before performSetup runs.
		rowView = inflater.inflate(R.layout.gardafen_row_list_view_message_detail_header_extra_option, null);
		this.addView(rowView);
	}

	//==============================================================================
	// Protected Override Methods
	//==============================================================================
	protected void performSetup()
	{
		// Unlike the detail cell, this row keeps the inherited click listener and uses handleLinks
		// and both thumbnail handlers.
		setRowClickListener(listViewController, rowData, this);
		handleCarrot(rowData);
		handleThumbnailGlide(listViewController, rowData);
		handleRightLabel(rowData);
		handleLinks(listViewController, rowData);
		handleNameLabel(rowData);
		handleSublabel(rowData);
		handleLowerSublabel(rowData, listViewController);
		handleBackgroundColor(listViewController, rowData, counter);
		handleThumbnails(listViewController, rowData);
		handleEllipsize(rowData);
		handleViewFinalizingTasks(listViewController, rowData, counter, showMoreViewsContainer);
	}
	
	@Override
	public void sendAccessibilityEvent(int eventType) 
	{
		//Announce the row name for Talkback
		if(ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting)
		{
			// Any event type is turned into an announcement here and super is not called; for
			// example, nameLabel "Inbox" with a cellAction set is spoken as "Inbox. Double tap to
			// activate."
			if (rowData.cellAction != null)
			{
				announceForAccessibility(rowData.nameLabel + ". Double tap to activate.");				
			}
			else 
			{
				announceForAccessibility(rowData.nameLabel);	
			}
		}
		else
			super.sendAccessibilityEvent(eventType);
	}
	
}
