/*
 * Checks the unpaid and paid paths. An unpaid Read opens the dialog, and Subscribe there leaves
 * Billing unsubscribed and shows a toast. A paid state shows the subscribed bar in place of the
 * sign-in button.
 */
package fr.taltavan.newspaperapp

import androidx.compose.ui.test.onNodeWithText
import billing.Billing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SubscribeTest : AppTest() {
    @Test
    fun unpaidReadOpensTheDialogAndSubscribingLeavesTheUserUnsubscribed() {
        openSummary("Daily n°1001")
        click("Read")
        waitFor("Subscription")
        click("Subscribe")
        rule.onNodeWithText("Subscription").assertDoesNotExist()
        assertEquals("The subscription was not completed.", ShadowToast.getTextOfLatestToast())
        assertFalse(Billing.isSubscribed)
        rule.onNodeWithText("You are subscribed").assertDoesNotExist()
        // The summary's sign-in button switches to the account tab.
        click("Already subscribed? Sign in")
        waitFor("Sign in")
    }

    @Test
    fun paidShowsTheSubscribedBars() {
        // Paying needs no navigation, since the home screen already shows the subscribed bar.
        Billing.setPaidForTest(true)
        waitFor("You are subscribed")
        rule.onNodeWithText("Already subscribed? Sign in").assertDoesNotExist()
    }
}
