package fr.taltavan.newspaperapp.app.account

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import fr.taltavan.newspaperapp.BuildConfig
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.fonts.poppinsFontSemiBold
import fr.taltavan.newspaperapp.app.main.MainActivity
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel

/** A page of the account links, shown in a web view. */
@Composable
fun AccountWebViewScreen(modifier: Modifier, mainActivity: MainActivity, onClose: () -> Unit, url: String) {
    Column(modifier.fillMaxSize().background(colorResource(R.color.white))) {
        TextButton(onClick = onClose) { Text(stringResource(R.string.close)) }
        Text(url, Modifier.padding(horizontal = 16.dp), color = colorResource(R.color.grayDark))
        AndroidView({ WebView(mainActivity).apply { webViewClient = WebViewClient() } }, Modifier.fillMaxSize()) { it.loadUrl(url) }
    }
}

/** The app's name and version. */
@Composable
fun AccountAboutScreen(modifier: Modifier, mainActivity: MainActivity, onClose: () -> Unit, viewModel: NewspaperViewModel) {
    Column(modifier.fillMaxSize().background(colorResource(R.color.white)).padding(16.dp)) {
        Text(stringResource(R.string.app_name), fontSize = 22.sp, fontFamily = poppinsFontSemiBold)
        Text(stringResource(R.string.version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE))
        TextButton(onClick = onClose) { Text(stringResource(R.string.close)) }
    }
}
