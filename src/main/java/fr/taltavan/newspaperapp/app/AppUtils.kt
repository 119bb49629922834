package fr.taltavan.newspaperapp.app

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object AppUtils {
    @Suppress("DEPRECATION")
    fun isInternetAvailable(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * GETs [url], or POSTs [body] as JSON when one is given, and returns the answer's text; an
     * error status throws an IOException with the server's message.
     */
    fun request(url: String, body: Any? = null, basicAuth: String? = null): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            basicAuth?.let { connection.setRequestProperty("Authorization", "Basic $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
            }
            if (connection.responseCode >= 400) {
                throw IOException(connection.errorStream?.bufferedReader()?.use { it.readText() })
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
