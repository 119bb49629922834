package fr.taltavan.newspaperapp

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class MainScreenTest : AppTest() {
    @Test
    fun bottomItemsSwitchTheBody() {
        rule.onNodeWithContentDescription("Newspaper").assertExists()
        listOf("Daily", "Weekend", "Specials", "Supplements").forEach { rule.onNodeWithText(it).assertExists() }
        click("My editions")
        rule.onNodeWithText("No downloaded issue yet.").assertExists()
        rule.onNodeWithText("Daily").assertDoesNotExist()
        click("Account")
        rule.onNodeWithText("Sign in").assertExists()
        click("Home")
        waitFor("Daily n°1001")
        rule.onNodeWithText("Weekend").assertExists()
    }
}
