/*
 * Follows an issue from its card to the reader. The summary sends a single ticket request and
 * closes through either Close or the back arrow. A paid read downloads, unpacks and starts the
 * reader activity, and that activity's lifecycle writes to the log file.
 */
package fr.taltavan.newspaperapp

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import billing.Billing
import com.milibris.onereader.feature.OneReaderActivity
import fr.taltavan.newspaperapp.app.download.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import standin.StandInServer
import java.io.File

class ReadIssueTest : AppTest() {
    @Test
    fun aCardShowsItsSummaryWithOneTicketRequest() {
        // Counts the earlier ticket requests first, so that only this summary's requests are
        // measured.
        val tickets = StandInServer.requests.count { it == "/ticket" }
        openSummary("Daily n°1001")
        rule.onNodeWithText("Read").assertExists()
        // Waits for idle so that any further recomposition has had the chance to call getTicket
        // before the second count.
        rule.waitForIdle()
        assertEquals(tickets + 1, StandInServer.requests.count { it == "/ticket" })
        click("Close")
        rule.onNodeWithText("Read").assertDoesNotExist()
        click("Daily n°1002")
        // The toolbar's back arrow, found by its description, must close the summary as well.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Read").assertDoesNotExist()
    }

    @Test
    fun readingDownloadsUnpacksAndOpensTheReader() {
        Billing.setPaidForTest(true)
        openSummary("Daily n°1001")
        click("Read")
        val intent = nextStartedActivity()
        assertEquals(OneReaderActivity::class.java.name, intent.component!!.className)
        assertEquals("1001", intent.getStringExtra(OneReaderActivity.EXTRA_PRODUCT_ID))
        val files = activity.getExternalFilesDir(null)!!
        // Unpacking puts issue.xml in a folder named after the mid, while the archive stays in
        // milibris-download as mid.complete.
        assertTrue(File(files, "1001/issue.xml").exists())
        assertTrue(File(files, "milibris-download/1001.complete").exists())
        assertEquals("1001", SharedPreferencesUtils.getMyDownloadedList(activity).single().mid)

        // Builds the reader from the captured intent and takes it through setup and then destroy,
        // so the reader's own lifecycle runs.
        val reader = Robolectric.buildActivity(OneReaderActivity::class.java, intent).setup()
        assertEquals("Daily n°1001", reader.get().title)
        reader.destroy()
        val log = File(activity.filesDir, "milibris.log").readText()
        // The close must be logged, and the session end must be the last line.
        assertTrue(log.contains("onIssueClosed") && log.trimEnd().endsWith("session end"))
    }
}
