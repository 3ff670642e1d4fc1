/*
 * Robolectric tests that walk a failure report through its four steps: district and outages,
 * supply lookup, failure details and time, and personal details with an SMS pin before submitting.
 * The private helpers chain, with toStepFour calling toStepThree and toStepThree calling
 * toStepTwo, so each test begins at the step it checks with valid answers already given. The
 * service object from Screens answers districts, outages, supply checks and pins. The tests read
 * its received, sms and stored report records to see what the app sent.
 */
package gr.torleto.powercut

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import gr.torleto.powercut.utilities.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.Device
import unnamed.EncryptionUtils
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.TimeZone

class ReportTest : Screens() {

    /**
     * Typing the name only filters the list; the district counts as picked once the single
     * suggestion is clicked in the dropdown through Robolectric's latest ListPopupWindow.
     * stepOneOutagesAndTheDistrictRule shows that Next refuses text typed by hand.
     */
    private fun pickDistrict(name: String) {
        val districts = view<AutoCompleteTextView>(R.id.districtsTextView)
        Device.waitFor("the districts") { districts.adapter != null }
        districts.requestFocus()
        districts.setText(name)
        // Exactly one suggestion is required so that item 0 is the named district.
        Device.waitFor("the suggestion") { districts.adapter.count == 1 }
        districts.showDropDown()
        Device.waitFor("the dropdown") { districts.isPopupShowing }
        shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.performItemClick(0)
    }

    /**
     * Reads the knownOutages table as rows of cell texts; each child must be a TableRow of
     * TextViews or the casts throw. The assertions look at rows from index 1, and with no outages
     * the table is empty.
     */
    private fun outageRows(): List<List<String>> {
        val table = view<TableLayout>(R.id.knownOutages)
        return (0 until table.childCount).map { table.getChildAt(it) as TableRow }
            .map { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }
    }

    private fun toStepTwo() {
        launch()
        click(R.id.reportFailureBtn)
        waitForScreen(StepOneFragment::class.java)
        pickDistrict("ΑΤΤΙΚΗΣ")
        // Three rows is what ΑΤΤΙΚΗΣ gives in stepOneOutagesAndTheDistrictRule, so this waits for
        // its outages to be drawn.
        Device.waitFor("the outages") { outageRows().size == 3 }
        click(R.id.pgOneNextBtn)
        waitForScreen(StepTwoFragment::class.java)
    }

    private fun lookUp(supply: String) {
        type(R.id.supplyId, supply)
        click(R.id.searchSupplyId)
        // Returns as soon as any validation text is shown.
        Device.waitFor("the supply") { text(R.id.supply_id_validation).isNotEmpty() }
    }

    private fun toStepThree() {
        toStepTwo()
        lookUp("12345678")
        click(R.id.pgTwoNextBtn)
        waitForScreen(StepThreeFragment::class.java)
    }

    /**
     * Months are zero-based as in Calendar, so 2026, 11, 10 is 10 December 2026, which
     * stepThreeRequiresTimeAndConsumptionType sees shown as 10/12/26 14:30.
     */
    private fun pickTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        click(R.id.time_occurred)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).updateDate(year, month, day)
        confirm()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).updateTime(hour, minute)
        confirm()
    }

    private fun toStepFour() {
        toStepThree()
        click(R.id.many_appliances_btn)
        click(R.id.danger_btn)
        type(R.id.comments, "Σπινθήρες στον στύλο")
        pickTime(2026, 11, 10, 14, 30)
        type(R.id.consumption_type, "Κατοικία")
        click(R.id.low_voltage_btn)
        click(R.id.no_power_btn)
        click(R.id.pgThreeNextBtn)
        waitForScreen(StepFourFragment::class.java)
    }

    private fun fillDetails() {
        type(R.id.name, "Γιάννης")
        type(R.id.surname, "Παπαδάκης")
        type(R.id.cellphone, "6912345678")
        type(R.id.email, "giannis@example.org")
    }

    private fun sendPin(): String {
        click(R.id.sendOtpBtn)
        Device.waitFor("the pin") { view<View>(R.id.successfulOtp).visibility == View.VISIBLE }
        // The pin is read from the last SMS the service recorded, so it is whatever the service
        // sent this time.
        return service.sms.last().getString("pin")
    }

    private fun submit(pin: String) {
        type(R.id.pin_number, pin)
        click(R.id.claim_agreement_switch)
        click(R.id.issueFailureBtn)
        waitForPopup()
    }

    @Test
    fun aWholeReportIsStoredAndAnsweredWithItsId() {
        toStepFour()
        fillDetails()
        val pin = sendPin()
        assertEquals("FAILURE_ANNOUNCEMENT", service.sms.last().getString("type"))
        submit(pin)

        // The stored report is found by the id that the success message quotes.
        val stored = service.report("1004")!!
        assertEquals(
            string(R.string.submit_failure_success_pt1) + " 1004 " + string(R.string.submit_failure_success_pt2),
            popupText(R.id.response_msg)
        )
        assertEquals("12345678", stored.getString("supply_no"))
        assertTrue(stored.getBoolean("is_user_of_supply"))
        assertTrue(stored.getBoolean("is_general_failure"))
        assertTrue(stored.getBoolean("dangerous"))
        assertEquals("Σπινθήρες στον στύλο", stored.getString("comments"))
        assertEquals("Κατοικία", stored.getString("real_estate_usage"))
        // The picked local time in UTC; the seconds are those of the moment the step opened.
        val created = SimpleDateFormat("yyyy-MM-dd'T'HH:mm").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(GregorianCalendar(2026, 11, 10, 14, 30).time)
        assertTrue(stored.getString("created").matches(Regex("$created:\\d\\d\\.\\d{3}Z")))
        val answers = stored.getJSONArray("questions")
        assertEquals(listOf("ΔΕΝ ΓΝΩΡΙΖΩ", "ΝΑΙ", "ΟΧΙ"), (0 until 3).map { answers.getJSONObject(it).getString("answer") })
        val crypto = EncryptionUtils()
        // The name is stored encrypted as the surname, a space and then the first name; cell and
        // email are each encrypted on their own.
        assertEquals("Παπαδάκης Γιάννης", String(crypto.decrypt(stored.getString("name"))!!))
        assertEquals("6912345678", String(crypto.decrypt(stored.getString("cell"))!!))
        assertEquals("giannis@example.org", String(crypto.decrypt(stored.getString("email"))!!))
        assertEquals("MOBILE_APP_ANDROID", stored.getString("input_channel"))

        popupView<View>(R.id.dismissBtn).performClick()
        waitForScreen(LandingFragment::class.java)
        // Nothing is saved without consent.
        assertEquals("", AppPreferences.firstName)
    }

    @Test
    fun stepOneOutagesAndTheDistrictRule() {
        launch()
        click(R.id.reportFailureBtn)
        waitForScreen(StepOneFragment::class.java)
        pickDistrict("ΑΤΤΙΚΗΣ")
        Device.waitFor("the outages") { outageRows().size == 3 }
        assertEquals("Περιοχές:\nΚυψέλη, οδός Φωκίωνος Νέγρη\n", outageRows()[1][0])
        assertEquals("Δημ. Ενότητες:\nΓΛΥΦΑΔΑΣ\n", outageRows()[2][0])
        assertTrue(outageRows()[1][1].matches(Regex("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        // drop(1) skips the request made at start, leaving the district list and the outages
        // request for the picked district.
        assertEquals(listOf("getNomarxies", "getPowerOutagesperNE?nomarxiaki_enothta_id=10"), service.received.drop(1))

        pickDistrict("ΘΕΣΣΑΛΟΝΙΚΗΣ")
        Device.waitFor("the outages") { outageRows().size == 2 }
        assertEquals("Δήμοι:\nΘΕΡΜΗΣ\n", outageRows()[1][0])

        pickDistrict("ΚΕΡΚΥΡΑΣ")
        // A district without outages shows no_outages_found and leaves the table with no rows.
        Device.waitFor("no outages") { text(R.id.generalOutages) == string(R.string.no_outages_found) }
        assertEquals(0, outageRows().size)

        // Editing the name by hand clears the table, and Next wants an exact district name.
        type(R.id.districtsTextView, "ΚΕΡΚΥΡ")
        assertEquals("", text(R.id.generalOutages))
        click(R.id.pgOneNextBtn)
        assertEquals(string(R.string.required_field), error(R.id.districtsTextView))
        assertTrue(screen() is StepOneFragment)
    }

    @Test
    fun stepTwoSupplyAnswers() {
        toStepTwo()
        click(R.id.pgTwoNextBtn)
        // Pressing Next before any lookup gives an error asking for the search button to be used.
        assertEquals(string(R.string.search_supplyID_with_button), error(R.id.supplyId))

        type(R.id.supplyId, "1234567")
        click(R.id.searchSupplyId)
        // Seven digits get the eight_or_eleven_characters error on the field; the lookups below
        // use 8 and 11 digits.
        assertEquals(string(R.string.eight_or_eleven_characters), error(R.id.supplyId))

        lookUp("87654321")
        assertEquals(string(R.string.supplyDisconnectedForDebt), text(R.id.supply_id_validation))
        lookUp("11223344")
        assertEquals(string(R.string.openFailure), text(R.id.supply_id_validation))
        // A supply with an open failure blocks Next, with the same text as its error.
        click(R.id.pgTwoNextBtn)
        assertEquals(string(R.string.openFailure), error(R.id.supplyId))
        lookUp("99999999")
        assertEquals("Ο αριθμός παροχής 99999999 δεν είναι έγκυρος", text(R.id.supply_id_validation))
        lookUp("12345678901")
        assertEquals("Ο συμβεβλημένος με την παροχή 12345678901 είναι ο/η ΙΩΑΝΝΟΥ ΜΑΡΙΑ", text(R.id.supply_id_validation))

        // An answer without its integrity header is ignored.
        service.unsigned = true
        type(R.id.supplyId, "12345678")
        click(R.id.searchSupplyId)
        // The wait is on the ProgressBar because the validation text stays empty when the answer
        // is ignored.
        Device.waitFor("the answer") { view<View>(R.id.ProgressBar).visibility == View.GONE }
        assertEquals("", text(R.id.supply_id_validation))
    }

    @Test
    fun stepThreeRequiresTimeAndConsumptionType() {
        toStepThree()
        click(R.id.pgThreeNextBtn)
        assertEquals(string(R.string.required_field), error(R.id.time_occurred))
        assertEquals(string(R.string.required_field), error(R.id.consumption_type))
        assertTrue(screen() is StepThreeFragment)
        pickTime(2026, 11, 10, 14, 30)
        // The format is dd/MM/yy HH:mm, so the zero-based month 11 is shown as 12.
        assertEquals("10/12/26 14:30", text(R.id.time_occurred))
        assertNull(error(R.id.time_occurred))
    }

    @Test
    fun stepFourChecksAndAWrongPin() {
        toStepFour()
        type(R.id.cellphone, "69123")
        // A short cellphone stops the pin request before anything reaches the service, so no SMS
        // is recorded.
        click(R.id.sendOtpBtn)
        assertEquals(string(R.string.cellphone_10_digits), error(R.id.cellphone))
        assertTrue(service.sms.isEmpty())

        // The submit button does nothing until the agreement switch is on.
        assertFalse(view<View>(R.id.issueFailureBtn).isClickable)
        click(R.id.claim_agreement_switch)
        assertTrue(view<View>(R.id.issueFailureBtn).isClickable)
        type(R.id.name, "Γιά")
        click(R.id.issueFailureBtn)
        assertEquals(string(R.string.more_than_3_characters_required), error(R.id.name))
        assertEquals(string(R.string.required_field), error(R.id.surname))
        assertEquals(string(R.string.cellphone_10_digits), error(R.id.cellphone))
        assertEquals(string(R.string.required_field), error(R.id.pin_number))
        assertFalse(service.received.contains("insertFailure"))

        click(R.id.terms_use_text)
        val terms = waitForPopup()
        popupView<View>(R.id.terms_of_use_link).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        popupView<View>(R.id.close_popup_btn).performClick()
        assertFalse(terms.isShowing)

        fillDetails()
        val pin = sendPin()
        // Enters a pin that is sure to differ from the one sent: 1001 when 1000 was sent,
        // otherwise 1000.
        type(R.id.pin_number, if (pin == "1000") "1001" else "1000")
        click(R.id.issueFailureBtn)
        waitForPopup()
        assertEquals(string(R.string.pin_expired), popupText(R.id.response_msg))
        // After the refused submit, the service still holds three stored reports.
        assertEquals(3, service.reports.length())
    }

    @Test
    fun withConsentTheSupplyAndDetailsAreSavedAndFilledIn() {
        // Consent is off through steps one to three and is turned on only after step four opens,
        // yet the details are still saved. So consent is read after step four opens, not on
        // entering it.
        AppPreferences.saveDataConsent = false
        toStepFour()
        AppPreferences.saveDataConsent = true
        fillDetails()
        submit(sendPin())
        assertEquals(listOf("Γιάννης", "Παπαδάκης", "6912345678", "giannis@example.org"),
            listOf(AppPreferences.firstName, AppPreferences.surname, AppPreferences.cell, AppPreferences.email))
        popupView<View>(R.id.dismissBtn).performClick()
        waitForScreen(LandingFragment::class.java)

        click(R.id.reportFailureBtn)
        waitForScreen(StepOneFragment::class.java)
        pickDistrict("ΚΕΡΚΥΡΑΣ")
        click(R.id.pgOneNextBtn)
        waitForScreen(StepTwoFragment::class.java)
        // Consent was off during step two of the first report, so no supply number was saved to
        // fill in here.
        assertEquals("", text(R.id.supplyId))
        lookUp("12345678901")
        click(R.id.pgTwoNextBtn)
        waitForScreen(StepThreeFragment::class.java)
        // With consent on, leaving step two saves the supply number.
        assertEquals("12345678901", AppPreferences.supplyNo)
        back()
        waitForScreen(StepTwoFragment::class.java)
        assertEquals("12345678901", text(R.id.supplyId))
        // Coming back to step two fills in the saved supply and checks it again without the search
        // button.
        Device.waitFor("the check") { text(R.id.supply_id_validation).contains("ΙΩΑΝΝΟΥ ΜΑΡΙΑ") }
        click(R.id.pgTwoNextBtn)
        waitForScreen(StepThreeFragment::class.java)
        pickTime(2026, 11, 11, 9, 5)
        type(R.id.consumption_type, "Κατάστημα")
        click(R.id.pgThreeNextBtn)
        waitForScreen(StepFourFragment::class.java)
        // Step four fills in the saved details from AppPreferences.
        assertEquals("Γιάννης", text(R.id.name))
        assertEquals("giannis@example.org", text(R.id.email))
    }

    @Test
    fun theBackArrowLeadsToThePreviousStep() {
        toStepFour()
        // Each back() returns one step, from step four down to the landing screen.
        back()
        waitForScreen(StepThreeFragment::class.java)
        back()
        waitForScreen(StepTwoFragment::class.java)
        back()
        waitForScreen(StepOneFragment::class.java)
        back()
        waitForScreen(LandingFragment::class.java)
    }
}
