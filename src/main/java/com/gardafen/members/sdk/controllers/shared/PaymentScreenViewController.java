/*
 * Runs a payment screen that can pay through PayPal: after setup it reads the price from the
 * "cost" field and wires the "paypalButton" field to showPaypal. showPaypal posts a payment
 * request on an AsyncTask, stores the returned token and opens the returned URL in a web modal.
 * Redirects that carry a PayerID are caught in the web view and then confirmed or cancelled on
 * background threads. A confirmed payment reruns the button's action. paypal_token and the masked
 * card number are removed from the incoming request params after setup and after every action.
 */
package com.gardafen.members.sdk.controllers.shared;

import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ClickActionListener;

import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public final class PaymentScreenViewController extends BaseViewController
{
	/**
	 * Stays "" unless the cost field's value is a String.
	 */
	private String price = "";

	/**
	 * Set from the lookup response and cleared on cancel; read by buildURLRequest and by the
	 * success confirmation.
	 */
	private String paypalToken = "";
	private View paypalButton;
	private Field paypalButtonField;
	
	
	@Override
	public void setupScreenWithData(Screen data)
	{
		super.setupScreenWithData(data);
		
		View priceView = fields.get("cost");

		
		if (priceView != null && priceView instanceof FieldValueHandler)
		{
			FieldValueHandler handler = (FieldValueHandler)priceView;
			
			Object value = handler.getFieldValue();
			
			if (value != null && value instanceof String)
			{
				price = (String)value;
			}
		}
		
		paypalButton = fields.get("paypalButton");
		
		if (paypalButton != null && paypalButton instanceof FieldValueHandler)
		{
			FieldValueHandler handler = (FieldValueHandler)paypalButton;
			
			paypalButtonField = handler.getField();
			
			if (paypalButtonField != null)
			{
				// A click on the PayPal field runs showPaypal; the button's own action runs only
				// after the payment is confirmed.
				paypalButtonField.setOnActionListener(new ClickActionListener()
				{
					
					@Override
					public void onFieldClicked(Field field)
					{
						showPaypal();
					}
				});
			}
		}
		
		voidPaymentKeys();
	}
	
	
	/**
	 * Builds the nested body POSTed to "paypal/payments": a "payment" map holding the price and
	 * string flags, plus "commit". member_id is copied only when it is present in the request
	 * params, and logged_in_member_id only when a user is signed in.
	 */
	public void showPaypal()
	{
		HashMap<String, String> popup_event = new HashMap<String, String>();
		popup_event.put("on_start", "tmp");
		popup_event.put("on_complete", "tmp");
		
		HashMap<String, Object> payment = new HashMap<String, Object>();
		payment.put("amount", price);
		payment.put("digital", "true");
		payment.put("mobile", "true");
		payment.put("recurring", "false");
		payment.put("popup", "false");
		payment.put("popup_event", popup_event);
		
		if( urlRequest.params.containsKey("member_id")) {
			payment.put("member_id", urlRequest.params.get("member_id"));
		}
		
		if( ApiInstance.currentUser != null) {
			payment.put("logged_in_member_id", ApiInstance.currentUser.getMemberID());
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payment", payment);
		params.put("commit", "Pay");
		
		new InitialPaypalLookupTask().execute(params);
	}
	
	/**
	 * Performs the lookup off the UI thread. The button's activity indicator runs from
	 * onPreExecute until onPostExecute, which handles the JSON result on the UI thread.
	 */
	@SuppressWarnings("unchecked")
	protected class InitialPaypalLookupTask extends AsyncTask<HashMap, Void, Pair<Boolean, ?>>
	{

		protected void onPreExecute()
		{
			if (paypalButton != null && paypalButton instanceof CallToActionButton)
			{
				((CallToActionButton)paypalButton).startActivityIndicatorView();
			}
		}
		
		@Override
		protected Pair<Boolean, ?> doInBackground(HashMap... params)
		{
			
			Thread.currentThread().setName("td__InitialPaypalLookupTask");

			// Only the first map passed to execute is sent.
			Pair<Boolean, ?> result = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, "paypal/payments", params[0], false);
			
			return result;
		}
		
		protected void onPostExecute(Pair<Boolean, ?> result)
		{
			if (paypalButton != null && paypalButton instanceof CallToActionButton)
			{
				((CallToActionButton)paypalButton).stopActivityIndicatorView();
			}
			
			// On failure only the indicator is stopped. On success, result.second is cast to
			// JSONObject, and optString returns empty strings for missing keys.
			if (result.first == false) return;
			
			JSONObject json = (JSONObject)result.second;
			
			String paypalRequestURL = json.optString("request_url");
			String paypalToken = json.optString("token");

			PaymentScreenViewController.this.paypalToken = paypalToken;

			if (ApiInstance.activityHelper != null) {
				ApiInstance.activityHelper.trackScreen("Paypal");
			}
			
			navigationController.showWebViewModal(paypalRequestURL, new NavigationController.WebViewHandler()
			{
				

				@Override
				public void onViewInflated(View view)
				{
					View cancelButton = view.findViewById(R.id.modal_webview_cancel_button);
					
					cancelButton.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							// The cancel call captures the token before it is cleared below.
							paypalCancelPaymentWithToken();

							navigationController.hideModalScreen();

							PaymentScreenViewController.this.paypalToken = "";
						}
					});
				}

				@Override
				public void onPageStarted(View view, WebView webView, String url) {

				}

				// Any URL with a PayerID query value is kept out of the web view. A success path
				// confirms the payment on a background thread, which closes the modal. A cancel
				// path cancels, closes the modal and clears the token. URLs without a PayerID, or
				// that fail to parse, load normally.
				@Override
				public boolean shouldOverrideUrlLoading(WebView webView, String url) {
					// Catch the success/cancel redirect that carries the PayerID
					try {
						URL weburl = new URL(url);
						UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
						String payerID = sanitizer.getValue("PayerID");

						if(payerID == null) {
							return false;
						}

						boolean isTranSuccessURL = weburl.getPath().contains("paypal/payments/success");
						boolean isTranFailureURL = weburl.getPath().contains("paypal/payments/cancel");

						if (isTranSuccessURL == true) {
							paypalSuccessPaymentWithToken(payerID);
						} else if(isTranFailureURL == true){
							paypalCancelPaymentWithToken();
							navigationController.hideModalScreen();

							PaymentScreenViewController.this.paypalToken = "";
						}
						return true;
					} catch (Exception e) {
						Logger.TDLogE(this, " error in webview callback: " + e.getMessage());
						return false;
					}
				}

				@Override
				public void onPageFinished(View view, WebView webView, String url) {

				}
			});
		}
	}
	
	@Override
	public void handleAction(Action action, Field field)
	{
		super.handleAction(action, field);
		
		if (paypalButton != null && paypalButton instanceof CallToActionButton)
		{
			((CallToActionButton)paypalButton).stopActivityIndicatorView();
		}
		
		// Keys are stripped again so they are not left in this controller's request params after
		// an action.
		voidPaymentKeys();
	}
	
	@Override
	public URLRequest buildURLRequest()
	{
		// The token goes on every request built here; it is empty until a lookup succeeds, and
		// again after a cancel.
		URLRequest urlRequest = super.buildURLRequest();

		if (paypalToken != null)
			urlRequest.params.put("paypal_token", paypalToken);
		
		return urlRequest;
	}

	private void paypalCancelPaymentWithToken() {
		// Copied before the thread starts because the cancel handlers clear paypalToken right
		// after calling this.
		final String token = paypalToken;
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> dict = new HashMap<String, Object>();
				dict.put("token", token);
				String url = "paypal/payments/cancel";
				ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.GET, url, dict, false);
			}
		}, "td__paypalCancelPaymentWithToken").start();
	}

	private void paypalSuccessPaymentWithToken(final String payerID) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> dict = new HashMap<String, Object>();
				dict.put("token", paypalToken);
				dict.put("PayerID", payerID);

				String url = "paypal/payments/success";

				final Pair<Boolean, ?> result = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.GET, url, dict, false);

				//this needs to run on the UI thread
				activity.getHandler().post(new Runnable() {

					@Override
					public void run() {
						navigationController.hideModalScreen();

						// On success the indicator is restarted and the PayPal field's own action
						// runs through handleAction; otherwise a localized error is shown.
						if ((Boolean) result.first) {
							if (paypalButton != null && paypalButton instanceof CallToActionButton) {
								((CallToActionButton) paypalButton).startActivityIndicatorView();
							}
							handleAction(paypalButtonField.action, paypalButtonField);

						} else {
							activity.showError(ApiInstance.activityHelper.getLocalizedString("Something went wrong with Paypal. Please try again later or select a different payment method."));
						}
					}
				});

			}
		}, "td__paypalSuccessPaymentWithToken").start();
	}
	
	
	private void voidPaymentKeys()
	{
		if (urlRequest.params.containsKey("paypal_token"))
		{
			urlRequest.params.remove("paypal_token");
		}

		if (urlRequest.params.containsKey("cc_info.masked_card_number"))
		{
			urlRequest.params.remove("cc_info.masked_card_number");
		}
	}
}
