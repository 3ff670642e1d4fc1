// Stand-ins for what the phone gives the app: its keystore (AndroidKeyStoreProvider) and its
// network, which sends each request of the app, whatever host it names, to the service stand-in,
// and drops a trailing line break from header values as the phone's HTTP stack does. start() sets
// the device up the same way for the start and for the tests.
package stubs

import android.os.Looper
import com.github.kittinunf.fuel.core.Client
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.toolbox.HttpClient
import org.robolectric.Shadows.shadowOf
import java.net.URL

object Device {

    fun start(service: PowercutService = PowercutService()): PowercutService {
        AndroidKeyStoreProvider.install()
        // Fuel's shared manager outlives the app's process here, so it starts each run afresh.
        val manager = FuelManager.instance.reset()
        val network = HttpClient(hook = manager.hook)
        manager.client = object : Client {
            override fun executeRequest(request: Request): Response {
                // URL.file holds the path and query, so any scheme, host and port the app names
                // are replaced.
                request.url = URL("http", "127.0.0.1", service.port, request.url.file)
                request.headers.keys.toList().forEach { key ->
                    request.headers[key] = request.headers[key].map { it.trimEnd('\n') }
                }
                return network.executeRequest(request)
            }
        }
        return service
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }
}
