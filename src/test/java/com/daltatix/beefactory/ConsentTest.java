/*
 * Checks the Usercentrics extension through its events, its Status and GetConsent results, and the
 * dialogs it shows, which the tests operate by clicking their visible text. usercentrics_consent
 * reports where the answer came from: 0 with no layer open, 1 for the first layer, 2 for the
 * second. A first run with nothing stored reports status 2.
 */
package com.daltatix.beefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ConsentTest extends RunnerTestBase {
    private UserCentricsExt consent;

    @Before
    public void firstRunAsksForConsent() {
        consent = ext(UserCentricsExt.class);
        consent.UserCentrics_Init("settings", 0);
        idle();
        assertEquals(Collections.singletonList("usercentrics_status 2.0"), events());
        assertEquals(2, consent.UserCentrics_Status(), 0);
    }

    /** Clicks what shows the text in the dialog on screen. */
    private static void click(String text) {
        // Assumes a dialog was shown and contains the text; otherwise a NullPointerException fails
        // the test.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        view.performClick();
        // Idles so that work posted by the click is done before the next click or assertion.
        idle();
    }

    private static View find(View view, String text) {
        // Unlike GameHost's find, visibility is not checked, so hidden views can match too.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The order matches the five-value assertions: FB, FA, AF, AL, CANSELL.
     */
    private List<Double> sdkConsents() {
        return Arrays.asList(consent.UserCentrics_GetConsent("FB"), consent.UserCentrics_GetConsent("FA"),
                consent.UserCentrics_GetConsent("AF"), consent.UserCentrics_GetConsent("AL"),
                consent.UserCentrics_GetConsent("CANSELL"));
    }

    @Test
    public void denyAllOnTheFirstLayerIsStoredForTheNextStart() {
        consent.UserCentrics_Show();
        idle();
        click("Deny all");
        assertEquals(Collections.singletonList("usercentrics_consent 1.0"), events());
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0), sdkConsents());
        // A code not among the five still reads 1 after deny-all.
        assertEquals(1, consent.UserCentrics_GetConsent("XX"), 0);

        consent.UserCentrics_Init("settings", 1);
        idle();
        // Init with a stored answer reports consent 0.0, then status -1.0, and the denials persist
        // across it.
        assertEquals(Arrays.asList("usercentrics_consent 0.0", "usercentrics_status -1.0"), events());
        assertEquals(-1, consent.UserCentrics_Status(), 0);
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0), sdkConsents());
        assertTrue(logs("Usercentrics").contains("initialize settingsId=settings loggerLevel=DEBUG"));
    }

    @Test
    public void acceptAllGrantsEverySdk() {
        consent.UserCentrics_DenyAll();
        consent.UserCentrics_Show();
        idle();
        click("Accept all");
        assertEquals(Arrays.asList("usercentrics_consent 0.0", "usercentrics_consent 1.0"), events());
        assertEquals(Arrays.asList(1.0, 1.0, 1.0, 1.0, 1.0), sdkConsents());
    }

    @Test
    public void secondLayerSavesEachService() {
        consent.UserCentrics_Show2();
        idle();
        click("Firebase");
        click("AppLovin");
        click("Save");
        assertEquals(Collections.singletonList("usercentrics_consent 2.0"), events());
        // After toggling Firebase and AppLovin and saving, FA and CANSELL read 0 and the rest read
        // 1.
        assertEquals(Arrays.asList(1.0, 0.0, 1.0, 1.0, 0.0), sdkConsents());
    }

    @Test
    public void denyAllReportsTheLayerShown() {
        consent.UserCentrics_Show2();
        idle();
        consent.UserCentrics_DenyAll();
        assertEquals(Collections.singletonList("usercentrics_consent 2.0"), events());
        assertEquals(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0), sdkConsents());
    }

    @Test
    public void aTapOutsideClosesThePopupWithNoAnswer() {
        consent.UserCentrics_Show();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.emptyList(), events());
        // Dismissing sends no event and keeps the values read before any answer, which are 1 for
        // every code.
        assertEquals(Arrays.asList(1.0, 1.0, 1.0, 1.0, 1.0), sdkConsents());
    }

    @Test
    public void clearedSessionAsksAgain() {
        consent.UserCentrics_DenyAll();
        consent.UserCentrics_clearUserSession();
        idle();
        consent.UserCentrics_Init("settings", 0);
        idle();
        // Clearing the session drops the stored deny, so Init asks again with status 2.
        assertEquals(Arrays.asList("usercentrics_consent 0.0", "usercentrics_status 2.0"), events());
    }

    @Test
    public void settingsThatCannotLoadGiveStatusZero() {
        // An empty settings id cannot load and gives status 0.
        consent.UserCentrics_Init("", 0);
        idle();
        assertEquals(Collections.singletonList("usercentrics_status 0.0"), events());
        assertEquals(0, consent.UserCentrics_Status(), 0);
    }
}
