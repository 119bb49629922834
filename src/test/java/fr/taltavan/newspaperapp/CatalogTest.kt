/*
 * Checks the catalog on the home tabs: each tab lists its own issues, one tab lays out shorter
 * cards, and a request that never answers shows the loading overlay and then leaves a toast.
 * Titles and sizes come from what StandInServer serves.
 */
package fr.taltavan.newspaperapp

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.unit.height
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.net.ServerSocket

class CatalogTest : AppTest() {
    @Test
    fun eachTabShowsItsOwnIssues() {
        waitFor("Daily n°1002")
        click("Weekend")
        waitFor("Weekend n°2001")
        rule.onNodeWithText("Weekend n°2002").assertExists()
        rule.onNodeWithText("Daily n°1001").assertDoesNotExist()
    }

    @Test
    fun tab3UsesTheShorterCard() {
        waitFor("Daily n°1001")
        // The card is clickable, so its semantics merge its texts, and the node found by the title
        // carries the card's bounds.
        assertEquals(284.dp, rule.onNodeWithText("Daily n°1001").getUnclippedBoundsInRoot().height)
        click("Supplements")
        waitFor("Supplements n°4001")
        // Supplements is tab index 3, whose cards measure 172 dp against 284 dp on the first tab.
        assertEquals(172.dp, rule.onNodeWithText("Supplements n°4001").getUnclippedBoundsInRoot().height)
    }

    @Test
    fun loadingShowsDuringARequestAndAFailureLeavesAMessage() {
        waitFor("Daily n°1001")
        StandInServer.stop()
        // The plain socket takes over the server's port; use closes it once the loading text has
        // been seen, before the test waits for the flag to drop.
        ServerSocket(StandInServer.PORT).use {
            // The server takes the connection and never answers
            click("Weekend")
            waitFor("Loading…")
        }
        // The loading flag dropping tells the test that the request has ended, so the toast can be
        // read.
        until { !activity.viewModel.showLoadingView.value }
        assertEquals("The catalog could not be loaded.", ShadowToast.getTextOfLatestToast())
    }
}
