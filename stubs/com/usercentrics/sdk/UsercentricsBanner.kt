// Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk), which can't be had here: its
// consent banner. The first layer is a dialog with "Accept all" and "Deny all"; the second lists
// each service with a check box and "Save". A tap outside closes it with no response when the
// style settings say so.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import com.usercentrics.sdk.models.settings.UsercentricsConsentType

enum class PopupPosition { BOTTOM }

sealed class UsercentricsLayout {
    class Popup(val position: PopupPosition) : UsercentricsLayout()
}

class GeneralStyleSettings(val closeOnTapOutsideOfPopup: Boolean? = null)

class SecondLayerStyleSettings(val closeOnTapOutsideOfPopup: Boolean? = null)

class BannerSettings(
    val generalStyleSettings: GeneralStyleSettings? = null,
    val secondLayerStyleSettings: SecondLayerStyleSettings? = null,
)

/**
 * Draws plain AlertDialogs with fixed English text where the Usercentrics SDK shows its styled
 * banner from the downloaded settings.
 */
class UsercentricsBanner(private val context: Context, private val settings: BannerSettings) {
    private val sdk = Usercentrics.getInstance()

    /**
     * With close false or null, setCancelable(false) also blocks the back button, so only a button
     * closes the dialog; a cancel gives the callback null.
     */
    private fun popup(closeOnTapOutside: Boolean?, callback: (UsercentricsConsentUserResponse?) -> Unit) =
        AlertDialog.Builder(context)
            .setTitle("Privacy settings")
            .setCancelable(closeOnTapOutside == true)
            .setOnCancelListener { callback(null) }

    private fun answer(statuses: Map<String, Boolean>, callback: (UsercentricsConsentUserResponse?) -> Unit) =
        callback(UsercentricsConsentUserResponse(sdk.saveDecisions(statuses, UsercentricsConsentType.EXPLICIT)))

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val close = settings.generalStyleSettings?.closeOnTapOutsideOfPopup
        val dialog = popup(close, callback)
            .setMessage("We use these services: " + sdk.services.joinToString(", "))
            .setPositiveButton("Accept all") { _, _ -> answer(sdk.services.associateWith { true }, callback) }
            .setNegativeButton("Deny all") { _, _ -> answer(sdk.services.associateWith { false }, callback) }
            .create()
        dialog.setCanceledOnTouchOutside(close == true)
        dialog.show()
    }

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val close = settings.secondLayerStyleSettings?.closeOnTapOutsideOfPopup
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val boxes = sdk.services.map { service ->
            CheckBox(context).also { it.text = service; it.isChecked = true; list.addView(it) }
        }
        val dialog = popup(close, callback)
            .setView(list)
            .setPositiveButton("Save") { _, _ -> answer(boxes.associate { it.text.toString() to it.isChecked }, callback) }
            .create()
        dialog.setCanceledOnTouchOutside(close == true)
        dialog.show()
    }
}
