package fr.taltavan.newspaperapp.app.download

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File

/** Deletes everything under the folder given as input "FOLDER_PATH". */
class ClearFolderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val folder = inputData.getString("FOLDER_PATH") ?: return Result.failure()
        File(folder).listFiles()?.forEach { it.deleteRecursively() }
        return Result.success()
    }
}
