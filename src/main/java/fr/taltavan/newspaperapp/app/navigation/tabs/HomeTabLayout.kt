/*
 * Draws the home screen's scrollable tab row from a string array and hands the selected index to
 * the body the caller supplies. The index lives in the view model: a tap writes selectedTabIndex,
 * recomposition reads it back, and content is called again with the new value. LoadingView is a
 * dimming overlay with a loading message.
 */
package fr.taltavan.newspaperapp.app.navigation.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

/** The home tabs; [content] runs for the selected tab. */
@Composable
fun HomeTabLayout(viewModel: NewspaperViewModel, modifier: Modifier, content: @Composable (Int) -> Unit) {
    val selected = viewModel.selectedTabIndex.intValue
    // An edgePadding of 0.dp lets the first tab start flush with the edge of the row.
    ScrollableTabRow(selectedTabIndex = selected, modifier = modifier, edgePadding = 0.dp) {
        stringArrayResource(R.array.home_tabs).forEachIndexed { index, title ->
            Tab(selected = index == selected, onClick = { viewModel.selectedTabIndex.intValue = index }, text = { Text(title) })
        }
    }
    // content is called after the row and outside it, so the body is emitted as a sibling of the
    // row in the caller's layout.
    content(selected)
}

/** Covers [modifier]'s area while [show] is set. */
@Composable
fun LoadingView(show: Boolean, modifier: Modifier) {
    // Nothing is emitted while show is false, so the overlay leaves the layout entirely instead of
    // turning transparent.
    if (show) {
        // The colour is translucent black, so the screen underneath stays faintly visible behind
        // the message.
        Box(modifier.background(Color(0x99000000)), contentAlignment = Alignment.Center) {
            Text(stringResource(R.string.loading), color = Color.White)
        }
    }
}
