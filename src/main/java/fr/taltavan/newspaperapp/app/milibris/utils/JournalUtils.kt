/*
 * Converts a pixel count to dp by dividing by the display density; 300 px at density 2.0 gives
 * 150.0.
 */
package fr.taltavan.newspaperapp.app.milibris.utils

import android.content.Context

object JournalUtils {
    fun pxToDp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density
}
