package fr.taltavan.newspaperapp.app.milibris.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.milibris.onereader.feature.OneReaderActivity

/** Registered by the application; runs the callback when the reader activity closes. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var onReaderActivityClosed: (() -> Unit)? = null

    fun setOnReaderActivityClosedCallback(callback: () -> Unit) {
        onReaderActivityClosed = callback
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is OneReaderActivity) onReaderActivityClosed?.invoke()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
