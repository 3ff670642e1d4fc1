/*
 * Validates a supply number against a remote service and, once it is accepted, passes it on to
 * step three of a navigation flow. The search button or the keyboard's Done action calls
 * checkSupplyId when the text is 8 or 11 characters long. That call encrypts the number, posts it
 * with an integrity hash, checks the hash on the reply, and then sets the shared fields
 * isSupplyIdValid, encryptedSupplyId, decryptedSupplyId and the validation text. The Next button
 * reads those fields, and any edit to the field resets them. Views are bound in onCreateView
 * before the later lifecycle methods use them, and viewModel is set in onActivityCreated before
 * Next can reach it.
 */
package gr.torleto.powercut

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result

import gr.torleto.powercut.databinding.StepTwoFragmentBinding
import gr.torleto.powercut.utilities.AppPreferences
import gr.torleto.powercut.utilities.Communicator
import gr.torleto.powercut.utilities.CustomAdapter
import gr.torleto.powercut.utilities.Hasher

import kotlin.text.Charsets

import org.json.JSONObject

import unnamed.EncryptionUtils

class StepTwoFragment : Fragment() {

    private lateinit var viewModel: Communicator
    private var adapter: CustomAdapter? = null
    private var userOfSupply: Spinner? = null
    private lateinit var supplyIdEditText: EditText
    private lateinit var userOfSupplySwitch: Switch
    private lateinit var supplyIdValidation: TextView
    /**
     * True only after a successful reply that reports neither an open failure nor a debt
     * disconnection; every keystroke sets it back to false.
     */
    private var isSupplyIdValid = false
    /**
     * Holds the reply's "no" value unchanged, and that value is what Next sends on.
     */
    private var encryptedSupplyId: String = ""
    /**
     * Assigned only on the accepted branch, so Next reads it only while isSupplyIdValid is true.
     */
    private lateinit var decryptedSupplyId: String
    private lateinit var searchSupplyId: ImageButton
    private lateinit var pgTwoNextBtn: Button
    private lateinit var progressBar: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // All the lateinit view fields are assigned from this binding, so they must be set here
        // before onViewCreated, onResume or onActivityCreated touch them.
        val binding = DataBindingUtil.inflate<StepTwoFragmentBinding>(
            inflater, R.layout.step_two_fragment, container, false
        )
        supplyIdEditText = binding.supplyId
        supplyIdValidation = binding.supplyIdValidation
        userOfSupplySwitch = binding.userOfSupplySwitchButton
        searchSupplyId = binding.searchSupplyId
        pgTwoNextBtn = binding.pgTwoNextBtn
        progressBar = binding.ProgressBar
        //Search____________________________________________________
        searchSupplyId.setOnClickListener {
            // The length is checked on the raw text, but the request trims it. A 9-character entry
            // shows the error and sends nothing.
            if (supplyIdEditText.text.length != 8 && supplyIdEditText.text.length != 11)
                supplyIdEditText.error = resources.getString(R.string.eight_or_eleven_characters)
            else {
                checkSupplyId()
            }
        }

        pgTwoNextBtn.setOnClickListener {
            if (isSupplyIdValid) {
                // The switch state and the encrypted number go to the activity-scoped
                // Communicator, where the later steps can read them.
                val args = JSONObject()
                args.put("is_user_of_supply", userOfSupplySwitch.isChecked)
                args.put("supply_no", encryptedSupplyId)
                viewModel.setSelection(args)
                // Only the decrypted plain number is stored, and only when the user has consented
                // to saving data.
                if (AppPreferences.saveDataConsent)
                    AppPreferences.supplyNo = decryptedSupplyId
                it.findNavController().navigate(R.id.action_stepTwoFragment_to_stepThreeFragment)
            } else {
                showValidationErrors()
            }
        }
        // Returning true for Done with a bad length consumes the action, so the keyboard stays up
        // for a correction. Returning false lets the default Done handling run after the check
        // starts.
        supplyIdEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {

                    if (supplyIdEditText.text.length != 8 && supplyIdEditText.text.length != 11) {

                        supplyIdEditText.error =
                            resources.getString(R.string.eight_or_eleven_characters)
                        true
                    } else {
                        checkSupplyId()
                        false
                    }

                }
                else -> {
                    // Other IME actions also flag a bad length, but they never start a check.
                    if (supplyIdEditText.text.length != 8 && supplyIdEditText.text.length != 11)
                        supplyIdEditText.error =
                            resources.getString(R.string.eight_or_eleven_characters)
                    false
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supplyIdEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Clearing the text here also makes showValidationErrors fall back to the prompt to
            // search with the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isSupplyIdValid = false
                supplyIdValidation.text = ""
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // setText fires the TextWatcher, which resets validity. Then any non-empty text is checked
        // again, so coming back to this step always queries the service anew.
        if (AppPreferences.saveDataConsent && AppPreferences.supplyNo != "") {
            supplyIdEditText.setText(AppPreferences.supplyNo)
        }
        if (supplyIdEditText.text.toString() != "")
            checkSupplyId()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The switch is reset to checked whenever the activity is created.
        userOfSupplySwitch.isChecked = true

        activity?.run {
            // The ViewModel is scoped to the activity, so every step of the flow gets the same
            // Communicator instance.
            viewModel = ViewModelProviders.of(this).get(Communicator::class.java)
        } ?: throw Exception("Invalid Activity")

        // The toolbar belongs to the activity, so its back handler is replaced each time this
        // fragment is attached.
        val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (activity?.currentFocus != null) {
                    hideKeyboard()
                }
                // Pops the back stack through the NavController, which keeps it in step, if there
                // is one; otherwise it navigates explicitly back to step one.
                if (fragmentManager?.backStackEntryCount!! > 0) {
                    view?.findNavController()?.popBackStack()
                } else {
                    view?.let {
                        it.findNavController().navigate(R.id.action_stepTwoFragment_to_stepOneFragment)
                    }
                }

            }
        })
    }

    /**
     * An empty validation text means no search has finished since the last edit, so the user is
     * asked to search. Otherwise the server-derived message is repeated as the field error.
     */
    private fun showValidationErrors() {
        if (!isSupplyIdValid) {
            if (supplyIdValidation.text == "")
                supplyIdEditText.error =
                    resources.getString(R.string.search_supplyID_with_button)
            else
                supplyIdEditText.error = supplyIdValidation.text
        }
    }

    /**
     * Sends the encrypted number and updates the validation state from the reply. Both reply
     * branches hide the spinner and the keyboard.
     */
    private fun checkSupplyId() {
        progressBar.visibility = View.VISIBLE
        val args = JSONObject()
        val encryptionClient = EncryptionUtils()
        // If encrypt returns null, Android's JSONObject.put with a null value removes the key, and
        // the body becomes an empty object.
        args.put(
            "supply_no",
            encryptionClient.encrypt(supplyIdEditText.text.toString().trim())
                ?.toString(Charsets.UTF_8)
        )

        //Initializing a checker
        val checkerClient = Hasher()

        // Integrity hash of the request body
        val digest = checkerClient.hash(args.toString().toByteArray(Charsets.UTF_8))


        // The header hash is taken over exactly the string sent as the body, so both must come
        // from the same args.toString(). The timeout is 10000 ms. Base64.DEFAULT ends with a
        // newline, which is why the reply comparison trims both sides.
        Fuel.post("https://service.example/pfr-2.1/rest/powercutreport/v2/getSupplyInfo").appendHeader(
            "X-Integrity-Check", Base64.encodeToString(
            digest, Base64.DEFAULT
        )

        ).timeout(
            10000
        ).header(
            "Content-Type",
            "application/json"
        ).body(args.toString())
            .response { _, response, result ->
                when (result) {
                    is Result.Success -> {

                        progressBar.visibility = View.GONE

                        // component1 is the success value, which is the raw body bytes that get
                        // hashed and parsed.
                        val bytes = result.component1()

                        val cli = Hasher()
                        val check = Base64.encodeToString(cli.hash(bytes), Base64.DEFAULT)
                          // The response body is used only when the Hasher digest of the raw
                          // bytes, Base64-encoded and trimmed, equals the first X-Integrity-Check
                          // header value; on a mismatch or a missing header nothing changes and
                          // the spinner just hides.
                          if (check.trim() == response.headers["X-Integrity-Check"].firstOrNull()?.trim()
                        ) {
                        try {
                            val res = bytes?.toString(Charsets.UTF_8)
                            // A parse failure or a missing key throws into the empty catch, which
                            // leaves the earlier validation state untouched.
                            val jsonObject = JSONObject(res)


                            // This field is overwritten before the checks below, even when the
                            // number is then rejected.
                            encryptedSupplyId = jsonObject.get("no").toString()


                            val tenantName =
                                encryptionClient.decrypt(jsonObject.get("lastTenantName").toString())
                                    ?.toString(Charsets.UTF_8)
                            val supplyNo =
                                encryptionClient.decrypt(jsonObject.get("no").toString())
                                    ?.toString(Charsets.UTF_8)
                            // An open failure takes precedence over a debt disconnection.
                            // get("disconnectedForDebt") throws when the key is absent, so the
                            // handler falls into the catch.
                            if (jsonObject.has("latestOpenFailure")) {
                                isSupplyIdValid = false
                                supplyIdValidation.text = resources.getString(R.string.openFailure)
                                supplyIdValidation.setTextColor(Color.parseColor("#FF0000"))//Color red
                            } else if (jsonObject.get("disconnectedForDebt") ==
                                true
                            ) {
                                isSupplyIdValid = false
                                supplyIdValidation.text =
                                    resources.getString(R.string.supplyDisconnectedForDebt)
                                supplyIdValidation.setTextColor(Color.parseColor("#FF0000"))//Color red
                            } else {
                                // This is the only place where validity becomes true.
                                isSupplyIdValid = true
                                decryptedSupplyId = supplyNo!!
                                supplyIdValidation.text =
                                    "Ο συμβεβλημένος με την παροχή $supplyNo είναι ο/η $tenantName"
                                supplyIdValidation.setTextColor(Color.parseColor("#000000"))//Color black
                            }
                            supplyIdValidation.visibility = View.VISIBLE
                        }
                        catch (e: Exception) {
                        }
                        finally {
                            // Runs whether or not parsing succeeded.
                            hideKeyboard()
                       }

                    }
                    }
                    is Result.Failure -> {
                        val ex = result.getException()
                        progressBar.visibility = View.GONE

                        try {
                            // Fuel reports a status code of -1 when no response was received, and
                            // a toast is shown. A 403 gets a generic toast, and neither case
                            // changes the validation state.
                            if (ex.response.statusCode.toString() == "-1") {
                                Toast.makeText(
                                    activity,
                                    R.string.no_connection,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            else if (ex.response.statusCode.toString() == "403") {
                                Toast.makeText(
                                    activity,
                                    R.string.something_went_wrong,
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                // Any other status, such as 400 or 404, marks the number invalid
                                // and embeds the field's current text in the message.
                                isSupplyIdValid = false
                                supplyIdValidation.text =
                                    "Ο αριθμός παροχής ${
                                    requireView().findViewById<EditText>(R.id.supplyId).text} δεν είναι έγκυρος"

                                supplyIdValidation.setTextColor(Color.parseColor("#FF0000"))//Color red
                            }
                        }
                        catch (e: Exception) {
                        }
                        finally {
                            hideKeyboard()
                        }
                    }
                }
            }
    }


/**
 * Closes the soft keyboard using the fragment view's window token, and does nothing when the
 * fragment has no activity.
 */
private fun hideKeyboard() {
    if (activity != null) {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
    }
}
}
