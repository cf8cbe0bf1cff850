/*
 * Shows one tappable photo slot that switches between three looks: an add-photo icon, a progress
 * spinner and the captured picture. The constructor stacks all three children in the centre. The
 * item state decides which one is visible, so only one shows at a time. A touch while enabled
 * marks this item as the parent's active one, shows the spinner and asks the parent's controller
 * to take a photo. The result comes back through setPreviewImage, which shows the bitmap.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.views.spinner.TDProgressSpinner;

public final class FormPhotoTakerItem extends RelativeLayout
{
	//*********************************************************************************
	// Declarations
	//*********************************************************************************
	
	ImageView defaultView;
	ImageView imageView;
	TDProgressSpinner loadingView;
	
	/**
	 * The three visual states; setItemState maps each one to the single child it shows.
	 */
	public enum FormPhotoTakerItemState 
	{
		FORM_PHOTO_TAKER_ITEM_STATE_DEFAULT,
		FORM_PHOTO_TAKER_ITEM_STATE_LOADING,
		FORM_PHOTO_TAKER_ITEM_STATE_DISPLAYING_IMAGE
	};
	
	/**
	 * Set to DEFAULT by the constructor's last call, so it has a value before onTouchEvent can
	 * switch on it.
	 */
	FormPhotoTakerItemState itemState;
	FormPhotoTaker formPhotoTaker;
	Object previewCard;
	/**
	 * Starts false and is not changed in this class, so touches are ignored until something else
	 * sets it to true.
	 */
	boolean enabled = false;
	
	//*********************************************************************************
	// Constructor
	//*********************************************************************************
	
	public FormPhotoTakerItem(Activity activity, Field field, FormPhotoTaker parent)
	{
		super(activity);
		MainActivity activityBase = (MainActivity)activity;
		
		formPhotoTaker = parent;
		// Makes the newly built item the parent's active item from the start; a null parent skips
		// this.
		setAsCurrentPhotoTakerItem();
		
		// The field's colour fills the whole slot behind the icon, spinner and image.
		int color = ColorUtils.colorForColorString(activity, field.color);
		
		// Self
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
		this.setBackgroundColor(color);
		
		// Default view
		defaultView = new ImageView(activity);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		defaultView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icn_add_photo_white));
		defaultView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The icon and the image fill the slot, while the spinner below uses the fixed spinner
		// dimension for both width and height.
		this.addView(defaultView, params);

		// Loading view
		loadingView = new TDProgressSpinner(activity);
		int size = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_spinner_size);
		params = new RelativeLayout.LayoutParams(size, size);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		loadingView.setVisibility(View.GONE);
		this.addView(loadingView, params);
		loadingView.setColorScheme(field);
		
		// Image view
		imageView = new ImageView(activity);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setVisibility(View.GONE);
		this.addView(imageView, params);
		
		// Applying DEFAULT here hides the spinner and the image and shows the add-photo icon.
		setItemState(FormPhotoTakerItemState.FORM_PHOTO_TAKER_ITEM_STATE_DEFAULT);
	}

	//*********************************************************************************
	// Helpers
	//*********************************************************************************
	
	private void setAsCurrentPhotoTakerItem()
	{
		if (formPhotoTaker!=null)
		{
			formPhotoTaker.setActivePhotoTakerItem(this);
		}
	}
	
	//*********************************************************************************
	
	private void hideAllViews()
	{
		defaultView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
	}
	
	//*********************************************************************************
	// Private getters / setters
	//*********************************************************************************
	
	public FormPhotoTakerItemState getItemState()
	{
		return itemState;
	}
	
	private void setItemState(FormPhotoTakerItemState itemState)
	{
		// Everything is hidden first so that only the branch below turns one child back on; e.g.
		// going from DISPLAYING_IMAGE to LOADING hides the picture and shows just the spinner. Any
		// value other than LOADING or DEFAULT falls to the image branch.
		hideAllViews();
		
		// Loading state
		if (itemState==FormPhotoTakerItemState.FORM_PHOTO_TAKER_ITEM_STATE_LOADING)
		{
			loadingView.setVisibility(View.VISIBLE);
			if (imageView.getVisibility()==View.VISIBLE)
			{
				imageView.setVisibility(View.GONE);
			}
		}
		
		// Default state
		else if (itemState==FormPhotoTakerItemState.FORM_PHOTO_TAKER_ITEM_STATE_DEFAULT)
		{
			defaultView.setVisibility(View.VISIBLE);			
		}
		
		// Displaying image state
		else 
		{
			imageView.setVisibility(View.VISIBLE);
		}
		
		this.itemState = itemState;
	}

	//*********************************************************************************
	// Public getters / setters
	//*********************************************************************************
	
	public void setPreviewImage(Bitmap image)
	{
		// The bitmap is set before the state switch, so the image view already has content when it
		// becomes visible; this is how a LOADING item ends its wait.
		imageView.setImageBitmap(image);
		setItemState(FormPhotoTakerItemState.FORM_PHOTO_TAKER_ITEM_STATE_DISPLAYING_IMAGE);
	}
	
	//*********************************************************************************
	
	public Object getPreviewCard()
	{
		return previewCard;
	}
	
	//*********************************************************************************
	// Listeners
	//*********************************************************************************
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Disabled items ignore touches entirely and return false.
		if (enabled)
		{
			// Re-marks this item as active on every handled touch, so the parent's active item
			// follows the slot touched last.
			setAsCurrentPhotoTakerItem();
			
			// The event action is not checked, so whichever event arrives first, normally the
			// press, triggers the request. Returning false from it tells Android this view does
			// not want the rest of the gesture.
			switch (this.getItemState())
			{
					
				// Tapping the empty slot or one that already shows a picture starts a new capture,
				// with the spinner shown before the controller is called. Example: DEFAULT, tap,
				// LOADING, setPreviewImage, DISPLAYING_IMAGE, tap, LOADING again.
				case FORM_PHOTO_TAKER_ITEM_STATE_DEFAULT:
					setItemState(FormPhotoTakerItemState.FORM_PHOTO_TAKER_ITEM_STATE_LOADING);
					formPhotoTaker.controller.didPressTakePhotoButton(formPhotoTaker);
					return false;
					
				case FORM_PHOTO_TAKER_ITEM_STATE_DISPLAYING_IMAGE:
					setItemState(FormPhotoTakerItemState.FORM_PHOTO_TAKER_ITEM_STATE_LOADING);
					formPhotoTaker.controller.didPressTakePhotoButton(formPhotoTaker);
					return false;
					
				// While loading, taps do nothing, so a second request cannot start until
				// setPreviewImage leaves this state.
				case FORM_PHOTO_TAKER_ITEM_STATE_LOADING:
					break;
			}
		}
		return false;
	}
}
