/*
 * Robolectric tests of the landing screen: its buttons and toolbar, the announcements popup shown
 * at start, the info and terms popups and the personal-data consent menu. Each test starts the app
 * with launch() from Screens, waits through Device.waitFor or the screen and popup helpers, and
 * checks AppPreferences for what was stored. The inherited service object records each request
 * path in received, and it can be set to tamper with bodies, fail with a status or stop.
 */
package gr.torleto.powercut

import android.content.Intent
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import gr.torleto.powercut.utilities.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.Device

class LandingTest : Screens() {

    @Test
    fun startShowsTheLandingScreenWithABareToolbar() {
        launch()
        waitForScreen(LandingFragment::class.java)
        assertEquals(View.VISIBLE, view<View>(R.id.reportFailureBtn).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.withdrawFailureBtn).visibility)
        val toolbar = view<Toolbar>(R.id.toolbar)
        assertNull(toolbar.title)
        assertNull(toolbar.navigationIcon)
    }

    @Test
    fun announcementsShowOneBulletPerMessageAndClearLaunch() {
        launch()
        waitForPopup()
        // Each announcement becomes one line with its own BulletSpan, so the two messages joined
        // by a newline carry 2 spans.
        val message = popupView<TextView>(R.id.response_msg).text as Spanned
        assertEquals(
            "Προγραμματισμένη διακοπή στην Κέρκυρα το Σάββατο 08:00 - 14:00.\n" +
                "Η υπηρεσία αναφοράς βλαβών λειτουργεί όλο το 24ωρο.", message.toString()
        )
        assertEquals(2, message.getSpans(0, message.length, BulletSpan::class.java).size)
        // Showing the announcements clears launch, so after the second start below, received holds
        // only the one getAnnouncements request the test expects.
        assertFalse(AppPreferences.launch)
        launch()
        waitForScreen(LandingFragment::class.java)
        assertEquals(listOf("getAnnouncements?version=2.1.1&os=ANDROID"), service.received)
    }

    @Test
    fun announcementFailures() {
        // A body whose hash does not match its header is ignored, and the next start fetches again.
        service.tamper = true
        launch()
        // The ProgressBar going away is the only visible sign that the tampered answer was
        // handled.
        Device.waitFor("the answer") { view<View>(R.id.ProgressBar).visibility == View.GONE }
        assertNull(popup())
        assertTrue(AppPreferences.launch)

        // 404: nothing to announce; launch is cleared without a popup.
        service.tamper = false
        // JSONArray has no clear method, so entries are removed one by one from the front.
        while (service.announcements.length() > 0) service.announcements.remove(0)
        launch()
        Device.waitFor("the answer") { !AppPreferences.launch }
        assertNull(popup())

        // The 404 run cleared launch; it is set again so that this start fetches and meets the
        // 500.
        AppPreferences.launch = true
        service.failWith = 500
        launch()
        Device.waitFor("the toast") { toast() == string(R.string.unexpected_error) }
        assertTrue(AppPreferences.launch)

        // With the service stopped, the request cannot connect, which shows no_connection and
        // still leaves launch set for a retry.
        service.stop()
        launch()
        Device.waitFor("the toast") { toast() == string(R.string.no_connection) }
        assertTrue(AppPreferences.launch)
    }

    @Test
    fun infoIconShowsTheVersion() {
        // Clearing launch keeps the announcements popup from appearing, so waitForPopup gets the
        // info popup.
        AppPreferences.launch = false
        launch()
        click(R.id.infoIcon)
        assertTrue(waitForPopup().isShowing)
        assertEquals("Version: 2.1.1", popupText(R.id.version))
    }

    @Test
    fun termsOfUseLinkOpensTheBrowserAndCloseDismisses() {
        AppPreferences.launch = false
        launch()
        click(R.id.terms_use_text)
        val terms = waitForPopup()
        popupView<View>(R.id.terms_of_use_link).performClick()
        // Robolectric records the started intent instead of opening a browser, so the test reads
        // it back here.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https", intent.data!!.scheme)
        popupView<View>(R.id.close_popup_btn).performClick()
        assertFalse(terms.isShowing)
    }

    @Test
    fun consentAcceptStoresItAndDeclineClearsThePersonalFields() {
        AppPreferences.launch = false
        launch()
        shadowOf(activity).clickMenuItem(R.id.personal_data)
        waitForPopup()
        assertEquals(View.VISIBLE, popupView<View>(R.id.acceptBtn).visibility)
        popupView<View>(R.id.acceptBtn).performClick()
        assertTrue(AppPreferences.saveDataConsent)

        // With these fields set and consent given, the popup shows consent_given and hides both
        // the accept button and not_yet_consent.
        AppPreferences.supplyNo = "12345678"
        AppPreferences.firstName = "Γιάννης"
        AppPreferences.surname = "Παπαδάκης"
        AppPreferences.cell = "6912345678"
        AppPreferences.email = "giannis@example.org"
        shadowOf(activity).clickMenuItem(R.id.personal_data)
        waitForPopup()
        assertEquals(View.GONE, popupView<View>(R.id.acceptBtn).visibility)
        assertEquals(View.GONE, popupView<View>(R.id.not_yet_consent).visibility)
        assertEquals(View.VISIBLE, popupView<View>(R.id.consent_given).visibility)
        popupView<View>(R.id.declineBtn).performClick()
        assertFalse(AppPreferences.saveDataConsent)
        assertEquals(
            listOf("", "", "", "", ""),
            listOf(AppPreferences.supplyNo, AppPreferences.firstName, AppPreferences.surname, AppPreferences.cell, AppPreferences.email)
        )
    }
}
