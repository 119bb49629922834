package fr.taltavan.newspaperapp

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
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
    init {
        StandInServer.start()
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    val activity get() = rule.activity

    @After
    fun reset() {
        Billing.setPaidForTest(false)
        StandInServer.start()
    }

    fun waitFor(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    fun click(text: String) {
        waitFor(text)
        rule.onNodeWithText(text).performClick()
    }

    fun scrollTo(text: String) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    /** Opens [title]'s summary and waits for its ticket. */
    fun openSummary(title: String) {
        click(title)
        rule.waitUntil(10_000) { activity.viewModel.ticket.value != "" }
    }

    /** Waits for the next activity that the app starts. */
    fun nextStartedActivity() = shadowOf(activity).let { shadow ->
        var intent: android.content.Intent? = null
        rule.waitUntil(10_000) { shadow.nextStartedActivity?.also { intent = it } != null }
        intent!!
    }
}
