package com.gardafen.members.sdk.controllers.shared;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.FormFields;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import java.util.HashMap;

/**
 * Base ViewController
 *
 */
public class BaseViewController {

	public ActivityBase activity;
	public MainActivity mainAct;
	
	/**
	 * Add field with specific case sent in params
	 * 
	 * @param container - The view containing the new fields
	 * @param index - The field index custom position
	 * @param fieldView - The field view reference
	 * @param field - The field reference
	 * @return true when the field view was added directly to the root container
	 */
	private boolean addFieldWithParams(ViewGroup container, int index, View fieldView, Field field) {

		boolean addToRootContainer = true;
		int customIndex = index;
		
		if(customIndex!=-1) {
			customIndex = index;
		} else {
			customIndex = -1;
		}
		
		// Half, third and two-thirds fields share a horizontal LinearLayout row, so several of
		// them can sit side by side.
		if (field.params.contains("TDFieldOptionHalfSize") || field.params.contains("TDFieldOptionThirdSize") || field.params.contains("TDFieldOptionTwoThirdsSize")) { 

			// Several fields sharing the same row
			
			LinearLayout.LayoutParams rlp = null;
			
			// Look up the horizontal container before the insertion point
			int workingIndex = container.getChildCount() - 1;
			// With an insertion index, the row examined is the child just before that index. An
			// index of -1 appends, so the last child is examined.
			if (customIndex != -1) {
				workingIndex = customIndex - 1;
			}
			LinearLayout horizontalContainer = container.getChildAt(workingIndex) instanceof LinearLayout ? (LinearLayout) container.getChildAt(workingIndex) : null;
			
			// Don't allow more views than we'd like to
			int maxHorizontalViews = -1;
			if (field.params.contains("TDFieldOptionHalfSize")) {
				maxHorizontalViews = 2;
			} else if (horizontalContainer != null) {
				if (horizontalContainer.getChildCount() == 1) {
					if (horizontalContainer.getChildAt(0) instanceof FieldValueHandler ) {
						FieldValueHandler fvh = (FieldValueHandler) horizontalContainer.getChildAt(0);
						if (fvh != null) {
							boolean twoThirdsFieldAlreadyAdded = false;
							for (String param : fvh.getField().params) {
								if (param.equals("TDFieldOptionTwoThirdsSize")) {
									twoThirdsFieldAlreadyAdded = true;
								}
							}
							if (twoThirdsFieldAlreadyAdded) {
								if (field.params.contains("TDFieldOptionTwoThirdsSize")) {
									maxHorizontalViews = 1;
								} else {
									maxHorizontalViews = 2;
								}
							}
						}
					}
				} else if (horizontalContainer.getChildCount() == 2) {
					if (horizontalContainer.getChildAt(0) instanceof FieldValueHandler && horizontalContainer.getChildAt(1) instanceof FieldValueHandler) {
						FormTextFieldContainer firstFieldContainer = (FormTextFieldContainer)horizontalContainer.getChildAt(0);
						FormTextFieldContainer secondFieldContainer = (FormTextFieldContainer)horizontalContainer.getChildAt(1);
						if (firstFieldContainer.getField().params.contains("TDFieldOptionTwoThirdsSize") && secondFieldContainer.getField().params.contains("TDFieldOptionThirdSize")) {
							maxHorizontalViews = 2;
						} else if (firstFieldContainer.getField().params.contains("TDFieldOptionThirdSize") && secondFieldContainer.getField().params.contains("TDFieldOptionTwoThirdsSize")) {
							maxHorizontalViews = 2;
						} else if (firstFieldContainer.getField().params.contains("TDFieldOptionThirdSize") && secondFieldContainer.getField().params.contains("TDFieldOptionThirdSize") && field.params.contains("TDFieldOptionThirdSize")) {
							maxHorizontalViews = 3;
						} else {
							maxHorizontalViews = 2;
						}
					}
				} else {
					maxHorizontalViews = 3;
				}
			}
			
			// Initialize this LinearLayout				
			if (!isHorizontalContainerAdded(container, customIndex) || horizontalContainer == null || horizontalContainer.getChildCount() >= maxHorizontalViews) {
				horizontalContainer = new LinearLayout(activity);
				// 1100 marks a field container
				horizontalContainer.setTag(R.id.container_key, 1100);
				
				rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rlp.gravity = Gravity.BOTTOM;
				horizontalContainer.setGravity(Gravity.BOTTOM);
				// The vertical spacing moves onto the row, so the field's own top margin is
				// cleared to keep it from being applied twice.
				rlp.topMargin = FormFields.getFieldTopMargin(container, customIndex);
				
				if (fieldView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams)fieldView.getLayoutParams()).topMargin = 0;
				}
				horizontalContainer.setOrientation(LinearLayout.HORIZONTAL);
				
				horizontalContainer.setLayoutParams(rlp);
				container.addView(horizontalContainer, customIndex);
				
				if (field.params.contains("TDFieldOptionHalfSize") || field.params.contains("TDFieldOptionThirdSize") || field.params.contains("TDFieldOptionTwoThirdsSize")) {
					
					ViewGroup.MarginLayoutParams ramlp = (ViewGroup.MarginLayoutParams)fieldView.getLayoutParams();
					
					// The first field in a row gets a full margin on the left and half on the
					// right. The second field mirrors this, so two neighbours are one full margin
					// apart. For example, with a 16px margin: 16/8, then 8/16, giving an 8+8 =
					// 16px gap.
					ramlp.leftMargin = ramlp.leftMargin + (activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin));
					ramlp.rightMargin = ramlp.rightMargin + (Math.round((activity.getResources().getDimension(R.dimen.gardafen_general_horizontal_margin) / 2.0f) ));
				}
				
				horizontalContainer.addView(fieldView);
			} else {
				
				horizontalContainer = (LinearLayout) container.getChildAt(workingIndex);
					
				if (horizontalContainer != null) {
					// Only the second field of a row gets the mirrored margins. A third field in a
					// three-wide row is added with its margins unchanged.
					if (horizontalContainer.getChildCount() == 1 && (field.params.contains("TDFieldOptionHalfSize") || field.params.contains("TDFieldOptionTwoThirdsSize") || field.params.contains("TDFieldOptionThirdSize"))) {
							
						ViewGroup.MarginLayoutParams ramlp = (ViewGroup.MarginLayoutParams)fieldView.getLayoutParams();
						
						ramlp.leftMargin = ramlp.leftMargin + (Math.round((activity.getResources().getDimension(R.dimen.gardafen_general_horizontal_margin) / 2.0f) ));
						ramlp.rightMargin = ramlp.rightMargin + (activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin));
					}

					if (fieldView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
						((LinearLayout.LayoutParams)(fieldView.getLayoutParams())).topMargin = 0;
					}
					
					horizontalContainer.addView(fieldView);
				}
				
				// The field joined an existing row, so it is not a direct child of the root
				// container.
				addToRootContainer = false;
			}
			
		} else if (field.params.contains("TDFieldOptionSingleLine")){

			// The single-line wrapper is tagged like a row so that the next plain field can be
			// placed beside it in the final branch.
			RelativeLayout fieldContainer =  new RelativeLayout(activity);
			fieldContainer.setGravity(Gravity.BOTTOM);
			// 1100 marks a field container
			fieldContainer.setTag(R.id.container_key, 1100);
			
			// Set layout params
			if(field.isFooter() == false) {
			
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayoutParams.rightMargin = linearLayoutParams.leftMargin = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
				linearLayoutParams.topMargin = FormFields.getFieldTopMargin(container);
					
				fieldContainer.setLayoutParams(linearLayoutParams);
			}

			// Add all padding to field container						
			applyPaddingToFieldView(fieldContainer, field);
			
			container.addView(fieldContainer, customIndex);
			
			//  Add field view to container, keeping its own relative params when it has them
			RelativeLayout.LayoutParams fieldLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (fieldView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				fieldLayoutParams = (RelativeLayout.LayoutParams) fieldView.getLayoutParams();
			}
			// 10dp of spacing on the right, scaled to pixels by the screen density.
			fieldLayoutParams.rightMargin = Math.round(ApiInstance.density * 10.0f);
			fieldView.setLayoutParams(fieldLayoutParams);
			fieldContainer.addView(fieldView);
			
			addToRootContainer = false;
		
		} else {
			
			// Add field view to container
            if(container.getChildCount() - 1 == -1 || container.getChildAt(container.getChildCount() - 1).getTag(R.id.container_key) == null ||
                    !(container.getChildAt(container.getChildCount() - 1) instanceof RelativeLayout) || (
                    	(RelativeLayout)container.getChildAt(container.getChildCount() - 1)).getChildCount() >= 2) {
                container.addView(fieldView, customIndex);
            } else {
            	RelativeLayout relativeLayout = (RelativeLayout)container.getChildAt(container.getChildCount() - 1);
                // Unless the field asks to stay on the right, it is placed to the right of the
                // wrapper's first view. That view gets a fixed id so the RIGHT_OF rule can refer
                // to it.
                if(relativeLayout.getChildCount() != 0 && !field.params.contains("TDFieldOptionRight")) {
                    relativeLayout.getChildAt(0).setId(R.id.container_first_view);
                    RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutparams.addRule(RelativeLayout.RIGHT_OF, R.id.container_first_view);
                    fieldView.setLayoutParams(layoutparams);
                }
                relativeLayout.addView(fieldView);
                addToRootContainer = false;
            }
		}
		// Records whether the field was added directly to the root container or nested inside a
		// wrapper.
		field.addedToRoot = addToRootContainer;
		
		return addToRootContainer;
	}
	
	private boolean isHorizontalContainerAdded(ViewGroup container, int index) {

		int workingIndex = container.getChildCount() - 1;
		if (index != -1) {
			workingIndex = index - 1;
		}
		
		if (container.getChildCount() == 0) {
			
			return false;
			
		} else {
			
			// getChildAt returns null for an index out of range, such as -1 when inserting at 0,
			// so that case yields false.
			if (container.getChildAt(workingIndex) instanceof LinearLayout) {
					
				return (((LinearLayout) container.getChildAt(workingIndex)).getOrientation() == LinearLayout.HORIZONTAL) ? true : false;
				
			} else {
				
				return false;
				
			}
			
		}
	}
	
	
	/**
	 * Event handler for field action, based on a field
	 *
	 * @param field - The field
	 * @param action - The action object
	 */
	private void handleTrackedAction(Field field, Action action) {

		if (field != null)
		{
			if (field.params.contains("TDFieldOptionTrackAction"))
			{
				if(ApiInstance.activityHelper != null)
				{
					// Missing or empty names are reported as "N/A" so the tracked event always has
					// three values.
					String screenName = (action.screen != null && !action.screen.name.isEmpty()) ? action.screen.name : "N/A";
					String actionName = (action.field != null && !action.field.name.isEmpty()) ? action.field.name : "N/A";
					String actionTitle = (action.field != null && !action.field.title.isEmpty()) ? action.field.title : "N/A";
					
					ApiInstance.activityHelper.trackEvent(actionName, screenName, actionTitle);
				}
			}
		}

		// Network actions skip the action-level tracking here.
		if(!action.isNetworkAction()) {
			trackActionEvents(action);
		}	
	}
	
	/**
	 * Tracks the action's event through the activity helper when the action asks for it
	 * 
	 * @param action
	 *            - The action being executed
	 */
	private void trackActionEvents(Action action) {
		
		if(action.shouldTrackAction()) {
			if(ApiInstance.activityHelper != null)
				ApiInstance.activityHelper.trackEvent(action.trackingKey, "N/A","N/A", true);
		}
	}
	
	/***
	 * Handle notification action
	 */
	public void handleNotificationAction(Action action, HashMap<String,Object> actionData) {

		Logger.TDLogI(this,"handleNotificationAction " + action.type + " | " + action.value);
			
		if (action.type.equals("url")) {

			// A missing urlString becomes an empty string.
			String urlString = (actionData.get("urlString") != null) ? actionData.get("urlString").toString() : "";

			String message = "";
			if (actionData.containsKey("message")) 
				message = Html.fromHtml(actionData.get("message").toString()).toString();
			
			// Falls back to a localized loading message when the message is absent or empty after
			// stripping.
			if (message.isEmpty()) message = ApiInstance.activityHelper.getLocalizedString("We are loading your request.");
			
			// actionData must contain "value". Calling toString on a missing entry throws.
			String screenValue = actionData.get("value").toString();			
			
			// For the forgot-password token screen, the current user is refreshed and, if present,
			// logged out before the HUD is shown.
			if (screenValue.contains("screens/authentication/forgot_password_token")) {
				
				ApiInstance.data.currentUser();
				
				// force logout
				if (ApiInstance.currentUser != null) {
					mainAct.logOutUser(false);
				}
				
			} else if (screenValue.contains("screens/one_click_video")) {
				
			}
			
			// Show HUDView with the loading message
			mainAct.showHUDView(this, null, message, actionData, action, null);
			
		}
	}
	
	public void handleAction(Action action, Field field) {
		handleAction(action, field, false);
	} 

	
}
