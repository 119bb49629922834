/*
 * Suspend block that first calls getCatalog on the activity for the tab index, then animates the
 * lazy list to the item at that same index. The scroll starts only after getCatalog returns.
 */
package fr.taltavan.newspaperapp.app.main

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.CoroutineScope

class ScrollToTab(
    private val mainActivity: MainActivity,
    private val tabIndex: Int,
    private val lazyListState: LazyListState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mainActivity.getCatalog(
            tabIndex,
        )
        lazyListState.animateScrollToItem(
            index = tabIndex,
        )
    }
}
