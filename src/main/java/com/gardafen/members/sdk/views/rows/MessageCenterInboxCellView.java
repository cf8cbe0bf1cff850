package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.TDFonts;

/**
 * Inbox row for one message thread. It inflates its own layout, marks unread rows and replaces the
 * TalkBack focus announcement with a spoken summary of the message.
 */
public final class MessageCenterInboxCellView extends TableRow
{
	//==============================================================================
	// Private Members
	//==============================================================================
	private MainActivity mainActivity;
	private ListViewController listViewController;
	private LinearLayout showMoreViewsContainer;
	private int counter;
	private boolean noMessages;
	
	//==============================================================================
	// Constructor(s)
	//==============================================================================
	public MessageCenterInboxCellView(MainActivity activity, TableRowData newRowData, ListViewController listViewController, LinearLayout rowLayout, int counter, boolean noMessages)
	{
		super(activity);
		
		this.rowData		= newRowData;
		this.mainActivity	= activity;
		this.listViewController = listViewController;
		this.showMoreViewsContainer = rowLayout;
		this.counter = counter;
		this.noMessages = noMessages;
		// The inflated layout is attached here, before the unread marker and performSetup run, so
		// those steps find their views in place.
		initView();
		
		// If unread, show unread marker
		if(!newRowData.viewed)
			addUnreadMarker(listViewController);
		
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
		rowView = inflater.inflate(R.layout.gardafen_row_list_view_message_center_inbox, null);
		this.addView(rowView);
	}

	//==============================================================================
	// Protected Override Methods
	//==============================================================================
	protected void performSetup()
	{
		setRowClickListener(listViewController, rowData, this);
		handleRightLabel(rowData);
		handleNameLabel(rowData);
		handleSenderNameLabel(rowData);
		handleSublabel(rowData);
		handleMessageThreadBadge(rowData);
		handleLowerSublabel(rowData, listViewController);
		handleBackgroundColor(listViewController, rowData, counter);
		handleThumbnails(listViewController, rowData);
		handleEllipsize(rowData);
		handleViewFinalizingTasks(listViewController, rowData, counter, showMoreViewsContainer);
	}
	
	@Override
    protected TextView handleNameLabel(TableRowData rowData)
    {
        TextView nameLabel = super.handleNameLabel(rowData);
        
        
        // Empty-inbox placeholder. Either the flag or the exact, case-sensitive label text turns
        // it on. nameLabel must be non-null whenever noMessages is false, because the flag check
        // is evaluated first.
        if(noMessages || rowData.nameLabel.equals("YOU HAVE NO MESSAGES"))
        {
        	TDFont.setFont(nameLabel, TDFonts.regularFont());
         	nameLabel.setTextColor(Color.GRAY);
         	nameLabel.setGravity(Gravity.CENTER);
         	// The label's existing layout params are changed in place so the placeholder fills the
         	// whole row.
         	nameLabel.getLayoutParams().width  = ViewGroup.LayoutParams.MATCH_PARENT;
         	nameLabel.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        	
        
        return nameLabel;
    }

	/**
	 * Reapplies the message-thread fonts after a configuration change. Each label is null-checked
	 * because this layout may not contain all of them.
	 */
	@Override
	public void onConfigurationChanged()
	{
		if(nameLabel != null)
			TDFont.setFont(nameLabel, TDFonts.messageThreadNameFont());
		
        if(senderNameLabel != null)
        	TDFont.setFont(senderNameLabel, TDFonts.messageThreadSubLabelFont());
          
        if(lowerSubLabelTV != null)
        	TDFont.setFont(lowerSubLabelTV, TDFonts.messageThreadSubLabelFont());
		
		if(messageThreadNumTextView != null)
			TDFont.setFont(messageThreadNumTextView, TDFonts.messageThreadSubLabelFont());
		
		if(subLabelTextView != null)
			TDFont.setFont(subLabelTextView, TDFonts.messageThreadSubLabelFont());
		
	}
	
	@Override
	public void sendAccessibilityEvent(int eventType) 
	{
		// Only accessibility focus is replaced, and only with TalkBack on outside automated
		// testing. Every other event, and every other state, goes to super.
		if( !ApiInstance.isAutomatedTesting &&
		    ApiInstance.isTalkbackEnabled() &&
		    (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED))
		{
			StringBuilder stringBuilder = new StringBuilder();
			int lastSpaceCharacterIndex = rowData.subLabelLower.length() - 1;
			
			//Make sure the truncated message does not end with a partial word
			if (lastSpaceCharacterIndex > 150)
			{
				// Long bodies are cut at the first space at or after index 150. Example: with the
				// first such space at index 157, the first 157 characters are read. With no space
				// after index 150, the whole body is read.
				lastSpaceCharacterIndex = rowData.subLabelLower.toString().indexOf(' ', 150);
					
				// if no space follows the 150 char point, just use the entire length of the message
				if (lastSpaceCharacterIndex == -1)
					lastSpaceCharacterIndex = rowData.subLabelLower.length();
			}
				
			// Announce the unread state
			if(!rowData.viewed)
				stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("Unread message.") + " ");
						
			//This is the time/date that adds context to what messages is being opened up.
			if (rowData.subLabel.length() < 9)
			{
			  stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("Message from %s at %s.", rowData.messageSenderLabel, rowData.subLabel));
			}
			else
			{
			  stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("Message from %s on %s.", rowData.messageSenderLabel, rowData.subLabel));
			}
				
			stringBuilder.append(" ");
	
			// Append the name label and the message body
			stringBuilder.append(rowData.nameLabel);
			stringBuilder.append(". ");
			stringBuilder.append(rowData.subLabelLower.subSequence(0, lastSpaceCharacterIndex));
			
			if (lastSpaceCharacterIndex!=(rowData.subLabelLower.length()-1))
			{
			  stringBuilder.append(". ");
			  stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("Content truncated."));
			}
			else
			{
				stringBuilder.append(".");
			}
	        
			// Append the thread count
			if(rowData.tdMessage.numThreads > 1)
			{
				stringBuilder.append(" ");
				stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("%s threads.", rowData.tdMessage.numThreads));
			}
			else
			{
				stringBuilder.append(" ");
				stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("1 thread."));
			}
				
			// Announce the remaining action being performed
			stringBuilder.append(" ");
			stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("Double tap to open message"));
			// The built text is announced instead of passing the focus event to super.
			announceForAccessibility(stringBuilder.toString());
		}
		else
			super.sendAccessibilityEvent(eventType);
	}
	
}
