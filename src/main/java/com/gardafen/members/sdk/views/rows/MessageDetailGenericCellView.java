package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.TDTextView;

import java.util.ArrayList;

/**
 * Expandable message detail row. A tap toggles between collapsed and expanded. Action buttons and
 * children tagged "collapsible" are visible only while the row is expanded.
 */
public final class MessageDetailGenericCellView extends TableRow
{
	//==============================================================================
	// Private Members
	//==============================================================================
	private MainActivity mainActivity;
	private ListViewController listViewController;
	private LinearLayout showMoreViewsContainer;
	private int counter;
	
	/**
	 * Kept so the delayed Runnable in collapseRow can reach the row, since inside the Runnable
	 * `this` is the Runnable.
	 */
	private View thisView;
	
	//==============================================================================
	// Constructor(s)
	//==============================================================================
	public MessageDetailGenericCellView(MainActivity activity, TableRowData newRowData, ListViewController listViewController, LinearLayout rowLayout, int counter)
	{
		super(activity);
		
		this.rowData		= newRowData;
		this.mainActivity	= activity;
		this.listViewController = listViewController;
		this.showMoreViewsContainer = rowLayout;
		this.counter = counter;
		this.thisView = this;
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
		rowView = inflater.inflate(R.layout.gardafen_row_list_view_message_detail_generic, null);
		this.addView(rowView);
	}
	
	//Clicking the row toggles between expanded and collapsed
	@Override
	protected void setRowClickListener(final ListViewController listViewController, final TableRowData rowData, TableRow row)
	{
	  // Row taps only toggle expanded state. They never route an action through
	  // listViewController.
	  setOnClickListener(new View.OnClickListener()
	    {
    	  @Override
    	  public void onClick(View v)
    	  {
    	    if (isCollapsed() == true)
    	    	expandRow();
    	    else
    	    	collapseRow();
    	  }
	    });
	}
	
	//==============================================================================
	// Protected Override Methods
	//==============================================================================
	protected void performSetup()
	{
		setRowClickListener(listViewController, rowData, this);
		handleCarrot(rowData);
		handleRightLabel(rowData);
		handleLinksV2(listViewController, rowData);
		handleNameLabel(rowData);
		handleMessageSenderThumbnail(listViewController, rowData);
		handleSublabel(rowData);
		handleLowerSublabel(rowData, listViewController);
		handleBackgroundColor(listViewController, rowData, counter);
		handleEllipsize(rowData);
		// Must run after the other handlers. The buttons are stacked below whatever child is last
		// in row_internal_container at this point.
		handleMessageActionFields(rowData);
		handleViewFinalizingTasks(listViewController, rowData, counter, showMoreViewsContainer);
	}
	
	@Override
	public void expandRow()
	{
		super.expandRow();
		
		// Interaction stays disabled until the Runnable posted at the end of this method
		// re-enables it after 250 ms. The two steps must stay paired.
		ApiInstance.userInteractionEnabled = false;
		
		TDTextView subLabel_2 = (TDTextView)findViewById(R.id.common_row_sub_label_two);
		if(subLabel_2 != null)
		{
			subLabel_2.setVisibility(VISIBLE);
			
			//Show all lines
			subLabel_2.setMaxLines(999);
			// 999 lines with no ellipsis lets the full body show.
			subLabel_2.setEllipsize(null);
			
			// Show row legibility to allow all accessibility clients to read "read more" text
			subLabel_2.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
		
		TDTextView subLabel_1 = (TDTextView)findViewById(R.id.common_row_sub_label);
		if(subLabel_1 != null)
		{
			// Expanded rows show the full subLabel here. Collapsed rows show subLabelLower with
			// its tags stripped.
			subLabel_1.setText(rowData.subLabel);
			// Hide row legibility to prevent TalkBack from reading the same message twice
			subLabel_1.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
			
	        //Set ContentDescription for Talkback
	        nameLabel.setContentDescription(rowData.nameLabel + ". " + rowData.subLabel);
		}
		
		TDTextView rightLabel = (TDTextView)findViewById(R.id.common_row_right_label);
		if(rightLabel != null)
		{
			rightLabel.setVisibility(GONE);
			// Hide row legibility to prevent TalkBack from reading the date twice
			rightLabel.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		if(actionButtons.size() > 0)
		{
			for(CallToActionButton actionButton : actionButtons)
			{
				actionButton.setVisibility(VISIBLE);
				// Show row legibility to allow all accessibility clients to perform field actions
				actionButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
		}

		TableRow rowInternalContainer = (TableRow)findViewById(R.id.row_internal_container);
		for(int i = 0 ; i < rowInternalContainer.getChildCount() ; i++)
		{
			View v = rowInternalContainer.getChildAt(i);
			// The tag is cast to String, so any child here with a non-String tag throws
			// ClassCastException.
			if(v.getTag() != null && ((String)v.getTag()).contains("collapsible"))
			{
				v.setVisibility(VISIBLE);
				// Show collapsible items to accessibility clients
				v.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
		}
		
		// Hide the row itself from accessibility while expanded
		this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		
		// After 250 ms, interaction is re-enabled and TalkBack is pointed at nameLabel once the
		// expanded content is in place.
		listViewController.activity.getHandler().postDelayed(new Runnable()
		{
			public void run()
			{
				////////////////////////
				//END USER INTERACTION//
				ApiInstance.userInteractionEnabled = true;
								
				//Need to tell Talkback we have read content
				nameLabel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}

		}, 250);
	}
	
	@Override
	public void collapseRow()
	{
		super.collapseRow();
		
		ApiInstance.userInteractionEnabled = false;
		
		TDTextView subLabel_2 = (TDTextView)findViewById(R.id.common_row_sub_label_two);
		if(subLabel_2 != null)
		{
			subLabel_2.setVisibility(GONE);
			// Hide row legibility to avoid showing this text to all accessibility clients
			subLabel_2.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		
		TDTextView subLabel_1 = (TDTextView)findViewById(R.id.common_row_sub_label);
		if(subLabel_1 != null)
		{
			// The non-greedy pattern removes everything from a '<' to the next '>'. For example,
			// "<b>Hi</b> there" becomes "Hi there".
			subLabel_1.setText(rowData.subLabelLower.toString().replaceAll("\\<.*?>",""));
			// Hide row legibility to allow all accessibility clients to read the row's content 
			subLabel_1.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		
		TDTextView rightLabel = (TDTextView)findViewById(R.id.common_row_right_label);
		if(rightLabel != null)
		{
			rightLabel.setVisibility(VISIBLE);
			// Hide row legibility to prevent TalkBack from reading the date twice
			rightLabel.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		if(actionButtons.size() > 0)
		{
			for(CallToActionButton actionButton : actionButtons)
			{
				actionButton.setVisibility(GONE);
				// Hide row legibility to prevent TalkBack from reading this field twice
				actionButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}

		TableRow rowInternalContainer = (TableRow)findViewById(R.id.row_internal_container);
		for(int i = 0 ; i < rowInternalContainer.getChildCount() ; i++)
		{
			View v = rowInternalContainer.getChildAt(i);
			if(v.getTag() != null && ((String)v.getTag()).contains("collapsible"))
			{
				v.setVisibility(GONE);
				// Hide collapsible items from accessibility clients
				v.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
			}
		}
		
		listViewController.activity.getHandler().postDelayed(new Runnable()
		{
			public void run()
			{
				////////////////////////
				//END USER INTERACTION//
				ApiInstance.userInteractionEnabled = true;
				// Show row legibility to allow content to be read by all accessibility clients, re-activate any clickable things being ignored
				setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
								
				//This needs to be fired otherwise Talkback doesn't know content has changed and won't read it as a result
				thisView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}

		}, 250);
	}
	
	//==============================================================================
	// Public/Protected Properties
	//==============================================================================
	ArrayList<CallToActionButton> actionButtons = new ArrayList<CallToActionButton>();
	
	//==============================================================================
	// Private Methods
	//==============================================================================
	private void handleMessageActionFields(final TableRowData rowData)
	{
		// Cleared first so actionButtons holds only the buttons created in this call.
		actionButtons.clear();
		if(rowData.messageActionFields.size() > 0)
		{
			TableRow rowInternalContainer = (TableRow)findViewById(R.id.row_internal_container);
			// Needs at least one existing child. Each button is placed below the previous view.
			// Example: with children A and B, button 1 goes below B and button 2 below button 1.
			int lastViewID = rowInternalContainer.getChildAt(rowInternalContainer.getChildCount()-1).getId();
			for(final Field f : rowData.messageActionFields)
			{
				f.clickActionListener = new ClickActionListener()
				{
					@Override
					public void onFieldClicked(Field field)
					{
						listViewController.handleAction(field.action, field);
					}
				};
				CallToActionButton actionButton = new CallToActionButton(listViewController.activity, f);
				rowInternalContainer.addView(actionButton);
				this.actionButtons.add(actionButton);
				
				RelativeLayout.LayoutParams buttonLayoutParmas = (RelativeLayout.LayoutParams)actionButton.getLayoutParams();
				buttonLayoutParmas.addRule(RelativeLayout.BELOW, lastViewID);
				// Top margin is the field vertical margin, right margin the general horizontal
				// margin. Left and bottom margins are 0.
				buttonLayoutParmas.setMargins(0, getResources().getDimensionPixelSize(R.dimen.gardafen_field_vertical_margin), getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin), 0);
				lastViewID = actionButton.getId();
			}
		}
	}
	
	//==============================================================================
	// Event Handlers
	//==============================================================================
	@Override
	public void onConfigurationChanged()
	{
		// The base fonts are applied first, then replaced with this layout's title, date and body
		// fonts.
		super.onConfigurationChanged();
		
		if(rightLabel != null)
			TDFont.setFont(rightLabel, TDFonts.messageThreadDateFont());
		if(nameLabel != null)
			TDFont.setFont(nameLabel, TDFonts.messageTitleFont());

		for(CallToActionButton b : actionButtons)
			b.onConfigurationChanged();
		
		if(lowerSubLabelTV != null)
			TDFont.setFont(lowerSubLabelTV, TDFonts.messageBodyFont());//for the message body
	}
	
	@Override
	public void sendAccessibilityEvent(int eventType)
	{
		// Only the collapsed state is ever announced. While expanded, the row itself is excluded
		// from accessibility.
		if((eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) && ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting)
		{
			StringBuilder stringBuilder = new StringBuilder();
			
			// Announce the collapsed state
			stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("Collapsed row.") + " ");
			
			// Append the content
			stringBuilder.append(rowData.nameLabel);
			stringBuilder.append(". ");
			stringBuilder.append(rowData.subLabel);
			stringBuilder.append(". ");
			
			// Announce the remaining action being performed
			stringBuilder.append(ApiInstance.activityHelper.getLocalizedString("Double tap to expand."));

			announceForAccessibility(stringBuilder.toString());
		}
		else
			super.sendAccessibilityEvent(eventType);
	}
	
}
