/*
 * Connects the Usercentrics consent SDK to the runner: exported UserCentrics_* methods start the
 * SDK, show its first or second consent layer, deny all consents and read back per-service flags
 * as doubles. SDK readiness results and banner answers flow through handleUserResponse and
 * applyConsent into the consent fields. Each change is pushed to the runner by sendCallbacks as a
 * "usercentrics_status" or "usercentrics_consent" event. popupShown is shared state: the Show
 * methods set it before opening a banner, and applyConsent reports it and then resets it.
 * UserCentrics_Init is the only caller of Usercentrics.initialize, so it comes before the calls
 * that use Usercentrics.getInstance().
 */
package com.daltatix.beefactory

import android.content.Context
import android.util.Log
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.GeneralStyleSettings
import com.usercentrics.sdk.PopupPosition
import com.usercentrics.sdk.SecondLayerStyleSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsConsentUserResponse
import com.usercentrics.sdk.UsercentricsLayout
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.yoyogames.runner.RunnerJNILib

class UserCentricsExt {

    // Consent holders
    var consentStatus: Double = 0.0
    /**
     * Records which layer opened the current banner: 0.0 none, 1.0 first layer, 2.0 second layer;
     * it is sent as the value of the next consent event.
     */
    var popupShown: Double = 0.0
    /**
     * Each flag is 1.0 unless the latest consent list named its service with status false, which
     * sets it to 0.0.
     */
    var consentFB: Double = 1.0
    var consentFA: Double = 1.0
    var consentAF: Double = 1.0
    var consentAL: Double = 1.0
    /**
     * Follows the service named "AppLovin", kept apart from "AppLovin Max SDK" in consentAL.
     */
    var cansellAL: Double = 1.0

    private var banner: UsercentricsBanner? = null

    /**
     * Read on first use, which happens inside the isReady success callback after initialize, and
     * then cached for this object's lifetime.
     */
    private val activeVariant: UsercentricsVariant by lazy {
        Usercentrics.getInstance().cmpData.activeVariant
    }

    /**
     * Every flag is reset to 1.0 first, so a service absent from the list counts as consented, and
     * a null list leaves all at 1.0 but still sends the event; e.g. a list holding only Firebase
     * with status false gives FA 0.0 and the others 1.0.
     */
    private fun applyConsent(consents: List<UsercentricsServiceConsent>?) {
        // Reset
        consentFB = 1.0; consentFA = 1.0; consentAF = 1.0; consentAL = 1.0; cansellAL = 1.0
        consents?.forEach { c ->
            when (c.dataProcessor) {
                "Facebook SDK" -> if (!c.status) consentFB = 0.0
                "Firebase"      -> if (!c.status) consentFA = 0.0
                "AppsFlyer"     -> if (!c.status) consentAF = 0.0
                "AppLovin Max SDK" -> if (!c.status) consentAL = 0.0
                "AppLovin"      -> if (!c.status) cansellAL = 0.0
            }
        }
        sendCallbacks("usercentrics_consent", popupShown)
        popupShown = 0.0
    }

    private fun handleUserResponse(userResponse: UsercentricsConsentUserResponse?) {
        // A null response or null consent list returns here without an event and leaves popupShown
        // as it was.
        val consents = userResponse?.consents ?: return
        applyConsent(consents)
    }

    private fun showFirstLayer(
        layout: UsercentricsLayout=UsercentricsLayout.Popup(PopupPosition.BOTTOM),
    ) {
        // 1) Style for first layer
        val bannerStyleSettings = GeneralStyleSettings(closeOnTapOutsideOfPopup = true)

        // 2) Wrap style in BannerSettings
        val bannerSettings = BannerSettings(bannerStyleSettings)

        // 3) Create the banner
        val context: Context = RunnerActivity.CurrentActivity
        val newBanner = UsercentricsBanner(context, bannerSettings)

        // 4) Show first layer (popup) and keep the reference
        newBanner.showFirstLayer { response -> handleUserResponse(response) }
        // The stored reference is replaced each time a layer is shown.
        banner = newBanner
    }

    private fun showSecondLayer() {
        // 1) Optional style for second layer popup
        val bannerStyleSettings = SecondLayerStyleSettings(closeOnTapOutsideOfPopup = true)

        // 2) Wrap style in BannerSettings
        val bannerSettings = BannerSettings(secondLayerStyleSettings = bannerStyleSettings)

        // 3) Create the banner
        val context: Context = RunnerActivity.CurrentActivity
        val newBanner = UsercentricsBanner(context, bannerSettings)

        // 4) Show second layer (popup)
        newBanner.showSecondLayer { response -> handleUserResponse(response) }
        banner = newBanner
    }

    // ---------- Exposed methods ----------


    fun UserCentrics_Init(_id: String, _isdebug: Double) {
        var opts =  UsercentricsOptions(settingsId = _id)
        // Any positive value turns on DEBUG logging; the options are rebuilt because only the
        // settings id is set above.
        if (_isdebug > 0.0) {
            opts = UsercentricsOptions(loggerLevel = UsercentricsLoggerLevel.DEBUG, settingsId = _id)
            Log.i("yoyo", "UserCentrics Debug Mode")
        }

        val context: Context = RunnerActivity.CurrentActivity
        Usercentrics.initialize(context, opts)

        // Check status asynchronously
        Usercentrics.isReady(
            { status ->
                if (status.shouldCollectConsent) {
                    if (status.geolocationRuleset?.bannerRequiredAtLocation == true) {
                        Log.i("yoyo","UserCentrics geolocationRuleset bannerRequiredAtLocation: TRUE")
                        when (activeVariant) {
                            // Status codes sent to the runner: 1.0 CCPA, 2.0 DEFAULT, 3.0 TCF,
                            // -1.0 no banner needed, 0.0 error or no answer yet.
                            UsercentricsVariant.DEFAULT -> consentStatus = 2.0
                            UsercentricsVariant.CCPA    -> consentStatus = 1.0
                            UsercentricsVariant.TCF     -> consentStatus = 3.0
                        }
                    } else {
                        Log.i("yoyo","UserCentrics geolocationRuleset bannerRequiredAtLocation: FALSE")
                        // Location not required for banner -> treat as not-blocking
                        consentStatus = -1.0
                    }
                    sendCallbacks("usercentrics_status", consentStatus)
                } else {
                    // Consent already exists, so the stored choices are applied; unless a Show
                    // call set popupShown, the consent event carries 0.0.
                    applyConsent(status.consents)
                    consentStatus = -1.0
                    sendCallbacks("usercentrics_status", -1.0)
                    Log.i("yoyo","UserCentrics applyConsent")
                }
            },
            { error ->
                consentStatus = 0.0
                sendCallbacks("usercentrics_status", 0.0)
                Log.i("yoyo","UserCentrics error: ${error}")
            }
        )
        // Logged straight after isReady is registered, so it can appear before either of its
        // callbacks runs.
        Log.i("yoyo","Calling UserCentrics with ID: " + _id)
    }

    fun UserCentrics_Show() {
        // Show first layer on the UI thread, then log.
        RunnerActivity.CurrentActivity.runOnUiThread {
            // Set before the banner is created, so the value is already in place when the response
            // handler calls applyConsent.
            popupShown = 1.0
            showFirstLayer()
            Log.i("yoyo","UserCentrics showFirstLayer")
        }
    }

    fun UserCentrics_Show2() {
        // Show second layer on the UI thread, then log.
        RunnerActivity.CurrentActivity.runOnUiThread {
            popupShown = 2.0
            showSecondLayer()
            Log.i("yoyo","UserCentrics showSecondLayer")
        }
    }

    fun UserCentrics_DenyAll() {
        // The denyAll result is applied at once, sending a consent event with the current
        // popupShown.
        applyConsent(Usercentrics.getInstance().denyAll(UsercentricsConsentType.EXPLICIT))
        Log.i("yoyo","UserCentrics DenyAll Consents")
    }

    /**
     * Holds the last status set by the isReady callbacks, 0.0 until one has run.
     */
    fun UserCentrics_Status(): Double = consentStatus

    fun UserCentrics_GetConsent(_sdk: String): Double =
        when (_sdk) {
            "FB" -> {
                Log.i("yoyo","UserCentrics Consent FB: " + consentFB)
                consentFB
            }
            "FA" -> {
                Log.i("yoyo","UserCentrics Consent FA: " + consentFA)
                consentFA
            }

            "AF" -> {
                Log.i("yoyo","UserCentrics Consent AF: " + consentAF)
                consentAF
            }
            "AL" -> {
                Log.i("yoyo","UserCentrics Consent AL: " + consentAL)
                consentAL
            }
            "CANSELL" -> {
                Log.i("yoyo","UserCentrics Consent CANSELL: " + cansellAL)
                cansellAL
            }
            else -> 1.0
        }

    fun UserCentrics_clearUserSession() {
        // Only the SDK session is cleared; the consent fields and consentStatus keep their values.
        Usercentrics.getInstance().clearUserSession(onSuccess = { response ->
            Log.i("yoyo","UserCentrics clearUserSession: DONE")
        }, onFailure = { error ->
            Log.i("yoyo","UserCentrics clearUserSession Error: ${error}")
        })
    }

    fun sendCallbacks(_type: String, _value: Double) {
        // Builds a map with "type" and "value" entries and hands it to the runner as an async
        // event.
        val dsKey = RunnerJNILib.jCreateDsMap(null, null, null)
        with(RunnerJNILib) {
            DsMapAddString(dsKey, "type",  _type)
            DsMapAddDouble(dsKey, "value", _value)
            // 70: social async event
            CreateAsynEventWithDSMap(dsKey, 70)
        }
    }
}
