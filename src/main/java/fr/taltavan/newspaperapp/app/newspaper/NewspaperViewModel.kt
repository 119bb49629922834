/*
 * Holds the state the composables share as Compose state holders, so any read made during
 * composition redraws when the value changes. It also fetches the read ticket for the selected
 * issue. getTicket remembers which issue it last asked for, clears the old ticket and raises the
 * loading flag. It then calls the ticket endpoint off the main thread and keeps the answer only if
 * that issue is still the current one.
 */
package fr.taltavan.newspaperapp.app.newspaper

import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.AppUtils
import fr.taltavan.newspaperapp.app.main.MainActivity
import fr.taltavan.newspaperapp.app.milibris.models.Issue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException

class NewspaperViewModel : ViewModel() {
    /** Bottom bar item: 0 home, 1 my editions, 2 account. */
    val selectedItem = mutableIntStateOf(0)
    /**
     * Index of the home tab; HomeTabLayout writes it on a tap and passes it to its content.
     */
    val selectedTabIndex = mutableIntStateOf(0)
    /** Account form: 0 log in, 1 register, 2 forgotten password. */
    val selectedAccountItem = mutableIntStateOf(0)
    val issues = mutableStateOf(listOf<Issue>())
    /**
     * Starts as an empty Issue() so the summary has something to draw before any card is tapped.
     */
    val selectedIssue = mutableStateOf(Issue())
    val selectedAccountUrl = mutableStateOf("")
    val accountEmail = mutableStateOf("")
    /**
     * This flag and the two account flags below together decide whether the toolbar shows its back
     * arrow.
     */
    val showSummaryScreen = mutableStateOf(false)
    val showAccountAboutScreen = mutableStateOf(false)
    val showAccountUrlScreen = mutableStateOf(false)
    /**
     * Read by LoadingView through the main screen, and polled by tests to learn that a request has
     * ended.
     */
    val showLoadingView = mutableStateOf(false)
    /** The ticket of the issue [ticketMid], for reading it; empty until the server gives it. */
    val ticket = mutableStateOf("")
    /**
     * Not Compose state: only getTicket reads it, to skip repeat calls and to discard answers that
     * arrive late.
     */
    private var ticketMid: String? = null

    /**
     * Asks the ticket server for a ticket to the issue [mid]; called on every recomposition of
     * the summary, it sends one request per issue.
     */
    fun getTicket(mid: String, mainActivity: MainActivity) {
        // A repeat call for the same issue returns at once, keeping the ticket and sending no
        // request; ReadIssueTest expects exactly one ticket request per opened summary.
        if (mid == ticketMid) return
        ticketMid = mid
        // Clearing first disables the summary's Read button until the new answer arrives, so the
        // previous issue's ticket cannot be used for this one.
        ticket.value = ""
        showLoadingView.value = true
        val milibris = mainActivity.credentials.newspaper.milibris
        viewModelScope.launch {
            try {
                val json = withContext(Dispatchers.IO) {
                    // Sends mid and pointOfSale as parameters, with milibris.basicAuth, on the IO
                    // dispatcher; the code after withContext resumes on the scope's main
                    // dispatcher.
                    AppUtils.request(milibris.ticketURL, mapOf("mid" to mid, "pointOfSale" to milibris.pointOfSale), milibris.basicAuth)
                }
                // An answer for an issue that is no longer selected is dropped
                if (mid == ticketMid) ticket.value = Gson().fromJson(json, JsonObject::class.java)["ticket"].asString
            } catch (e: IOException) {
                // Only IOException is caught here; the toast uses the activity as its context.
                Timber.e(e)
                Toast.makeText(mainActivity, R.string.ticket_error, Toast.LENGTH_LONG).show()
            } finally {
                // The finally block lowers the loading flag whether the request succeeded or
                // threw.
                showLoadingView.value = false
            }
        }
    }
}
