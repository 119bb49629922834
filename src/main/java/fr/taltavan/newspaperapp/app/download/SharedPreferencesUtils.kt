package fr.taltavan.newspaperapp.app.download

import android.content.Context
import com.google.gson.Gson
import fr.taltavan.newspaperapp.app.milibris.models.Issue

/** The list of downloaded issues, kept as JSON in the app's SharedPreferences. */
object SharedPreferencesUtils {
    private const val KEY = "my_downloaded_list"

    private fun preferences(context: Context) = context.getSharedPreferences("newspaper", Context.MODE_PRIVATE)

    fun getMyDownloadedList(context: Context): List<Issue> =
        Gson().fromJson(preferences(context).getString(KEY, "[]"), Array<Issue>::class.java).toList()

    private fun saveMyDownloadedList(context: Context, issues: List<Issue>): List<Issue> {
        preferences(context).edit().putString(KEY, Gson().toJson(issues)).apply()
        return issues
    }

    fun addIssueToMyDownloadedList(context: Context, issue: Issue) =
        saveMyDownloadedList(context, getMyDownloadedList(context).filter { it.mid != issue.mid } + issue)

    fun removeIssueFromMyDownloadedList(context: Context, mid: String?) =
        saveMyDownloadedList(context, getMyDownloadedList(context).filter { it.mid != mid })

    fun clearMyDownloadedList(context: Context) = saveMyDownloadedList(context, emptyList())
}
