/*
 * Builds the buttons, bars and dialog that deal with subscription. Their inner contents are not
 * written inline: each one comes from a lambda_1 or lambda_2 held by a ComposableSingletons-named
 * object, turned into row content by content(). The click handlers either change navigation state
 * in NewspaperViewModel or call Billing.
 */
package fr.taltavan.newspaperapp.app.subscribe

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import billing.Billing
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

/**
 * Reinterprets a three-argument function of RowScope, Composer and change flags as a composable
 * row lambda. The cast is unchecked, so nothing tests the type at this point.
 */
private fun Function3<RowScope, Composer, Int, Unit>.content(): @Composable RowScope.() -> Unit = uncheckedCast()

/** For a subscriber who is not signed in: leads to the account tab. */
@Composable
fun HomeAlreadySubscribedButton(viewModel: NewspaperViewModel) = OutlinedButton(
    onClick = { viewModel.selectedItem.intValue = 2 },
    modifier = Modifier.fillMaxWidth().padding(8.dp),
    content = `ComposableSingletons$HomeAlreadySubscribedButtonKt`.lambda_1.content(),
)

/**
 * Closes the summary and switches the bottom bar to the account item, index 2. Clearing
 * showSummaryScreen also hides the toolbar's back arrow unless an account flag is still set.
 */
@Composable
fun SummaryAlreadySubscribedButton(viewModel: NewspaperViewModel) = OutlinedButton(
    onClick = {
        viewModel.showSummaryScreen.value = false
        viewModel.selectedItem.intValue = 2
    },
    modifier = Modifier.padding(bottom = 8.dp),
    content = `ComposableSingletons$SummaryAlreadySubscribedButtonKt`.lambda_1.content(),
)

/**
 * The shared frame of both subscribed bars: a full-width row on the subscribed colour, with its
 * children 8 dp apart.
 */
@Composable
private fun SubscribedBar(content: @Composable RowScope.() -> Unit) = Row(
    Modifier.fillMaxWidth().background(colorResource(R.color.subscribed)).padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    content = content,
)

/**
 * Places two pieces of content in order inside the bar's row.
 */
@Composable
fun IsSubscribedBar() = SubscribedBar {
    // content() yields an extension lambda, so (this) runs it with the enclosing RowScope as its
    // receiver, which places it in the bar.
    `ComposableSingletons$IsSubscribedBarKt`.lambda_1.content()(this)
    `ComposableSingletons$IsSubscribedBarKt`.lambda_2.content()(this)
}

/**
 * Passes a single lambda as the whole content of the bar.
 */
@Composable
fun IsConnectedSubscribedBar() = SubscribedBar(`ComposableSingletons$IsConnectedSubscribedBarKt`.lambda_1.content())

/** Offers the subscription; the store answers through the billing service. */
@Composable
fun SubscribeDialog(onDismiss: () -> Unit) {
    // The context is captured during composition because the click handler runs outside it and
    // cannot read LocalContext.
    val context = LocalContext.current
    // Subscribe shows a toast when Billing.subscribe() returns false and dismisses the dialog
    // either way. SubscribeTest expects both when the purchase does not complete.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.subscribe_title)) },
        text = { Text(stringResource(R.string.subscribe_text)) },
        confirmButton = {
            Button(onClick = {
                if (!Billing.subscribe()) Toast.makeText(context, R.string.not_subscribed, Toast.LENGTH_LONG).show()
                onDismiss()
            }, content = `ComposableSingletons$SubscribeDialogKt`.lambda_1.content())
        },
        dismissButton = { TextButton(onClick = onDismiss, content = `ComposableSingletons$SubscribeDialogKt`.lambda_2.content()) },
    )
}
