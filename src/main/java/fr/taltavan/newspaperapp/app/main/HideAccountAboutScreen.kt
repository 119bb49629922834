/*
 * Callback that closes the account about screen by setting the view model's showAccountAboutScreen
 * flag to false.
 */
package fr.taltavan.newspaperapp.app.main

import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

class HideAccountAboutScreen(
    private val viewModel: NewspaperViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showAccountAboutScreen.value = false
    }
}
