/*
 * Shows a field's title as styled text whose link entries become bold spans or clickable spans
 * that open URLs through the view controller, and adds touch highlighting and TalkBack support.
 * Every setText call stores the text as originalText, upper-cased when the capitalize option is
 * set, and getText returns it. Each call then rebuilds spans in applyKerning and reapplies color
 * and font in setAppearance. The constructor that takes a controller runs the field constructor
 * first and sets the text again once the controller is known, because the clickable-span branches
 * need it. Accessibility events of two types are replaced by spoken announcements built from the
 * field.
 */
package com.gardafen.members.sdk.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Link;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.CustomTypefaceSpan;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.LinkTouchMovementMethod;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

public final class FormTextLabelTextView extends TextView implements FieldValueHandler {
	/**
	 * Text as last passed to setText, upper-cased for capitalized fields; getText returns this
	 * instead of the displayed spannable.
	 */
	private CharSequence originalText = "";
	private Context context;
	private Field field;
	private boolean isBold;
	private boolean allCaps;
    /**
     * Stays black unless the field has a text color; also the base color for touch highlighting
     * and clickable spans.
     */
    private int labelColor = Color.BLACK;
    private BaseViewController vc;

	/**
	 * Without a field, only the default black body font is applied.
	 */
	public FormTextLabelTextView(Context context) {
		super(context);

		this.context = context;
		
		setAppearance();
	}

	/**
	 * The XML constructors apply no appearance.
	 */
	public FormTextLabelTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FormTextLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public FormTextLabelTextView(Context context, Field f, BaseViewController vc) {
		// The field constructor sets the title while vc is still null, so the controller-dependent
		// link branches in applyKerning are skipped there; setting vc and then the text again lets
		// them run.
		this(context, f);
        this.vc = vc;
		
		if (f.params.contains("TDFieldOptionMarkdown")) {
			Misc.setTextWithMarkdown(context, this, f.title);
        } else if(f.params.contains("TDFieldOptionHTML")) {
            this.setText(Html.fromHtml(f.title));
		} else {
			this.setText(f.title);
		}

        // When links exist, originalText becomes whatever Misc.setLinks returns.
        if (f.links.size() > 0){
            originalText = Misc.setLinks(f, this, this.labelColor, vc);
        }

        handlePositionParams();
	}
	
	public FormTextLabelTextView(Context context, Field f) {
		super(context);
		
		this.context = context;
		this.field = f;
		this.field.view = this;

		// Set here so the first setAppearance already uses the bold font; setFieldParams also sets
		// allCaps, which only affects later setText calls.
		if (f.params.contains("TDFieldOptionBold")) {
			isBold = true;
		}
		
		setAppearance();
		setFieldParams();
		
		if (f.params.contains("TDFieldOptionTextAlignCenter")) setGravity(Gravity.CENTER_HORIZONTAL);
		
		// Footer fields get no side margins.
		int hMargins = 0;
		if (f.isFooter() == false) {
			hMargins = context.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(hMargins, 0, hMargins, 0);
		
		this.setLayoutParams(lp);


		handlePositionParams();
		
		// Runs the field's click action if one is set; otherwise, with TalkBack on, it opens the
		// URL of a sole link whose text equals the shown text, ignoring case.
		this.setOnClickListener(new OnClickListener() {
			//used for talkback and linkMenu compatibility
			public void onClick(View v) {
				if (field.clickActionListener != null) {
					field.clickActionListener.onFieldClicked(field);
				} else {
					if (ApiInstance.isTalkbackEnabled()) {
						if (field.title != null && field.links != null && field.links.size() > 0) {
							if (field.links.size() == 1) {
								if (field.links.get(0).string.equalsIgnoreCase(getText().toString())) {
									if (vc != null) vc.openUrl(field.links.get(0).url);
								}
							}
						}
					}
				}
			}
		});


		this.setText(field.title);
		if (f.params.contains("TDFieldOptionMarkdown")) {
			Misc.setTextWithMarkdown(context, this, f.title);
        } else if(f.params.contains("TDFieldOptionHTML")) {
        this.setText(Html.fromHtml(field.title));
		} else{
			this.setText(field.title);
		}

		// For the heading option, the accessibility node is marked as a heading.
		if(field.params.contains("TDFieldOptionHeading")){
            ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(v, accessibilityNodeInfoCompat);
                    accessibilityNodeInfoCompat.setHeading(true);
                }
			});
		}
	}

    @Override
    public void setLayerType(int layerType, Paint paint) {
        // Layer type changes are ignored for markdown fields.
        if(field != null && field.params.contains("TDFieldOptionMarkdown")){
            return;
        }
        super.setLayerType(layerType, paint);

    }

	private void setTextSize() {
		this.setAppearance();
	}
	
	private void handlePositionParams() {
		// The single-line and same-line options replace the layout params with relative-layout
		// ones that wrap content, aligned to the parent's right edge when the right option is set.
		if (field.params.contains("TDFieldOptionSingleLine") || field.params.contains("TDFieldOptionSameLine")) {
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (field.params.contains("TDFieldOptionRight")) {
				rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			setLayoutParams(rlp);
		}
	}

	/**
	 * Runs again after every setText and on configuration change.
	 */
	private void setAppearance() {

        // Without a field text color, labelColor keeps its previous value.
        if(field != null && !field.textColor.isEmpty() ) {
            this.labelColor = ColorUtils.colorForColorString(context, field.textColor);
        }

		this.setTextColor(labelColor);

		// Font order is the pharmacy option first, then either header option, else the body font.
		// Bold is applied on top, and 1.2f is passed when TDFont.limitFontScale returns true for
		// the field.
		TDFont font = TDFonts.fieldBodyFont();
		if (field != null && field.params.contains("TDFieldOptionFontPharmacy")) {
			font = TDFonts.listCellSubtitleFont();
		} else if (field != null && (field.params.contains("TDFieldOptionFontHeader") || field.params.contains("TDFieldOptionFontMediumHeader"))) {
            font = TDFonts.fieldHeaderFont();
		}
		if (isBold) font = font.inBold();
		if (TDFont.limitFontScale(field)) {
			TDFont.setFont(this, font, 1.2f);
		} else {
			TDFont.setFont(this, font);
		}
	}
	
	/**
	 * Rebuilds the link spans and letter spacing from the stored text.
	 */
	public void setDefaultKerning() {
		applyKerning();
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);

		// Stored before applyKerning, which reads it; applyKerning calls super.setText, so this
		// override does not run again.
		this.originalText = (allCaps ? toUpperCaseKeepingSpans(text) : text);
		this.applyKerning();
		setAppearance();
	}
	
	/**
	 * Returns the stored text rather than the displayed one; the accessibility and link matching
	 * code compares against this value.
	 */
	@Override
	public CharSequence getText() {
		return originalText;
	}

	private CharSequence toUpperCaseKeepingSpans(CharSequence text) {
		String upper = text.toString().toUpperCase();
		// Spans are copied only when upper-casing keeps the length, since otherwise the offsets
		// would point at the wrong characters (ß becomes SS); in that case a plain upper-case
		// String is returned.
		if (!(text instanceof Spanned) || upper.length() != text.length()) return upper;
		SpannableString result = new SpannableString(upper);
		TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, result, 0);
		return result;
	}

	private void applyKerning() {
        if(originalText == null) return;

		// Null or empty text is left as it is, without letter spacing.
		SpannableString styledText = new SpannableString(originalText);
		if (styledText.toString().length() == 0) return;

        // Each link goes to the first matching case: bold marker URL, action URL, sole link of a
        // link field, or any other link that has a field; links with a null url are skipped.
        if(field != null && field.links != null) {

            for (final Link link : field.links) {

                if (link.url != null) {

                    // Bolds the first occurrence of the link text, matched in upper case for
                    // capitalized fields; with the title Call us now and the link text us,
                    // characters 5 to 7 become bold.
                    if (link.url.equals("http://bold") && field.title.contains(link.string)) {
                        setMovementMethod(LinkMovementMethod.getInstance());

                        String target = allCaps ? link.string.toUpperCase() : link.string;
                        int index = styledText.toString().indexOf(target);
                        if (index != -1) {
                            styledText.setSpan(new CustomTypefaceSpan(TDFonts.fieldBodyFont().inBold().getTypeface()), index, index + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if(link.url.startsWith("http://gardafen/action/call") || link.url.startsWith("http://gardafen/action/screen")) {
                        // For action URLs the stored text is shown unchanged and the method
                        // returns at once, skipping spans from earlier and later links and the
                        // letter spacing.
                        setMovementMethod(LinkMovementMethod.getInstance());
                        if(originalText != null) {
                            super.setText(originalText, TextView.BufferType.SPANNABLE);
                            return;
                        }
                    } else if (link.field != null && link.field.params.contains("TDFieldOptionIsLink") && vc != null && field.links.size() == 1) {
                        // A sole link on a link field replaces the whole shown text with just the
                        // link text, clickable from index 0 to its length.
                        setMovementMethod(new LinkTouchMovementMethod());


                        styledText = new SpannableString(link.string);

                        BoldClickableSpan clickSpan = new BoldClickableSpan(labelColor) {
                            public void onClick(View v) {
                                vc.openUrl(link.url);
                            }
                        };

                        int startIdx = styledText.toString().indexOf(link.string);
                        styledText.setSpan(clickSpan, startIdx, startIdx + link.string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (link.field != null && vc != null && field.title.contains(link.string)) {
                        // Other links make the first occurrence of their text clickable; the
                        // containment check uses the title's original case, while the search uses
                        // upper case for capitalized fields.
                        setMovementMethod(new LinkTouchMovementMethod());

                        {
                            BoldClickableSpan clickSpan = new BoldClickableSpan(labelColor) {
                                public void onClick(View v) {
                                    vc.openUrl(link.url);
                                }
                            };

                            String target = allCaps ? link.string.toUpperCase() : link.string;
                            int startIdx = styledText.toString().indexOf(target);
                            if (startIdx != -1) {
                                styledText.setSpan(clickSpan, startIdx, startIdx + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                    }
                }
            }
        }

		// super.setText bypasses this class's override, so originalText is left untouched.
		super.setText(styledText, TextView.BufferType.SPANNABLE);
		
		// Letter spacing is only available from API level 21.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			this.setLetterSpacing(Misc.getDefaultLetterSpacing(this.getContext()));
		}
	}
	
	/**
	 * Only stores the flag; it takes effect the next time setAppearance runs.
	 */
	public void setBold(boolean enabled) {
		this.isBold = enabled;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Disabled views, views whose field has links or no click action, and views inside the
		// listed parent containers keep the default touch handling.
		if (!this.isEnabled()) return super.onTouchEvent(event);

		if ((field != null && (field.links.size() > 0 || field.clickActionListener == null)) || getParent() instanceof FormTextFieldContainer || getParent() instanceof FormTextLabelContainer || (getParent() instanceof RelativeLayout && (((RelativeLayout) getParent()).getId() == R.id.gardafen_cell_multiple_relative_layout))) return super.onTouchEvent(event);
		
		// Uses the highlight color while pressed or moving and the label color for any other
		// action. On ACTION_UP the click listener runs, then the event is passed to a
		// FormTextLabel or FooterIconButton parent, and the touch is always consumed.
		if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
			setTextColor(labelColor);
		} else {
			setTextColor(ColorUtils.getHighlightColor(labelColor));
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			callOnClick();
		}
		
		if (getParent() instanceof FormTextLabel) {
			((FormTextLabel) getParent()).onTouchEvent(event, false);
		} else if (getParent() instanceof FooterIconButton) {
			((FooterIconButton) getParent()).onTouchEvent(event);
		}
		
		return true;
	}

	private void setFieldParams() {
		// Sets the bold and capitalize flags from the field's options.
		for (String fieldOption : field.params) {
			if (fieldOption.equals("TDFieldOptionBold")) {
				isBold = true;
			}
			if (fieldOption.equals("TDFieldOptionCapitalizeCharacters")) {
				allCaps = true;
			}
		}
	}
	
	@Override
	public int getBottomMargin() {
		return this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_label_bottom_padding);
	}
	
	@Override
	public Field getField() {
		return field;
	}
	
	@Override
	public void onConfigurationChanged() {
		this.setTextSize();		
	}
	
	@Override
	public String getFieldValue() {
		return null;
	}
	
	@Override
	public void setFieldValue(Object value) {
	}

    @Override
    public void conditionalFieldAction() {
    }

    //set up the action menu for talkback linkMenu compatibility
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        if ((ApiInstance.isTalkbackEnabled())) {
            // With TalkBack on and links present, marks the activity's context menu as open and
            // rebuilds the menu as a Links submenu. It adds one item per link except bold markers,
            // each opening its URL through the controller; the item listener returns false.
            if (field.links.size() > 0) {
                ((ActivityBase) this.context).contextMenuOpen = true;
                menu.clear();
                SubMenu linkSubMenu = menu.addSubMenu("Links");
                for (final Link link : field.links) {
                    if (!link.url.equals("http://bold")) {
                        MenuItem item = linkSubMenu.add(link.string);
                        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                if (vc != null) vc.openUrl(link.url);
                                return false;
                            }
                        });
                    }
                }
            }
        }
        super.onCreateContextMenu(menu);
        // The announcement is made whether or not a links menu was built.
        this.announceForAccessibility("Menu Open");
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {

        String textfieldString = "";
        // For the two event types checked, with TalkBack on and not under automated testing, the
        // event is replaced by an announcement; events outside both branches go to super at the
        // end.
        if((eventType == 32768 || eventType == 1) && field != null && ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting) {
			// Label fallback runs from the accessibility label to the title, the shown text, the
			// field name, then an empty string; the later steps only run when both the label and
			// the title are null.
			String accessibilityLabel = field.accessibilityLabel;
			if (accessibilityLabel == null) {
				accessibilityLabel = field.title;

			if (accessibilityLabel == null) {
				if (this.getText() != null) {
					accessibilityLabel = this.getText().toString();
				} else if (field.name != null) {
					accessibilityLabel = field.name;
				} else {
					accessibilityLabel = textfieldString;
				}
				}
			}

			// The heading option wraps the label in the localized heading format.
			if(field.params.contains("TDFieldOptionHeading")){
				accessibilityLabel = ApiInstance.activityHelper.getLocalizedString("%s, heading.", accessibilityLabel);
			}

			if (accessibilityLabel.isEmpty() && field.view instanceof FormTextLabelTextView) {
				accessibilityLabel = ((FormTextLabelTextView) field.view).getText().toString();
			}

			// A sole link whose text equals the shown text, ignoring case, gets the activate hint;
			// other link cases get the links menu hint. Without links, fields with an action or
			// click listener are announced as a button.
			if (field.title != null && field.links != null && field.links.size() > 0) {
				if (field.links.size() == 1) {
					if (field.links.get(0).string.equalsIgnoreCase(this.getText().toString())) {
						accessibilityLabel += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
					} else {
						accessibilityLabel += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap and hold for links menu.");
					}
				} else {
					accessibilityLabel += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap and hold for links menu.");
				}
			} else if (field != null && (field.action != null || field.clickActionListener != null)) {
				accessibilityLabel = ApiInstance.activityHelper.getLocalizedString("%s, button.", accessibilityLabel) + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
			}
			this.announceForAccessibility(accessibilityLabel);
		} else if ((eventType == 32768 || eventType == 1) && ApiInstance.isTalkbackEnabled()) {

			// Runs for the same event types with TalkBack on when there is no field or automated
			// testing is on.
			boolean isCellMultiDateSpinner = false;
			// A date-picker option on the grandparent text field container adds a dropdown hint.
			if (this.getParent().getParent() instanceof FormTextFieldContainer){
				isCellMultiDateSpinner = ((FormTextFieldContainer) this.getParent().getParent()).field.params.contains("TDFieldOptionDatePicker");
			}

			if (this.getText() != null) {
				textfieldString = this.getText().toString();
			}
			String valueTextField = textfieldString;

			if (valueTextField.isEmpty() && field != null && field.view instanceof FormTextLabelTextView) {
				valueTextField = ((FormTextLabelTextView) field.view).getText().toString();
			}

			// Appends the same hints as above to the shown text; a plain label is announced
			// without a hint and returns early.
			if (field != null && field.title != null && field.links != null && field.links.size() > 0) {
				if (field.links.size() == 1) {
					if (field.links.get(0).string.equalsIgnoreCase(this.getText().toString())) {
						valueTextField += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
					} else {
						valueTextField += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap and hold for links menu.");
					}
				} else {
					valueTextField += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap and hold for links menu.");
				}
			} else if (field != null && (field.action != null || field.clickActionListener != null)){
				valueTextField += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
			} else {
				this.announceForAccessibility(valueTextField);
				if(isCellMultiDateSpinner){
					valueTextField = ApiInstance.activityHelper.getLocalizedString("Double tap to change %s dropdown selection.", textfieldString);
					this.announceForAccessibility(valueTextField);
				}
				return;
			}
			this.announceForAccessibility(valueTextField);
        } else {
            // Only events outside both branches reach the default dispatch.
            super.sendAccessibilityEvent(eventType);

        }
    }
}
