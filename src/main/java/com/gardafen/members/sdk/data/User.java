package com.gardafen.members.sdk.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.utils.Misc;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents a current (or former) user
 * logged into the SDK and stored locally.
 *
 */
@Table(name = "users")
public final class User extends Model {
	
	@Column(name = "userID")
	public int userID;
	
	@Column(name = "firstName")
	private String firstName;
	
	@Column(name = "lastName")
	private String lastName;
	
	@Column(name = "username")
	private String username;
	
	@Column(name = "memberID")
	private String memberID;
	
	@Column(name = "hasPinEnabled")
	public boolean hasPinEnabled;
	
	/** indicates whether the user has fingerprint authentication enabled on this device */
	@Column(name = "hasTouchIdEnabled")
	boolean hasTouchIdEnabled;
	
	@Column(name = "pin")
	public String pin;
	
	@Column(name = "wrongPinAttempts")
	public int wrongPinAttempts;
	
	@Column(name = "data")
	public String data;
	
	
	/**
	 * Convenience method to create a user and automatically 
	 * log them in as the current user
	 * 
	 * @param userData the json to parse
	 * @return A brand new User Object
	 */
	public static User createUserWithData(JSONObject userData) {
		// Null input returns null and leaves ApiInstance.currentUser unchanged.
		if (userData == null) {
			return null;
		}
		
		// A missing person_id gives -1.
		int userID = userData.optInt("person_id", -1);
		User result = null;

        // Outside SDK mode stored rows of other users are deleted after the lookup, so at most one
        // user is kept locally.
        if(!Misc.isSdk()){
            result = new Select().from(User.class).where("userID = ?", userID).executeSingle();

            List<User> oldUsers = new Select().from(User.class).execute();
            if (oldUsers != null) {
                for (User old : oldUsers) {
                    if (old.userID != userID) {
                        old.delete();
                    }
                }
            }
        }

		if (result == null) {
			// The new User is not saved here. Persisting it is left to the caller.
			result = new User();
			
			result.userID = userID;
			result.firstName = userData.optString("first_nm");
			result.lastName = userData.optString("last_nm");
			result.username = userData.optString("user_nm");
			result.memberID = userData.optString("domain_id", null);

			// domain_id takes precedence. memberID stays null only when both keys are missing.
			if(result.memberID==null) {
				result.memberID = userData.optString("member_id", null);
			}
	
			JSONObject data = userData.optJSONObject("user_data");
			// user_data is stored as a JSON string, or null when the key is absent or not an
			// object.
			result.data = (data != null) ? data.toString() : null;
		}
		
		ApiInstance.currentUser = result;
		return result;
	}

	/** @return the first name of the user, taking into consideration the dataManager mode.
	 */
	public String getFirstName() {
		//use data manager value if exists
		String generatedFirstName = ApiInstance.dataManager.firstName;
		// A non-null dataManager name overrides the stored one.
		return (generatedFirstName != null) ? generatedFirstName : firstName;
	}
	
	/**
	 * @return The firstName of the user, ignoring the dataManager mode
	 */
	public String getFirstNameDirect() {
		return firstName;
	}
	
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/** @return the last name of the user, taking into consideration the dataManager mode.
	 */
	public String getLastName() {
		//use data manager value if exists
		String generatedLastName = ApiInstance.dataManager.lastName;
		return (generatedLastName != null) ? generatedLastName : lastName;
	}
	
	/**
	 * @return The lastName of the user, ignoring the dataManager mode
	 */
	public String getLastNameDirect() {
		return lastName;
	}
	
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/** @return the username of the user, taking into consideration the dataManager mode.
	 */
	public String getUsername() {
		//use data manager value if exists
		String generatedUsername = ApiInstance.dataManager.username;
		return (generatedUsername != null) ? generatedUsername : username;
	}
	
	/**
	 * @return The username of the user, ignoring the dataManager mode
	 */
	public String getUsernameDirect() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getMemberID() {
		//use data manager value if the data is in memory
		return ApiInstance.dataManager.dataInMemory ? ApiInstance.dataManager.memberID : memberID;
	}
	
	public String getMemberIDDirect() {
		return memberID;
	}
	
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
	
	/** sets whether the user has fingerprint authentication turned on
	 */
	public void setFingerprintSI(boolean fingerprintEnabled) {
		this.hasTouchIdEnabled = fingerprintEnabled;
	}
	
	public boolean getFingerprintSI() {
		return this.hasTouchIdEnabled;
	}

    public static void logOutBackgroundTasks() {
        // The current user and stored users are cleared on the calling thread before the
        // background work starts.
        ApiInstance.currentUser = null;

        ApiInstance.data.deleteUsers();

        new Thread(new Runnable() {
            public void run() {
                //no need to delete memory credentials - nulled below
                ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.DELETE, "authentication/logout", null, false);
                ApiInstance.data.deleteAuthCredentials();
                ApiInstance.data.deleteSSOCredentials();
                ApiInstance.data.deleteAuthData();

                //null out auth credentials/data in memory
                ApiInstance.gardafenAPI.credentials = null;
                ApiInstance.gardafenAPI.accessToken = null;
                ApiInstance.gardafenAPI.refreshToken = null;
                ApiInstance.gardafenAPI.ssoAuthJson = null;
                ApiInstance.gardafenAPI.authData = null;
                ApiInstance.gardafenAPI.jwt = null;
            }
        }, "td__User_logOutBackgroundTasks").start();

        // This cleanup and the pref resets do not wait for the background thread, so they may run
        // before the server logout completes.
        ApiInstance.data.purgeOnLogout();
        ApiInstance.setPref("pref_last_screens_retrieval", (long) -1);
        ApiInstance.setPref("pref_last_screens_logged_in__retrieval", (long) -1);

        ApiInstance.dataManager = DataManager.getInstance();

        System.gc();

        // activityHelper may be null here, so geofences are cleared only when it exists.
        if (ApiInstance.activityHelper != null) {
            ApiInstance.activityHelper.clearGeofences();
        }
    }
}
