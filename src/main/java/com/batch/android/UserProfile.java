/*
 * Persists the user's custom ID, language and region as preference entries under fixed keys, and
 * reads them back as null when they are unset. The setters only write or remove entries and report
 * nothing. trackProfileChanged gathers whichever values are present, increments a persisted
 * profile version and sends them together as a _PROFILE_CHANGED event, so it is meant to be called
 * after the fields change. All storage goes through the application context captured at
 * construction.
 */
package com.batch.android;

import android.content.Context;

import com.batch.android.logging.Logger;
import com.batch.android.services.providers.EventTracker;
import com.batch.android.services.providers.PreferenceStore;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

import java.util.Objects;

/**
 * Class to help managing the user profile
 */
final class UserProfile {

	/**
	 * Context 
	 */
	private Context context;

	/**
	 * Constructor
	 * @param context
	 */
	protected UserProfile(Context context) {
		Objects.requireNonNull(context, "Null context");

		// The application context is kept so that a shorter-lived context passed in is not
		// retained.
		this.context = context.getApplicationContext();
    }
		
	/**
	 * Update profile version
	 * 
	 * @return The new profile version
	 */
	private synchronized long incrementProfileVersion() {
		// Increment profile version
		long oldProfileVersion = getProfileVersion();
		// Starting from an unset version, which reads as 1, the first call stores and returns 2.
		// The method is synchronized on this instance, so two concurrent calls cannot both read
		// the same old value.
		long newProfileVersion = oldProfileVersion + 1;
		// Persist new profile version
        PreferenceStore.getInstance(context).set("app.profile.version",
		                                             Long.toString(newProfileVersion), true);

		return newProfileVersion;
	}
	
	/*
     * Batch user profile
     */    
    
    /**
     * Set/clear the user's custom ID
     * @param customID
     */
	public final void setCustomId (String customID) {
		// A null argument removes the entry, so getCustomId then returns null rather than a stale
		// value.
		if (customID != null) {
            PreferenceStore.getInstance(context).set("app.id.custom", customID, true);
		}
		else {
            PreferenceStore.getInstance(context).remove("app.id.custom");
		}
	}
	
    /**
     * Set/clear the user's language
     * @param language
     */
	public final void setLanguage (String language) {
		if (language != null) {
            PreferenceStore.getInstance(context).set("u_c_l", language, true);
		}
		else {
            PreferenceStore.getInstance(context).remove("u_c_l");
		}
	}
	
    /**
     * Set/clear the user's region
     * @param region
     */
	public final void setRegion (String region) {
		if (region != null) {
            PreferenceStore.getInstance(context).set("u_c_r", region, true);
		}
		else {
            PreferenceStore.getInstance(context).remove("u_c_r");
		}
	}
    
    /**
     * Batch user profile version
     * @return profile version
     */
    public final long getProfileVersion () {
        String v = PreferenceStore.getInstance(context).get("app.profile.version");
        if (v == null) {
            // A missing entry counts as version 1.
            return 1L;
        }
        
        long vl = 1;
        try {
            // An unparsable stored value also falls back to 1, because the exception is swallowed
            // and vl keeps its default.
            vl = Long.parseLong(v);
        }
        catch (Exception e) {}
        return vl;
    }
	
    /**
     * Method to track of _PROFILE_CHANGED
     */
    public final void trackProfileChanged () {    	
    	try {
            JSONObject args = new JSONObject();
            String region = UserProfile.this.getRegion();
            // Unset fields are left out of the event arguments rather than sent as null values.
            if (region != null) {
                args.put("ure", region);
            }
            String language = UserProfile.this.getLanguage();
            if (language != null) {
                args.put("ula", language);
            }
            String customId = UserProfile.this.getCustomId();
            if (customId != null) {
                args.put("cus", customId);
            }
            // The version is incremented only after the three fields are read, and the new number
            // is sent as "upv".
            long newProfileVersion = incrementProfileVersion();
            args.put("upv", newProfileVersion);
            
            EventTracker.getInstance().track("_PROFILE_CHANGED", args);
    	}
    	catch (JSONException e) {
    		// When a JSONException is caught, the event is not sent and the error is only logged.
    		Logger.error("User", "Could not track _PROFILE_CHANGED", e);
    	}
    }
    
    /**
     * Returns the user's custom ID
     * @return the user's custom ID; returns null if not set
     */
    public final String getCustomId () {
        return PreferenceStore.getInstance(context).get("app.id.custom");
    }
    
    /**
     * Returns the user's language
     * @return the user's language; returns null if not set
     */
    public final String getLanguage () {
        return PreferenceStore.getInstance(context).get("u_c_l");
    }
    
    /**
     * Returns the user's region
     * @return the user's region; returns null if not set
     */
    public final String getRegion () {
        return PreferenceStore.getInstance(context).get("u_c_r");
    }
}
