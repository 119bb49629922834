/*
 * Checks downloaded issues on My editions: opening one with the server stopped, loading one that
 * is absent from the reader folder, removing one, and a corrupt stored archive. download() pays,
 * reads an issue once through its summary, and returns to the list, leaving an archive file and a
 * list entry behind.
 */
package fr.taltavan.newspaperapp

import androidx.compose.ui.test.onNodeWithText
import billing.Billing
import com.milibris.onereader.feature.OneReaderActivity
import fr.taltavan.newspaperapp.app.download.SharedPreferencesUtils
import fr.taltavan.newspaperapp.app.milibris.models.Issue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

class MyEditionsTest : AppTest() {
    /**
     * A getter, because the activity exists only after the rule has launched it; the path is where
     * the finished download of 1001 is kept.
     */
    private val stored get() = File(activity.getExternalFilesDir(null), "milibris-download/1001.complete")

    private fun download() {
        Billing.setPaidForTest(true)
        openSummary("Daily n°1001")
        click("Read")
        // Consumes the reader's start, so later nextStartedActivity calls see only new starts.
        nextStartedActivity()
        click("Close")
        click("My editions")
        waitFor("Daily n°1001")
    }

    @Test
    fun aDownloadedIssueOpensFromStorage() {
        download()
        // With the server stopped, opening can only succeed from the stored archive.
        StandInServer.stop()
        click("Open")
        assertEquals("1001", nextStartedActivity().getStringExtra(OneReaderActivity.EXTRA_PRODUCT_ID))
    }

    @Test
    fun loadingAnIssueMissingFromTheReaderFolderDownloadsIt() {
        openSummary("Daily n°1001")
        val fileManager = activity.fileManager
        fileManager.setFileProperties("1001")
        // The issue must be absent from the reader folder before loadPdf, so the download path is
        // the one exercised.
        assertFalse(fileManager.checkReaderFile("1001"))
        // Runs loadPdf on the UI thread with empty callbacks, building the URL from the ticket
        // that openSummary waited for.
        rule.runOnUiThread { fileManager.loadPdf(fileManager.generateUrl(activity.viewModel.ticket.value), {}, {}) }
        assertEquals("1001", nextStartedActivity().getStringExtra(OneReaderActivity.EXTRA_PRODUCT_ID))
    }

    @Test
    fun removingAnIssueClearsFileAndList() {
        download()
        assertTrue(stored.exists())
        click("Remove")
        waitFor("No downloaded issue yet.")
        assertFalse(stored.exists())
        // The downloaded list in shared preferences must be empty too, not only the screen.
        assertTrue(SharedPreferencesUtils.getMyDownloadedList(activity).isEmpty())
    }

    @Test
    fun aCorruptArchiveIsCaughtAndKept() {
        // Sets the state by hand: a list entry, plus a text file where the archive belongs.
        SharedPreferencesUtils.addIssueToMyDownloadedList(activity, Issue("1001", "Daily n°1001", ""))
        stored.parentFile!!.mkdirs()
        stored.writeText("not an archive")
        click("My editions")
        click("Open")
        rule.waitForIdle()
        assertTrue(stored.exists())
        // No reader starts, the file stays, and the entry remains listed.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        rule.onNodeWithText("Daily n°1001").assertExists()
    }
}
