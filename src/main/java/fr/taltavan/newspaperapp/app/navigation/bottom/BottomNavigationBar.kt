/*
 * Draws the bottom bar from a string array of labels and pairs each label by position with an
 * icon. The choice is kept in the view model's selectedItem, which other screens also read and
 * write.
 */
package fr.taltavan.newspaperapp.app.navigation.bottom

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

/** Home, my editions and account; the selected item is the body that the main screen shows. */
@Composable
fun BottomNavigationBar(modifier: Modifier, viewModel: NewspaperViewModel) {
    // Icons are matched to labels by index, so the string array can hold at most three entries; a
    // fourth label would make icons[index] throw IndexOutOfBoundsException.
    val icons = listOf(Icons.Filled.Home, Icons.AutoMirrored.Filled.List, Icons.Filled.AccountCircle)
    NavigationBar(modifier) {
        stringArrayResource(R.array.bottom_items).forEachIndexed { index, label ->
            NavigationBarItem(
                selected = viewModel.selectedItem.intValue == index,
                onClick = { viewModel.selectedItem.intValue = index },
                icon = { Icon(icons[index], null) },
                label = { Text(label) },
            )
        }
    }
}
