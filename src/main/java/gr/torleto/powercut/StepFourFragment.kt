/*
 * Drives the fourth step of a power-cut report: it collects name, surname, phone, email and a
 * one-time PIN, asks a server to send that PIN, and then submits the report. The report body
 * starts from the JSONObject that earlier steps left in the activity-scoped Communicator's
 * selection. This fragment adds encrypted contact fields and an OTP object to that object in
 * place. Both POSTs send their JSON body with an X-Integrity-Check header holding the Base64 of
 * Hasher's hash over that same body string. Submitting needs the agreement switch on and
 * validationSuccess to pass. The result shows in a full-screen popup, and a successful report's
 * popup leads back to the landing screen.
 */
package gr.torleto.powercut

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Slide
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.interceptors.LogResponseInterceptor
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.Result
import gr.torleto.powercut.databinding.StepFourFragmentBinding
import gr.torleto.powercut.utilities.AppPreferences
import gr.torleto.powercut.utilities.Communicator
import gr.torleto.powercut.utilities.Hasher
import org.json.JSONObject
import unnamed.EncryptionUtils

class StepFourFragment : Fragment(){

    private lateinit var viewModel: Communicator
    private lateinit var cellphone: EditText
    private lateinit var successfulOtp: TextView
    private lateinit var email: EditText
    private lateinit var name: EditText
    private lateinit var surname: EditText
    private lateinit var pinNumber: EditText
    private lateinit var sendOtpBtn: Button
    private lateinit var issueFailureBtn: Button
    private lateinit var claimAgreementSwitch: Switch
    private lateinit var termsUse: TextView
    /**
     * Not set here; it is assigned by the selection observer in onActivityCreated, so it must hold
     * a value before issueFailure runs, and issueFailure adds its fields to that shared object
     * rather than to a copy.
     */
    private lateinit var requestObject: JSONObject
    private lateinit var progressBar: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Every lateinit view field is assigned from this binding before onViewCreated attaches
        // any listener, so the listeners below can rely on them.
        val binding = DataBindingUtil.inflate<StepFourFragmentBinding>(inflater,R.layout.step_four_fragment, container, false)
        cellphone = binding.cellphone
        successfulOtp = binding.successfulOtp
        name = binding.name
        surname = binding.surname
        pinNumber = binding.pinNumber
        email = binding.email
        sendOtpBtn = binding.sendOtpBtn
        issueFailureBtn = binding.issueFailureBtn
        claimAgreementSwitch = binding.claimAgreementSwitch
        termsUse = binding.termsUseText
        progressBar = binding.ProgressBar

        // This runs on every view creation, and FuelManager.instance is shared across the process,
        // so the logging interceptor is removed before it is added again.
        FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor)
        FuelManager.instance.addResponseInterceptor(LogResponseInterceptor)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefill happens only when the user agreed to saving data and a first name was stored.
        // With consent but an empty stored first name, the fields are left blank.
        if (AppPreferences.saveDataConsent && AppPreferences.firstName!="") {
            name.setText(AppPreferences.firstName)
            surname.setText(AppPreferences.surname)
            cellphone.setText(AppPreferences.cell)
            email.setText(AppPreferences.email)

        }


        sendOtpBtn.setOnClickListener {
            when {
                // Emptiness is checked before length, so a blank field gets the required message
                // rather than the ten-digit one. Only the character count is checked here, so any
                // ten characters pass and reach sendOTP.
                cellphone.text.toString() == "" -> cellphone.error = resources.getString(R.string.required_field)
                cellphone.text.toString().length != 10 -> cellphone.error = resources.getString(R.string.cellphone_10_digits)
                else -> sendOTP()
            }
        }

        issueFailureBtn.setOnClickListener {
            if (validationSuccess()){
                issueFailure()
            }

        }
        // setOnClickListener makes a view clickable, so disabling must come after it. Otherwise
        // the button would accept taps before the agreement switch is turned on.
        issueFailureBtn.isClickable = false
        issueFailureBtn.setBackgroundResource(R.drawable.bg_rounded_corners_blue_disabled)

        // Returning true consumes the IME action and keeps focus on this field. Returning false
        // lets the default Next behaviour move focus on.
        name.setOnEditorActionListener { _, action, _ ->
            var handled = true
            if (action == EditorInfo.IME_ACTION_NEXT) {
                // Length under 4 means at least four characters are needed: "Ann" (3) is refused
                // and "Anna" (4) moves on.
                if (name.text.length < 4){
                    name.error = resources.getString(R.string.more_than_3_characters_required)
                }
                else{
                    handled = false
                }
            }
            handled
        }

        surname.setOnEditorActionListener { _, action, _ ->
            var handled = true
            if (action == EditorInfo.IME_ACTION_NEXT) {
                if (surname.text.length< 4){
                    surname.error = resources.getString(R.string.more_than_3_characters_required)
                }
                else{
                    handled = false
                }

            }
            handled
        }

        // Same pattern as name and surname, but the rule is exactly ten characters: "691234567"
        // (9) stays with an error, "6912345678" (10) moves on.
        cellphone.setOnEditorActionListener { _, action, _ ->
            var handled = true
            if (action == EditorInfo.IME_ACTION_NEXT) {
                if (cellphone.text.length != 10){
                    cellphone.error = resources.getString(R.string.cellphone_10_digits)
                }
                else{
                    handled = false
                }

            }
            handled
        }

        // The default here is false, the reverse of the other fields. An empty PIN consumes Done
        // and shows the error, while any other PIN hides the keyboard and still lets the default
        // Done handling run.
        pinNumber.setOnEditorActionListener { _, action, _ ->
            var handled = false
            if (action == EditorInfo.IME_ACTION_DONE) {
                if (pinNumber.text.length == 0){
                    pinNumber.error = resources.getString(R.string.required_field)
                    handled = true
                }
                else{
                    hideKeyboard()
                }
            }
            handled
        }

        // The switch is the only thing that turns submission on. validationSuccess never looks at
        // it, so the button's clickability is what enforces the agreement.
        claimAgreementSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked){
                issueFailureBtn.isClickable = false
                issueFailureBtn.setBackgroundResource(R.drawable.bg_rounded_corners_blue_disabled)
            }
            else{
                issueFailureBtn.isClickable = true
                issueFailureBtn.setBackgroundResource(R.drawable.bg_rounded_corners_blue)
            }
        }

        termsUse.setOnClickListener {
            // Inflated with a null parent because the layout is hosted by a PopupWindow, not
            // attached to the fragment's hierarchy.
            val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.terms_of_use, null)
            // Creating the PopupWindow
            val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // PopupWindow enter and exit transitions exist only from API 23, so older devices show
            // the popup without the slide animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                popupWindow.enterTransition = Slide().apply {
                    slideEdge = Gravity.TOP
                }
                popupWindow.exitTransition = Slide().apply {
                    slideEdge = Gravity.RIGHT
                }
            }

            // Displaying the popup at the specified location, + offsets.
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0,0)
            val closePopupBtn: ImageView = popupView.findViewById(R.id.close_popup_btn)
            val termsOfUseLink = popupView.findViewById<TextView>(R.id.terms_of_use_link)
            termsOfUseLink.setOnClickListener {
                try {
                    val browserIntent = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://www.powergrid.example/media/5209/%cf%80%ce%bf%ce%bb%ce%b9%cf%84%ce%b9%ce%ba%ce%ae-%cf%80%cf%81%ce%bf%cf%83%cf%84%ce%b1%cf%83%ce%af%ce%b1%cf%82-%cf%80%cf%81%ce%bf%cf%83%cf%89%cf%80%ce%b9%ce%ba%cf%8e%ce%bd-%ce%b4%ce%b5%ce%b4%ce%bf%ce%bc%ce%ad%ce%bd%cf%89%ce%bd-%ce%b5%ce%bd%ce%b7%ce%bc%ce%ad%cf%81%cf%89%cf%83%ce%b7-%cf%87%cf%81%ce%b7%cf%83%cf%84%cf%8e%ce%bd-%cf%84%ce%bf%cf%85-%ce%b4%ce%b9%ce%b1%ce%b4%ce%b9%ce%ba%cf%84%cf%8d%ce%bf%cf%85-02-%ce%b9%ce%bf%cf%85%ce%bd%ce%af%ce%bf%cf%85-2020.pdf"
                        )
                    )
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // open the link, and the surrounding catch keeps that from crashing the
                    // fragment.
                    startActivity(browserIntent)
                }catch (ex :Exception){

                }
            }

            closePopupBtn.setOnClickListener{
                popupWindow.dismiss()
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to the activity, not the fragment, so it is the same
        // Communicator instance the earlier steps wrote their selection into.
        viewModel = activity?.run {
            ViewModelProviders.of(this).get(Communicator::class.java)
        }?: throw Exception("Invalid Activity")
        // The observer is tied to the view lifecycle and copies the current selection into
        // requestObject. It uses !!, so a null selection value throws here.
        viewModel.selection.observe(viewLifecycleOwner, Observer<JSONObject>{
            requestObject = viewModel.selection.value!!
        })

        // Handler on go back button to get to previous page
        val toolbar= activity!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener {

            if(activity?.currentFocus!=null){
                hideKeyboard()
            }
            // The back stack is popped through the NavController first; only when it is empty does
            // it navigate back to step three through the graph.
            val entries = fragmentManager!!.backStackEntryCount
            if(entries>0){
                view?.findNavController()?.popBackStack()
            }
            else {
                view?.findNavController()?.navigate(R.id.action_stepFourFragment_to_stepThreeFragment)
            }
        }
    }

    /**
     * Checks name, surname, cellphone and PIN without stopping at the first failure, so every
     * invalid field shows its own error at once. Email is not checked.
     */
    private fun validationSuccess() : Boolean{
        var validation = true

        // An empty name gets the required message. A non-empty name shorter than four characters,
        // such as "Jo", gets the length message. Each case sets validation to false.
        if (name.text.toString() == "" || name.text.toString().length < 4){
            if (name.text.toString() == ""){
                name.error = resources.getString(R.string.required_field)
                validation = false

            }
            if (name.text.toString().length < 4){
                if(name.text.toString() == ""){
                    // error already assigned before
                }
                else {
                    name.error = resources.getString(R.string.more_than_3_characters_required)
                    validation = false
                }
            }
        }

        if (surname.text.toString() == "" || surname.text.toString().length < 4){
            if (surname.text.toString() == ""){
                surname.error = resources.getString(R.string.required_field)
                validation = false
            }
            if (surname.text.toString().length < 4){
                if(surname.text.toString() ==""){
                    // error already assigned before
                }
                else {
                    surname.error = resources.getString(R.string.more_than_3_characters_required)
                    validation = false
                }
            }
        }

        // For example, "" gives the required message, "12345" gives the ten-digit message, and
        // "6912345678" passes.
        if (cellphone.text.toString() == "" || cellphone.text.length != 10){
            if (cellphone.text.toString() == ""){
                cellphone.error = resources.getString(R.string.required_field)
                validation = false

            }
            if (cellphone.text.length != 10){
                if (cellphone.text.toString() == "" ){
                    // error already assigned before
                }
                else{
                    cellphone.error = resources.getString(R.string.cellphone_10_digits)
                    validation = false
                }
            }
        }

        if (pinNumber.text.toString() == ""){
            validation = false
            pinNumber.error = resources.getString(R.string.required_field)
        }

        return validation

    }

    private fun sendOTP(){


        // Repeats the length rule because this method can be reached without the click listener's
        // checks, and returning early keeps the progress bar hidden.
        if (cellphone.text.length != 10){
            cellphone.error = resources.getString(R.string.cellphone_10_digits)
            return
        }

        // started background http request so show progress bar
        progressBar.visibility = View.VISIBLE

        // The body holds only the encrypted cell and the request type. If encrypt returns null,
        // org.json's put removes the key, so the cell field would be absent from the body.
        val parameters = JSONObject()
        val encryptionUtils = EncryptionUtils()

        // Encrypt cell
        parameters.put("cell", encryptionUtils.encrypt(cellphone.text.toString().trim())?.toString(Charsets.UTF_8))
        // type should always be FAILURE_ANNOUNCEMENT
        parameters.put("type","FAILURE_ANNOUNCEMENT")

        // calculate hash for body
        val hasherHelper = Hasher()
        // The hash is taken over parameters.toString(), the same string sent as the body, so the
        // header matches the exact bytes the server receives.
        val parametersHash = hasherHelper.hash(parameters.toString().toByteArray())

        "https://apps.powergrid.example/org.powergrid.pfr-2.1/rest/Security/v2/sendOTP"
            .httpPost()
            .appendHeader("X-Integrity-Check", Base64.encodeToString(parametersHash, Base64.DEFAULT))
            .timeout(10000)
            .header("Content-Type", "application/json")
            .body(parameters.toString())
            .response { _, _, result ->
                when (result) {
                    is Result.Failure -> {
                        val ex = result.getException()
                        progressBar.visibility = View.GONE
                        try {
                            hideKeyboard()
                            // Fuel reports status -1 when no HTTP response arrived. Only -1, 403
                            // and 500 produce a message; any other failure status just hides the
                            // progress bar and the keyboard.
                            if (ex.response.statusCode.toString() == "-1"){
                                // no connection issue
                                Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_LONG).show()
                            }
                            else if (ex.response.statusCode.toString() == "403"){
                                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()

                            }
                            else if (ex.response.statusCode.toString() == "500"){
                                val message = resources.getString(R.string.unexpected_error)
                                showPopupWindow(false, message)
                            }
                        }
                        catch (ex: Exception){ }


                    }
                    is Result.Success -> {

                        progressBar.visibility = View.GONE

                        try {
                            hideKeyboard()

                            // other things will be handled in failure callback

                            successfulOtp.text = resources.getString(R.string.successful_otp)
                            successfulOtp.visibility = View.VISIBLE

                        }
                        catch (ex: Exception){}

                    }
                }

            }

    }

    private fun issueFailure() {

        progressBar.visibility = View.VISIBLE

        val encryptionUtils = EncryptionUtils()

        // The name field is "surname name" joined by one space, e.g. surname "Doe" and name "John"
        // give "Doe John" before encryption.
        requestObject.put("name", encryptionUtils.encrypt(surname.text.toString().trim() + " " + name.text.toString().trim())?.toString(Charsets.UTF_8))

        val cell = cellphone.text.toString().trim()
        requestObject.put("cell", encryptionUtils.encrypt(cell)?.toString(Charsets.UTF_8))

        val emailAddress = email.text.toString().trim()
        requestObject.put("email", encryptionUtils.encrypt(emailAddress)?.toString(Charsets.UTF_8))

        // input channel is always "MOBILE_APP_ANDROID"
        requestObject.put("input_channel","MOBILE_APP_ANDROID")

        // prepare otp object
        val otpObject = JSONObject()
        // The PIN is sent as typed, apart from trimming. Only the cell inside the OTP object is
        // encrypted, and it repeats the same cell value as the top-level field.
        otpObject.put("pin", pinNumber.text.toString().trim())
        val otpCell = cellphone.text.toString().trim()
        otpObject.put("cell",encryptionUtils.encrypt(otpCell)?.toString(Charsets.UTF_8))

        requestObject.put("otp",otpObject)


        // calculate hash for body
        val hasherHelper = Hasher()
        // Hashing must come after every put, since any later change to requestObject would make
        // the body differ from the hashed string.
        val parametersHash = hasherHelper.hash(requestObject.toString().toByteArray())

        "https://apps.powergrid.example/org.powergrid.pfr-2.1/rest/powercutreport/v2/insertFailure"
            .httpPost()
            .appendHeader("X-Integrity-Check", Base64.encodeToString(parametersHash, Base64.DEFAULT))
            .timeout(10000)
            .header("Content-Type", "application/json")
            .body(requestObject.toString())
            .responseJson { _, _, result ->
                when (result) {
                    is Result.Failure -> {
                        val ex = result.getException()
                        progressBar.visibility = View.GONE
                        try {

                            // -1 means no response arrived and 500 is a server error; both show
                            // the failure popup. Any other status falls through to parsing the
                            // response body.
                            if (ex.response.statusCode.toString() == "-1"){
                                // no connection issue
                                val message = resources.getString(R.string.no_connection)
                                showPopupWindow(false, message)
                            }
                            else if (ex.response.statusCode.toString() == "500"){
                                val message = resources.getString(R.string.unexpected_error)
                                showPopupWindow(false, message)
                            }
                            else{

                                // get error object
                                val errorMessage = ex.response.data.toString(Charsets.UTF_8)
                                // The error body is expected to be JSON with an "error" field; a
                                // body that is not JSON counts as one without an error.
                                val jsonErrorMessage = try { JSONObject(errorMessage) } catch (e: Exception) { JSONObject() }
                                val errorObjectReason: String = jsonErrorMessage.optString("error")

                                // This reason string from the server's error body maps to the
                                // PIN-expired popup. Without it, a 403 shows a toast, and other
                                // statuses show nothing beyond hiding the progress bar.
                                if (errorObjectReason == "no.active.otp.for.cell"){
                                    val message = resources.getString(R.string.pin_expired)
                                    showPopupWindow(false, message)
                                }
                                else if (ex.response.statusCode.toString() == "403"){
                                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show()

                                }
                            }
                        }
                        catch (ex: Exception){ }
                        finally {
                            hideKeyboard()
                        }
                    }
                    is Result.Success -> {

                        progressBar.visibility = View.GONE
                        try {

                            // Contact details are stored only after a successful submission and
                            // only with consent. These are the values that onViewCreated uses to
                            // prefill the form next time.
                            if (AppPreferences.saveDataConsent) {

                                AppPreferences.firstName = name.text.toString().trim()
                                AppPreferences.surname = surname.text.toString().trim()
                                AppPreferences.cell = cellphone.text.toString().trim()
                                AppPreferences.email = email.text.toString().trim()
                            }

                            // The whole JSON content is used as the identifier and placed between
                            // the two message parts: for content 12345 the text is pt1 + " 12345 "
                            // + pt2.
                            val revealedFailureId = result.get().content.toString()
                                val message = resources.getString(R.string.submit_failure_success_pt1) +
                                        " " + revealedFailureId + " " + resources.getString(R.string.submit_failure_success_pt2)
                                showPopupWindow(true, message)
                        }
                        catch (ex: Exception){
                        }
                        finally {
                            hideKeyboard()
                        }
                    }
                }


            }
    }

    /**
     * Shows a full-screen result popup with the given message. For success = true, dismissing it
     * also navigates to the landing screen; for false, it shows a warning icon and dismissing only
     * closes it.
     */
    private fun showPopupWindow(success:Boolean, message:String){
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.http_response_popup, null)
        // Creating the PopupWindow
        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            popupWindow.enterTransition = Slide().apply {
                slideEdge = Gravity.TOP
            }
            popupWindow.exitTransition = Slide().apply {
                slideEdge = Gravity.RIGHT
            }
        }

        // Displaying the popup at the specified location, + offsets.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0,0)

        val dismissBtn: Button = popupView.findViewById(R.id.dismissBtn)
        val messageToShow = popupView.findViewById<TextView>(R.id.response_msg)
        messageToShow.text = message

        dismissBtn.setOnClickListener {
            popupWindow.dismiss()
            // Navigation happens only after a successful report, so a failed attempt leaves the
            // user on this step with the form still filled in.
            if (success){
                view?.findNavController()?.navigate(R.id.action_stepFourFragment_to_LandingFragment)
            }

        }

        // Change icon to warning if no success
        if (!success) {
            popupView.findViewById<ImageView>(R.id.response_icon).setImageResource(
                R.drawable.ic_exclamation
            )
        }
    }

    /**
     * Hides the soft keyboard using the window token of the fragment's view. When the activity or
     * the view is absent, the call either does nothing or passes a null token.
     */
    private fun hideKeyboard() {
        if (activity != null) {
            val inputManager =  activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
            }
        }
    }

}
