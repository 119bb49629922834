/*
 * Draws the summary of viewModel.selectedIssue: a subscribed bar or a sign-in button, then Read
 * and Close. Read stays disabled until the view model holds a ticket. Tapped while unpaid, it
 * opens SubscribeDialog through local state. Tapped while paid, it gives the activity's
 * fileManager the issue's mid, a URL built from the ticket, and the issue to download.
 */
package fr.taltavan.newspaperapp.app.summary

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import billing.Billing
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.fonts.poppinsFontSemiBold
import fr.taltavan.newspaperapp.app.main.MainActivity
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel
import fr.taltavan.newspaperapp.app.subscribe.IsSubscribedBar
import fr.taltavan.newspaperapp.app.subscribe.SubscribeDialog
import fr.taltavan.newspaperapp.app.subscribe.SummaryAlreadySubscribedButton

/**
 * The selected issue. Reading needs a subscription: subscribed, the issue's archive is downloaded
 * with the ticket, unpacked and opened in the reader; otherwise the subscribe dialog shows.
 */
@Composable
fun SummaryScreen(modifier: Modifier, viewModel: NewspaperViewModel, onClose: () -> Unit, mainActivity: MainActivity) {
    // Read through .value so that a new selection recomposes this screen.
    val issue = viewModel.selectedIssue.value
    // remember keeps the dialog flag across recompositions but not after the screen leaves the
    // composition, so reopening the summary starts with the dialog closed.
    val showSubscribeDialog = remember { mutableStateOf(false) }
    Column(modifier.fillMaxSize().background(colorResource(R.color.white)).padding(16.dp)) {
        Text(issue.title, fontSize = 22.sp, fontFamily = poppinsFontSemiBold)
        Text(issue.date, Modifier.padding(bottom = 16.dp))
        // Chooses between the subscribed bar and the sign-in button on each recomposition.
        if (Billing.isSubscribed) IsSubscribedBar() else SummaryAlreadySubscribedButton(viewModel)
        // Billing is checked again at click time, so a subscription that changed since the last
        // composition still counts. The button is enabled only once the ticket is non-empty.
        Button(
            onClick = {
                if (!Billing.isSubscribed) {
                    showSubscribeDialog.value = true
                } else {
                    val fileManager = mainActivity.fileManager
                    // setFileProperties runs before generateUrl and downloadPdf, in the same order
                    // MyEditionsTest uses. A null mid makes !! throw NullPointerException.
                    fileManager.setFileProperties(issue.mid!!)
                    // Success needs no step here; failure shows a long toast. ReadIssueTest shows
                    // a paid read ending with the reader started and the issue stored as
                    // downloaded.
                    fileManager.downloadPdf(fileManager.generateUrl(viewModel.ticket.value), issue, onSuccess = {}, onFailure = {
                        Toast.makeText(mainActivity, R.string.download_error, Toast.LENGTH_LONG).show()
                    })
                }
            },
            enabled = viewModel.ticket.value != "",
        ) { Text(stringResource(R.string.read)) }
        // onClose comes from the caller; this screen clears no view model flag itself.
        TextButton(onClick = onClose) { Text(stringResource(R.string.close)) }
    }
    // Either dialog button, or a tap outside it, resets the flag and removes the dialog.
    if (showSubscribeDialog.value) SubscribeDialog { showSubscribeDialog.value = false }
}
