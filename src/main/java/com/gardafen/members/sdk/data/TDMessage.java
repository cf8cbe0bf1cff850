/*
 * Builds a consultation message from JSON, filling defaults first so a null or partly parsed
 * object still holds empty strings, false and zero. It then turns updatedAt into a display label
 * chosen by age: the time of day for today, the weekday name within the last seven days, or
 * MM/dd/yy otherwise. The three private formatters read updatedAtClean, so they run only after it
 * is set.
 */
package com.gardafen.members.sdk.data;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a message of a consultation
 *
 */
public final class TDMessage {
	public String consultationID;
	public String updatedAt;
	public DateTime updatedAtClean;
	public String updatedAtCleanStr;
	public String latestMessage;
	public String subject;
	public boolean viewed;
	public JSONObject rawData;
	public String messageID;
	public int numThreads;
	
	public TDMessage(JSONObject data) {
		consultationID = "";
		updatedAt = "";
		latestMessage = "";
		subject = "";
		viewed= false;
		messageID = "";
		numThreads = 0;
		
		// With null data only the defaults remain; rawData, updatedAtClean and updatedAtCleanStr
		// stay null.
		if (data == null) {
			return;
		}
		
		// A missing required key ends parsing at that key, so later fields keep their defaults and
		// the error is only logged.
		try {
			rawData = data;
			consultationID = data.getString("consultation_id");
			updatedAt = data.getString("updated_at");
			updatedAtClean = Misc.dateTimeFromRawFormatMCV2(updatedAt);
			
			//Clean up the time some
			DateTime now = new DateTime();
			if (now.toLocalDate().equals(updatedAtClean.toLocalDate())) {
				updatedAtCleanStr = sameDayDateFormat();
			} else {
				// Example: a message updated five days ago falls after now minus seven days, so it
				// shows its weekday name.
				if (now.minusDays(7).isBefore(updatedAtClean)) {
					updatedAtCleanStr = sameWeekDateFormat();
				} else {
					updatedAtCleanStr = shortDateFormat();
				}
			}

			// optString lets a missing latest_message pass without ending the parse.
			latestMessage = data.optString("latest_message");
			subject = data.getString("subject");
			messageID = data.getString("message_id");
			viewed = data.getBoolean("viewed");
			
			if (data.has("thread_count")) {
				try {
					// A non-numeric thread_count leaves numThreads at 0.
					numThreads = Integer.parseInt(data.getString("thread_count"));
				} catch (NumberFormatException e) {
					//Don't do anything here
				}
			}
		} catch (JSONException e) {
			Logger.TDLogE(this, "Error parsing TD Message " + e.getMessage());
		}
	}
	
	@Override
	public String toString() {
		return "TDMessage{" +
				"rawData=" + rawData +
				", subject='" + subject + '\'' +
				", latestMessage='" + latestMessage + '\'' +
				'}';
	}
	
	private String shortDateFormat() {
		String dateStr = "";
		
		if (updatedAtClean.getMonthOfYear() < 10) {
			dateStr += "0";
		}
		
		dateStr += updatedAtClean.getMonthOfYear();
		dateStr += "/";
		
		if (updatedAtClean.getDayOfMonth() < 10) {
			dateStr += "0";
		}
		
		dateStr += updatedAtClean.getDayOfMonth();
		dateStr += "/";
		
		// Keeps the last two digits of a four-digit year.
		dateStr += updatedAtClean.year().getAsShortText().substring(2);
		
		return dateStr;
	}
	
	private String sameDayDateFormat() {
		String dateStr = "";
		
		//Only the time, in 12-hour format
		int hours = updatedAtClean.getHourOfDay();
		// Example: hour 13 gives 1 PM, hour 12 gives 0 and then 12 PM, and hour 0 gives 12 AM.
		boolean isPM = (updatedAtClean.getHourOfDay() > 11);
		
		if (isPM) {
			hours -= 12;
		}
		
		if (hours == 0) {
			hours = 12;
		}
		
		String minutes = "" + updatedAtClean.getMinuteOfHour();
		
		if (minutes.length() == 1) {
			minutes = "0" + minutes;
		}
		
		dateStr += hours;
		dateStr += ":";
		dateStr += minutes;
		dateStr += " ";
		
		dateStr += ApiInstance.activityHelper.getLocalizedString((isPM) ? "PM" : "AM"); 
		
		return dateStr;
	}
	
	private String sameWeekDateFormat() {
		String dateStr = "";
		
		dateStr += updatedAtClean.dayOfWeek().getAsText();
		
		return dateStr;
	}
}
