/*
 * Stores and reads the user's profile fields and a set of string, boolean and integer flags in one
 * private SharedPreferences file named "settings". Each value is handled by a static setter and
 * getter pair tied to a fixed key. The class holds no state of its own. Every call fetches the
 * preferences through the Context it is given, so any component with a Context reads and writes
 * the same values. Setters commit before returning, so a getter called afterwards on the same
 * thread sees the new value. Keys that were never set read back as an empty string, false or 0.
 */
package com.elladex.slidingsocial.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceManager {

    /**
     * Writes the id under key "userid" and commits it. commit() writes synchronously, and its
     * boolean success result is not passed back to the caller.
     */
    public static void setUserId(String userId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("userid", userId).commit();
    }

    /**
     * Returns "" when nothing has been stored. It also returns "" after a null was written,
     * because putString with null removes the key, so callers cannot tell an empty id from an
     * absent one.
     */
    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("userid", "");
    }

    /**
     * Uses key "login", separate from "userid", so the two values can differ and are cleared
     * independently.
     */
    public static void setLogin(String login, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("login", login).commit();
    }

    public static String getLogin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("login", "");
    }

    /**
     * The stored value is also written to the debug log under the "pref" tag; a null email removes
     * the key and is logged as "null".
     */
    public static void setemail(String email, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("email", email).commit();
        Log.d("pref", "" + email);
    }


    /**
     * Returns "" when no email has been stored, including after setemail(null) removed the key.
     */
    public static String getemail(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("email", "");
    }

    /**
     * The key is "fname", not the method name. Changing the key string would leave values already
     * stored under "fname" unreadable by the getter.
     */
    public static void setfirstname(String firstName, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("fname", firstName).commit();
    }


    public static String getfirstname(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("fname", "");
    }


    /**
     * Stored under "lname", following the same short-key pattern as the first name.
     */
    public static void setlastname(String lastName, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("lname", lastName).commit();

    }


    public static String getlastname(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("lname", "");
    }


    public static void setphone(String phone, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("phone", phone).commit();
        // Also prints to standard output with a "pref1" prefix and no separator. For example,
        // "123" prints as "pref1123", and a null phone prints as "pref1null".
        System.out.println("pref1" + phone);
    }


    public static String getphone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Reads the key twice, printing the first result with a "pref2" prefix and returning the
        // second. With no write in between, both reads give the same value, or "" if unset.
        System.out.println("pref2" + prefs.getString("phone", ""));
        return prefs.getString("phone", "");
    }


    /**
     * Location fields (county, state, city, address1, address2, zip) each use a key identical to
     * their method suffix and share the same "" default.
     */
    public static void setcounty(String county, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("county", county).commit();
    }


    public static String getcounty(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("county", "");
    }


    public static void setstate(String state, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("state", state).commit();
    }


    public static String getstate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("state", "");
    }


    public static void setcity(String city, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("city", city).commit();
    }


    public static String getcity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("city", "");
    }

    /**
     * Both address setters take a parameter named address but write to different keys, "address1"
     * here and "address2" below. Swapping the calls would swap the stored lines.
     */
    public static void setaddress1(String address, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("address1", address).commit();
    }


    public static String getaddress1(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("address1", "");
    }


    public static void setaddress2(String address, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("address2", address).commit();
    }


    public static String getaddress2(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("address2", "");
    }


    /**
     * The zip is kept as a string, so leading zeros and non-numeric codes are preserved exactly as
     * given.
     */
    public static void setzip(String zip, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("zip", zip).commit();
    }


    public static String getzip(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("zip", "");
    }

    public static void setimage(String image, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("image", image).commit();
    }

    public static String getimage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("image", "");
    }

    /**
     * Stored under "ccode". The getter returns "" when unset.
     */
    public static void setccode(String code, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("ccode", code).commit();
    }

    public static String getccode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("ccode", "");
    }

    /**
     * Stored under key "fbdisconnectid" as a plain string with a "" default.
     */
    public static void setfbdisconnectid(String disconnectId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("fbdisconnectid", disconnectId).commit();
    }

    public static String getfbdisconnectid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("fbdisconnectid", "");
    }

    /**
     * Boolean flag under "imageactivity". isimageactivity returns false until this has been called
     * with true.
     */
    public static void setimageactivity(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("imageactivity", value).commit();
    }


    public static boolean isimageactivity(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getBoolean("imageactivity", false);
    }

    /**
     * The position is kept as a string, not an int. A caller parsing it as a number must handle
     * the "" returned when nothing was stored.
     */
    public static void setfeedlistposition(String position, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("feedlistposition", position).commit();
    }


    public static String getfeedlistposition(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("feedlistposition", "");
    }

    /**
     * Two related flags are kept separately: "commentactivity" here and "commentactivityposted"
     * below. Setting one does not change the other.
     */
    public static void setcommentactivity(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("commentactivity", value).commit();
    }


    public static boolean iscommentactivity(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getBoolean("commentactivity", false);
    }

    public static void setcommentactivityposted(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("commentactivityposted", value).commit();
    }


    public static boolean iscommentactivityposted(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getBoolean("commentactivityposted", false);
    }

    /**
     * Separate from "commentactivityposted", so the two posted flags can be set and cleared
     * independently.
     */
    public static void setpagecommentactivityposted(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("pagecommentactivityposted", value).commit();
    }


    public static boolean ispagecommentactivityposted(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getBoolean("pagecommentactivityposted", false);
    }


    /**
     * Defaults to false when never written, so an install that has not yet stored this flag reads
     * false, not true.
     */
    public static void setloadingdashboardfirsttime(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("loadingdashboardfirsttime", value).commit();
    }


    public static boolean isloadingdashboardfirsttime(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getBoolean("loadingdashboardfirsttime", false);
    }

    /**
     * Boolean flag under "loadnetwork", false until set.
     */
    public static void setloadnetwork(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("loadnetwork", value).commit();
    }


    public static boolean isloadnetwork(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getBoolean("loadnetwork", false);
    }


    /**
     * The Integer is unboxed to int for putInt. A null count throws NullPointerException at that
     * point, before anything is committed.
     */
    public static void setusernetworkcount(Integer count, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putInt("usernetworkcount", count).commit();
    }

    /**
     * Returns 0 when nothing was stored, boxed as an Integer, so the result is not null.
     */
    public static Integer getusernetworkcount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getInt("usernetworkcount", 0);
    }

    /**
     * Stored under "campaignid" with a "" default.
     */
    public static void setcampaignid(String campaignId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putString("campaignid", campaignId).commit();
    }

    public static String getcampaignid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getString("campaignid", "");
    }

    /**
     * Boolean flag under "tweetposted". istweetposted returns false when it was never set.
     */
    public static void settweetposted(boolean value, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("tweetposted", value).commit();
    }


    public static boolean istweetposted(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return prefs.getBoolean("tweetposted", false);
    }
}
