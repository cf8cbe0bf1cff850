/*
 * Builds a form row that holds an optional title label above a slider and maps between the
 * slider's position and the field's list of option values. setFieldValue finds an option by its
 * value and moves the slider to the matching share of its range; reading the value is left to the
 * slider itself. The row draws the slider's option labels in its own onDraw. Whenever its measured
 * size changes, it reapplies fonts, margins and the slider's own configuration.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

public final class FormSlider extends LinearLayout implements FieldValueHandler
{
	//*********************************************************************************
	// Declarations
	//*********************************************************************************
	
	private Field field;
	private TDSlider sliderView;
	private FormTextLabel labelView;
	
	// Detect screen rotates
	private int width;
	/**
	 * Last measured size seen by the layout listener; both start at 0, so the first real layout
	 * always counts as a change.
	 */
	private int height;
	
	//*********************************************************************************
	// Constructor
	//*********************************************************************************
	
	public FormSlider(Activity activity, Field field)
	{
		super(activity);
		
		this.field = field;
		this.field.view = this;
		
		// Self
		setOrientation(VERTICAL);
		setLayoutParams();

		// Slider view
		sliderView = new TDSlider(activity, field);
		// In automated testing the slider gets a content description built from the field name, so
		// tests can find it.
		if (ApiInstance.isAutomatedTesting) sliderView.setContentDescription("_Slider_"+field.name);
		this.field.view = this;
		this.addView(sliderView);
		
		// Title
		setTitle();
		
		// On draw
		this.setWillNotDraw(false);
		
		this.addOnLayoutChangeListener(new OnLayoutChangeListener() 
		{	
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				// Reacts only when the size differs from the last one stored, e.g. after a
				// rotation from 1080x600 to 1920x600. Storing the new size afterwards stops repeat
				// calls on later layouts of the same size.
				if (width!=FormSlider.this.getMeasuredWidth() || height!=FormSlider.this.getMeasuredHeight())
				{
					onConfigurationChanged();
					width = FormSlider.this.getMeasuredWidth();
					height = FormSlider.this.getMeasuredHeight();
				}
			}
		});
	}
	
	
	//*********************************************************************************
	// Helpers
	//*********************************************************************************
	/**
	 * Method that sets FormTextLabel.
	 * @return void
	 */
	private void setTitle()
	{
		String title = field.title;
		// With no title, no label is created and labelView stays null, which setTextSize
		// tolerates.
		if (title==null || title.isEmpty())
		{
			return;
		}
		
		labelView = new FormTextLabel(this.getContext(), this.field);
		if (this.field.params.contains("TDFieldOptionTextAlignCenter")) 
		{
			labelView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		labelView.label.setTextColor(0xFF000000);
		setTextSize();
		// Index 0 places the label above the slider, which was added first, since this layout is
		// vertical.
		this.addView(labelView, 0);
		
		field.view = this;
	}
	
	private void setTextSize()
	{
		// The null check covers rows without a title.
		if (labelView!=null && labelView.label!=null)
			TDFont.setFont(labelView.label, TDFonts.boldFont());
	}
	//*********************************************************************************
	//Setters
	//*********************************************************************************	
	protected void setLayoutParams() 
	{
		// The horizontal margin plus padding is scaled by density, and footers drop the base
		// margin. Example: a base margin of 16 px, padding.left 8 and density 2 give a left margin
		// of 16 + 16 = 32 px. topMargin is added unscaled, and the bottom gets a further 5 dp,
		// e.g. 10 px at density 2.
		int margin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
		if(field.isFooter())
		{
			margin = 0;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margin + Math.round(field.padding.left * ApiInstance.density),
				field.topMargin + Math.round(field.padding.top * ApiInstance.density), 
				margin + Math.round(field.padding.right * ApiInstance.density), 
				Math.round(field.padding.bottom * ApiInstance.density) + Math.round(5 * ApiInstance.density));
		this.setLayoutParams(layoutParams);
	}

	@Override
	public void conditionalFieldAction(){}
	
	@Override
	public Object getFieldValue()
	{
		return sliderView.getFieldValue();
	}
	//*********************************************************************************
	// Public getters / setters
	//*********************************************************************************
	/**
	 * Method implemented from protocol to set the field value with the correspondent state value if exists.
	 * @param value Object defining object field value.
	 * @return void
	 */
	@Override
	public void setFieldValue(Object value)
	{
		// Only strings are handled; null or any other type leaves the slider where it is.
		if (value instanceof String)
		{
			this.setCheckOnForOptionValue((String)value);
		}
	}
	
	public void setCheckOnForOptionValue(String value)
	{
		// At least two options are needed, because the step below divides by the option count
		// minus one, which would be zero for a single option.
		if (field.options.size()<2)
		{
			return;
		}
		
		boolean found = false;
		
		// Stops at the first match, so with duplicate values the earliest option wins; an unknown
		// value changes nothing.
		for (int i=0; i<field.options.size() && !found; ++i)
		{
			FieldOption option = field.options.get(i);
			if (option.value.equals(value))
			{
				// The option index is scaled to the slider range and valueInitialized is set
				// before the progress moves. With 5 options and a max of 100, the option at index
				// 2 gives round(2 / 4 * 100) = 50, the first option gives 0 and the last gives
				// 100.
				int newProgress = Math.round(((float)(field.options).indexOf(option))/(float)((field.options).size()-1) * sliderView.getMax());
				sliderView.valueInitialized = true;
				sliderView.setProgress(newProgress);
				found = true;
			}
		}
	}
	
	//*********************************************************************************
	
	@Override
	public int getBottomMargin() 
	{
		// Reads the bottom margin from the params built in setLayoutParams, including the extra 5
		// dp.
		return ((LayoutParams)this.getLayoutParams()).bottomMargin;
	}
	
	/**
	 * Method that gets the field.
	 * @return field the field.
	 */
	@Override
	public Field getField() 
	{
		return field;
	}
	//*********************************************************************************
	//Overrides
	//*********************************************************************************
	/**
	 *
	 *Method called to allow the drawing of various labels .
	 * @param canvas Canvas with information
	 * @return void
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The constructor clears the will-not-draw flag, since LinearLayout otherwise skips
		// onDraw; that is what lets the labels be painted here. The slider's top is passed so the
		// labels are placed where the slider sits in this row, below any title.
		super.onDraw(canvas);
		//Allow label visibility on Android for sliders 
		if(sliderView!=null)
		sliderView.drawSeekbarLabels(field, canvas, sliderView.getTop());

	}
	//*********************************************************************************
	public boolean isValid() 
	{
		return sliderView.isValid();
	}
	
	//*********************************************************************************
	
	public void setErrorStatus()
	{
		sliderView.setErrorStatus();
		// Redraws so the error look appears at once.
		sliderView.invalidate();
	}
	
	/**
	 * Method to setup the required methods to be called when the configuration is changed such as orientation, keyboard availability, etc.
	 * @return void
	 */
	@Override 
	public void onConfigurationChanged() 
	{
		// Order: the label font first, then margins recomputed with the current density, then the
		// slider's own update.
		setTextSize();
		setLayoutParams();
		if (sliderView!=null)
		{
			sliderView.onConfigurationChanged();
		}
	}
}
