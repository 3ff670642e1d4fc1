/*
 * Builds the landing screen: two buttons lead into the report and withdraw navigation flows, and a
 * terms-of-use link and an info icon each open a full-screen popup. onCreateView must run first,
 * because it fills the lateinit view fields that onViewCreated and onActivityCreated later use.
 * When the stored AppPreferences.launch flag is true, onActivityCreated requests announcements and
 * shows a progress bar while the request is pending. It shows the announcements only after the
 * response body's digest matches a header. The flag is cleared on that verified success or on a
 * 404, so the request repeats on later runs until one of those happens.
 */
package gr.torleto.powercut

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.BulletSpan
import android.transition.Slide
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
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

import gr.torleto.powercut.databinding.LandingFragmentBinding
import gr.torleto.powercut.utilities.AppPreferences
import gr.torleto.powercut.utilities.Hasher

import org.json.JSONArray

class LandingFragment : Fragment() {

    /**
     * Sent as the "version" query parameter of the announcements request and also shown in the
     * developer info popup.
     */
    private var release = "2.1.1"
    private lateinit var reportFailureBtn: Button
    private lateinit var withdrawFailureBtn: Button
    private lateinit var infoButton: ImageView
    private lateinit var termsOfUse: TextView
    /**
     * Filled from a second, separate inflation of the landing layout, not from the view that
     * onCreateView returns; the popup methods declare their own local mView that shadows this
     * field.
     */
    lateinit var mView: View
    private lateinit var progressBar: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding's root is the view returned below, and every lateinit view field is taken
        // from this binding.
        val binding =
            DataBindingUtil.inflate<LandingFragmentBinding>(
                inflater, R.layout.landing_fragment, container, false )

        mView = inflater.inflate(R.layout.landing_fragment, container, false )

        reportFailureBtn   = binding.reportFailureBtn
        withdrawFailureBtn = binding.withdrawFailureBtn
        infoButton         = binding.infoIcon
        termsOfUse         = binding.termsUseText
        progressBar        = binding.ProgressBar

        reportFailureBtn.setOnClickListener { view: View ->
            view.findNavController().navigate(
                R.id.action_LandingFragment_to_stepOneFragment)
        }
        binding.withdrawFailureBtn.setOnClickListener { view: View ->
            view.findNavController().navigate(
                R.id.action_LandingFragment_to_withdrawFailureFragment)
        }

        // FuelManager.instance is shared, so every time this view is created, the logging
        // interceptor is removed before it is added again.
        FuelManager.instance.removeResponseInterceptor(LogResponseInterceptor)
        FuelManager.instance.addResponseInterceptor(
            LogResponseInterceptor)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        termsOfUse.setOnClickListener {
            val inflater = activity!!.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // The popup layout is inflated with no parent, so the popup's MATCH_PARENT size
            // decides how big it is.
            val mView = inflater.inflate(R.layout.terms_of_use, null)
            val popupWindow  = PopupWindow(
                mView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)

            popupWindow.animationStyle = R.style.info_page_animation
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0)

            val closePopupButton = mView.findViewById<ImageView>(R.id.close_popup_btn)
            val link             = mView.findViewById<TextView>(R.id.terms_of_use_link)

            // Opens the document link in whatever app handles ACTION_VIEW; if no app can, the
            // exception is swallowed and the tap does nothing.
            link.setOnClickListener {
               try {
                    val termsOfUseIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.powerutility.example/media/5209/%cf%80%ce%bf%ce%bb%ce%b9%cf%84%ce%b9%ce%ba%ce%ae-%cf%80%cf%81%ce%bf%cf%83%cf%84%ce%b1%cf%83%ce%af%ce%b1%cf%82-%cf%80%cf%81%ce%bf%cf%83%cf%89%cf%80%ce%b9%ce%ba%cf%8e%ce%bd-%ce%b4%ce%b5%ce%b4%ce%bf%ce%bc%ce%ad%ce%bd%cf%89%ce%bd-%ce%b5%ce%bd%ce%b7%ce%bc%ce%ad%cf%81%cf%89%cf%83%ce%b7-%cf%87%cf%81%ce%b7%cf%83%cf%84%cf%8e%ce%bd-%cf%84%ce%bf%cf%85-%ce%b4%ce%b9%ce%b1%ce%b4%ce%b9%ce%ba%cf%84%cf%8d%ce%bf%cf%85-02-%ce%b9%ce%bf%cf%85%ce%bd%ce%af%ce%bf%cf%85-2020.pdf"))
                    startActivity(termsOfUseIntent)

                } catch (e: ActivityNotFoundException) {
                    // Intentionally empty
                }
            }

            closePopupButton.setOnClickListener { popupWindow.dismiss() }
        }

        infoButton.setOnClickListener { showDeveloperInfoPopup() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Looks the toolbar up in the host activity, so the fragment must be attached here, as the
        // !! requires; clearing the icon and title leaves the landing screen with a bare toolbar.
        val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationIcon = null
        toolbar.title          = null

        // The announcements request runs only while this flag is true. The callback below sets it
        // to false on a verified success or a 404, and in every other case leaves it true.
        if( AppPreferences.launch ) {

            progressBar.visibility = View.VISIBLE

            // Sends version=release and os=ANDROID as query parameters, with a 10000 ms timeout;
            // both result branches hide the progress bar again.
            Fuel.get("https://apps.powerutility.example/pfr-2.1/rest/powercutreport/v2/getAnnouncements",
                listOf("version" to release, "os" to "ANDROID"))
                .timeout(10000)
                .response { _, response, result ->
                    when (result) {
                        is Result.Success -> {
                            val ( bytes, _ ) = result
                            progressBar.visibility = View.GONE

                            val digest: ByteArray  = Hasher().hash(bytes)
                            // Base64.DEFAULT adds a trailing newline, which is why both sides are
                            // trimmed before they are compared below.
                            val hashResult: String = Base64.encodeToString(digest, Base64.DEFAULT)

                            try {

                                // Announcements are shown only if the body hash matches the integrity header
                                if( hashResult.trim() == response.headers["X-Integrity-Check"]!!.first().trim() ) {

                                    // The flag is cleared before parsing, so a body that passes
                                    // the hash check but is not a valid JSON array still stops
                                    // later requests. The resulting JSONException is caught by the
                                    // final catch below.
                                    AppPreferences.launch = false
                                    val arr = JSONArray(bytes?.let { String(it, Charsets.UTF_8) })

                                    // An empty array clears the flag but opens no popup.
                                    if (arr.length() > 0) { showAnnouncementsWindow(arr) }
                                } // ENDIF VALIDITY CHECK
                            } catch( e: java.lang.NullPointerException ) { /* Intentionally Empty */ }
                              catch( e: IllegalStateException )          { /* Intentionally Empty */ }
                              catch( e: Exception )                      { /* Intentionally Empty */ }
                        }
                        is Result.Failure -> {
                            // A missing header fails the !! above with a NullPointerException,
                            // which is caught. A hash mismatch leaves the flag set, so the request
                            // runs again on the next launch.
                            val error = result.error

                            progressBar.visibility = View.GONE
                            try {
                                // Compares the status code as text: -1 gets the no-connection
                                // toast and 500 the unexpected-error toast. Only 404 clears the
                                // flag; any other status does nothing.
                                if( error.response.statusCode.toString() == "-1" ) {
                                    Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_LONG).show()
                                }
                                else if( error.response.statusCode.toString() == "500" ) {
                                    Toast.makeText(activity, R.string.unexpected_error, Toast.LENGTH_LONG).show()
                                }
                                else if( error.response.statusCode.toString() == "404" ) {
                                    AppPreferences.launch = false
                                }
                            } catch( e: Exception ) { /* Intentionally Empty */ }
                        }
                    } // ENDWHEN
                } // ENDFUEL RESPONSE
        } // ENDIF APP-PREFERENCES LAUNCH
    } // ENDFUNC

    /**
     * Opens a full-screen popup listing the "message" field of every array element as a bulleted
     * list, with a dismiss button.
     */
    private fun showAnnouncementsWindow(messageList: JSONArray) {

        val inflater = activity!!.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val mView        = inflater.inflate(R.layout.http_response_popup, null)
        val popupWindow  = PopupWindow(
            mView, FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)

        // The slide transitions are set only on API 23 and above: the popup enters from the top
        // edge and leaves toward the right. Older versions show it without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val slideIn = Slide()
            slideIn.slideEdge = Gravity.TOP
            popupWindow.enterTransition = slideIn

            val slideOut = Slide()
            slideOut.slideEdge = Gravity.RIGHT
            popupWindow.exitTransition = slideOut
        }

        popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0)

        val dismissBtn     = mView.findViewById<Button>(R.id.dismissBtn)
        val message        = mView.findViewById<TextView>(R.id.response_msg)
        var messagePlain   = emptyList<String>().toMutableList()

        for( index: Int in 0 until messageList.length()) {
            // Every element must be a JSON object with a "message" key, or getJSONObject/get
            // throws. The popup is already showing by then, and the exception reaches the caller's
            // catch.
            messagePlain.add( messageList.getJSONObject(index).get("message").toString())
        }

        message.text    = messagePlain.toBulletedList()
        message.gravity = Gravity.LEFT

        dismissBtn.setOnClickListener { popupWindow.dismiss() }
        val icon = mView.findViewById<ImageView>(R.id.response_icon)
        icon.setImageResource(R.drawable.ic_announcements)
    } // ENDFUNC

    /**
     * Shows the developer info page with the release string filled in; it uses the same animation
     * style as the terms popup.
     */
    private fun showDeveloperInfoPopup() {

        val inflater         = activity!!.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val mView        = inflater.inflate(R.layout.created_by_page, null)
        val popupWindow  = PopupWindow(
            mView, FrameLayout.LayoutParams.MATCH_PARENT,
                   FrameLayout.LayoutParams.MATCH_PARENT)

        popupWindow.animationStyle = R.style.info_page_animation
        popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0)

        val dismissBtn = mView.findViewById<Button>(R.id.dismissBtn)
        val version    = mView.findViewById<TextView>(R.id.version)

        version.text = "Version: $release"

        dismissBtn.setOnClickListener { popupWindow.dismiss() }
    } // ENDFUN

    // Joins the lines with newlines and puts a bullet span over each line
    fun List<String>.toBulletedList(): CharSequence {
        // The fold accumulator is each line's start offset within the joined text.
        return SpannableString(this.joinToString("\n")).apply {
            this@toBulletedList.foldIndexed(0) { index, start, line ->
                val end = start + line.length + if (index != this@toBulletedList.size - 1) 1 else 0
                // A BulletSpan with gap width 40 and no span flags.
                this.setSpan(BulletSpan(40), start, end, 0)
                end
            }
        }
    } // ENDFUN
} // ENDCLASS
