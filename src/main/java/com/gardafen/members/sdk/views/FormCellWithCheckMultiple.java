package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Form cell with a check button and one or more response fields.
 */
public final class FormCellWithCheckMultiple extends FormCellWithCheck {

	/** <p>List of the child fields added.</p> */
	private List<FormTextFieldContainer> addedFields = new ArrayList<FormTextFieldContainer>();

	/** <p>Horizontal Margin.</p> */
	private int horizontalMargin;
	
	/** <p>Button used to add new entries.</p> */
	private FormTextLabel addButton;
	
	/** <p>Border shown below the add button.</p> */
	private View lastViewBorder;

	/**
	 * Class Constructor.
	 *
	 * @param    mainActivity        A reference to the Main Activity.
	 * @param    fieldDataIn        Field Data.
	 */
	public FormCellWithCheckMultiple( MainActivity mainActivity, Field fieldDataIn ) {
		super( mainActivity, fieldDataIn );
		
		horizontalMargin = mainActivity.pixDimen( R.dimen.gardafen_general_horizontal_margin );
		
		// Add button
		Field addButtonField = new Field();
		addButtonField.params.add( "TDFieldOptionBold" );
		addButtonField.params.add( "TDFieldOptionAdjustIcon" );
		addButtonField.name = "addNewResponse";
		addButtonField.title = ApiInstance.activityHelper.getLocalizedString( "Add new" );
		addButtonField.type = "text";
		addButtonField.color = "green";
		addButtonField.image = "icn-add-white";
		addButtonField.clickActionListener = new ClickActionListener() {
			@Override
			public void onFieldClicked( Field field ) {
				addResponseField();
			}
		};
		addButton = new FormTextLabel( mainActivity, addButtonField );
		addButton.setVisibility( View.GONE );
		addView( addButton );
		
		// Add border below the add button
		addLastViewBorder();
	
		// The stored text holds the saved responses separated by "|". One field is built per entry
		// here, and getFieldValue rebuilds the same format from those fields.
		setUpResponseFields( fieldDataIn.text ); // set up 0 or more response fields
		// The text is cleared only after the fields are built from it, so updateTitleLabel below
		// runs with an empty text.
		fieldDataIn.text = "";
		
		updateTitleLabel();
    	// The check button is set important for accessibility so screen readers reach it.
    	checkButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
	}
	
	/**
	 * Add the border shown below the add button.
	 */
	private void addLastViewBorder() {		
		// The add button needs an id before the BELOW rule at the next step can refer to it.
		addButton.setId( R.id.cell_multi_add_button_key );
		
		lastViewBorder = new View( mainAct );
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.gardafen_general_separator));
		layoutParams.addRule( RelativeLayout.BELOW, addButton.getId() );
		lastViewBorder.setLayoutParams( layoutParams );
		lastViewBorder.setBackgroundColor( getResources().getColor( R.color.secondaryGrayColor ) );
		// The border is INVISIBLE, not GONE, so it keeps its space. handleAddNewButton shows it
		// only on cells marked TDFieldOptionIsLast.
		lastViewBorder.setVisibility( View.INVISIBLE );
		addView( lastViewBorder );
	}

	/**
	 * Add new response field.
	 */
	private void addResponseField() {
		// make sure all existing fields are valid
		if ( !isValid() ) return;
		
		// show the remove button on the first field
		if ( addedFields.size() == 1 ) {
			// The first field gets no remove button when it is created. Once a second field is
			// about to exist, the first one needs its button too.
			removeButtonForField( addedFields.get( 0 ));
		}
		
		FormTextFieldContainer fieldAdded = addResponseFieldWithValue( "" );
		
		// show the keyboard
		fieldAdded.editTextView.requestFocus();
		InputMethodManager imm = (InputMethodManager) mainAct.getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.showSoftInput( fieldAdded.editTextView, InputMethodManager.SHOW_IMPLICIT );
		
		// This moves the add button below the field just added.
		handleAddNewButton();
	}
	
	/**
	 * Show the remove button for a specific field, creating it if needed.
	 * @param fieldParent	The field to show the remove button for.
	 */
	private void removeButtonForField( final FormTextFieldContainer fieldParent ) {
		// The remove button is kept as a tag on the field. A repeat call only shows it again,
		// rather than building a second row and moving the label twice.
		if (fieldParent.getTag(R.id.cell_multi_remove_button_key) != null) {
			((View) fieldParent.getTag(R.id.cell_multi_remove_button_key)).setVisibility(View.VISIBLE);
		} else {

			final Field removeButtonField = new Field();
			removeButtonField.params.add( "TDFieldOptionBold" );
			removeButtonField.params.add( "TDFieldOptionAdjustIcon" );
			removeButtonField.name = "remove_field";
			removeButtonField.title = ApiInstance.activityHelper.getLocalizedString( "Remove" );
			removeButtonField.type = "text";
			removeButtonField.color = "red";
			removeButtonField.image = "icn-close-white";
			removeButtonField.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked( Field field ) {
					removeResponseField( fieldParent );
				}
			};
			
			FormTextLabel removeButton = new FormTextLabel( mainAct, removeButtonField );

			// Add the remove button to the parent element.
			RelativeLayout parentView = new RelativeLayout( mainAct );
			parentView.setId( R.id.gardafen_cell_multiple_relative_layout );
			parentView.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT ); // align remove button to the right side
			removeButton.setLayoutParams( layoutParams );
			parentView.addView( removeButton );
			// Index 0 puts the remove row above the field's own content.
			fieldParent.addView( parentView, 0 );
			fieldParent.setTag( R.id.cell_multi_remove_button_key, removeButton );
			
			/* If a label is present, move it into the
			 * row holding the remove button. */
			if ( fieldParent.labelView != null ) {
				// A view can have only one parent, so the label is detached before it is re-added
				// beside the remove button.
				fieldParent.removeView( fieldParent.labelView );
				parentView.addView( fieldParent.labelView );
			}
		}
	}
	
	/**
	 * Remove response field.
	 */
	private void removeResponseField( FormTextFieldContainer field ) {
		Misc.hideSoftKeyboard( mainAct );
		// indexOfChild returns -1 when the field is no longer a child of this cell. In that case
		// only the list is updated.
		int selectedIndex = indexOfChild( field );
		
		// remove the view from UI if it exists
		if ( selectedIndex != -1 ) {
			// The margins are shifted only when the field is not the last child.
			if ( ( getChildCount() - selectedIndex ) != 1 ) {
				for ( int i = selectedIndex + 1; i < getChildCount(); ++i ) {
					RelativeLayout.LayoutParams fieldLayoutParams = (RelativeLayout.LayoutParams) getChildAt( i ).getLayoutParams();
					// Each later child moves up by the stacking step used in
					// addResponseFieldWithValue. For example, with 8 px padding and a 48 px field,
					// every later child's topMargin drops by 56. The height is read before
					// removeView.
					fieldLayoutParams.topMargin -= ( mainAct.pixDimen( R.dimen.gardafen_text_field_bottom_padding ) + field.getMeasuredHeight() );
				}
			}
			removeView( field );
			// The family field is a separate child of this cell, not of the field, so it is
			// removed on its own.
			removeFamilyField( field );
		}
		
		// remove the field from the list
		if ( addedFields.contains( field )) {
			addedFields.remove( field );
		}
		
		// hide the "remove" button when only one field is left
		if ( addedFields.size() == 1 ) {
			FormTextLabel textLabel = (FormTextLabel)(addedFields.get( 0 )).getTag( R.id.cell_multi_remove_button_key );
			if ( textLabel != null ) {
				textLabel.setVisibility( View.GONE );
			}
		}
		
		// keep the add button below the field that is now last
		handleAddNewButton();
	}
	
	/**
	 * Remove a family history field if one is present.
	 * @param parentField	The field whose family history field, if any, is removed.
	 */
	private void removeFamilyField( FormTextFieldContainer parentField ) {
		Object childField = parentField.getTag( R.id.cell_multi_family_field_key );
		if ( childField == null ) return;
		if ( !( childField instanceof FormTextFieldContainer )) return;
		FormTextFieldContainer FormTextFieldContainerChild = (FormTextFieldContainer) childField;
		if ( indexOfChild( FormTextFieldContainerChild ) != -1 ) {
			removeView( (View) childField );
		}
	}
	
	/**
	 * There is no early return: every field is checked, so every invalid one shows its error
	 * status.
	 */
	public boolean isValid() {
		checkButton.isSelected();
		boolean success = true;
		
		for ( FormTextFieldContainer field : addedFields ) {
			if ( !field.isValid() ) {
				field.setErrorStatus();
				success = false;
			}
			
			/* Check the success for the family history field.
			 * If there is no family history field then it is
			 * considered valid. */
			Object childField = field.getTag( R.id.cell_multi_family_field_key );
			// A field without a family field counts as valid for this part of the check.
			if ( childField != null && childField instanceof FormTextFieldContainer ) {
				FormTextFieldContainer familyFolder = (FormTextFieldContainer) childField;
				if ( !familyFolder.isValid() ) {
					familyFolder.setErrorStatus();
					success = false;
				}
			}
		}
		
		return success;
	}
	
	/**
	 * Set up response fields.
	 */
	private void setUpResponseFields( String responseFieldsValueString ) {
		// do nothing if value is empty
		if ( responseFieldsValueString.isEmpty() )
			return;
		
		// since there is at least one response field value present, set green check mark as SELECTED
		checkButton.setSelected( true );
		checkButton.setImageResource( R.drawable.icn_ok );
		
		// split value with | delimiter and add response field for each
		String[] values = responseFieldsValueString.split( "\\|" );
		for ( int i = 0; i < values.length; ++i ) {
			addResponseFieldWithValue( values[i] );
		}
		
		handleAddNewButton();
		
		// add "remove" buttons
		if ( addedFields.size() > 1 ) {
			// Fields 2 to n already got their remove buttons while being added. Only the first one
			// needs one here, and only when there is more than one field.
			removeButtonForField( addedFields.get( 0 ));
		}
	}
	
	/**
	 * Set up the add new button.
	 */
	private void handleAddNewButton() {
		if( addedFields.size() == 0 ) {
			addButton.setVisibility( View.GONE );
			
			// The border is toggled only on cells marked as the last in the form.
			if( field.params.contains( "TDFieldOptionIsLast" ) ) {
				lastViewBorder.setVisibility( View.INVISIBLE );
			}
		} else {
			addButton.setVisibility( View.VISIBLE );
			if( field.params.contains( "TDFieldOptionIsLast" ) ) {
				lastViewBorder.setVisibility( View.VISIBLE );
			}
			
			FormTextFieldContainer lastField = addedFields.get( addedFields.size() - 1 ); // get last added field
			// The last-field id moves to whichever field is currently last, so the BELOW rule
			// keeps the add button under the newest field.
			lastField.setId( R.id.cell_multi_row_last );
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
			layoutParams.topMargin = mainAct.pixDimen( R.dimen.gardafen_text_field_bottom_padding );

			layoutParams.rightMargin = horizontalMargin;
			layoutParams.bottomMargin = mainAct.pixDimen( R.dimen.gardafen_text_field_bottom_padding );
			layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			layoutParams.addRule( RelativeLayout.BELOW, lastField.getId() ); // position "add another" button below it
		}
	}
	
	/**
	 * Add response field with value.
	 */
	private FormTextFieldContainer addResponseFieldWithValue( String valueString ) {
		// first see if we have a separate value for family history
		String mainValue = valueString;
		String familyValue = "";
		// With family history, "Tim/Father" splits into main "Tim" and family "Father". "Father",
		// with no slash, becomes the family value with an empty main value. With three or more
		// parts, only the first is used, as the family value.
		if ( field.params.contains( "TDFieldOptionIsFamilyHistory" )) {
			if ( !valueString.isEmpty() ) {
				String[] values = valueString.split( "\\/", -1 );
				if ( values.length == 2 ) {
					mainValue = values[0];
					familyValue = values[1];
				} else if ( values.length > 0 ) {
					familyValue = values[0];
					mainValue = "";
				}
			}
		}
		
		// add field
		FormTextFieldContainer field = new FormTextFieldContainer( mainAct, mainValue, this.field.placeholder );
		field.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

		if( this.field.params.contains( "TDFieldOptionIsFamilyHistory" ) ) {
			field.field.params.add( "TDFieldOptionTwoThirdsSize" );
		}
		
		// find out where to place this field on the screen
		int topMargin = mainAct.pixDimen( R.dimen.gardafen_text_field_bottom_padding );
		if ( addedFields.size() > 0 ) {
			for ( View addedField : addedFields ) {
				topMargin += ( addedField.getMeasuredHeight() + mainAct.pixDimen( R.dimen.gardafen_text_field_bottom_padding ));
			}
		}
		
		// The field is added before its layout params are read and cast below.
		addView( field );
		
		// handle family field parameters
		FormTextFieldContainer familyHistoryFolder = null;
		if ( this.field.params.contains( "TDFieldOptionIsFamilyHistory" )) {
			familyHistoryFolder = familyTextFieldWithValue( familyValue );
        	familyHistoryFolder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			addView( familyHistoryFolder );
			RelativeLayout.LayoutParams familyLayoutParams = (RelativeLayout.LayoutParams) familyHistoryFolder.getLayoutParams();
			// The family field shares the main field's top margin, so the two sit on one row:
			// family on the left, main field on the right.
			familyLayoutParams.topMargin = topMargin;
			familyLayoutParams.leftMargin = mainAct.pixDimen( R.dimen.gardafen_general_horizontal_margin );
			if ( bottomBorder != null ) {
				familyLayoutParams.addRule( RelativeLayout.BELOW, bottomBorder.getId() );
			}
			
			// keep the family field on the main container for later use.
			field.setTag( R.id.cell_multi_family_field_key, familyHistoryFolder );
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) field.getLayoutParams();
		layoutParams.topMargin = topMargin;
		layoutParams.leftMargin = horizontalMargin;
		layoutParams.rightMargin = horizontalMargin;
		if ( bottomBorder != null ) {
			layoutParams.addRule( RelativeLayout.BELOW, bottomBorder.getId() );
		}
		
		if ( familyHistoryFolder != null ) {
			// place the field on the right, beside the family field
			layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		}
		
		// The field is measured at full screen width with unbounded height, so getMeasuredHeight
		// is ready before any layout pass. The next field's margin and the shift in
		// removeResponseField both need it.
		field.measure( View.MeasureSpec.makeMeasureSpec( getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY ),
				View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED ) );
		
		// Only fields after the first get a remove button at creation.
		if( addedFields.size() != 0 ) {
			removeButtonForField( field );
		}
		
		field.editTextView.setImeOptions( EditorInfo.IME_ACTION_DONE );

		// add to list of fields
		addedFields.add( field ); 
		
		return field;
	}
	
	/**
	 * Format family history field.
	 */
	private FormTextFieldContainer familyTextFieldWithValue( String value ) {
		Field field = new Field();
		field.name = "additionalRelationship";
		field.type = "formTextField";
		field.title = ApiInstance.activityHelper.getLocalizedString( "Relationship" );
		field.params.add( "TDFieldOptionThirdSize" );

		// add options
		for ( int i = 0; i < this.field.options.size(); ++i ) {
			FieldOption option = new FieldOption();
			option.text = ApiInstance.activityHelper.getLocalizedString( this.field.options.get(i).text );
			// The option keeps its untranslated text as its value and shows the localized text. A
			// selection is matched against the untranslated text.
			option.value = this.field.options.get(i).text;
			field.options.add( option );
		}
		
		FormTextFieldContainer FormTextFieldContainer = new FormTextFieldContainer( mainAct, null, field); // add field
		
		/*
		 * Remove the spacer before the down arrow and take its width
		 * off the error view margin and the status container width.
		 */
		if(FormTextFieldContainer.downArrow != null && FormTextFieldContainer.statusContainer != null && FormTextFieldContainer.dropDown != null && FormTextFieldContainer.errorView != null)
		{
			FrameLayout.LayoutParams downArrowMargins = (FrameLayout.LayoutParams) FormTextFieldContainer.downArrow.getLayoutParams();
			int leftMarginToRemove = downArrowMargins.leftMargin;
			downArrowMargins.leftMargin = 0;
			FrameLayout.LayoutParams errorViewMargins = (FrameLayout.LayoutParams) FormTextFieldContainer.errorView.getLayoutParams();
			errorViewMargins.leftMargin -= leftMarginToRemove;
			LinearLayout.LayoutParams statusContainerMargins = (LinearLayout.LayoutParams) FormTextFieldContainer.statusContainer.getLayoutParams();
			statusContainerMargins.width -= leftMarginToRemove;
			FormTextFieldContainer.dropDown.setPadding( 0, 0, 0, 0 );
		}

		// set selected option
		for ( int i = 0; i < this.field.options.size(); ++i ) {
			// The first matching option is selected. If nothing matches, no selection is made.
			if ( this.field.options.get(i).text.equals( value ) ) {
				FormTextFieldContainer.setDropdownSelection( i );
				break;
			}
		}
		
		return FormTextFieldContainer;
	}

	@Override
	protected void toggleButtonSelection() {
		// toggle the main selection first
		super.toggleButtonSelection();

		// add or remove a new field
		if ( addedFields.size() == 0 ) {
			// With no fields, isValid passes, so addResponseField always adds one here.
			addResponseField(); // add new field if one does not exist
		} else {
			removeAllResponseFields(); // remove fields
		}
	}

	@Override
	protected void toggleButtonSelectionWithOptions() {
		// add or remove a new field if option not selected
		if ( addedFields.size() == 0 ) {
			// When no fields exist, this delegates to toggleButtonSelection, which also adds a
			// field.
			toggleButtonSelection();
		} else {
			removeAllResponseFields();
			// When fields exist, the check is cleared here directly instead of through the
			// superclass toggle.
			checkButton.setImageResource( android.R.color.transparent );
			checkButton.setSelected( false );
		}
	}
	
	/**
	 * Remove all response fields.
	 */
	private void removeAllResponseFields() {
		Misc.hideSoftKeyboard( mainAct );
		for ( FormTextFieldContainer field : addedFields ) {
			// Each family field goes first, while its tag is still reachable from the main field.
			removeFamilyField( field );
			int position = indexOfChild( field );
			if ( position != -1 ) {
				removeView( field );
			}
		}
		
		// The list is cleared after the loop instead of inside it, so iteration is not disturbed.
		addedFields.clear();
		addButton.setVisibility( View.GONE );
	}
	
	/**
	 * Get the field value.
	 */
	@Override
	public HashMap<String, Object> getFieldValue() {
		// select the option without text when unchecked, else the first option with text
		for ( FieldOption option : field.options ) {
			// When unchecked, every option with empty text is marked. When checked, the first
			// option with text is marked. Both happen before the superclass call.
			if ( option.text.isEmpty() ) {
				if ( !checkButton.isSelected() ) {
					option.selected = true;
				}
				continue;
			}
			if ( checkButton.isSelected() ) {
				option.selected = true;
				break;
			}
		}
		
		// call superclass to do the work
		HashMap<String, Object> keyValuePair = super.getFieldValue();

		// overwrite field value with the values of the cell
		String fieldValues = "";
		for ( int i = 0; i < addedFields.size(); ++i ) {
			FormTextFieldContainer field = addedFields.get( i );
			
			
			if ( i != 0 ) {
				fieldValues += "|";
			}
			
			// if family history field is present, append that to the string
			String familyField = "";
			if ( this.field.params.contains( "TDFieldOptionIsFamilyHistory" )) {
				Object familyHistoryFolderGeneric = field.getTag( R.id.cell_multi_family_field_key ); // find field
				if ( familyHistoryFolderGeneric == null || !(familyHistoryFolderGeneric instanceof FormTextFieldContainer)) {
					familyField = ""; // not present so default to empty string
				} else {
					FormTextFieldContainer familyHistoryFolder = (FormTextFieldContainer)familyHistoryFolderGeneric;
					familyField = "/" + familyHistoryFolder.getFieldValue();
				}
			}
			
			// For example, "Tim" with "Father" and "Ann" with "Mother" give
			// "Tim/Father|Ann/Mother". This matches the parsing in setUpResponseFields and
			// addResponseFieldWithValue.
			fieldValues += field.getFieldValue() + familyField;
		}

		(keyValuePair).put( this.field.name.replace( "_ids", "s" ), fieldValues );
		return keyValuePair;
	}



	/* Update all UI elements which recreate their content on orientation change or as we switch screens. */
	@Override
	public void onConfigurationChanged(){
		super.onConfigurationChanged();
		/* Call the method on all FieldValueHandler children. */
		for(int i = 0; i < getChildCount(); i++){
			View v = getChildAt(i);
			// Only children that implement FieldValueHandler are refreshed; other children are
			// skipped.
			if(v instanceof FieldValueHandler){
				((FieldValueHandler)getChildAt(i)).onConfigurationChanged();
			}
		}
	}
}
