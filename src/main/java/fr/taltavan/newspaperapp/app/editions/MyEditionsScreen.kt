package fr.taltavan.newspaperapp.app.editions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.download.SharedPreferencesUtils
import fr.taltavan.newspaperapp.app.fonts.poppinsFontSemiBold
import fr.taltavan.newspaperapp.app.main.MainActivity
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

/**
 * The downloaded issues. Open reads a stored archive; with none stored, the issue's summary
 * shows so that it can be downloaded again.
 */
@Composable
fun MyEditionsScreen(modifier: Modifier, mainActivity: MainActivity, viewModel: NewspaperViewModel) {
    val issues = remember { mutableStateOf(SharedPreferencesUtils.getMyDownloadedList(mainActivity)) }
    val fileManager = mainActivity.fileManager
    LazyColumn(modifier.fillMaxSize().background(colorResource(R.color.white)).padding(8.dp)) {
        if (issues.value.isEmpty()) item { Text(stringResource(R.string.no_editions), Modifier.padding(8.dp)) }
        items(issues.value) { issue ->
            val mid = issue.mid!!
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f).padding(8.dp)) {
                    Text(issue.title, fontFamily = poppinsFontSemiBold)
                    Text(issue.date)
                }
                TextButton(onClick = {
                    fileManager.setFileProperties(mid)
                    if (fileManager.checkDownloadedFile(mid) || fileManager.checkReaderFile(mid)) {
                        fileManager.loadPdf("", onSuccess = {}, onFailure = {})
                    } else {
                        viewModel.selectedIssue.value = issue
                        viewModel.showSummaryScreen.value = true
                    }
                }) { Text(stringResource(R.string.open)) }
                TextButton(onClick = {
                    fileManager.removeFile(mid)
                    issues.value = SharedPreferencesUtils.removeIssueFromMyDownloadedList(mainActivity, mid)
                }) { Text(stringResource(R.string.remove)) }
            }
        }
        if (issues.value.isNotEmpty()) item {
            Button(onClick = {
                fileManager.removeAllFiles()
                issues.value = SharedPreferencesUtils.clearMyDownloadedList(mainActivity)
            }, Modifier.padding(8.dp)) { Text(stringResource(R.string.remove_all)) }
        }
    }
}
