/*
 * Lays out the same toolbar and conditional tab layout as the top-level content, but for a nested
 * ConstraintLayout. Instead of publishing constraint snapshots, it compares the scope's
 * helpersHashCode before and after rebuilding the scope. When the two differ, it schedules
 * onHelpersChanged. Writing contentTracker at the start still invalidates the measure policies
 * that read it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package fr.taltavan.newspaperapp.app.main

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope

import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.navigation.tabs.HomeTabLayout
import fr.taltavan.newspaperapp.app.navigation.top.CustomToolbar
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

internal class NestedConstraintLayoutContent(
    private val viewModel: NewspaperViewModel,
    private val mainActivity: MainActivity,
    private val lazyListState: LazyListState,
    private val showTabLayout: MutableState<Boolean>,
    private val scope: ConstraintLayoutScope,
    private val contentTracker: MutableState<Unit?>,
    private val onHelpersChanged: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit // dependency on recomposition
        // Captured before reset so the comparison below sees the previous pass's value, not the
        // cleared one.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (toolBar, tabLayout) = scope.createRefs()

        // 1. Navigation bar
        CustomToolbar(
            modifier = with(scope) { Modifier.constrainAs(toolBar, ToolbarConstraints) },
            backgroundColor = colorResource(id = android.R.color.white),
            navigationIcon = painterResource(id = R.drawable.nav_header),
            onBackClicked = ToolbarClick(viewModel),
            viewModel = viewModel
        )

        // 2. Tab layout
        if (showTabLayout.value) {
            HomeTabLayout(
                viewModel = viewModel,
                modifier = with(scope) {
                    // remember keyed on toolBar keeps the same constraint object across
                    // recompositions while the ref is unchanged.
                    Modifier.constrainAs(tabLayout, remember(toolBar) { ConstrainBelowCustomToolbar(toolBar) })
                },
                content = { TabScrollEffect(mainActivity, lazyListState)(it) },
            )
        }

        // 3. Notify when the helpers have changed
        if (scope.helpersHashCode != helpersHashCode) {
            // Deferred with SideEffect so the callback runs after the composition commits, never
            // during it. It fires only on passes where the helpers hash changed.
            SideEffect(onHelpersChanged)
        }
    }
}
