/*
 * The base that each UI test extends. It starts StandInServer, launches MainActivity through a
 * Compose rule under Robolectric, and offers helpers that wait, click and scroll by visible text.
 * After each test it sets Billing back to unpaid and calls StandInServer.start again.
 */
package fr.taltavan.newspaperapp

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import billing.Billing
import fr.taltavan.newspaperapp.app.main.MainActivity
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Runs MainActivity against the stand-in server, unpaid unless a test pays. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Runs when the test instance is built, before the rule launches the activity, so the server
     * is listening when the app sends its first requests.
     */
    init {
        StandInServer.start()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each access returns the rule's current activity instead of a value captured
     * before launch.
     */
    val activity get() = rule.activity

    @After
    fun reset() {
        Billing.setPaidForTest(false)
        StandInServer.start()
    }

    /** Waits for [condition], running what the app posts to the main thread meanwhile. */
    fun until(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Robolectric keeps the main looper paused by default, so work posted there, such as
        // coroutines resuming on the main thread, runs only when it is idled here.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * Matches the whole text exactly; the test fails if no such node appears within the 10 s that
     * until allows.
     */
    fun waitFor(text: String) = until { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits first, so a label drawn only after a request completes can still be clicked.
     */
    fun click(text: String) {
        waitFor(text)
        rule.onAllNodesWithText(text).onLast().performClick() // the topmost
    }

    /**
     * Needs exactly one scrollable node on screen; with none or several, the scroll action fails.
     */
    fun scrollTo(text: String) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    /** Opens [title]'s summary and waits for its ticket. */
    fun openSummary(title: String) {
        click(title)
        // A non-empty ticket shows that getTicket has finished for this issue.
        until { activity.viewModel.ticket.value != "" }
    }

    /** Waits for the next activity that the app starts. */
    fun nextStartedActivity(): Intent {
        var intent: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so the intent is saved
        // as soon as the condition holds; each call consumes one start.
        until { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }
}
