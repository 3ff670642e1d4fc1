// Stand-in for the operator's power-cut REST service that the app calls: an HTTP server on
// 127.0.0.1 at a free port, built from the JDK's classes, serving the data in service-data.json.
// It checks each request's X-Integrity-Check header (Base64 of the SHA-256 of the body), reads and
// writes the personal fields with the protocol's EncryptionUtils, signs every answer the same way,
// issues pins (the SMS is a stand-in: the pin is logged and kept in sms) and stores, validates and
// withdraws reports.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import gr.torleto.powercut.utilities.Hasher
import org.json.JSONArray
import org.json.JSONObject
import unnamed.EncryptionUtils
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64

class PowercutService {
    private val data = JSONObject(javaClass.getResourceAsStream("/service-data.json")!!.reader().readText())
    val announcements: JSONArray = data.getJSONArray("announcements")
    val reports: JSONArray = data.getJSONArray("reports")
    /** Each call received, with its query, in order. */
    val received = ArrayList<String>()
    /** Each pin sent: {"cell", "type", "pin"}, the latest last. */
    val sms = ArrayList<JSONObject>()
    /** When set, every call is answered with this status, as a failing server does. */
    @Volatile var failWith = 0
    /** When set, answers carry an integrity header that does not match their body. */
    @Volatile var tamper = false
    /** When set, answers carry no integrity header. */
    @Volatile var unsigned = false

    private val crypto = EncryptionUtils()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val port: Int get() = server.address.port

    init {
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
    }

    fun stop() = server.stop(0)

    fun report(id: String): JSONObject? =
        (0 until reports.length()).map { reports.getJSONObject(it) }.firstOrNull { it.getString("id") == id }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        received.add(exchange.requestURI.path.substringAfterLast('/') + (exchange.requestURI.rawQuery?.let { "?$it" } ?: ""))
        val (status, answer) = try {
            when {
                failWith != 0 -> failWith to JSONObject().put("error", "service.unavailable")
                body.isNotEmpty() && digest(body) != exchange.requestHeaders.getFirst("X-Integrity-Check")?.trim() ->
                    403 to JSONObject().put("error", "integrity.check.failed")
                else -> answer(exchange.requestURI.path.substringAfterLast('/'), query(exchange.requestURI.rawQuery),
                    if (body.isEmpty()) JSONObject() else JSONObject(String(body)))
            }
        } catch (e: Exception) {
            500 to JSONObject().put("error", e.toString())
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        if (!unsigned) exchange.responseHeaders.add("X-Integrity-Check", digest(if (tamper) bytes + 1 else bytes))
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(call: String, query: Map<String, String>, request: JSONObject): Pair<Int, Any> = when (call) {
        "getAnnouncements" ->
            if (announcements.length() == 0) 404 to JSONObject().put("error", "no.announcements")
            else 200 to announcements
        "getNomarxies" -> 200 to data.getJSONArray("districts")
        "getPowerOutagesperNE" ->
            200 to (data.getJSONObject("outages").optJSONArray(query["nomarxiaki_enothta_id"] ?: "") ?: JSONArray())
        "getSupplyInfo" -> supplyInfo(plain(request.getString("supply_no")))
        "sendOTP" -> {
            val pin = (1000 + SecureRandom().nextInt(9000)).toString()
            sms.add(JSONObject().put("cell", plain(request.getString("cell"))).put("type", request.getString("type")).put("pin", pin))
            println("SMS to ${sms.last().getString("cell")}: PIN $pin")
            200 to JSONObject()
        }
        "insertFailure" -> withPin(request) {
            val id = (0 until reports.length()).maxOf { reports.getJSONObject(it).getString("id").toInt() } + 1
            reports.put(JSONObject(request.toString()).put("id", id.toString()).put("status", "OPEN")
                .put("supply_no", plain(request.getString("supply_no"))))
            200 to id
        }
        "validateFailure" -> validate(request)
        "recallFailure" -> withPin(request) {
            validate(request).also { (status, _) ->
                if (status == 200) report(request.getString("id"))!!.put("status", "RECALLED")
            }
        }
        else -> 404 to JSONObject().put("error", "no.such.call")
    }

    private fun supplyInfo(no: String): Pair<Int, Any> {
        val supply = supply(no) ?: return 404 to JSONObject().put("error", "supply.not.found")
        val info = JSONObject().put("no", seal(no)).put("lastTenantName", seal(supply.getString("tenant")))
            .put("disconnectedForDebt", supply.getBoolean("debt"))
        (0 until reports.length()).map { reports.getJSONObject(it) }
            .lastOrNull { it.getString("supply_no") == no && it.getString("status") == "OPEN" }
            ?.let { info.put("latestOpenFailure", it.getString("id")) }
        return 200 to info
    }

    /** The rules by which a stored report may be withdrawn, each with the code the app maps. */
    private fun validate(request: JSONObject): Pair<Int, Any> {
        val report = report(request.getString("id"))
            ?: return 404 to JSONObject().put("error", "no.failure.found")
        val no = plain(request.getString("supply_no"))
        val error = when {
            report.getString("supply_no") != no -> "supply_no.does.not.match.failure_id"
            report.getString("status") == "RECALLED" -> "failure.is.already.recalled"
            report.getString("input_channel") !in ONLINE_CHANNELS ->
                "only.failures.submitted.in.website.are.allowed.to.be.recalled"
            else -> return 200 to JSONObject().put("no", seal(no)).put("lastTenantName", seal(supply(no)!!.getString("tenant")))
        }
        return 422 to JSONObject().put("error", error)
    }

    /** Runs the call only when the request's otp holds the latest pin sent to its cell, once. */
    private fun withPin(request: JSONObject, call: () -> Pair<Int, Any>): Pair<Int, Any> {
        val otp = request.optJSONObject("otp")
        val sent = otp?.let { o -> sms.lastOrNull { it.getString("cell") == plain(o.getString("cell")) } }
        if (sent == null || sent.getString("pin") != otp.optString("pin")) {
            return 400 to JSONObject().put("error", "no.active.otp.for.cell")
        }
        sms.remove(sent)
        return call()
    }

    private fun supply(no: String): JSONObject? {
        val supplies = data.getJSONArray("supplies")
        return (0 until supplies.length()).map { supplies.getJSONObject(it) }.firstOrNull { it.getString("no") == no }
    }

    private fun plain(sealed: String) = String(crypto.decrypt(sealed)!!, Charsets.UTF_8)

    private fun seal(text: String) = String(crypto.encrypt(text)!!, Charsets.UTF_8)

    private fun digest(bytes: ByteArray) = Base64.getEncoder().encodeToString(Hasher().hash(bytes))

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        val ONLINE_CHANNELS = setOf("WEBSITE", "MOBILE_APP_ANDROID", "MOBILE_APP_IOS")
    }
}
