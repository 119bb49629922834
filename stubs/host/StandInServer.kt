// Stand-in for the catalog, ticket, archive and sign-in servers, which can't be had here. It serves
// each home tab's catalog and pages from stubs/data, issues a new ticket for each request that
// carries basic auth and a point of sale, serves an issue's archive (a zip of its folder under
// stubs/data/archives) only for a ticket it issued, and keeps the accounts in memory.
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object StandInServer {
    const val PORT = 18765
    private val data = File(System.getProperty("standin.data", "stubs/data"))
    private val tickets = ConcurrentHashMap<String, String>()
    private val accounts = ConcurrentHashMap<String, String>()
    /** The paths asked for, in order. */
    val requests = CopyOnWriteArrayList<String>()
    private var server: HttpServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/") { exchange -> exchange.use { answer(it) } }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests += path
        val body = exchange.requestBody.readBytes().decodeToString()
        val form: Map<*, *> = if (body.isEmpty()) emptyMap<String, String>() else Gson().fromJson(body, Map::class.java)
        val parts = path.split("/")
        val (status, text) = when (parts[1]) {
            "catalog" -> file("catalog/${parts[2]}.json")
            "pages" -> file("pages/${parts[2]}")
            "ticket" -> ticket(exchange.requestHeaders.getFirst("Authorization"), form)
            "archives" -> archive(parts[2])
            "account" -> account(parts[2], form["email"] as String?, form["password"] as String?)
            else -> 404 to "Not found".toByteArray()
        }
        exchange.sendResponseHeaders(status, text.size.toLong())
        exchange.responseBody.write(text)
    }

    private fun file(name: String) = File(data, name).let {
        if (it.isFile) 200 to it.readBytes() else 404 to "No such file: $name".toByteArray()
    }

    private fun ticket(authorization: String?, form: Map<*, *>): Pair<Int, ByteArray> {
        val user = authorization?.removePrefix("Basic ")?.let { runCatching { String(Base64.getDecoder().decode(it)) }.getOrNull() }
        val mid = form["mid"] as String?
        return when {
            user == null || ':' !in user || (form["pointOfSale"] as String?).isNullOrEmpty() -> 401 to "Unauthorized".toByteArray()
            mid == null || !File(data, "archives/$mid").isDirectory -> 404 to "No such issue: $mid".toByteArray()
            else -> {
                val ticket = UUID.randomUUID().toString()
                tickets[ticket] = mid
                200 to Gson().toJson(mapOf("ticket" to ticket)).toByteArray()
            }
        }
    }

    private fun archive(ticket: String): Pair<Int, ByteArray> {
        val mid = tickets[ticket] ?: return 403 to "Unknown ticket".toByteArray()
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            File(data, "archives/$mid").listFiles()!!.forEach {
                out.putNextEntry(ZipEntry(it.name))
                out.write(it.readBytes())
            }
        }
        return 200 to zip.toByteArray()
    }

    private fun account(action: String, email: String?, password: String?) = when {
        email.isNullOrBlank() || '@' !in email -> 400 to "Not an e-mail address: $email"
        action == "register" && accounts.putIfAbsent(email, password.orEmpty()) != null -> 409 to "An account exists already for $email"
        action == "register" -> 200 to "Account created for $email"
        action == "login" && accounts[email] == password -> 200 to "Signed in as $email"
        action == "login" -> 401 to "Wrong e-mail or password"
        action == "forgot" && accounts.containsKey(email) -> 200 to "A reset link was sent to $email"
        action == "forgot" -> 404 to "No account for $email"
        else -> 404 to "Not found"
    }.let { it.first to it.second.toByteArray() }
}
