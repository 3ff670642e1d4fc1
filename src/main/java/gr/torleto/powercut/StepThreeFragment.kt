/*
 * Collects the third step of a multi-step report: when the outage began, the property usage, free
 * comments, two on/off flags and two multiple-choice answers. It merges them into the shared JSON
 * request held by the activity-scoped Communicator view model, then moves to step four.
 * onCreateView binds the views and wires the radio groups, toggle buttons, Next button and Done
 * key. onViewCreated chains a date dialog into a time dialog, which writes both a display string
 * and a UTC timestamp. onActivityCreated attaches the view model, restores the toggles from flags
 * already in the request and sets up the toolbar back arrow; its observer must have assigned
 * requestObject before Next can save.
 */
package gr.torleto.powercut

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import gr.torleto.powercut.databinding.StepThreeFragmentBinding
import gr.torleto.powercut.utilities.Communicator
import gr.torleto.powercut.utilities.CustomAdapter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

class StepThreeFragment : Fragment() {

    /**
     * Seed the date picker with today's date; the month is zero-based, as Calendar.MONTH returns
     * it.
     */
    private var myYear: Int = 0
    private var myMonth: Int = 0
    private var myDay: Int = 0
    /**
     * Reread from c each time a date is picked, so the time dialog opens at the hour and minute c
     * currently holds.
     */
    var myHour: Int = 0
    var myMinute: Int = 0

    /**
     * One Calendar shared by both dialogs: the date dialog sets the day, then the time dialog sets
     * hour and minute. Seconds and milliseconds keep the values from Calendar.getInstance().
     */
    lateinit var c: Calendar

    /**
     * Toggle states that go into the request; each starts false and flips on every tap of its
     * button.
     */
    private var dangerous = false
    private var isGeneralFailure = false

    private var partialFailure: Spinner? = null
    private var lowHighVoltage: Spinner? = null
    private var adapter: CustomAdapter? = null

    private lateinit var comments: EditText
    lateinit var timeOccurred: EditText
    private lateinit var consumptionType: EditText

    private lateinit var dangerBtn: Button
    private lateinit var manyAppliancesBtn: Button
    private lateinit var pgThreeNextBtn: Button

    private lateinit var voltageRadioGroup: RadioGroup
    private lateinit var partialFailureRadioGroup: RadioGroup

    private lateinit var viewModel: Communicator

    private lateinit var requestObject: JSONObject

    /**
     * UTC timestamp string for the request, empty until the time dialog completes; validation
     * checks the timeOccurred text, not this field.
     */
    var created = ""
    /**
     * Defaults sent for the two questions when the user never touches the matching radio group.
     */
    private var q2LowHighVoltage = "ΔΕΝ ΓΝΩΡΙΖΩ"
    private var q3PartialFailure = "ΔΕΝ ΓΝΩΡΙΖΩ"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns binding.root itself and the framework
        // attaches it.
        val binding = DataBindingUtil.inflate<StepThreeFragmentBinding>(
            inflater,
            R.layout.step_three_fragment,
            container,
            false
        )
        // getInstance gives the current moment in the default zone, so the date dialog opens on
        // today.
        c = Calendar.getInstance()
        myYear = c.get(Calendar.YEAR)
        myMonth = c.get(Calendar.MONTH)
        myDay = c.get(Calendar.DAY_OF_MONTH)
        comments = binding.comments
        timeOccurred = binding.timeOccurred
        consumptionType = binding.consumptionType

        dangerBtn = binding.dangerBtn
        manyAppliancesBtn = binding.manyAppliancesBtn
        pgThreeNextBtn = binding.pgThreeNextBtn

        voltageRadioGroup = binding.voltageRadio
        partialFailureRadioGroup = binding.partialPowerRadio

        // Maps each voltage radio button to the answer string stored for question id 1; an
        // unmatched id leaves the previous value.
        voltageRadioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.high_voltage_btn -> {
                        q2LowHighVoltage = "ΟΧΙ"
                    }
                    R.id.do_not_know_btn -> {
                        q2LowHighVoltage = "ΔΕΝ ΓΝΩΡΙΖΩ"
                    }
                    R.id.low_voltage_btn -> {
                        q2LowHighVoltage = "ΝΑΙ"
                    }
                }
            }
        })

        // Maps each partial-power radio button to the answer string stored for question id 2.
        partialFailureRadioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.yes_power_btn -> {
                        q3PartialFailure = "ΝΑΙ"
                    }
                    R.id.do_not_know_btn2 -> {
                        q3PartialFailure = "ΔΕΝ ΓΝΩΡΙΖΩ"
                    }
                    R.id.no_power_btn -> {
                        q3PartialFailure = "ΟΧΙ"
                    }
                }
            }
        })

        // Saves and navigates only when both required fields are non-empty; the request is updated
        // before navigating, so step four sees the new values.
        pgThreeNextBtn.setOnClickListener {
            if (validationSuccess()) {
                updateRequestObject()
                Navigation.findNavController(it).navigate(R.id.action_stepThreeFragment_to_stepFourFragment)
            }
        }

        // Each tap flips isGeneralFailure and swaps the text colour, top drawable and background
        // between the active and inactive looks.
        manyAppliancesBtn.setOnClickListener {
            if (!isGeneralFailure) {
                isGeneralFailure = true
                manyAppliancesBtn.setTextColor(Color.parseColor("#0DB14B"))
                manyAppliancesBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.ic_home_active, 0, 0
                )
                manyAppliancesBtn.setBackgroundResource(R.drawable.bg_white_active_toggle)

            } else {
                isGeneralFailure = false
                manyAppliancesBtn.setTextColor(Color.parseColor("#4F293644"))
                manyAppliancesBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.ic_home_inactive, 0, 0
                )
                manyAppliancesBtn.setBackgroundResource(R.drawable.bg_white_inactive_toggle)
            }
        }

        // Same flip-and-restyle pattern as the appliances button, driving the dangerous flag.
        dangerBtn.setOnClickListener {
            if (!dangerous) {
                dangerous = true
                dangerBtn.setTextColor(Color.parseColor("#0DB14B"))
                dangerBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.ic_danger_active, 0, 0
                )
                dangerBtn.setBackgroundResource(R.drawable.bg_white_active_toggle)
            } else {
                dangerous = false
                dangerBtn.setTextColor(Color.parseColor("#4F293644"))
                dangerBtn.setCompoundDrawablesWithIntrinsicBounds(
                    0, R.drawable.ic_danger_inactive, 0, 0
                )
                dangerBtn.setBackgroundResource(R.drawable.bg_white_inactive_toggle)
            }
        }


        // Returning true consumes the Done action after hiding the keyboard; any other action
        // returns false so default handling still runs.
        consumptionType.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                true
            } else {
                false
            }

        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built once per view, so each tap on timeOccurred reshows the same dialog, still opening
        // on its initial date values.
        val dpd = DatePickerDialog(
            activity!!,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                // Store the selected date, then ask for the time
                c.set(Calendar.YEAR, year)
                c.set(Calendar.MONTH, month)
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Read after the date is set. The first time, this is the hour and minute from
                // getInstance; later, the last time the user picked.
                myHour = c.get(Calendar.HOUR_OF_DAY)
                myMinute = c.get(Calendar.MINUTE)
                val mTimePicker = TimePickerDialog(
                    activity!!,
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        c.set(Calendar.MINUTE, minute)
                        // The 'Z' is a quoted literal, and the UTC zone makes it true. A local
                        // 14:30 in a UTC+2 zone gives 12:30 in created while the field shows
                        // 14:30; near midnight the date part can differ too.
                        val servFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        servFormatter.timeZone = TimeZone.getTimeZone("UTC")
                        // Display format uses the default zone and a two-digit year.
                        val formatter = SimpleDateFormat("dd/MM/yy HH:mm")
                        created = servFormatter.format(c.time)

                        timeOccurred.setText(formatter.format(c.time))
                        // Clears the required-field error that validationSuccess may have set.
                        timeOccurred.error = null
                    }, myHour, myMinute, DateFormat.is24HourFormat(activity!!)
                )
                // The time dialog opens only after a date is chosen; cancelling it leaves c on the
                // new date while created and the field stay unchanged.
                mTimePicker.show()
            },
            myYear,
            myMonth,
            myDay
        )
        val possibleChoices = resources.getStringArray(R.array.total_power_loss_spinner)
        //Adapter for spinner
        adapter = CustomAdapter(activity!!, possibleChoices)


        timeOccurred.setOnClickListener {
            dpd.show()
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Get parent activity
        activity?.apply {
            // Scoped to the activity, so every step fragment under it gets the same Communicator
            // instance and the same request.
            viewModel = ViewModelProviders.of(this).get(Communicator::class.java)
            viewModel.selection.observe(viewLifecycleOwner, Observer<JSONObject> { t ->
                requestObject = viewModel.selection.value!!
                // Restores only a true flag; a false or absent value leaves the button in its
                // current state.
                if (requestObject.has("dangerous")) {
                    if (requestObject.get("dangerous") == true) {
                        dangerous = true
                        dangerBtn.setTextColor(Color.parseColor("#0DB14B"))
                        dangerBtn.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.ic_danger_active, 0, 0
                        )
                        dangerBtn.setBackgroundResource(R.drawable.bg_white_active_toggle)
                    }
                }
                if (requestObject.has("is_general_failure")) {
                    if (requestObject.get("is_general_failure") == true) {
                        isGeneralFailure = true
                        manyAppliancesBtn.setTextColor(Color.parseColor("#0DB14B"))
                        manyAppliancesBtn.setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.ic_home_active, 0, 0
                        )
                        manyAppliancesBtn.setBackgroundResource(R.drawable.bg_white_active_toggle)
                    }
                }

            })
            // activate back button
            val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
            // Replaces the toolbar's navigation icon and click handler each time this fragment's
            // activity is created.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.setNavigationOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    // Pops the back stack through the NavController if the fragment back stack
                    // holds entries, otherwise navigates explicitly to step two; the !! throws if
                    // fragmentManager is null.
                    if (this@StepThreeFragment.fragmentManager?.backStackEntryCount!! > 0) {
                        view?.let { Navigation.findNavController(it).popBackStack() }
                    } else {
                        view?.let {
                            Navigation.findNavController(it).navigate(R.id.action_stepThreeFragment_to_stepTwoFragment)
                        }
                    }
                }

            })
        } ?: throw Exception("Invalid Activity")


    }

    /**
     * Both checks always run, so both fields can show errors at once; only timeOccurred takes
     * focus. The check is for an exact empty string, so whitespace passes.
     */
    private fun validationSuccess(): Boolean {
        var canProceed = true
        if (timeOccurred.text.toString() == "") {
            timeOccurred.error = this@StepThreeFragment.resources.getString(R.string.required_field)
            timeOccurred.requestFocus()
            canProceed = false
        }
        if (consumptionType.text.toString() == "") {
            consumptionType.error =
                this@StepThreeFragment.resources.getString(R.string.required_field)
            canProceed = false
        }
        return canProceed
    }

    /**
     * Uses the fragment view's window token; if the view is gone, null is passed and nothing is
     * hidden.
     */
    private fun hideKeyboard() {
        if (activity != null) {
            val imm =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(
                view
                    ?.getApplicationWindowToken(), 0
            )
        }
    }

    /**
     * Writes this step's keys into the shared request, overwriting values from an earlier visit.
     */
    private fun updateRequestObject() {

        // Puts the Editable from the field, not a String, as the value.
        requestObject.put("comments", comments.text)
        requestObject.put("created", created)
        requestObject.put("is_general_failure", isGeneralFailure)
        requestObject.put("dangerous", dangerous)
        requestObject.put("real_estate_usage", consumptionType.text)

        // Answers go in id order 0, 1, 2; id 0 always carries the same fixed string, since this
        // step has no control for it.
        val answersArray = JSONArray()

        val answer1 = JSONObject()
        answer1.put("id", 0)
        answer1.put("answer", "ΔΕΝ ΓΝΩΡΙΖΩ")

        val answer2 = JSONObject()
        answer2.put("id", 1)
        answer2.put("answer", q2LowHighVoltage)

        val answer3 = JSONObject()
        answer3.put("id", 2)
        answer3.put("answer", q3PartialFailure)

        answersArray.put(answer1)
        answersArray.put(answer2)
        answersArray.put(answer3)


        requestObject.put("questions", answersArray)
        // Hands the updated request back to the view model so later steps read these fields.
        viewModel.setSelection(requestObject)
    }
}
