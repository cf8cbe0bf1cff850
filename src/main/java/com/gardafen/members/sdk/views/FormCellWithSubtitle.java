package com.gardafen.members.sdk.views;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.CustomTypefaceSpan;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

/**
 * Form Field View.
 */
public final class FormCellWithSubtitle extends FormCellBase {

	/** <p>Determines if the status of this cell is active of not.</p> */
	private boolean isActive;
	
	/** <p>The image which represents whether this cell is active of not.</p> */
	private ImageView greenDot;
	
	/**
	 * Class Constructor.
	 *
	 * @param    mainActivity        A reference to the Main Activity.
	 * @param    field        Field Data.
	 */
	public FormCellWithSubtitle( MainActivity mainActivity, Field field ) {
		super( mainActivity, field );
		
		isActive = true; // default active: true
		// The cell is inactive only when an option with value "N" is selected. With no options it
		// stays active.
		for ( FieldOption option : this.field.options ) {
			if ( option.value.equals( "N" ) && option.selected ) {
				isActive = false;
			}
		}
		
		setLayoutParams(); // set layout params
		
		addTitleLabel(); // add title label
		updateTitleLabel(); // update title internal label
		
		setBackgroundColor( getResources().getColor(R.color.textFieldBackgroundColor) ); // set background color
		
		// add the green dot
		greenDot = new ImageView( mainActivity );
		int dotSize = getResources().getDimensionPixelSize( R.dimen.gardafen_cell_dot_size );
		
		RelativeLayout.LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams( dotSize, dotSize );
		// The right margin equals the dot size, leaving one dot-width of space at the edge.
		dotLayoutParams.rightMargin = dotSize;
		dotLayoutParams.addRule( RelativeLayout.CENTER_VERTICAL );
		dotLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		greenDot.setLayoutParams( dotLayoutParams );
		addView( greenDot );
		updateGreenDot();
		
		// add borders
		addTopBorder();
		addBottomBorder();
		
		// make cell clickable
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View view ) {	
				// if cell is disabled and it's a medicine, it should just be grayed out without allowing to edit
				if ( isActive || !field.params.contains( "TDFieldOptionIsMedicine" )) {
					editStatus();
				}
			}
		});
	}
	
	private void updateGreenDot() {
		// The dot shows only for an active cell with a title.
		if ( ( isActive ) && ( !field.title.isEmpty() ) ) {
			greenDot.setImageResource( R.drawable.gardafen_circle_green );
		} else {
			greenDot.setImageResource( android.R.color.transparent );
		}
	}
	
	/**
	 * Update Title Label.
	 */
	private void updateTitleLabel() {
		if ( titleLabel == null )
			return;
		
		SpannableStringBuilder spannable = new SpannableStringBuilder( field.title.toUpperCase() );
		
		// set font for title part
		spannable.setSpan( new CustomTypefaceSpan( TDFonts.fieldBodyFont().getTypeface() ), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		
		if ( !field.text.isEmpty() ) {
			int preLength = spannable.length();
			// For example, title "aspirin" with text "1, daily" shows "ASPIRIN\n1, daily". The
			// newline is dropped when the title is empty, so the text does not start on a blank
			// line.
			String text2 = "\n" + field.text;
			if ( preLength == 0 ) {
				text2 = text2.replace( "\n", "" );
			}
			spannable.append( text2 );
			// The span starts where the title ended, so only the appended text gets the subtitle
			// font.
			spannable.setSpan( new CustomTypefaceSpan( TDFonts.formCellSubtitleFont().getTypeface() ), preLength, preLength + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE ); // set font for text
			
			// for medications, the text alters in length, so height is no longer fixed
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
			if ( this.field.title.isEmpty() ) {
				// With an empty title the height is fixed at 40 dp; at density 2 that is 80 px.
				// The height changes only when text is present.
				layoutParams.height = Math.round( 40.0f * this.density );
			} else {
				layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			}
		}
		
		if ( ( isActive ) && ( !field.title.isEmpty() ) ) {
			titleLabel.setAlpha( 1.0f );
		} else {
			// Inactive cells and untitled cells are shown at half opacity.
			titleLabel.setAlpha( 0.5f );
		}
		
		TDFont.setFont( titleLabel, TDFonts.formCellSubtitleFont() );
		titleLabel.setText( spannable );
	}
	
	/**
	 * Allow the user to change the status between stopped taking vs taking.
	 */
	private void editStatus() {
		if ( field.title.isEmpty() )
			return; // ignore cells with no title
		
		String onText = "";
		String offText = "";
		
		for ( FieldOption option : this.field.options ) {
			// An option named "Y" supplies the "on" text. Any other name supplies the "off" text,
			// and with several such options the last one wins.
			if ( option.name.equals( "Y" )) {
				onText = option.text;
			} else {
				offText = option.text;
			}
		}
		
		// Both texts are required; otherwise no dialog appears.
		if ( onText.isEmpty() || offText.isEmpty() )
			return; // don't show if data was not set
		
		// create modal window and display
		Dialog dialog = mainAct.createOptionsDialog();
		dialog.show();
		
		// set up description/title
		((TextView)dialog.findViewById( R.id.dialog_title )).setText( editStatusTitle() );

	    // check for super title for screen reader accessibility
	    TextView supertitle = (TextView) dialog.findViewById(R.id.dialog_super_title);
	    String supertitleText = editStatusSuperTitle();
	    // The super title is null unless the cell is an allergy or a medicine. In that case the
	    // view keeps its layout visibility.
	    if (supertitle != null && supertitleText != null) {
	        supertitle.setVisibility(View.VISIBLE);
	        supertitle.setText(supertitleText);
	        ViewCompat.setAccessibilityDelegate(supertitle, new AccessibilityDelegateCompat() {
	            @Override
	            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
	                super.onInitializeAccessibilityNodeInfo(host, info);
	                info.setHeading(true);
	            }
	        });
	    }
		
		// add handler for cancel button
		((TextView)dialog.findViewById( R.id.dialog_cancel )).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View view ) {
				// hide modal window and do nothing
				mainAct.dismissOptionsDialog();
			}
		});
		
		RadioGroup radioGroup = (RadioGroup) dialog.findViewById( R.id.dialog_radio_group );
		
		// add "remove from current" option
		RadioButton stoppedRadio = Misc.createRadioButton( mainAct );
		stoppedRadio.setText( offText );
		stoppedRadio.setTextColor(getResources().getColor(R.color.radio_button_red));
		stoppedRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View view ) {
				// toggle active status
				isActive = false;
				updateTitleLabel();
				updateGreenDot();
				
				// dismiss
				mainAct.dismissOptionsDialog();
				
				// flip Y/N values in options for this cell
				for ( FieldOption option : field.options ) {
					if ( option.name.equals( "Y" )) {
						option.selected = false;
					}
					if ( option.name.equals( "N" )) {
						option.selected = true;
					}
				}
			}
		});
		radioGroup.addView( stoppedRadio );
		
		// add "mark as currently" option
		RadioButton currentRadio = Misc.createRadioButton( mainAct );
		currentRadio.setText( onText );
		currentRadio.setTextColor(getResources().getColor(R.color.dialog_button_text));
		currentRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick( View view ) {
				// toggle active status
				isActive = true;
				updateTitleLabel();
				updateGreenDot();
				
				// dismiss
				mainAct.dismissOptionsDialog();
				
				// flip Y/N values in options for this cell
				for ( FieldOption option : field.options ) {
					if ( option.name.equals( "Y" )) {
						option.selected = true;
					}
					if ( option.name.equals( "N" )) {
						option.selected = false;
					}
				}
			}
		});
		radioGroup.addView( currentRadio );

		/* Set the checked option based on the activity
		 * state. */
		if ( isActive) {
			currentRadio.setChecked(true);
		} else {
			stoppedRadio.setChecked(true);
		}
	}
	
	/**
	 * Super title of the status dialog.
	 * @return The localized super title, or null if the cell is neither an allergy nor a medicine.
	 */
	private String editStatusSuperTitle() {
		String retVal = null;

		if ( field.params.contains( "TDFieldOptionIsAllergy" ) ) {
			retVal = ApiInstance.activityHelper.getLocalizedString( "Update Allergy" );
		} else if ( field.params.contains( "TDFieldOptionIsMedicine" )) {
			retVal = ApiInstance.activityHelper.getLocalizedString( "Update Medication" );
		}

		return retVal;
	}

	/**
	 * Title of the status dialog.
	 * @return The title with the cell's details, or an empty string if they are missing.
	 */
	private String editStatusTitle() {
		String retVal = "";

		if ( field.params.contains( "TDFieldOptionIsAllergy" ) ) {
			// format main title
			retVal = field.title + "\n" + ApiInstance.activityHelper.getLocalizedString( "Reaction" ) + ": " + field.text;
		} else {
			// try to get extra text part
			String[] attributes = field.text.split( ", " );
			// Non-allergy text is split on ", ". For example, "2 tablets, twice daily" gives the
			// quantity and frequency lines. Parts after the second are ignored, and fewer than two
			// parts give an empty title.
			if ( attributes.length > 1 ) {
				// format main title
				retVal = field.title + "\n" + ApiInstance.activityHelper.getLocalizedString( "Quantity" ) + ": " + attributes[0] + "\n" +
						ApiInstance.activityHelper.getLocalizedString( "Frequency" ) + ": " + attributes[1];
			}
		}
		
		return retVal;
	}
	
	/**
	 * Get the value for this field.
	 */
	@Override
	public Object getFieldValue() {
		// A treatment cell with an action returns the action's data instead of an option value.
		if ( field.params.contains( "TDFieldOptionIsTreatment" ) && field.action != null ) {
			return field.action.data;
		}
		
		// find selected option
		for ( FieldOption option : field.options ) {
			if ( option.selected ) {
				return option.value;
			}
		}
		
		// default to "Y" if selected option not found
		return "Y";
	}
	
	/**
	 * Set the value for this field.
	 */
	@Override
	public void setFieldValue( Object value ) {
		// do nothing, value set up only on creation
	}
	
	// MARK: Field Conditional Actions
	
	/**
	 * Perform condition field actions when they are changed.
	 */
	@Override
	public void conditionalFieldAction() {
		// do nothing
	}

}
