/*
 * Draws one catalog issue as a card of fixed size, with a grey box above its title and date. A tap
 * stores the issue in selectedIssue and raises showSummaryScreen; SummaryScreen and the toolbar
 * read both.
 */
package fr.taltavan.newspaperapp.app.newspaper

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.fonts.poppinsFontSemiBold
import fr.taltavan.newspaperapp.app.main.MainActivity
import fr.taltavan.newspaperapp.app.milibris.models.Issue

/** An issue of the catalog; a tap selects it and shows its summary. */
@Composable
fun NewsPaperCard(width: Int, height: Int, issue: Issue, viewModel: NewspaperViewModel, mainActivity: MainActivity) {
    // The card size is fixed, so the box's weight(1f) takes whatever height the two texts leave.
    // CatalogTest reads card heights of 284 dp and 172 dp on different tabs.
    Card(
        Modifier.size(width.dp, height.dp).clickable {
            // Both writes land before the next recomposition, so the summary composes with this
            // issue from the start.
            viewModel.selectedIssue.value = issue
            viewModel.showSummaryScreen.value = true
        }
    ) {
        // Cover placeholder: the catalog gives no cover art
        Box(Modifier.fillMaxWidth().weight(1f).background(colorResource(R.color.grayDark)))
        Text(issue.title, Modifier.padding(horizontal = 8.dp), fontFamily = poppinsFontSemiBold)
        Text(issue.date, Modifier.padding(8.dp, 0.dp, 8.dp, 8.dp))
    }
}
