/*
 * Forwards game analytics calls to the Facebook SDK's app events logger. facebook_init sets
 * msInitialized to 1.0 and activates app event tracking through the current activity's
 * Application. Each send method checks that flag and does nothing until init has run. Once it has,
 * the method builds a new logger from RunnerActivity.CurrentActivity and logs the event with zero,
 * one or two string parameters. facebook_consent switches on advertiser ID collection and
 * automatic event logging without checking the flag.
 */
package com.daltatix.beefactory;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookExtension extends RunnerSocial
{
    /**
     * Works as an on/off flag: 0.0 until facebook_init runs, then 1.0, and the send methods
     * compare it for exact equality with 1.0.
     */
    public static double msInitialized = 0.0;

    private static boolean mbPermissionsRequestInProgress = false;

    // other
    private static final int EVENT_OTHER_SOCIAL = 70;
    // Events
    public static final int FacebookExtension2_EVENT_ACHIEVED_LEVEL   		= 101;
    public static final int FacebookExtension2_EVENT_ADDED_PAYMENT_INFO   	= 102;
    public static final int FacebookExtension2_EVENT_ADDED_TO_CART   		= 103;
    public static final int FacebookExtension2_EVENT_ADDED_TO_WISHLIST   	= 104;
    public static final int FacebookExtension2_EVENT_COMPLETED_REGISTRATION = 105;
    public static final int FacebookExtension2_EVENT_COMPLETED_TUTORIAL     = 106;
    public static final int FacebookExtension2_EVENT_INITIATED_CHECKOUT     = 107;
    public static final int FacebookExtension2_EVENT_RATED   			    = 109;
    public static final int FacebookExtension2_EVENT_SEARCHED   		    = 110;
    public static final int FacebookExtension2_EVENT_SPENT_CREDITS   	    = 111;
    public static final int FacebookExtension2_EVENT_UNLOCKED_ACHIEVEMENT   = 112;
    public static final int FacebookExtension2_EVENT_VIEWED_CONTENT   	    = 113;
    // Parameters
    public static final int FacebookExtension2_PARAM_CONTENT_ID    	        = 1003;
    public static final int FacebookExtension2_PARAM_CONTENT_TYPE    	    = 1004;
    public static final int FacebookExtension2_PARAM_CURRENCY    	        = 1005;
    public static final int FacebookExtension2_PARAM_DESCRIPTION    	    = 1006;
    public static final int FacebookExtension2_PARAM_LEVEL    	            = 1007;
    public static final int FacebookExtension2_PARAM_MAX_RATING_VALUE    	= 1008;
    public static final int FacebookExtension2_PARAM_NUM_ITEMS    	        = 1009;
    public static final int FacebookExtension2_PARAM_PAYMENT_INFO_AVAILABLE = 1010;
    public static final int FacebookExtension2_PARAM_REGISTRATION_METHOD    = 1011;
    public static final int FacebookExtension2_PARAM_SEARCH_STRING    	    = 1012;
    public static final int FacebookExtension2_PARAM_SUCCESS    	        = 1013;

    private static int msRequestId = 1;

    /**
     * Starts with the same text as STATUS_IDLE; the STATUS_ constants below give its named states.
     */
    public static String msLoginStatus = "IDLE";
    public static final String STATUS_IDLE = "IDLE";
    public static final String STATUS_AUTHORISED = "AUTHORISED";
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_FAILED = "FAILED";
    public static String msUserId = "";
    private static boolean HaveRequestedUserId = false;

    public void facebook_init()
    {
        // This flag unlocks all three send methods, and a second call just repeats the activation.
        msInitialized = 1.0;
        Log.i("yoyo","Facebook SDK version: ");
        // Activation uses the Application rather than the Activity, so
        // RunnerActivity.CurrentActivity must be non-null when init is called.
        AppEventsLogger.activateApp(RunnerActivity.CurrentActivity.getApplication());
    }


    public void facebook_consent()
    {
        // Both are SDK-wide switches and this method only turns them on; nothing here turns them
        // off again.
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        Log.i("yoyo","facebook_consent with CONSENT OK");
    }


    public void facebook_send_event(String eventName)
    {
        // Before init the event is dropped without even a log line.
        if (msInitialized == 1.0) 
        {
            AppEventsLogger logger = AppEventsLogger.newLogger(RunnerActivity.CurrentActivity);
            logger.logEvent(eventName);
            Log.i("yoyo","facebook_send_event " + eventName);
        }
    }


    public void facebook_send_event_ext(String eventName, String attrid1, String attrval1) 
    {
        if (msInitialized == 1.0) 
        {
            AppEventsLogger logger = AppEventsLogger.newLogger(RunnerActivity.CurrentActivity);
            Bundle parameters = new Bundle();
            // The caller's attribute name becomes the Bundle key and the value is stored as a
            // string.
            parameters.putString(attrid1, attrval1);
            logger.logEvent(eventName, parameters);
            Log.i("yoyo","facebook_send_event_ext - " + eventName + " : " + attrid1 + " = " + attrval1);
        }
    }


    public void facebook_send_event_ext2(String eventName, String attrid1, String attrval1, String attrid2, String attrval2) 
    {
        if (msInitialized == 1.0) 
        {
            AppEventsLogger logger = AppEventsLogger.newLogger(RunnerActivity.CurrentActivity);
            Bundle parameters = new Bundle();
            parameters.putString(attrid1, attrval1);
            // Bundle keys are unique, so if attrid2 equals attrid1 this put replaces the first
            // one. For example, ("level","3","level","4") sends only level = 4, although the log
            // line below still shows both pairs.
            parameters.putString(attrid2, attrval2);
            logger.logEvent(eventName, parameters);
            Log.i("yoyo","facebook_send_event_ext2 - " + eventName + " : " + attrid1 + " = " + attrval1 + " ; " + attrid2 + " = " + attrval2);
        }
    }
}
