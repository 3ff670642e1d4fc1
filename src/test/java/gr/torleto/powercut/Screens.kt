package gr.torleto.powercut

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import gr.torleto.powercut.utilities.AppPreferences
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.Device
import stubs.PowercutService

/** Starts the app as the start command does and drives its screens as a user does. */
@RunWith(RobolectricTestRunner::class)
abstract class Screens {
    lateinit var service: PowercutService
    lateinit var activity: MainActivity

    @Before
    fun startDevice() {
        service = Device.start()
        // A new process starts with the announcements flag set.
        AppPreferences.launch = true
    }

    @After
    fun stopService() = service.stop()

    fun launch(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity
    }

    /**
     * The !! makes a wrong id fail the test at the lookup rather than at a later use.
     */
    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun text(id: Int) = view<TextView>(id).text.toString()

    fun error(id: Int) = view<TextView>(id).error?.toString()

    fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    fun click(id: Int) {
        view<View>(id).performClick()
        Device.waitFor("the click") { true }
    }

    /**
     * Null until navigation has set a primary fragment in the nav host.
     */
    fun screen(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    fun waitForScreen(kind: Class<out Fragment>) = Device.waitFor(kind.simpleName) { kind.isInstance(screen()) }

    fun back() {
        val toolbar = view<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        Device.waitFor("the back arrow") { true }
    }

    /**
     * The latest popup of the whole application, which may already be dismissed; waitForPopup also
     * checks isShowing.
     */
    fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    fun <T : View> popupView(id: Int): T = popup()!!.contentView.findViewById<T>(id)!!

    fun popupText(id: Int) = popupView<TextView>(id).text.toString()

    fun waitForPopup(): PopupWindow {
        Device.waitFor("a popup") { popup()?.isShowing == true }
        return popup()!!
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun string(id: Int): String = activity.getString(id)

    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Device.waitFor("the dialog") { true }
    }
}
