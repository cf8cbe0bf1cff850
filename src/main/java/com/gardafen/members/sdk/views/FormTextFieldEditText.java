/*
 * Provides the text input used inside a form text field container, set up from the field's options
 * and wired back to the screen's controller. The constructor chooses the keyboard action, cursor
 * colour, autofill behaviour, text colour and font. The keyboard's Next action then hands control
 * to the controller, and the Back key ends editing and tells any deactivation listener. For
 * TalkBack users it replaces the default focus event with one spoken sentence: the field's label,
 * the hint's expected format, the current value or a masked length, and an editing instruction.
 */
package com.gardafen.members.sdk.views;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.TDFonts;

public final class FormTextFieldEditText extends EditText
{
    //*********************************************************************************
	// Declarations
	//*********************************************************************************
	/**
	 * Interface to handle when edit text is deactivated.
	 * 
	 */
	public interface DeactivationListener
	{
		void onDeactivate();
	}
	
	private ActivityBase activity;
	private BaseViewController controller;
	private FormTextFieldContainer formTextFieldContainer;
	/**
	 * Told when Back ends editing; set through setOnDeactivatedListener and may stay null.
	 */
	public DeactivationListener deactivationListener;
	
    //*********************************************************************************
	// Constructor
	//*********************************************************************************
	/**
	 * Class constructor, where certain settings are configured.
	 * @param activity ActivityBase of the form.
	 * @param controller BaseViewController of the form.
	 * @param formTextFieldContainer the corresponding FormTextFieldContainer for the view.
	 */
	public FormTextFieldEditText(ActivityBase activity, BaseViewController controller, FormTextFieldContainer formTextFieldContainer)
	{
		super(activity);
		
		this.activity = activity;
		this.controller = controller;
		this.formTextFieldContainer = formTextFieldContainer;
		
		// Locked fields get no Next key on the keyboard; all other fields show Next, which
		// onEditorAction forwards to the controller.
		if (formTextFieldContainer.field.params.contains("TDFieldOptionLocked")) 
		{
			this.setImeOptions(EditorInfo.IME_ACTION_NONE);
		}
		else
		{
			this.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		}
		
		// The cursor takes the screen's bar colour when a screen is attached; otherwise null is
		// passed on.
		if (formTextFieldContainer.getField()!=null && formTextFieldContainer.getField().screen!=null)
		{
			ColorUtils.setCursorColor(this, formTextFieldContainer.getField().screen.barColor);
		}
		else
		{
			ColorUtils.setCursorColor(this, null);
		}
		
		// Autofill importance exists only from API 26. A field must opt in with
		// TDFieldOptionNativeAutofill, and every other field is excluded from autofill.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		{
			if (formTextFieldContainer.field.params.contains("TDFieldOptionNativeAutofill")) {
				this.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
			} else {
				this.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
			}
		}
		
		this.setTextColor(0xFF000000);
		
		TDFont.setFont(this, TDFonts.fieldBodyFont());
	}

	//*********************************************************************************
	// Overrides
	//*********************************************************************************
	/**
	 * Method implemented to handle key events.
	 * @param keyCode integer key code.
	 * @param event KeyEvent, selected key event.
	 * @return boolean , Based on super class implementation. Value determined strongly depending on key event.
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		// Runs before the IME sees the key, so Back marks the field inactive and sets the
		// activity's keyboardOpen flag to false, which the accessibility text below reads. The
		// action is not checked, so each Back event delivered, press and release alike, repeats
		// these steps and the listener call.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			this.setActivated(false);
			if (deactivationListener != null)
			{
				deactivationListener.onDeactivate();
			}
			activity.keyboardOpen = false;
		}
		return super.dispatchKeyEvent(event);
	}
	
	//*********************************************************************************
	/**
	 * Method that sets DeactivationListener.
	 * @param deactivationListener DeactivationListener.
	 * @return void
	 */
	public void setOnDeactivatedListener(DeactivationListener deactivationListener)
	{
		this.deactivationListener = deactivationListener;
	}
	
	//*********************************************************************************
	/**
	 * Method that defines on Editor Action.
	 * @param actionCode integer code.
	 * @return void
	 */
	@Override
	public void onEditorAction(int actionCode)
	{
		// Next is forwarded to the controller before the default handling, which still runs for
		// every action code.
		if (actionCode == EditorInfo.IME_ACTION_NEXT)
		{
			controller.onFieldNextAction(formTextFieldContainer);
		}
		super.onEditorAction(actionCode);
	}
    
	//*********************************************************************************
	/**
	 * Method for accessibility, to handle accessibility event.
	 * @param eventType Interger code to handle event types.
	 * @return void
	 */
	@Override
	public void sendAccessibilityEvent(int eventType)
	   {
	   	   // Selection-change events are dropped, so cursor moves are not reported to
	   	   // accessibility services by this view.
	   	   if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED)
	   	   {
	   	       return;
	   	   }
	   	   else if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting)
	   	   {
	   	       // 1. Field name
	           String name = null;              
	           // Only accessibility focus, with TalkBack on and outside automated tests, gets the
	           // custom sentence; it is spoken through announceForAccessibility instead of sending
	           // the event. The spoken name falls back from title to text to name, taking the
	           // first one that is non-empty; name may still be null.
	           if (this.formTextFieldContainer.field.title!=null && !this.formTextFieldContainer.field.title.isEmpty()) 
	           {
	               name = this.formTextFieldContainer.field.title;
	           } 
	           else if (this.formTextFieldContainer.field.text!=null && !this.formTextFieldContainer.field.text.isEmpty()) 
	           {
	               name = this.formTextFieldContainer.field.text;
	           } 
	           else 
	           {
	               name = this.formTextFieldContainer.field.name;
	           }
	               
	           // 2. Expected format
	           String expectedFormat = "";
	           if ((this.getHint()!=null && !this.getHint().toString().trim().isEmpty())) 
	           {
	               expectedFormat = this.getHint().toString();
	               // The date pattern is spaced out letter by letter, so it is read as separate
	               // characters rather than as words.
	               if (expectedFormat.contains("MM/DD/YYYY")) {
	                   expectedFormat = expectedFormat.replace("MM/DD/YYYY", "M M / D D / Y Y Y Y");
	               }
	               expectedFormat = ApiInstance.activityHelper.getLocalizedString("Expected format %s.", expectedFormat);
	               // The trailing space keeps the format sentence apart from what follows; with no
	               // hint the format stays empty.
	               expectedFormat = expectedFormat + " ";
	           }
	           
	           // 3. Double tap to edit
	           String instructions = ApiInstance.activityHelper.getLocalizedString("Double tap to edit.");
	           // "Editing." replaces the tap instruction only when the activity's keyboard flag is
	           // set and this view has focus.
	           if (this.activity.keyboardOpen && this.isFocused())
	           {
	               instructions = ApiInstance.activityHelper.getLocalizedString("Editing.");
	           } 
	           
	           if (this.getText()!=null && this.getText().length()>0) 
	           {
	               // Passwords announce only the character count, never the typed text; e.g. a
	               // six-character password fills the "%s characters." string with 6.
	               if (this.formTextFieldContainer.field.params.contains("TDFieldOptionPassword")) 
	               {
	                   name = name + ". "+ApiInstance.activityHelper.getLocalizedString("Input box.");
	                   name = name + " "+ApiInstance.activityHelper.getLocalizedString("Text masked.")+" "+ApiInstance.activityHelper.getLocalizedString("Value")+": "+ApiInstance.activityHelper.getLocalizedString("%s characters.", this.getText().length());
	                   name = name + " " + instructions;
	               } 
	               else 
	               {
	                   // A name containing an underscore is left out, leaving only "Input box."
	                   // and what follows. Both branches speak, in order: name, "Input box.",
	                   // expected format, "Value: " plus the text, then the instruction.
	                   if (name!=null && !name.isEmpty() && !name.contains("_")) 
	                   {
	                       name = name + ". "+ApiInstance.activityHelper.getLocalizedString("Input box.");
	                       name = name + " " + expectedFormat;
	                       name = name+ApiInstance.activityHelper.getLocalizedString("Value")+": "+this.getText() + ".";
	                       name = name + " " + instructions;
	                   } 
	                   else 
	                   {
	                       name = ApiInstance.activityHelper.getLocalizedString("Input box.");
	                       name = name + " " + expectedFormat;
	                       name = name+ApiInstance.activityHelper.getLocalizedString("Value")+": "+this.getText() + ".";
	                       name = name + " " + instructions;
	                   }
	               }
	           }
	           else 
	           {
	               // "blank text field"
	               if (name!=null && !name.isEmpty() && !name.contains("_")) 
	               {
	                   // Empty fields say "Blank." in place of a value, with the same underscore
	                   // rule for the name.
	                   name = ApiInstance.activityHelper.getLocalizedString("%s, input box.", name);
	                   name = name + " " + expectedFormat;
	                   name = name + ApiInstance.activityHelper.getLocalizedString("Blank.");
	                   name = name + " " + instructions;
	               } 
	               else 
	               {
	                   name = ApiInstance.activityHelper.getLocalizedString("Input box.");
	                   name = name + " " + expectedFormat;
	                   name = name + ApiInstance.activityHelper.getLocalizedString("Blank.");
	                   name = name + " " + instructions;
	               }
	           }
	           
	           this.announceForAccessibility(name);
	   	   } 
	   	   else 
	   	   {
	   		   super.sendAccessibilityEvent(eventType);
	   	   }
	   }
	    
}
