/*
 * Wraps two SharedPreferences files. One holds card details: position, message, name, an add-count
 * string and the push device token. The other holds boolean ad flags under keys the caller
 * chooses. Detail writes go through one editor created in the constructor, except in clearDetails,
 * which replaces that editor, and saveDeviceToken, which uses its own. Reads fall back to
 * defaults: position 0, null message and name, an empty add count and a false ad flag.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class AppPreferences {
    private SharedPreferences prefs;
    private SharedPreferences adPrefs;

    /**
     * Shared editor used by savePosition, saveMessageAndName and incrementAddCount, each of which
     * commits synchronously.
     */
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public AppPreferences(Context context) {

        prefs = context.getSharedPreferences("Patient_Details", Context.MODE_PRIVATE);
        adPrefs = context.getSharedPreferences("pref_for_ad", Context.MODE_PRIVATE);
        editor = prefs.edit();

    }

    /**
     * Removes every key in the details file, including the device token and position. It takes a
     * new editor first, so later writes through the field go through that editor.
     */
    public void clearDetails() {
        editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public void savePosition(int position) {
        editor.putInt("position", position);
        editor.commit();
    }

    public void saveMessageAndName(String message, String name) {
        editor.putString("message", message);
        editor.putString("name", name);
        editor.commit();
    }

    public void setAdFlag(String adKey, boolean adFlag) {
        adPrefs.edit().putBoolean(adKey, adFlag).apply();
    }

    public boolean getAdFlag(String adKey) {

        return adPrefs.getBoolean(adKey, false);
    }

    public void incrementAddCount() {
        editor.putString("addcount", "1");
        editor.commit();
    }    	
    
    public void saveDeviceToken(String token){
        SharedPreferences.Editor editInstance=prefs.edit();
        editInstance.putString("DeviceToken",token);
        editInstance.apply();
    }

    public HashMap<String, String> getMessageDetails() {
        HashMap<String, String> details = new HashMap<String, String>();
        details.put("message", prefs.getString("message", null));
        details.put("name", prefs.getString("name", null));
        System.out.println("ShareMessage" + prefs.getString("occasion", null) + "  " + prefs.getString("message", null));
        return details;
    }


    /**
     * Gives 0 when no position has been saved, or after clearDetails.
     */
    public int getPosition() {
        return prefs.getInt("position", 0);
    }

    public String getAddCount() {
        return prefs.getString("addcount", "");
    }

    
}
