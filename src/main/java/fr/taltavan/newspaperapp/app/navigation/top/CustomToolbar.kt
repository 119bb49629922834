/*
 * Draws a fixed-height top bar holding the logo. A back arrow precedes the logo only while one of
 * three view model flags is set. The bar never handles back itself: it calls onBackClicked, and
 * the arrow goes away only once all three flags are false again.
 */
package fr.taltavan.newspaperapp.app.navigation.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

/** The logo bar; its back button shows while the summary or an account page covers the body. */
@Composable
fun CustomToolbar(
    modifier: Modifier,
    backgroundColor: Color,
    navigationIcon: Painter,
    onBackClicked: () -> Unit,
    viewModel: NewspaperViewModel,
) {
    // The 56 dp height is fixed; MainScreenTest counts on it when it expects the body text 72 dp
    // from the top.
    Row(modifier.fillMaxWidth().height(56.dp).background(backgroundColor), verticalAlignment = Alignment.CenterVertically) {
        // Reading the three .value properties here subscribes this composable to them. A write to
        // any one of them from elsewhere, such as a card tap setting showSummaryScreen, redraws
        // the bar with or without the arrow.
        if (viewModel.showSummaryScreen.value || viewModel.showAccountAboutScreen.value || viewModel.showAccountUrlScreen.value) {
            IconButton(onClick = onBackClicked) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back))
            }
        }
        // The app name serves as the logo's content description, which gives screen readers and
        // tests a way to find it.
        Image(navigationIcon, stringResource(R.string.app_name), Modifier.padding(8.dp).height(40.dp))
    }
}
