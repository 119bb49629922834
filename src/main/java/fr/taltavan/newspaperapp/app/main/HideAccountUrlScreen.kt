/*
 * Callback that closes the account URL screen by setting the view model's showAccountUrlScreen
 * flag to false.
 */
package fr.taltavan.newspaperapp.app.main

import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

class HideAccountUrlScreen(
    private val viewModel: NewspaperViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showAccountUrlScreen.value = false
    }
}
