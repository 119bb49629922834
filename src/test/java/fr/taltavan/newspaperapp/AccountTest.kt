/*
 * Drives the account tab through its UI: registering, logging out and back in, validation
 * messages, and the link and about pages. Each test clicks labels and fills in fields. It then
 * waits through AppTest's until and waitFor, because server calls finish asynchronously.
 */
package fr.taltavan.newspaperapp

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class AccountTest : AppTest() {
    /**
     * Types into the fields found by their label text, then scrolls to the button before clicking
     * it, since the button may sit below the visible part of a scrolling list.
     */
    private fun fillIn(email: String, password: String, button: String) {
        rule.onNodeWithText("E-mail").performTextInput(email)
        rule.onNodeWithText("Password").performTextInput(password)
        scrollTo(button)
        click(button)
    }

    @Test
    fun registerLogOutAndLogIn() {
        click("Account")
        scrollTo("New account")
        click("New account")
        fillIn("reader@example.org", "secret", "Register")
        // Registration is confirmed through the view model's accountEmail rather than through text
        // on screen.
        until { activity.viewModel.accountEmail.value == "reader@example.org" }
        // Log out clears the reader folder through ClearFolderWorker
        val readerFolder = File(activity.getExternalFilesDir(null), "miLibris-reader")
        // Plants a file so the wait below can observe logout emptying the folder.
        File(readerFolder, "1001.complete").writeText("archive")
        scrollTo("Log out")
        click("Log out")
        // list()!! expects the folder itself to remain; the wait ends only once it has no entries.
        until { readerFolder.list()!!.isEmpty() }
        scrollTo("Sign in")
        click("Sign in")
        fillIn("reader@example.org", "secret", "Log in")
        until { activity.viewModel.accountEmail.value == "reader@example.org" }
        rule.onNodeWithText("reader@example.org").assertExists()
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordGivesAMessage() {
        click("Account")
        scrollTo("Log in")
        click("Log in")
        // The first click sends empty fields and expects the validation message; the second sends
        // unknown credentials and expects the wrong-password message.
        waitFor("Please fill in every field.")
        fillIn("nobody@example.org", "secret", "Log in")
        waitFor("Wrong e-mail or password")
    }

    @Test
    fun linkAndAboutRowsOpenTheirScreensAndClose() {
        click("Account")
        scrollTo("Terms of use")
        click("Terms of use")
        // The expected text is read from the activity's credentials, so the test follows whatever
        // terms URL is configured.
        val url = activity.credentials.newspaper.termsURL
        waitFor(url)
        click("Close")
        rule.onNodeWithText(url).assertDoesNotExist()
        scrollTo("About")
        click("About")
        waitFor("Version 5.0.0 (20250610)")
        click("Close")
        rule.onNodeWithText("Version 5.0.0 (20250610)").assertDoesNotExist()
        // Closing must also clear the view model flag, not only hide the text.
        assertEquals(false, activity.viewModel.showAccountAboutScreen.value)
    }
}
