// The start: runs the app in its host, Robolectric, against the service stand-in until the
// landing screen and its announcements show, and prints what the screen shows. The README's start
// command runs it.
package stubs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gr.torleto.powercut.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val service = Device.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Device.waitFor("the announcements") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }
        println("The landing screen shows:")
        show(activity.window.decorView)
        println("The announcements popup shows:")
        show(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)
        service.stop()
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text.toString().replace("\n", "\n  "))
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}
