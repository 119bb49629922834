package fr.taltavan.newspaperapp.app.main

import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

/**
 * Back action of the toolbar: closes whichever of the summary, account about and account URL
 * screens is shown.
 */
class ToolbarClick(
    private val viewModel: NewspaperViewModel
) : () -> Unit {
    override fun invoke() {
        HideSummaryScreen(viewModel)()
        HideAccountAboutScreen(viewModel)()
        HideAccountUrlScreen(viewModel)()
    }
}
