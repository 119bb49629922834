/*
 * Composable that runs ScrollToTab whenever the tab index changes. Because the LaunchedEffect is
 * keyed on tabIndex, a new index cancels any running catalog-and-scroll job and starts a new one,
 * while recompositions with an unchanged index do nothing.
 */
package fr.taltavan.newspaperapp.app.main

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

class TabScrollEffect(
    private val mainActivity: MainActivity,
    private val lazyListState: LazyListState
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(tabIndex: Int) {
        LaunchedEffect(
            key1 = tabIndex,
            block = ScrollToTab(
                mainActivity = mainActivity,
                tabIndex = tabIndex,
                lazyListState = lazyListState
            )
        )
    }
}
