/*
 * Runs a screen for recalling a reported failure in three steps: checking a failure ID against a
 * supply number, sending a one-time PIN to a cellphone, then submitting the recall with that PIN.
 * Each request serialises a JSON body, hashes those exact bytes with Hasher and sends the Base64
 * hash in an X-Integrity-Check header. The validation and recall success paths act on a response
 * only when its hashed body matches the same header. The validation response sets
 * isSupplyFailureIdValid, unprocessableRequest and encryptedSupplyID, which validationSuccess and
 * withdrawFailure then read. Editing either ID field clears both flags, so a new search is needed
 * before the recall can be sent.
 */
package gr.torleto.powercut

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.interceptors.LogResponseInterceptor
import com.github.kittinunf.result.Result

import gr.torleto.powercut.databinding.WithdrawFailureFragmentBinding
import gr.torleto.powercut.utilities.AppPreferences
import gr.torleto.powercut.utilities.Hasher

import org.json.JSONObject

import unnamed.EncryptionUtils

/**
 * Input fields are bound in onCreateView, and listeners are attached in onViewCreated, so those
 * two must run before any of the request methods can read the views.
 */
class WithdrawFailureFragment : Fragment() {

    private lateinit var failureIdValidation: TextView
    private lateinit var failureId: EditText
    private lateinit var supplyIdEdittext: EditText
    private lateinit var cellphone: EditText
    private lateinit var successfulOtp: TextView
    /**
     * Holds the supply number exactly as the validation response returned it in "no", and
     * withdrawFailure sends it unchanged as supply_no. It stays empty until a validation response
     * passes the hash check and parses.
     */
    private var encryptedSupplyID: String = ""
    private lateinit var searchSupplyId: ImageButton
    private lateinit var pinNumber: EditText
    private lateinit var sendOtpBtn: Button
    private lateinit var issueWithdrawBtn: Button
    private lateinit var btnBackgroundDrawable: Drawable
    private lateinit var progressBar: View
    /**
     * Becomes true only in the validation success path, after encryptedSupplyID is stored. Any
     * validation failure response or any edit of either ID field sets it back to false, and
     * validationSuccess refuses the recall while it is false.
     */
    private var isSupplyFailureIdValid: Boolean = false
    /**
     * Set when the server rejects the failure ID and supply pair with one of four known error
     * codes. validationSuccess uses it to choose between a toast and the search hint shown on the
     * fields.
     */
    private var unprocessableRequest: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns binding.root and the container
        // attaches that view itself.
        val binding = DataBindingUtil.inflate<WithdrawFailureFragmentBinding>(inflater,R.layout.withdraw_failure_fragment, container, false)
        // The interceptor is added to the shared FuelManager each time a view is created, so it is
        // removed first to keep it registered once.
        FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor)
        FuelManager.instance.addResponseInterceptor(LogResponseInterceptor)
        failureIdValidation = binding.failureIdValidation
        failureId = binding.failureId
        supplyIdEdittext = binding.supplyId
        cellphone = binding.cellphone
        successfulOtp = binding.successfulOtp
        searchSupplyId = binding.searchSupplyId
        pinNumber = binding.pinNumber
        sendOtpBtn = binding.sendOtpBtn
        issueWithdrawBtn = binding.issueWithdrawBtn
        btnBackgroundDrawable = issueWithdrawBtn.background
        progressBar = binding.ProgressBar
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The search needs a supply ID of exactly 8 or 11 characters and a non-empty failure ID
        // before any request goes out. For example, a 9-character supply ID only sets the field
        // error.
        searchSupplyId.setOnClickListener{
            if(supplyIdEdittext.text.length!=8 && supplyIdEdittext.text.length!=11){
                supplyIdEdittext.error = resources.getString(R.string.eight_or_eleven_characters)
            }else {
                if (failureId.text.isNotEmpty()) {
                    checkFailureIdSupplyId()
                } else {
                    failureId.error = resources.getString(R.string.required_field)
                }
            }
        }

        sendOtpBtn.setOnClickListener{

            when{
                // The empty check comes first, so an empty field gets the required-field message.
                // A partial number such as "69" gets the 10-digit message instead.
                cellphone.text.toString() == "" -> cellphone.error = resources.getString(R.string.required_field)
                cellphone.text.toString().length!=10 -> cellphone.error = resources.getString(R.string.cellphone_10_digits)
                else -> {
                    sendOTP()
                }
            }
        }

        issueWithdrawBtn.setOnClickListener{
            if (validationSuccess()){
                withdrawFailure()
            }
        }

        // On NEXT with a cellphone that is not 10 characters long, the field shows an error and
        // the action is consumed, so focus stays on it. With 10 characters it returns false and
        // the default focus move happens. Every other action is consumed and does nothing.
        cellphone.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    if (cellphone.text.length!=10) {
                        cellphone.error = resources.getString(R.string.cellphone_10_digits)
                        return@setOnEditorActionListener true
                    }
                }
                else -> {
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        // DONE hides the keyboard and consumes the action, while other actions fall through to the
        // default handling.
        pinNumber.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    return@setOnEditorActionListener true
                }
                else -> {
                    return@setOnEditorActionListener false
                }
            }
        }

        // Prefilling happens only with save-data consent and a non-empty saved supply number, and
        // the saved cell is copied under the same condition. This runs before the text watchers
        // below are attached, so the prefill does not trigger their reset.
        if (AppPreferences.saveDataConsent && !AppPreferences.supplyNo.equals("")){
            supplyIdEdittext.setText(AppPreferences.supplyNo)
            cellphone.setText(AppPreferences.cell)
        }

        // Any edit to the supply ID drops the earlier search result and its message, so the recall
        // stays blocked until the pair is searched again.
        supplyIdEdittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { isSupplyFailureIdValid = false ; unprocessableRequest = false ; failureIdValidation.text = "" }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        failureId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { isSupplyFailureIdValid = false ; unprocessableRequest = false ; failureIdValidation.text = "" }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Does nothing when the fragment has no activity. It uses the fragment view's window token, so
     * it also has no effect once the view is gone.
     */
    private fun hideKeyboard() {
        activity?.also {activity->
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
        }
    }

    /**
     * Sends the trimmed failure ID as plain text and the supply number encrypted by
     * EncryptionUtils, with the resulting bytes read back as a UTF-8 string. A successful check
     * stores the server's supply value and marks the pair valid. A failure picks a message from
     * the status code or the body's error code.
     */
    private fun checkFailureIdSupplyId() {

        progressBar.visibility = VISIBLE
        val utils = EncryptionUtils()
        val jsonBody = JSONObject()
        jsonBody.put("id", failureId.text.toString().trim())
        // If encrypt returns null, the value put here is null, and org.json's put removes the key
        // instead of storing it.
        jsonBody.put("supply_no", utils.encrypt(supplyIdEdittext.text.toString().trim())?.toString(Charsets.UTF_8))
        jsonBody.put("input_channel", "MOBILE_APP_ANDROID")

        // The hash covers the exact string passed to body() below, so jsonBody must not change
        // between this line and the request.
        val integrityHash = Hasher().hash(jsonBody.toString().toByteArray(Charsets.UTF_8))
        val url = "https://api.grid.example/pfr-2.1/rest/powercutreport/v2/validateFailure"
        Fuel.post(url)
            .appendHeader("X-Integrity-Check", Base64.encodeToString(integrityHash, Base64.DEFAULT))
            .timeout(10000)
            .header("Content-Type" to "application/json")
            .body(jsonBody.toString())
            .response { _, response, result ->
                when (result) {

                    is Result.Success -> {
                        progressBar.visibility = GONE
                        val (data, _) = result

                        // Check response integrity
                        val hasher = Hasher()
                        // Base64.DEFAULT ends its output with a newline, so both this hash and the
                        // header value are trimmed before they are compared.
                        val thisHash = Base64.encodeToString(hasher.hash(data), Base64.DEFAULT).trim()
                        // A response without the header gives null, which no hash equals.
                        val responseHash = response.headers["X-Integrity-Check"].firstOrNull()?.trim()

                        // The response body is trusted only when its hash, Base64-encoded with
                        // Base64.DEFAULT and trimmed, equals the X-Integrity-Check header; on a
                        // mismatch nothing is shown and isSupplyFailureIdValid stays false.
                        if (thisHash.equals(responseHash)){

                            try{
                                // The body is expected to hold "lastTenantName", which is
                                // decrypted for display, and "no", which is stored as it is. A
                                // missing key throws, and the catch then leaves the pair
                                // unvalidated.
                                val responseData = JSONObject(data?.toString(Charsets.UTF_8))
                                val tenantName = utils.decrypt(responseData.get("lastTenantName").toString())
                                val tenantNameDecrypted = tenantName?.toString(Charsets.UTF_8)
                                encryptedSupplyID = responseData.get("no").toString()

                                // This line is reached only after parsing and decryption succeed,
                                // so any exception above leaves isSupplyFailureIdValid false and
                                // shows no message.
                                isSupplyFailureIdValid = true
                                // Show feedback message
                                failureIdValidation.text = "Το αίτημά σας εντοπίστηκε. Ο συμβεβλημένος με την παροχή είναι ο/η $tenantNameDecrypted"
                                // Black is set here explicitly, so the feedback text always
                                // appears in black however the text view was styled before.
                                failureIdValidation.setTextColor(Color.parseColor("#000000"))
                            }
                            catch (e : Exception){ }
                            finally { hideKeyboard() }
                        }
                    }

                    is Result.Failure -> {
                        val err = result.error
                        progressBar.visibility = GONE
                        try {
                            var responseError = ""
                            // Field errors and the valid flag are cleared first, so nothing from
                            // an earlier attempt survives a failed check.
                            failureId.error = null
                            supplyIdEdittext.error = null
                            isSupplyFailureIdValid = false

                            // Status -1 is treated as having no server response, and the popup
                            // reports no connection.
                            if (err.response.statusCode.toString() == "-1") {
                                responseError = resources.getString(R.string.no_connection)
                            }
                            else if (err.response.statusCode.toString() == "403") {
                                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                            }
                            else if (err.response.statusCode.toString() == "500") {
                                responseError = resources.getString(R.string.unexpected_error)
                            }
                            else{
                                // For any other status, the body must be JSON with an "error" key.
                                // A code outside the four listed leaves responseError empty, and
                                // the popup below then shows an empty message.
                                val errorJson = JSONObject(err.response.data.toString(Charsets.UTF_8))
                                if (errorJson.get("error").toString()=="supply_no.does.not.match.failure_id"){
                                    // unprocessableRequest stays set until either ID is edited,
                                    // so until then a recall shows the unprocessable toast
                                    // instead of the search hint.
                                    unprocessableRequest = true
                                    // Four error codes set unprocessableRequest, and each picks
                                    // its own message.
                                    responseError = resources.getString(R.string.validate_failure_not_found)
                                }
                                else if (errorJson.get("error").toString()=="only.failures.submitted.in.website.are.allowed.to.be.recalled"){
                                    unprocessableRequest = true
                                    responseError = resources.getString(R.string.withdraw_failure_forbidden)
                                }
                                else if (errorJson.get("error").toString()=="failure.is.already.recalled"){
                                    unprocessableRequest = true
                                    responseError = resources.getString(R.string.withdraw_failure_completed)
                                }
                                else if (errorJson.get("error").toString()=="no.failure.found"){
                                    unprocessableRequest = true
                                    responseError = resources.getString(R.string.failure_not_found)
                                }
                            }
                            // This is reached for every status except when parsing throws; a 403
                            // has its toast instead.
                            if (err.response.statusCode != 403) showPopupWindow(false, responseError)
                        }
                        catch (e : Exception){ }
                        finally { hideKeyboard() }
                    }
                }
            }
    }

    /**
     * Call this only after validationSuccess returns true. It sends the failure ID, the supply
     * value stored by checkFailureIdSupplyId, and a nested otp object holding the PIN and the
     * encrypted cellphone.
     */
    private fun withdrawFailure() {

        progressBar.visibility = VISIBLE
        val utils = EncryptionUtils()
        val jsonBody = JSONObject()
        jsonBody.put("id", failureId.text.toString().trim())
        jsonBody.put("supply_no", encryptedSupplyID)
        jsonBody.put("input_channel", "MOBILE_APP_ANDROID")

        val otpJson = JSONObject()
        otpJson.put("pin", pinNumber.text.toString().trim())
        otpJson.put("cell", utils.encrypt(cellphone.text.toString().trim())?.toString(Charsets.UTF_8))
        // The nested otp object is added before hashing, so it is covered by the integrity hash as
        // part of the serialised body.
        jsonBody.put("otp", otpJson)

        val integrityHash = Hasher().hash(jsonBody.toString().toByteArray(Charsets.UTF_8))
        val url = "https://api.grid.example/pfr-2.1/rest/powercutreport/v2/recallFailure"
        // The recall goes out as PUT, while the validation and OTP requests use POST.
        Fuel.put(url)
            .appendHeader("X-Integrity-Check", Base64.encodeToString(integrityHash, Base64.DEFAULT))
            .timeout(10000)
            .header("Content-Type" to "application/json")
            .body(jsonBody.toString())
            .response { _, response, result ->
                when (result) {

                    is Result.Success -> {
                        progressBar.visibility = GONE
                        val (data, _) = result
                        // Check response integrity
                        val hasher = Hasher()
                        val thisHash = Base64.encodeToString(hasher.hash(data), Base64.DEFAULT).trim()
                        val responseHash = response.headers["X-Integrity-Check"].firstOrNull()?.trim()

                        // Only a response whose body hash matches the header shows the success
                        // popup. Dismissing that popup navigates to the landing screen.
                        if (thisHash.equals(responseHash)){

                            try{
                                // Show feedback message
                                val responseMsg = resources.getString(R.string.withdraw_failure_success_pt1) + " " + failureId.text.toString().trim() + " " + resources.getString(R.string.withdraw_failure_success_pt2)
                                showPopupWindow(true, responseMsg)
                            }
                            catch (e : Exception){ }
                            finally { hideKeyboard() }
                        }
                    }

                    is Result.Failure -> {
                        val err = result.error
                        progressBar.visibility = GONE
                        try {
                            var responseError = ""
                            // Unlike validation, a 403 here is checked only after the body's error
                            // is not "no.active.otp.for.cell"; a body that is not JSON counts as
                            // one without an error.
                            if (err.response.statusCode.toString() == "-1") {
                                responseError = resources.getString(R.string.no_connection)
                                showPopupWindow(false, responseError)
                            }
                            else if (err.response.statusCode.toString() == "500") {
                                responseError = resources.getString(R.string.unexpected_error)
                                showPopupWindow(false, responseError)
                            }
                            else{
                                // When the status is neither -1 nor 500, only an expired-PIN error
                                // or a 403 produces feedback, and any other failure ends silently
                                // apart from hiding the keyboard.
                                val errorJson = try { JSONObject(err.response.data.toString(Charsets.UTF_8)) } catch (e: Exception) { JSONObject() }
                                if (errorJson.optString("error")=="no.active.otp.for.cell"){
                                    responseError = resources.getString(R.string.pin_expired)
                                    showPopupWindow(false, responseError)
                                }
                                else if (err.response.statusCode.toString() == "403") {
                                    Toast.makeText(activity,R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                        catch (e : Exception){ }
                        finally { hideKeyboard() }
                    }
                }
            }
    }

    /**
     * Repeats the 10-character check so the method refuses a short number whoever calls it. The
     * body carries only the encrypted cellphone and the FAILURE_RECALL type.
     */
    private fun sendOTP() {

        if (cellphone.text.length!=10){
            cellphone.error = resources.getString(R.string.cellphone_10_digits)
            return
        }

        progressBar.visibility = VISIBLE
        val utils = EncryptionUtils()
        val jsonBody = JSONObject()
        jsonBody.put("cell", utils.encrypt(cellphone.text.toString().trim())?.toString(Charsets.UTF_8))
        jsonBody.put("type", "FAILURE_RECALL")

        val integrityHash = Hasher().hash(jsonBody.toString().toByteArray(Charsets.UTF_8))
        val url = "https://api.grid.example/pfr-2.1/rest/Security/v2/sendOTP"
        Fuel.post(url)
            .appendHeader("X-Integrity-Check", Base64.encodeToString(integrityHash, Base64.DEFAULT))
            .timeout(10000)
            .header("Content-Type" to "application/json")
            .body(jsonBody.toString())
            .response { _, _, result ->
                progressBar.visibility = GONE
                // Unlike the other two requests, a successful OTP response is not hash-checked,
                // and any success status simply shows the confirmation text.
                when (result) {

                    is Result.Success -> {
                        try {
                            successfulOtp.text = resources.getString(R.string.successful_otp)
                            successfulOtp.visibility = VISIBLE
                        }
                        catch (e : Exception){ }
                    }

                    is Result.Failure -> {
                        val err = result.error
                        progressBar.visibility = GONE
                        try {
                            var responseError = ""

                            // Only statuses -1, 403 and 500 give the user feedback, and other
                            // failures just hide the progress bar.
                            if (err.response.statusCode.toString() == "-1") {
                                responseError = resources.getString(R.string.no_connection)
                                showPopupWindow(false, responseError)
                            }
                            else if (err.response.statusCode.toString() == "403") {
                                Toast.makeText(activity,R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                            }
                            else if (err.response.statusCode.toString() == "500") {
                                responseError = resources.getString(R.string.unexpected_error)
                                showPopupWindow(false, responseError)
                            }
                        }
                        catch (e : Exception){ }
                    }
                }
            }
    }


    /**
     * The httpStatus argument marks success (true) or failure (false). It controls whether
     * dismissing the popup navigates to the landing screen and whether the icon changes to the
     * exclamation mark. The popup fills the window and is centred on the screen.
     */
    private fun showPopupWindow(httpStatus: Boolean, responseString: String) {

        // Get layout inflater object.
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflate the response popup layout
        val popupView = inflater.inflate(R.layout.http_response_popup, null)

        // Creating the PopupWindow
        val popup = PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        popup.apply {
            // PopupWindow enter and exit transitions exist only from API 23, so older devices show
            // and dismiss the popup without animation.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                enterTransition = Slide().apply {
                    slideEdge = Gravity.TOP
                }
                exitTransition = Slide().apply {
                    slideEdge = Gravity.RIGHT
                }
            }
        }

        // Both offsets are zero, so the popup sits exactly at the centre given by the gravity.
        val OFFSET_X = 0
        val OFFSET_Y = 0

        // Displaying the popup at the specified location, + offsets.
        popup.showAtLocation(popupView, Gravity.CENTER, OFFSET_X, OFFSET_Y)


        // Getting a reference to Close button, and close the popup when clicked.
        val btn = popupView.findViewById<Button>(R.id.dismissBtn)
        val responseText = popupView.findViewById<TextView>(R.id.response_msg)
        // The message is set after the popup is shown, and the inflated view updates in place.
        responseText.text = responseString

        btn.setOnClickListener {
            popup.dismiss()
            // Only a success popup leaves this screen. A failure popup just closes, so the user
            // can correct the input.
            if (httpStatus){
                view?.findNavController()?.navigate(R.id.action_withdrawFailureFragment_to_landingFragment)
            }

        }
        // Change Status Image for Failure/Denied
        if (!httpStatus){
            // Only failures replace the icon, and success keeps whatever icon the popup layout
            // defines.
            val responseIcon = popupView.findViewById<ImageView>(R.id.response_icon)
            responseIcon.setImageResource(R.drawable.ic_exclamation)
        }
    }

    /**
     * Every field is checked rather than stopping at the first problem, so all missing inputs get
     * their errors at once. The search result is checked only when the fields themselves pass.
     */
    private fun validationSuccess(): Boolean{

        var validation = true

        if (supplyIdEdittext.text.toString() == ""){
            supplyIdEdittext.error = resources.getString(R.string.required_field)
            validation = false
        }

        if (failureId.text.toString() == ""){
            failureId.error = resources.getString(R.string.required_field)
            validation = false
        }

        if (cellphone.text.length!=10){
            cellphone.error = resources.getString(R.string.required_field)
            validation = false
        }

        if (pinNumber.text.toString() == ""){
            pinNumber.error = resources.getString(R.string.required_field)
            validation = false
        }

        // With all fields filled but no successful search, a rejected pair shows the unprocessable
        // toast. Otherwise both ID fields are asked to run the search button first. Either way the
        // recall is not sent.
        if (validation && !isSupplyFailureIdValid ){

            if (unprocessableRequest){
                Toast.makeText(
                    activity,
                    R.string.withdraw_unprocessable,
                    Toast.LENGTH_LONG
                ).show()
            }
            else{
                failureId.error = resources.getString(R.string.search_failureID_supplyID_with_button)
                supplyIdEdittext.error = resources.getString(R.string.search_failureID_supplyID_with_button)
            }
            validation = false
        }

        return validation
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar is looked up in the host activity, so this runs in onActivityCreated, once
        // the activity's views exist.
        val toolbar: Toolbar = activity!!.findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back) //To change it to back icon
        // Back hides the keyboard only when something has focus, then takes the same navigation
        // action that a successful recall uses.
        toolbar.setNavigationOnClickListener {
            if (activity?.currentFocus != null){
                hideKeyboard()
            }
            view?.findNavController()?.navigate(R.id.action_withdrawFailureFragment_to_landingFragment)
        }
    }
}
