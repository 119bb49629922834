/*
 * Lays out the view model's issues as a non-scrolling grid of NewsPaperCard items. It derives the
 * column count, card width and card height from the system display metrics and the selected tab.
 * The grid's own height is then computed from the row count, so every card fits without scrolling.
 */
package fr.taltavan.newspaperapp.app.newspaper

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.main.MainActivity
import fr.taltavan.newspaperapp.app.milibris.utils.JournalUtils

@Composable
fun LazyVerticalGrid(
    modifier: Modifier, mainActivity: MainActivity,
    viewModel: NewspaperViewModel
) {
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    // One column per 500 px of screen width, never fewer than two
    val columns = (displayMetrics.widthPixels / 500).let {
        if (it < 2) 2 else it
    }
    val padding = 8f
    val spaceBetweenItem = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, padding, displayMetrics
    )
    val ratio = if (viewModel.selectedTabIndex.intValue == 3) 0.7 else 1.4
    val screenWidth = JournalUtils.pxToDp(mainActivity, displayMetrics.widthPixels)
    // Card width in dp is the screen width minus three item gaps (8 dp each, converted back
    // through JournalUtils.pxToDp), split evenly over the columns and truncated.
    val width = ((screenWidth - JournalUtils.pxToDp(mainActivity, (spaceBetweenItem * 3).toInt()))
            / columns).toInt()
    // Tab index 3 gets a shorter card: 160 × 0.7 + 60 = 172, against 160 × 1.4 + 60 = 284 on the
    // other tabs.
    val height = ((160.dp.value * ratio) + 60).toInt()

    // Ceiling division: 7 issues over 3 columns gives 2 full rows plus 1 extra, so 3 rows, while
    // an empty list gives 0 rows.
    val extraRow =
        if (viewModel.issues.value.size % columns == 0) 0 else 1
    val rows = viewModel.issues.value.size / columns + extraRow
    // Scrolling is off, so the height must cover every row or later cards are cut off. It is 36 dp
    // plus (card height + 8) per row, for example 36 + 292 × 3 = 912 dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp + (height + padding).dp * rows)
            .padding(start = 8.dp, top = 24.dp, end = 8.dp, bottom = 0.dp)
            .background(colorResource(R.color.grayLight)),
        verticalArrangement = Arrangement.spacedBy(padding.dp),
        horizontalArrangement = Arrangement.spacedBy(padding.dp),
        userScrollEnabled = false
    ) {
        items(viewModel.issues.value) { issue ->
            NewsPaperCard(width, height, issue, viewModel, mainActivity)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LazyVerticalGridPreview() {
    LazyVerticalGrid(Modifier, MainActivity(), NewspaperViewModel())
}
