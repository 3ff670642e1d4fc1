/*
 * Lets the user pick a district from a list downloaded from a REST service, then shows that
 * district's known power outages in a table before moving on to step two. The district list is
 * fetched once the activity exists. It is accepted only when a Base64 digest of the body from
 * Hasher matches the X-Integrity-Check response header, and it then feeds an autocomplete adapter.
 * Picking an item stores the district id and fetches its outages, and the outage table is rebuilt
 * from scratch on each fetch. The Next button runs a validation that needs the typed text to match
 * a loaded district name, and onResume repeats the outage fetch for the stored id.
 */
package gr.torleto.powercut

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result

import gr.torleto.powercut.databinding.StepOneFragmentBinding
import gr.torleto.powercut.models.Nomarxies
import gr.torleto.powercut.utilities.Hasher

import java.text.SimpleDateFormat
import java.util.Calendar

import org.json.JSONArray

class StepOneFragment : Fragment() {

    /**
     * The spinner shown while a request runs; each request callback hides it again, whether the
     * request succeeds or fails.
     */
    private lateinit var progressBar: View
    /**
     * The loaded district list. It stays uninitialized until the first district request finishes,
     * and performValidation catches that case.
     */
    private lateinit var nomarxies: Nomarxies
    private lateinit var districtsTextView: AutoCompleteTextView
    private lateinit var pgOneNextBtn: Button
    /**
     * Holds one header row plus one row per outage. It is emptied before each refill and whenever
     * the district text is edited by hand.
     */
    private lateinit var knownOutages: TableLayout
    private lateinit var generalOutages: TextView
    /**
     * An empty string means no district has been picked yet. It changes only when a selection
     * resolves to a non-null id.
     */
    private var nomarxiaID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Keeps references to the bound views in the lateinit fields. getNomarxies and the listeners
     * use these fields, so they must be set here before onActivityCreated runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<StepOneFragmentBinding>(
            inflater, R.layout.step_one_fragment, container, false
        )

        districtsTextView = binding.districtsTextView

        knownOutages = binding.knownOutages

        pgOneNextBtn = binding.pgOneNextBtn

        generalOutages = binding.generalOutages

        progressBar = binding.ProgressBar

        // Navigation to step two happens only when the typed text names a loaded district.
        pgOneNextBtn.setOnClickListener { view: View ->

            if (performValidation()) {
                view.findNavController()
                    .navigate(R.id.action_stepOneFragment_to_stepTwoFragment)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clear the shown outages when the district text is edited by hand

        districtsTextView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                // isPerformingCompletion is true while a dropdown pick writes its text into the
                // field. Picking a district therefore does not wipe the table that its item click
                // is about to refill; only typing does.
                if (!districtsTextView.isPerformingCompletion) {

                    knownOutages.removeAllViews()
                    generalOutages.text = ""

                }

            }

        })

    }


    /**
     * The district list is requested here rather than in onCreateView, so the activity needed for
     * the adapter already exists when the response arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        getNomarxies()

        val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // The toolbar back arrow goes to the landing screen through the navigation graph. It does
        // nothing if the fragment has no view.
        toolbar.setNavigationOnClickListener {
            view?.let {
                val controller = it.findNavController()
                controller.navigate(R.id.action_stepOneFragment_to_landingFragment)
            }
        }
    }

    private fun getNomarxies() {
        progressBar.visibility = View.VISIBLE
        Fuel.get("https://apps.deddie.gr/gr.deddie.pfr-2.1/rest/powercutreport/v2/getNomarxies")
            .timeout(10000)
            .response { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        progressBar.visibility = View.GONE
                        val data = result.get()
                        // Base64.DEFAULT ends its output with a newline, so both sides are trimmed
                        // before the comparison below.
                        val hashedData = Base64.encodeToString(Hasher().hash(data), Base64.DEFAULT)

                        try {
                            // The !! throws when the X-Integrity-Check header is absent, and the
                            // empty catch below takes it. If the header is missing or does not
                            // match, the adapter is never set and nomarxies stays uninitialized.
                            if (hashedData.trim() == response.headers["X-Integrity-Check"]!!.first().trim()) {

                                val text = String(data)
                                val districtsArray = JSONArray(text)

                                nomarxies = Nomarxies(districtsArray)

                                val adapter = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, nomarxies.nomarxiesList)

                                districtsTextView.setAdapter(adapter)
                                // With a threshold of 1, the dropdown starts filtering after a
                                // single typed character, and focusing the field opens the full
                                // list.
                                districtsTextView.threshold = 1
                                districtsTextView.onFocusChangeListener = View.OnFocusChangeListener{ _, hasFocus ->
                                    if (hasFocus)
                                        districtsTextView.showDropDown()

                                }
                                districtsTextView.setOnItemClickListener { parent, view, position, _ ->

                                    if (activity != null) {

                                        // The keyboard is hidden only while the fragment is
                                        // attached to an activity, so the list and table below are
                                        // not covered.
                                        val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE ) as InputMethodManager?

                                        inputManager?.hideSoftInputFromWindow(view.applicationWindowToken, 0)

                                    }

                                    districtsTextView.error = null

                                    val selectedItem = parent.getItemAtPosition(position).toString()

                                    // A null id means the picked text matched no loaded district.
                                    // In that case the stored nomarxiaID keeps its previous value,
                                    // but the outage request is still sent with the null id.
                                    val id = nomarxies.getNomarxiaID(selectedItem)

                                    if (id != null) {

                                        nomarxiaID = id
                                    }
                                    getGeneralOutages(id)
                                }
                            }
                        } catch (err: NullPointerException) {
                        } catch (err: IllegalStateException) {
                        } catch (err: Exception) {
                            println(err.toString())
                        }
                    }
                    is Result.Failure -> {
                        progressBar.visibility = View.GONE
                        // An empty list is installed on failure so that performValidation finds
                        // the property initialized and reports the field as required.
                        val jsonArray = JSONArray()
                        nomarxies = Nomarxies(jsonArray)
                        val ex = result.error


                        try {
                            when {
                                // In the status code checks below, -1 covers requests that
                                // received no HTTP response and 500 covers a server error; any
                                // other code shows no message. Reading the response can throw, so
                                // the whole check sits in a try.
                                ex.response.statusCode.toString() == "-1" -> {
                                    Toast.makeText(
                                        activity,
                                        R.string.no_connection,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                ex.response.statusCode.toString() == "500" -> {
                                    Toast.makeText(
                                        activity,
                                        R.string.unexpected_error,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                        } catch (err: Exception) {
                        }

                    }
                }
            }

    }

    /**
     * Fetches the outages for one district id given as a query parameter. The table is rebuilt
     * only after the body passes the same header digest check used for the district list. An empty
     * JSON array shows a no-outages message instead of the table.
     */
    fun getGeneralOutages(id: String?) {

        progressBar.visibility = View.VISIBLE

        var url = "https://apps.deddie.gr/gr.deddie.pfr-2.1/rest/powercutreport/v2/getPowerOutagesperNE"

        url += "?nomarxiaki_enothta_id=$id"

        Fuel.get(url)
            .timeout(10000)
            .response { _, response, result ->

                when (result) {
                    is Result.Success -> {

                        progressBar.visibility = View.GONE
                        val data = result.get()
                        val hashedData = Base64.encodeToString(Hasher().hash(data), Base64.DEFAULT)

                        try {
                            if (hashedData.trim() == response.headers["X-Integrity-Check"]!!.first().trim()) {

                                val text = String(data)
                                val jsonArray = JSONArray(text)

                                // Rows from an earlier fetch are removed first, so repeated calls
                                // from onResume or new picks never stack up tables.
                                knownOutages.removeAllViews()

                                if (jsonArray.length() == 0) {
                                    generalOutages.text = resources.getString(R.string.no_outages_found)
                                    generalOutages.setTextColor(Color.parseColor("#000000"))
                                } else {

                                    generalOutages.text = ""

                                    // The header row has two labels with white text on left and
                                    // right backgrounds. Its text views get no weight, unlike the
                                    // data rows below.
                                    val row = TableRow(activity)
                                    val lp =
                                        TableLayout.LayoutParams(
                                            TableLayout.LayoutParams.MATCH_PARENT,
                                            TableLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    row.layoutParams = lp

                                    val textView1 = TextView(activity)
                                    val textView2 = TextView(activity)


                                    textView1.text = "Επηρεαζόμενες\nπεριοχές"
                                    textView1.setTextColor(Color.parseColor("#ffffff"))
                                    textView1.setBackgroundResource(R.drawable.bg_known_outages_left)

                                    textView2.text = "Εκτιμώμενη\nαποκατάσταση"
                                    textView2.setTextColor(Color.parseColor("#ffffff"))
                                    textView2.setBackgroundResource(R.drawable.bg_known_outages_right)



                                    row.addView(textView1)
                                    row.addView(textView2)
                                    knownOutages.addView(row)

                                    // The table gets one data row per outage object, so three
                                    // outages give four rows in total, counting the header. A
                                    // missing key or a value of the wrong type throws, and the
                                    // catches below end the loop with no error shown.
                                    for (i in 0 until jsonArray.length()) {

                                        val json = jsonArray.getJSONObject(i)
                                        val endDateAnnounced = Calendar.getInstance()
                                        // end_date_announced is read as epoch milliseconds and
                                        // shown in the dd-MM-yy HH:mm pattern in the device's time
                                        // zone.
                                        endDateAnnounced.timeInMillis = json.get("end_date_announced") as Long
                                        val formatter = SimpleDateFormat("dd-MM-yy HH:mm")
                                        val perioxesList = json.get("lektikoGenikonDiakoponList") as JSONArray
                                        val diamerismatikes = json.get("kallikratikiDhmotikiEnothtaList") as JSONArray
                                        val koinotites = json.get("kallikratikosOTAList") as JSONArray

                                        val row1 = TableRow(activity)
                                        val lp1 =
                                            TableLayout.LayoutParams(
                                                TableLayout.LayoutParams.MATCH_PARENT,
                                                TableLayout.LayoutParams.WRAP_CONTENT
                                            )
                                        row1.layoutParams = lp1

                                        val textView1 = TextView(activity)
                                        val textView2 = TextView(activity)

                                        // A width of 0 with weight 1 on both cells splits each
                                        // data row into two equal columns.
                                        textView1.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                                        textView1.gravity = Gravity.LEFT
                                        textView1.setPadding(10, 10, 0, 10)
                                        textView1.setTextColor(Color.parseColor("#000000"))

                                        textView2.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                                        textView2.gravity = Gravity.LEFT
                                        textView2.setPadding(10, 10, 0, 10)
                                        textView2.setTextColor(Color.parseColor("#000000"))

                                        var outagesText = ""

                                        // Only the first non-empty list is shown, checked in this
                                        // order: areas by their text field, then municipal units,
                                        // then municipalities, both by their peri field. For
                                        // example, with no areas and two municipal units, the cell
                                        // holds the units heading followed by two lines.
                                        if (perioxesList.length() > 0) {
                                            outagesText += "Περιοχές:\n"
                                            for (i in 0 until perioxesList.length())
                                                outagesText += "${perioxesList.getJSONObject(i).get("text")}\n"
                                        } else if (diamerismatikes.length() > 0) {
                                            outagesText += "Δημ. Ενότητες:\n"
                                            for (i in 0 until diamerismatikes.length())
                                                outagesText += "${diamerismatikes.getJSONObject(i).get("peri")}\n"
                                        } else {
                                            outagesText += "Δήμοι:\n"
                                            // If all three lists are empty, only the heading
                                            // appears.
                                            for (i in 0 until koinotites.length())
                                                outagesText += "${koinotites.getJSONObject(i).get("peri")}\n"
                                        }

                                        textView1.text = outagesText
                                        textView2.text = formatter.format(endDateAnnounced.time)

                                        row1.addView(textView1)
                                        row1.addView(textView2)
                                        knownOutages.addView(row1)

                                    }


                                }

                            }
                        } catch (err: IllegalStateException) {
                        } catch (err: NullPointerException) {
                        } catch (err: Exception) {
                        }

                    }
                    is Result.Failure -> {
                        progressBar.visibility = View.GONE
                        val ex = result.error


                        try {
                            when {
                                // These checks use the same status code handling as the district
                                // request. Failures here leave the previous table and message in
                                // place.
                                ex.response.statusCode.toString() == "-1" -> {
                                    Toast.makeText(
                                        activity,
                                        R.string.no_connection,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                                ex.response.statusCode.toString() == "500" -> {
                                    Toast.makeText(
                                        activity,
                                        R.string.unexpected_error,
                                        Toast.LENGTH_LONG
                                    )
                                        .show()
                                }
                            }
                        } catch (err: Exception) {
                        }

                    }
                }
            }


    }

    /**
     * Returning to this screen, for example back from step two, refetches outages for the last
     * valid pick so the table reflects current data.
     */
    override fun onResume() {

        super.onResume()
        if (nomarxiaID != "")
            getGeneralOutages(nomarxiaID)
    }

    /**
     * Returns true only when the field text exactly matches a name that getNomarxiaID resolves.
     * Otherwise it sets a required error on the field and focuses it.
     */
    private fun performValidation(): Boolean {


        try {
            val id = nomarxies.getNomarxiaID(districtsTextView.text.toString())
            if (id == null) {
                districtsTextView.error = resources.getString(R.string.required_field)
                districtsTextView.requestFocus()
                return false
            }

        } catch (e: UninitializedPropertyAccessException) {
            districtsTextView.error = resources.getString(R.string.required_field)

            return false
        }

        return true
    }
}
