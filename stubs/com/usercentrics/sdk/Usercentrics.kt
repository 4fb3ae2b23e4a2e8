// Stand-in for the Usercentrics consent SDK and its consent service, which can't be had here.
// It keeps the options, answers isReady later on the main looper, and stores the user's
// decisions for its services on the device (SharedPreferences), so they last per install.
package com.usercentrics.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.UsercentricsConsentType

class UsercentricsOptions(
    val settingsId: String,
    val loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE,
)

class UsercentricsServiceConsent(val dataProcessor: String, val status: Boolean)

class UsercentricsConsentUserResponse(val consents: List<UsercentricsServiceConsent>)

class GeolocationRuleset(val bannerRequiredAtLocation: Boolean)

class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val geolocationRuleset: GeolocationRuleset?,
    val consents: List<UsercentricsServiceConsent>,
)

class UsercentricsCMPData(val activeVariant: UsercentricsVariant)

class UsercentricsError(message: String) : Exception(message)

object Usercentrics {
    private const val TAG = "Usercentrics"
    private val sdk = UsercentricsSDK()

    fun getInstance(): UsercentricsSDK = sdk

    fun initialize(context: Context, options: UsercentricsOptions) {
        sdk.context = context.applicationContext
        sdk.options = options
        Log.i(TAG, "initialize settingsId=${options.settingsId} loggerLevel=${options.loggerLevel}")
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            // Only an empty or missing settings id fails, while the Usercentrics SDK downloads the
            // settings and fails when they can't be loaded.
            if (sdk.options?.settingsId.isNullOrEmpty()) {
                onFailure(UsercentricsError("the settings '${sdk.options?.settingsId}' can't be loaded"))
            } else {
                onSuccess(sdk.readyStatus())
            }
        }
    }
}

class UsercentricsSDK internal constructor() {
    /** The data processors of the settings' services. */
    internal val services = listOf("Facebook SDK", "Firebase", "AppsFlyer", "AppLovin Max SDK", "AppLovin")
    internal var context: Context? = null
    internal var options: UsercentricsOptions? = null

    /**
     * Always the default variant; the Usercentrics SDK takes it from the downloaded settings.
     */
    val cmpData: UsercentricsCMPData
        get() = UsercentricsCMPData(UsercentricsVariant.DEFAULT)

    private fun decisions() = context!!.getSharedPreferences("usercentrics_decisions", Context.MODE_PRIVATE)

    internal fun readyStatus(): UsercentricsReadyStatus {
        val stored = decisions()
        // Consent is asked for until a decision for "Facebook SDK" is stored: after denyAll that
        // key exists, so the value is false. The banner is always required, while the SDK decides
        // this from the user's location.
        return UsercentricsReadyStatus(
            shouldCollectConsent = !stored.contains(services[0]),
            geolocationRuleset = GeolocationRuleset(bannerRequiredAtLocation = true),
            consents = services.map { UsercentricsServiceConsent(it, stored.getBoolean(it, false)) },
        )
    }

    /** Stores the user's decision for each service and returns the consents. */
    internal fun saveDecisions(statuses: Map<String, Boolean>, type: UsercentricsConsentType): List<UsercentricsServiceConsent> {
        val editor = decisions().edit()
        statuses.forEach { (service, status) -> editor.putBoolean(service, status) }
        editor.apply()
        Log.i("Usercentrics", "decisions stored ($type): $statuses")
        return readyStatus().consents
    }

    fun denyAll(consentType: UsercentricsConsentType): List<UsercentricsServiceConsent> =
        saveDecisions(services.associateWith { false }, consentType)

    fun clearUserSession(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        decisions().edit().clear().apply()
        Log.i("Usercentrics", "user session cleared")
        // Only the stored decisions are cleared, with no settings reloaded as in the SDK; the
        // callback still comes later on the main looper, and onFailure is never called.
        Handler(Looper.getMainLooper()).post { onSuccess(readyStatus()) }
    }
}
