package fr.taltavan.newspaperapp.app.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.newspaper.LazyVerticalGrid
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel
import fr.taltavan.newspaperapp.app.subscribe.HomeAlreadySubscribedButton
import fr.taltavan.newspaperapp.app.subscribe.IsSubscribedBar
import billing.Billing

/**
 * One page per home tab; the tabs scroll [lazyListState] to their page, which shows the grid of
 * the loaded catalog.
 */
@Composable
fun HomeViewPager(lazyListState: LazyListState, modifier: Modifier, mainActivity: MainActivity, viewModel: NewspaperViewModel) {
    val tabs = stringArrayResource(R.array.home_tabs)
    LazyRow(modifier, state = lazyListState, userScrollEnabled = false) {
        items(tabs.size) {
            Column(Modifier.fillParentMaxSize().verticalScroll(rememberScrollState())) {
                if (Billing.isSubscribed) IsSubscribedBar() else HomeAlreadySubscribedButton(viewModel)
                LazyVerticalGrid(Modifier, mainActivity, viewModel)
            }
        }
    }
}
