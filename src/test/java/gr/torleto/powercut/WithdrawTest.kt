package gr.torleto.powercut

import android.view.View
import gr.torleto.powercut.utilities.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.Device

class WithdrawTest : Screens() {

    @Before
    fun toWithdrawScreen() {
        // JUnit runs the superclass's startDevice first, so this overrides the true it sets and
        // the app starts with the announcements flag off.
        AppPreferences.launch = false
        launch()
        click(R.id.withdrawFailureBtn)
        waitForScreen(WithdrawFailureFragment::class.java)
    }

    private fun search(id: String, supply: String) {
        type(R.id.failure_id, id)
        type(R.id.supplyId, supply)
        click(R.id.searchSupplyId)
    }

    private fun sendPin(): String {
        type(R.id.cellphone, "6912345678")
        click(R.id.sendOtpBtn)
        // The pin is never shown in the app; the visible successfulOtp view only marks that the
        // pin request was answered.
        Device.waitFor("the pin") { view<View>(R.id.successfulOtp).visibility == View.VISIBLE }
        return service.sms.last().getString("pin")
    }

    private fun message(): String {
        waitForPopup()
        // Dismissing leaves the popup not showing, so the next message() waits for a new popup
        // rather than rereading this one.
        return popupText(R.id.response_msg).also { popupView<View>(R.id.dismissBtn).performClick() }
    }

    @Test
    fun aStoredReportIsFoundAndWithdrawn() {
        search("1001", "11223344")
        Device.waitFor("the report") { text(R.id.failure_id_validation).isNotEmpty() }
        assertEquals(
            "Το αίτημά σας εντοπίστηκε. Ο συμβεβλημένος με την παροχή είναι ο/η ΔΗΜΗΤΡΙΟΥ ΕΛΕΝΗ",
            text(R.id.failure_id_validation)
        )
        val pin = sendPin()
        assertEquals("FAILURE_RECALL", service.sms.last().getString("type"))
        type(R.id.pin_number, pin)
        click(R.id.issueWithdrawBtn)
        assertEquals(
            string(R.string.withdraw_failure_success_pt1) + " 1001 " + string(R.string.withdraw_failure_success_pt2),
            message()
        )
        assertEquals("RECALLED", service.report("1001")!!.getString("status"))
        waitForScreen(LandingFragment::class.java)
    }

    @Test
    fun eachRefusalShowsItsMessageThenWithdrawIsUnprocessable() {
        // Report 9999 does not exist, so the service answers 404; report 1001 exists but under
        // supply 11223344, so 12345678 fails the supply match with 422. Each refusal maps to its
        // own string.
        search("9999", "12345678")
        assertEquals(string(R.string.failure_not_found), message())
        search("1001", "12345678")
        assertEquals(string(R.string.validate_failure_not_found), message())
        search("1002", "22334455")
        assertEquals(string(R.string.withdraw_failure_forbidden), message())
        search("1003", "33445566")
        assertEquals(string(R.string.withdraw_failure_completed), message())

        type(R.id.cellphone, "6912345678")
        type(R.id.pin_number, "1234")
        click(R.id.issueWithdrawBtn)
        // After only refusals the app holds no found report, so it refuses the withdrawal itself
        // with a toast and sends nothing.
        assertEquals(string(R.string.withdraw_unprocessable), toast())
        assertFalse(service.received.contains("recallFailure"))
    }

    @Test
    fun fieldChecks() {
        search("1001", "1122334")
        assertEquals(string(R.string.eight_or_eleven_characters), error(R.id.supplyId))
        search("", "11223344")
        assertEquals(string(R.string.required_field), error(R.id.failure_id))
        type(R.id.cellphone, "69123")
        click(R.id.sendOtpBtn)
        assertEquals(string(R.string.cellphone_10_digits), error(R.id.cellphone))
        assertTrue(service.sms.isEmpty())

        click(R.id.issueWithdrawBtn)
        assertEquals(string(R.string.required_field), error(R.id.cellphone))
        assertEquals(string(R.string.required_field), error(R.id.pin_number))

        // With every field filled, a withdrawal still needs a search first.
        type(R.id.failure_id, "1001")
        type(R.id.cellphone, "6912345678")
        type(R.id.pin_number, "1234")
        click(R.id.issueWithdrawBtn)
        assertEquals(string(R.string.search_failureID_supplyID_with_button), error(R.id.failure_id))
        assertEquals(string(R.string.search_failureID_supplyID_with_button), error(R.id.supplyId))
        // Every search in this test was blocked by the app's own field checks, so none reached the
        // service.
        assertFalse(service.received.contains("validateFailure"))
    }

    @Test
    fun answersWithoutTheirIntegrityHeaderAreIgnored() {
        // With unsigned set the service sends no X-Integrity-Check, and the app discards the
        // answer: the progress bar hides but no report text appears.
        service.unsigned = true
        search("1001", "11223344")
        Device.waitFor("the answer") { view<View>(R.id.ProgressBar).visibility == View.GONE }
        assertEquals("", text(R.id.failure_id_validation))

        service.unsigned = false
        search("1001", "11223344")
        Device.waitFor("the report") { text(R.id.failure_id_validation).isNotEmpty() }
        type(R.id.pin_number, sendPin())
        service.unsigned = true
        click(R.id.issueWithdrawBtn)
        Device.waitFor("the answer") { view<View>(R.id.ProgressBar).visibility == View.GONE }
        assertNull(popup())
        assertTrue(screen() is WithdrawFailureFragment)
    }

    @Test
    fun theBackArrowLeadsToTheLandingScreen() {
        back()
        waitForScreen(LandingFragment::class.java)
    }

    @Test
    fun aWrongPinKeepsTheReport() {
        search("1001", "11223344")
        Device.waitFor("the report") { text(R.id.failure_id_validation).isNotEmpty() }
        val pin = sendPin()
        // Pins run from 1000 to 9999, so this picks a wrong one: 1001 if the pin is 1000,
        // otherwise 1000. The service answers 400 and keeps the report OPEN.
        type(R.id.pin_number, if (pin == "1000") "1001" else "1000")
        click(R.id.issueWithdrawBtn)
        assertEquals(string(R.string.pin_expired), message())
        assertEquals("OPEN", service.report("1001")!!.getString("status"))
    }
}
