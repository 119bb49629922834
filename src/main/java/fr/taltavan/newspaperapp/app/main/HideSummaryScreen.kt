/*
 * Callback that closes the summary screen by setting the view model's showSummaryScreen flag to
 * false.
 */
package fr.taltavan.newspaperapp.app.main

import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

class HideSummaryScreen(
    private val viewModel: NewspaperViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showSummaryScreen.value = false
    }
}
