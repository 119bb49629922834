/*
 * Checks that the bottom bar items swap the main body. Home shows the tab row, My editions hides
 * it and shows its empty message, Account shows sign-in, and Home brings the catalog back.
 */
package fr.taltavan.newspaperapp

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import org.junit.Test

class MainScreenTest : AppTest() {
    @Test
    fun bottomItemsSwitchTheBody() {
        // The logo is found by its content description, not by text.
        rule.onNodeWithContentDescription("Newspaper").assertExists()
        listOf("Daily", "Weekend", "Specials", "Supplements").forEach { rule.onNodeWithText(it).assertExists() }
        click("My editions")
        rule.onNodeWithText("Daily").assertDoesNotExist()
        // The body moves up under the toolbar (56 dp) once the tabs hide; the text is padded 16 dp
        until { rule.onNodeWithText("No downloaded issue yet.").getUnclippedBoundsInRoot().top == 72.dp }
        click("Account")
        rule.onNodeWithText("Sign in").assertExists()
        click("Home")
        waitFor("Daily n°1001")
        rule.onNodeWithText("Weekend").assertExists()
    }
}
