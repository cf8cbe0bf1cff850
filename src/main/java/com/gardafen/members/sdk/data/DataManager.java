package com.gardafen.members.sdk.data;

import com.gardafen.members.sdk.ApiInstance;

/**
 * Where the signed-in member's identity is kept: in memory only (right after sign-in, before a PIN
 * is set) or in the local database. getInstance starts a new manager in database mode, which is how
 * a sign-out clears the in-memory copy.
 */
public class DataManager {

    public interface OnCompleteListener {
        void complete();
    }

    public boolean dataInMemory;
    public String firstName;
    public String lastName;
    public String username;
    public String memberID;

    public static DataManager getInstance() {
        return new DataManager();
    }

    /** Keeps the current user's identity in memory; the user reads it from here from now on. */
    public void migrateToMemory() {
        User user = ApiInstance.currentUser;
        if (user == null) return;
        firstName = user.getFirstNameDirect();
        lastName = user.getLastNameDirect();
        username = user.getUsernameDirect();
        memberID = user.getMemberIDDirect();
        dataInMemory = true;
    }

    /** Writes the in-memory identity into the current user and saves it, off the main thread. */
    public void migrateToDbAsync(final OnCompleteListener listener) {
        new Thread(() -> {
            User user = ApiInstance.currentUser;
            if (user != null) {
                if (dataInMemory) {
                    if (firstName != null) user.setFirstName(firstName);
                    if (lastName != null) user.setLastName(lastName);
                    if (username != null) user.setUsername(username);
                    if (memberID != null) user.setMemberID(memberID);
                }
                user.save();
            }
            dataInMemory = false;
            firstName = lastName = username = memberID = null;
            if (listener != null) listener.complete();
        }, "td__DataManager_migrateToDb").start();
    }
}
