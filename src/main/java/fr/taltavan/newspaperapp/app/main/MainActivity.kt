package fr.taltavan.newspaperapp.app.main

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.google.gson.Gson
import fr.taltavan.newspaperapp.R
import fr.taltavan.newspaperapp.app.AppUtils
import fr.taltavan.newspaperapp.app.credentials.Credentials
import fr.taltavan.newspaperapp.app.download.FileManager
import fr.taltavan.newspaperapp.app.milibris.models.Issue
import fr.taltavan.newspaperapp.app.newspaper.NewspaperViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.IOException

class MainActivity : ComponentActivity() {
    val viewModel: NewspaperViewModel by viewModels()
    lateinit var fileManager: FileManager

    // Credentials bundled in the assets, defaults when they can't be read
    val credentials: Credentials by lazy {
        try {
            assets.open("credentials.json").bufferedReader().use { Gson().fromJson(it, Credentials::class.java) }
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        } ?: Credentials()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileManager = FileManager(this)
        fileManager.initialize()
        setContent { MainScreen(viewModel, this) }
    }

    /**
     * Loads the issues of the home tab [tabIndex] from the catalog server into the view model,
     * with the loading view shown meanwhile; the view model is written on the main thread.
     */
    suspend fun getCatalog(tabIndex: Int) = withContext(Dispatchers.Main) {
        viewModel.showLoadingView.value = true
        try {
            val json = withContext(Dispatchers.IO) {
                AppUtils.request(credentials.newspaper.milibris.catalogURL + tabIndex)
            }
            viewModel.issues.value = Gson().fromJson(json, Array<Issue>::class.java).toList()
        } catch (e: IOException) {
            Timber.e(e)
            Toast.makeText(this@MainActivity, R.string.catalog_error, Toast.LENGTH_LONG).show()
        } finally {
            viewModel.showLoadingView.value = false
        }
    }
}
