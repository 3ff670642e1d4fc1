/*
 * Sets up the main screen, opens the encrypted preference store, and shuts the app down when a su
 * binary or Superuser package is found on the device. The options menu opens a full-screen consent
 * popup whose contents depend on the stored consent flag. Accepting sets the flag; declining
 * clears it and blanks every stored personal field. AppPreferences.init must run before any
 * preference is read, so it comes ahead of the root check and ahead of any menu click that could
 * reach the popup.
 */
package gr.torleto.powercut

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import gr.torleto.powercut.databinding.ActivityMainBinding
import gr.torleto.powercut.utilities.AppPreferences
import java.io.File
import kotlin.system.exitProcess

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to every view inflated
        // afterwards.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val binding: ActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        AppPreferences.init(this@MainActivity)

        // quitApp only schedules the exit, so onCreate still returns and the screen stays up while
        // the toast shows.
        if (checkRoot()) {
            quitApp()
        }
    }

    // Looks for a su binary in the usual locations of rooted devices
    private fun checkRoot(): Boolean {
        // A single existing path is enough: the loop returns true on the first match and false
        // only when none of the ten exist.
        val paths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su","/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
        for (path in paths) {
            if (File(path).exists()) return true
        }
        return false
    }

    private fun canExecuteCommand(command: String): Boolean {
        return try {
            Runtime.getRuntime().exec(command)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    private fun quitApp() {
        Toast.makeText(this,R.string.rooted_device,Toast.LENGTH_LONG).show()
        // The no-argument Handler binds to the looper of the calling thread, which here is the
        // main thread running onCreate.
        val handler = Handler()
        // The 3500 ms delay leaves the long toast visible before finish closes the activity and
        // exitProcess(0) ends the whole process.
        handler.postDelayed({
                finish()
                exitProcess(0)
        }, 3500)
    }

    /**
     * Every menu item opens the popup, whichever item was picked, and the call is then passed on
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        showGdprPopup()
        return super.onOptionsItemSelected(item)
    }

    private fun showGdprPopup() {
        val inflater: LayoutInflater = LayoutInflater.from(this@MainActivity)
        val popupView: View = inflater.inflate(R.layout.gdpr_agreement, null)
        val readData = popupView.findViewById<TextView>(R.id.not_yet_consent)
        val haveConsent = popupView.findViewById<TextView>(R.id.consent_given)
        val acceptBtn = popupView.findViewById<Button>(R.id.acceptBtn)
        val declineBtn = popupView.findViewById<Button>(R.id.declineBtn)
        val closeBtn = popupView.findViewById<ImageView>(R.id.close_popup_btn)

        // With consent already stored, the explanatory text and the accept button are hidden,
        // which leaves only decline and close to act on.
        if (AppPreferences.saveDataConsent) {
            readData.visibility = View.GONE
            haveConsent.visibility = View.VISIBLE
            acceptBtn.visibility = View.GONE
        } else {
            readData.visibility = View.VISIBLE
            haveConsent.visibility = View.GONE
            acceptBtn.visibility = View.VISIBLE
        }
        // The popup fills the whole window in both directions and is shown centred with no offset.
        val popUpWindow: PopupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popUpWindow.animationStyle = R.style.info_page_animation
        popUpWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        acceptBtn.setOnClickListener(object:View.OnClickListener {
            override fun onClick(p0: View?) {
                AppPreferences.saveDataConsent = true
                popUpWindow.dismiss()
            }
        })
        // Declining writes empty strings to all five personal fields, which matches the getters'
        // defaults, so later reads return the same result as on a fresh install.
        declineBtn.setOnClickListener(object:View.OnClickListener {
            override fun onClick(p0: View?) {
                AppPreferences.saveDataConsent = false
                AppPreferences.supplyNo = ""
                AppPreferences.surname = ""
                AppPreferences.firstName = ""
                AppPreferences.cell = ""
                AppPreferences.email = ""
                popUpWindow.dismiss()
            }
        })
        // Closing only dismisses the popup and leaves the stored consent and data as they were.
        closeBtn.setOnClickListener {
            popUpWindow.dismiss()
        }
    }
}
