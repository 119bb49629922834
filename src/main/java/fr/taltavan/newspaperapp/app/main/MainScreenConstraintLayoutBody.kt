/*
 * Builds the main screen as composable ConstraintLayout content. Each run marks the content
 * tracker, resets the shared scope and creates five fresh references. A nested constraint layout
 * fills the top container, and the bottom navigation bar is pinned to the parent bottom. Between
 * them, a body box swaps screens on the view model's selected item. Summary, about, account URL
 * and loading screens are layered on while their view model flags are set. After composition, a
 * side effect hands the scope, the start and end constraint-set states and the channel to
 * MainScreenConstraintSetUpdate.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package fr.taltavan.newspaperapp.app.main

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.core.widgets.Optimizer
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.AppUtils
import fr.taltavan.newspaperapp.app.account.AccountAboutScreen
import fr.taltavan.newspaperapp.app.account.AccountWebViewScreen
import fr.taltavan.newspaperapp.app.account.MyAccountScreen
import fr.taltavan.newspaperapp.app.editions.MyEditionsScreen
import fr.taltavan.newspaperapp.app.navigation.bottom.BottomNavigationBar
import fr.taltavan.newspaperapp.app.navigation.tabs.LoadingView
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel
import fr.taltavan.newspaperapp.app.summary.SummaryScreen
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

/**
 * Implements a composable function type so an instance can be passed as composable content; all
 * state it reads and writes arrives through the constructor and is held by the caller.
 */
class MainScreenConstraintLayoutBody(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val viewModel: NewspaperViewModel,
    private val mainActivity: MainActivity,
    private val showTabLayoutState: MutableState<Boolean>,
    private val lazyListState: LazyListState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Assigning Unit on every run touches the caller's tracker; whether that counts as a
        // change depends on the equality policy the caller gave that state.
        contentTracker.value = Unit
        // Only the first run moves the source out of Unknown; any other value already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs stops references from an earlier run from building
        // up across recompositions.
        scope.reset()

        // Five references come from one call; container is the top reference the other screens are
        // placed against.
        val (container, navigation, tab, summary, about) = scope.createRefs()

        val modifier = with(scope) {
            Modifier.fillMaxWidth().constrainAs(container) { top.linkTo(parent.top) }
        }
        val density = LocalDensity.current
        // The measurer and nested scope survive recompositions; density is read only on the first
        // run, because this remember has no key for it.
        val measurer = remember {
            Measurer2(density)
        }
        val nestedScope = remember {
            ConstraintLayoutScope()
        }
        // The measure policy and onHelpersChanged share this flag, so both see the same value.
        val isHandlingStateReads = remember { mutableStateOf(false) }
        // The generated set wraps the nested scope, so the measure policy and the remeasure
        // callback both work on the scope that the nested content fills.
        val generatedSet = remember { ConstraintSetForInlineDsl(nestedScope) }
        // neverEqualPolicy makes each write of Unit count as a change, even though the value
        // itself never differs.
        val nestedContentTracker: MutableState<Unit?> = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // The nested layout's measure policy uses the standard optimization level
        val measurePolicy =
            remember(measurer, Optimizer.OPTIMIZATION_STANDARD) {
                NestedConstraintLayoutMeasurePolicy(
                    nestedContentTracker,
                    measurer,
                    generatedSet,
                    Optimizer.OPTIMIZATION_STANDARD,
                    isHandlingStateReads
                )
            }
        // Remembered without keys, this callback keeps its first generatedSet and flag; both are
        // remembered too, so they stay the same objects across recompositions.
        val onHelpersChanged = remember {
            ConstraintLayoutRemeasure(
                generatedSet,
                isHandlingStateReads
            )
        }
        // Keyed on the measurer, so the design info and the measure policy read the same measurer
        // instance.
        val designInfo = remember(measurer) {
            ConstraintLayoutDesignInfo(
                measurer
            )
        }
        // The trailing () invokes the NestedConstraintLayoutContent object as the composable body,
        // and the measure policy remembered above measures what it emits.
        @Suppress("DEPRECATION")
        MultiMeasureLayout(
            modifier = modifier.semantics(
                false,
                designInfo
            ),
            content = {
                NestedConstraintLayoutContent(
                    contentTracker = nestedContentTracker,
                    scope = nestedScope,
                    onHelpersChanged = onHelpersChanged,
                    viewModel = viewModel,
                    showTabLayout = showTabLayoutState,
                    mainActivity = mainActivity, lazyListState = lazyListState
                )()
            },
            measurePolicy = measurePolicy
        )

        /**
         * Bottom tabs
         */
        BottomNavigationBar(
            modifier = with(scope) {
                // Only the bottom edge is linked, so the bar's vertical position rests on the
                // parent bottom alone.
                Modifier.constrainAs(navigation) { bottom.linkTo(parent.bottom) }
            },
            viewModel
        )
        /**
         * Tab body: 0 shows the home pager, 1 the user's editions, 2 the account screen
         */
        val body = with(scope) {
            // The helper receives both the container and the navigation references, so the body's
            // constraints are built from both neighbours.
            Modifier.constrainAs(tab, ConstrainBetweenToolbarAndNavigation(container, navigation))
        }
        Box(
            modifier = body,
            contentAlignment = Alignment.TopStart
        ) {
            // A value other than 0, 1 or 2 matches no branch, leaving the box empty and
            // showTabLayoutState at its last value.
            when (viewModel.selectedItem.intValue) {
                0 -> {
                    // Writing the shared flag during composition tells the caller whether to show
                    // the tab layout; tab 0 is the only branch that sets it true.
                    showTabLayoutState.value = true

                    HomeViewPager(
                        lazyListState,
                        Modifier.wrapContentHeight(),
                        mainActivity,
                        viewModel
                    )
                }
                1 -> {
                    showTabLayoutState.value = false
                    // The check runs during composition, so the toast shows again each time this
                    // branch recomposes while offline.
                    if (!AppUtils.isInternetAvailable(mainActivity)) {
                        Toast.makeText(
                            mainActivity, R.string.no_connection,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                    MyEditionsScreen(
                        Modifier.wrapContentHeight(),
                        mainActivity,
                        viewModel
                    )
                }
                2 -> {
                    showTabLayoutState.value = false

                    MyAccountScreen(
                        Modifier.wrapContentHeight(),
                        mainActivity,
                        viewModel
                    )
                }
            }
        }
        // While the flag stays set, getTicket runs on each recomposition, and only when the
        // selected issue has a non-null mid.
        if (viewModel.showSummaryScreen.value) {
            Timber.i("test getTicket 2")
            Timber.i("test getTicket selectedIssue =" + viewModel.selectedIssue.value.mid)
            viewModel.selectedIssue.value.mid?.let { viewModel.getTicket(it, mainActivity) }

            SummaryScreen(
                with(scope) {
                    // Constrained with the same helper type and the same two references as the tab
                    // body, and drawn after it.
                    Modifier.constrainAs(summary, ConstrainBetweenToolbarAndNavigation(container, navigation))
                },
                viewModel,
                HideSummaryScreen(viewModel),
                mainActivity
            )
        }

        if (viewModel.showAccountAboutScreen.value) {
            AccountAboutScreen(
                with(scope) {
                    Modifier.constrainAs(about, ConstrainAccountAboutScreen(container, navigation))
                },
                mainActivity,
                HideAccountAboutScreen(viewModel),
                viewModel
            )
        }
        if (viewModel.showAccountUrlScreen.value) {
            // This screen also uses the about reference.
            AccountWebViewScreen(
                with(scope) {
                    Modifier.constrainAs(about, ConstrainAccountUrlScreen(container, navigation))
                },
                mainActivity,
                HideAccountUrlScreen(viewModel),
                viewModel.selectedAccountUrl.value
            )
        }
        // The value passed is always true inside this branch.
        if (viewModel.showLoadingView.value) {
            LoadingView(viewModel.showLoadingView.value, modifier = Modifier.fillMaxSize())
        }

        // SideEffect runs after each successful composition, so the constraint-set update sees the
        // scope as rebuilt by this run.
        SideEffect(MainScreenConstraintSetUpdate(scope, start, end, channel))
    }
}
