/*
 * Records reader session events twice: once to Timber's debug log under one tag, and once as a
 * line appended to milibris.log with the current time in front. Start, per-call entries and end
 * all go through the same private write, so they share one record.
 */
package fr.taltavan.newspaperapp.app.milibris.utils

import android.content.Context
import timber.log.Timber
import java.io.File
import java.util.Date

/** Appends the reader sessions' events to milibris.log in the app's files. */
class MilibrisLogger(context: Context) {
    private val file = File(context.filesDir, "milibris.log")

    fun startSessionLog() = write("session start")

    /**
     * Each entry spans two lines, class and method first and the label second, so one line of the
     * file is not always one event.
     */
    fun log(label: String, className: String, method: String) = write("$className.$method\n$label")

    fun endSessionLog() = write("session end")

    private fun write(text: String) {
        Timber.tag("MilibrisLogger").d(text)
        // appendText creates the file when it is absent and adds to its end on every call.
        file.appendText("${Date()} $text\n")
    }
}
