package fr.taltavan.newspaperapp.app

import android.app.Application
import androidx.work.Configuration
import fr.taltavan.newspaperapp.app.milibris.utils.ActivityTracker

/** Starts WorkManager on demand and tracks the reader activity. */
class NewspaperApplication : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker)
    }
}
