/*
 * Displays a form field's title as a label with an optional tinted icon to its right, and acts as
 * a button when the field has a click listener. The constructor picks plain, Markdown or HTML
 * text, applies colour and font from the field's options, and registers itself as the field's
 * view. Touches give a pressed look by dimming the icon and swapping the text colour, and a
 * release forwards to the click listener that calls the field's handler. For TalkBack it announces
 * a name chosen through several fallbacks, plus a hint about links or activation.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.FormFields;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

public final class FormTextLabel extends LinearLayout implements FieldValueHandler
{
	//*********************************************************************************
	// Declarations
	//*********************************************************************************
	
	private Field field;
	public ImageView image;
	public FormTextLabelTextView label;
	
	/**
	 * Normal text colour, black unless the field supplies textColor. setPressedState returns to it
	 * after the highlight, so it must hold the colour actually shown.
	 */
	private int labelColor = 0xFF000000;
	
	//*********************************************************************************
	// Constructor
	//*********************************************************************************
	
	public FormTextLabel(Context context, Field field)
	{
		super(context);
		
		this.field = field;
		this.field.view = this;
		
		// Self
		if (field.params.contains("TDFieldOptionSingleLine") || field.params.contains("TDFieldOptionSameLine"))
		{
			// Single-line and same-line labels size to their content and use RelativeLayout
			// params, which take effect only in a RelativeLayout parent; they can also be pinned
			// to its right edge.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			if (field.params.contains("TDFieldOptionRight")) {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
		
			setLayoutParams(params);
		}
		
		// Label
		label = new FormTextLabelTextView(context, field);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(0,0,0,0);
		label.setLayoutParams(labelParams);
		
		
		// Markdown wins over HTML if both options are set; otherwise the title is shown as it is.
		if (field.params.contains("TDFieldOptionMarkdown"))
		{
			Misc.setTextWithMarkdown(context, label, field.title);
		}
		else if (field.params.contains("TDFieldOptionHTML"))
		{
			label.setText(Html.fromHtml(field.title));
		}
		else 
		{
			label.setText(field.title);
		}
		
		setTextSize();
		
		// An empty textColor keeps the default black.
		if (!field.textColor.isEmpty())
		{
			labelColor = ColorUtils.colorForColorString(context, field.textColor);
			label.setTextColor(labelColor);
		}
		label.setDefaultKerning();
		addView(label);
		
		// Image
		if (!field.image.isEmpty()) 
		{
			// The icon is added after the label, so in this horizontal layout it sits to the right
			// of the text; a null result from the lookup means no icon.
			image = FormFields.getImageViewForResourceName(context, field.image);
			if (image!=null) 
			{
				image.setColorFilter(ColorUtils.colorForColorString(context, field.color));
				
				this.addView(image);
				// The cast comes after addView, which gives the image LinearLayout params if it
				// had none, so the margin and vertical centring can be set on them.
				LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)image.getLayoutParams();
				imageParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_form_text_label_icon_normal_padding);
				imageParams.gravity = Gravity.CENTER_VERTICAL;
				
				// Adjust Icon
				if (field.params.contains("TDFieldOptionAdjustIcon"))
				{
					adjustIconInLabel();
				}
			}   
		}
		
		// Click action listener
		this.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Clicks do nothing when the field has no listener; in that case onTouchEvent also
				// leaves touch handling to the default.
				if (field.clickActionListener!=null) {
					field.clickActionListener.onFieldClicked(field);
				}
			}
		});
		
		// Self
		this.field.view = this;
		
		// Checking for some UI corrections
		if (field.isFooter() && field.image.isEmpty())
		{
			// Footer labels without an icon get the label bottom padding on both top and bottom.
			int padding = this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_label_bottom_padding);
			this.setPadding(0, padding, 0, padding);
		}
	}
	
	//*********************************************************************************
	// Helpers
	//*********************************************************************************
	
	public void adjustIconInLabel()
	{
		// Returns without change if there is no icon or its params are not LinearLayout ones.
		if (image==null || !(image.getLayoutParams() instanceof LinearLayout.LayoutParams)) return;
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)image.getLayoutParams();
		imageParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_form_text_label_icon_mh_left_padding);
		
		// A 1 dp top nudge in pixels: density 2.0 gives 2 px, 1.5 gives round(1.5) = 2, and 0.75
		// gives 1.
		int pixels = Math.round(1 * this.getResources().getDisplayMetrics().density);
		imageParams.topMargin = pixels;
	}
	
	//*********************************************************************************
	// Implementation
	//*********************************************************************************
	
	@Override
	public String getFieldValue()
	{
		// An empty text reads as no value; otherwise every dollar sign is stripped, so "$1,250"
		// returns "1,250".
		if (field.text.isEmpty())
		{
			return null;
		}
		
		
		return field.text.replace("$", "");
	}
	
	//*********************************************************************************
	
	@Override
	public int getBottomMargin() {
		// Returns the label padding dimension rather than a margin read from this view's params.
		return this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_label_bottom_padding);
	}
	
	//*********************************************************************************
	
	@Override
	public Field getField() {
		return field;
	}
	
	//*********************************************************************************
	
	@Override
	public void conditionalFieldAction(){
	
	}
	//*********************************************************************************
	//Getters/Setters
	//*********************************************************************************
	/**
	 * Method implemented from protocol to set the field value with the correspondent state value if exists.
	 * @param value Object defining object field value.
	 * @return void
	 */
	@Override
	public void setFieldValue(Object value)
	{
		// Nothing
		
		
	}
	
	//*********************************************************************************
	// Listeners
	//*********************************************************************************
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Ordinary touches both show the pressed look and click on release; the two-argument form
		// with false gives only the pressed look.
		return onTouchEvent(event, true);
	}
	
	//*********************************************************************************
	
	public boolean onTouchEvent(MotionEvent event, boolean forwardClick)
	{
		if (field.clickActionListener==null)
		{
			return super.onTouchEvent(event);
		}
		
		// Down and move show the pressed look; up, cancel and any other action clear it, so a
		// cancelled gesture does not stay highlighted.
		if (event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE)
		{
			setPressedState(true);
		}
		else
		{
			setPressedState(false);
		}
		
		if (event.getAction()==MotionEvent.ACTION_UP && forwardClick)
        {
			this.callOnClick();
		}
		
		// Returning true keeps the rest of the gesture coming here, which the up event needs in
		// order to fire the click.
		return true;
	}
	
	//*********************************************************************************
	// Private
	//*********************************************************************************
	
	private void setTextSize()
	{
		TDFont font = TDFonts.fieldHeaderFont();
		
		// TDFieldOptionFontHeader
		if (field.params.contains("TDFieldOptionFontHeader"))
		{
			TDFont.setFont(label, font);
			// Header labels get the header font plus a negative top padding of 6 dp, e.g. -18 px
			// at density 3, which pulls the text up. Medium headers get the font only, and all
			// other labels let the text view size itself.
			label.setPadding(0, -Math.round(6*this.getResources().getDisplayMetrics().density), 0, 0);
		}
		
		// TDFieldOptionFontMediumHeader
		else if (field.params.contains("TDFieldOptionFontMediumHeader"))
		{
			TDFont.setFont(label, font);
		}
		
		else {
		    label.onConfigurationChanged();
		}
	}
	
	//*********************************************************************************
	
	private void setPressedState(boolean pressed)
	{
		if (pressed) 
		{
			if (image!=null) 
			{
				image.setAlpha(0.45f);
			}
			// Pressed text uses a highlight derived from labelColor and the icon drops to 45%
			// opacity; on release both return to labelColor and full opacity.
			label.setTextColor(ColorUtils.getHighlightColor(labelColor));
		}
		else 
		{
			if (image!=null)
			{
				image.setAlpha(1f);
			}
			label.setTextColor(labelColor);
		}
	}
	
	//*********************************************************************************
	
	@Override 
	public void onConfigurationChanged() 
	{
		// Recomputes fonts, so a configuration change reapplies header sizing.
		setTextSize();
	}
	
	//*********************************************************************************
	
	@Override
	public void sendAccessibilityEvent(int eventType)
	{
		// Only for the two event types checked, with TalkBack on and outside automated tests, is
		// the event replaced by a spoken announcement; all other cases go to the default handling.
		if ((eventType==AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED || eventType == 1) && this.field!=null && ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting)
		{		
			// Set accessibility
			String name = field.accessibilityLabel;
			
			// The name falls back in order: accessibilityLabel, title, the label's current text,
			// field name, then an empty string.
			if (name==null) 
			{
				name = field.title;
				
				if (name==null)
				{
					if (label.getText()!=null)
					{
						name = label.getText().toString();
					}
					else 
					{
						name = field.name;
						
						if (name==null)
							name = "";
					}
				}
			}
			
			// An empty result is replaced by the text of field.view when that view is a
			// FormTextLabelTextView.
			if (name.isEmpty() && field.view instanceof FormTextLabelTextView) {
			    name = ((FormTextLabelTextView)field.view).getText().toString();
			}
			
			// Adding text for options, if there is any
			// "Double tap and hold for links menu."
			if (field.title!=null && field.links!=null && field.links.size()>0)
			{
				// A single link whose text equals the whole label makes the label itself the link,
				// so it is announced as activatable. Several links, or one that covers only part
				// of the text, get the long-press menu hint.
				if (field.links.size()==1 && field.links.get(0).string.equalsIgnoreCase(label.getText().toString()))
				{
					name = name + ". "+ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
				}
				else
				{
					name = name + ". "+ApiInstance.activityHelper.getLocalizedString("Double tap and hold for links menu.");
				}
			}
			else if ((field!=null && (field.action!=null || field.clickActionListener!=null)))
			{
				// Without links, a field with an action or a click listener is announced as
				// activatable; otherwise only the name is spoken.
				name = name + ". "+ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
			}
			this.announceForAccessibility(name);
		}
		else {
			super.sendAccessibilityEvent(eventType);
		}
	}

}
