/*
 * Downloads issue archives over HTTP, keeps copies in two folders under the app's external files
 * directory, unpacks them with the miLibris Foundation library and opens the result in
 * OneReaderActivity. initialize must run first to read credentials and create the folders.
 * setFileProperties, or one of the check or remove methods, must then point the shared file fields
 * at an issue before loadPdf, downloadPdf or readArchivedFile uses them, since those fields are
 * lateinit. The reader folder is cleared before each download, and unpackArchiveReader deletes
 * whichever archive it was given once the reader has been started. Downloads run on the IO
 * dispatcher and hand their results back on the main thread, where unpacking and the activity
 * launch happen.
 */
package fr.taltavan.newspaperapp.app.download

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milibris.foundation.CompleteArchive
import com.milibris.foundation.Foundation
import com.milibris.onereader.data.error.ReaderError
import com.milibris.onereader.data.session.ReaderSettings
import com.milibris.onereader.feature.OneReaderActivity
import com.milibris.reader.XmlPdfReaderDataSource
import com.milibris.reader.search.MiLibrisSearchProvider
import fr.taltavan.newspaperapp.app.credentials.Credentials
import fr.taltavan.newspaperapp.app.main.MainActivity
import fr.taltavan.newspaperapp.app.milibris.models.Issue
import fr.taltavan.newspaperapp.app.milibris.utils.ActivityTracker
import fr.taltavan.newspaperapp.app.milibris.utils.MilibrisLogger
import fr.taltavan.newspaperapp.app.milibris.utils.ORListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xml.sax.SAXException
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.xml.parsers.ParserConfigurationException

class FileManager(private val context: Context) {
    private lateinit var milibrisLogger: MilibrisLogger
    private val folderReaderName = "miLibris-reader"
    private val folderDownloadName = "milibris-download"
    /**
     * userDirectory is the reader folder and destinationFolder the download folder, both set once
     * by initialize. readerFile, downloadFile and downloadFileName are repointed by
     * setFileProperties and by the check and remove methods, so they hold whatever the last of
     * those calls set.
     */
    private lateinit var userDirectory: File
    private lateinit var readerFile: File
    private lateinit var downloadFile: File
    private lateinit var destinationFolder: File
    private lateinit var downloadFileName: String
    /**
     * Accumulates progress text across calls. Each log call writes the whole text so far, so later
     * entries repeat earlier lines until it is reset to empty after a finished download in loadPdf
     * or when the reader closes.
     */
    var debugLabel = ""
    private lateinit var issueNumber: String
    /**
     * Read once by initialize and stays null if the asset can't be opened; openUnpackedContent
     * then passes empty strings to the search provider.
     */
    private var credentials: Credentials? = null

    fun initialize() {
        milibrisLogger = MilibrisLogger(context)
        milibrisLogger.startSessionLog()

        // Only IOException is caught, so an asset that can't be opened leaves credentials null.
        credentials = try {
            val json = context.assets.open("credentials.json").bufferedReader().use { it.readText() }
            Gson().fromJson(json, object : TypeToken<Credentials>() {}.type)
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }

        val externalFilesDir = context.getExternalFilesDir(null)
        userDirectory = File(externalFilesDir, folderReaderName)
        destinationFolder = File(externalFilesDir, folderDownloadName)

        // A missing folder of either kind triggers mkdirs on both; mkdirs on a folder that already
        // exists returns false and leaves it as is.
        if (!userDirectory.exists() || !destinationFolder.exists()) {
            userDirectory.mkdirs()
            destinationFolder.mkdirs()
            debugLabel += "\"Create userDirectory -->\n"
            debugLabel += "\"Create destinationFolder -->\n"
        }
        milibrisLogger.log(debugLabel, "FileManager", "initialize")
    }

    /**
     * Opens the issue that downloadFile points at. If that file is on disk, it is unpacked and
     * opened at once. Otherwise it is fetched from downloadUrl into downloadFile, copied into the
     * reader folder, and unpacked once the download completes, with the callbacks then running on
     * the main thread.
     */
    fun loadPdf(downloadUrl: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        debugLabel += "loadPdf -->  $downloadUrl --->\n"

        if (downloadFile.exists()) {
            // unpackArchiveReader logs its errors and reports them by returning false. On success
            // it also deletes the stored archive.
            if (unpackArchiveReader(downloadFile, downloadFileName)) onSuccess() else onFailure()
            debugLabel += "loadPdf Exist--> fileName:  $downloadFileName\n"
            debugLabel += "loadPdf From Storage--> onSuccess --->\n"
            milibrisLogger.log(debugLabel, "FileManager", "loadPdf")
        } else {
            // The file and issue are captured now because checkDownloadedFile, checkReaderFile,
            // removeFile and setFileProperties reassign them, and the download completes later on
            // another thread.
            val localDownloadFile = downloadFile
            val localIssueNumber = issueNumber
            // After a successful unpack, unpackArchiveReader deletes localDownloadFile, so only
            // the reader-folder copy made by downloadFileReader stays. Both callbacks end the
            // session log opened by initialize and reset debugLabel.
            downloadFileReader(downloadUrl, downloadFile, onComplete = {
                debugLabel += "loadPdf NotExist-->  onSuccess --->\n"
                milibrisLogger.log(debugLabel, "FileManager", "loadPdf")
                unpackArchiveReader(localDownloadFile, localIssueNumber)
                onSuccess()
                milibrisLogger.endSessionLog()
                debugLabel = ""
            }, onFailure = { error ->
                Timber.tag("FileManager").e(error)
                onFailure()
                debugLabel += "loadPdf NotExist-->  onFailure ---> $error \n"
                milibrisLogger.log(debugLabel, "FileManager", "loadPdf")
                debugLabel = ""
                milibrisLogger.endSessionLog()
            })
        }
    }

    /**
     * Deletes the kept copy in the download folder and, as a side effect, repoints
     * downloadFileName and downloadFile, which loadPdf reads later. Deleting a missing file just
     * returns false.
     */
    fun removeFile(issueMID: String) {
        downloadFileName = "$issueMID.complete"
        downloadFile = File(destinationFolder, downloadFileName)
        downloadFile.delete()
    }

    /**
     * Removes the download folder itself along with everything in it. It comes back only through
     * initialize, or through File.copyTo, which creates missing parent folders.
     */
    fun removeAllFiles() {
        destinationFolder.deleteRecursively()
    }

    /**
     * Besides answering, repoints downloadFileName and downloadFile at the download-folder copy;
     * issue A1 gives milibris-download/A1.complete.
     */
    fun checkDownloadedFile(issueMID: String): Boolean {
        downloadFileName = "$issueMID.complete"
        downloadFile = File(destinationFolder, downloadFileName)
        return downloadFile.exists()
    }
    /**
     * Unlike checkDownloadedFile, this leaves downloadFile pointing into the reader folder, so a
     * following loadPdf reads from and downloads into that folder.
     */
    fun checkReaderFile(issueMID: String): Boolean {
        downloadFileName = "$issueMID.complete"
        downloadFile = File(userDirectory, downloadFileName)
        return downloadFile.exists()

    }

    /**
     * Opens the issue from the reader-folder copy if it exists. Otherwise it downloads into
     * readerFile, copies the result to the download folder, and unpacks it. SharedPreferencesUtils
     * records the issue in both branches.
     */
    fun downloadPdf(downloadUrl: String, issue: Issue, onSuccess: () -> Unit, onFailure: () -> Unit) {
        debugLabel += "downloadPdf -->  $downloadUrl ---\n"
        debugLabel += "issue mid -->  " + issue.mid + " ---\n"

        Timber.tag("FileManager").e("downloadPdf readerFile.exists() %s", readerFile.exists())
        if (readerFile.exists()) {
            debugLabel += "downloadPdf Exist--> FromReaderFile:  $readerFile\n"
            debugLabel += "downloadPdf Exist--> fileName:  $downloadFileName\n"
            debugLabel += "downloadPdf From Storage--> onSuccess --->\n"

            Timber.tag("FileManager").e("downloadPdf downloadFileName %s", downloadFileName)
            // unpackArchive leaves readerFile in place, which lets moveFileIfExists copy it into
            // the download folder next.
            val unpacked = unpackArchive(readerFile, downloadFileName)
            moveFileIfExists(downloadFileName)
            if (unpacked) onSuccess() else onFailure()
            milibrisLogger.log(debugLabel, "FileManager", "downloadPdf")
            SharedPreferencesUtils.addIssueToMyDownloadedList(context, issue)
        } else {
            debugLabel += "readerFile --> Not Exist ---\n"
            // Captured now, since a setFileProperties call before the download completes reassigns
            // both.
            val localReaderFile = readerFile
            val localIssueNumber = issueNumber

            // When the download completes, unpackArchiveReader deletes readerFile after starting
            // the reader, leaving the copy in the download folder.
            downloadFileWithProgress(downloadUrl,
                localReaderFile,
                onComplete = {
                    debugLabel += "readerFile --> onSuccess ---\n"
                    Timber.tag("FileManager").e("downloadPdf issueNumber %s", localIssueNumber)
                    unpackArchiveReader(localReaderFile, localIssueNumber)
                    SharedPreferencesUtils.addIssueToMyDownloadedList(context, issue)

                    onSuccess()
                    milibrisLogger.log(debugLabel, "FileManager", "downloadPdf")
                },
                onFailure = { error ->
                    debugLabel += "readerFile --> onError: " + error + " ---\n"
                    milibrisLogger.log(debugLabel, "FileManager", "downloadPdf")
                    Timber.tag("FileManager").e(error)
                    onFailure()
                })

        }
    }

    /**
     * Unpacks readerFile into a folder named issueMID and opens it, without deleting the archive
     * or reporting a result; errors only reach the logs. Without a prior setFileProperties,
     * reading readerFile throws UninitializedPropertyAccessException inside the try, and the last
     * catch takes it.
     */
    fun readArchivedFile(issueMID: String) {
        val foundation = Foundation.createContext(context.applicationContext)
        debugLabel += "readArchivedFile issueMID ---> issueMID\n"

        try {
            FileInputStream(readerFile).use { fileInputStream ->
                val archive = CompleteArchive(foundation, fileInputStream)
                debugLabel += "readArchivedFile ---> CompleteArchive\n"

                val outputDir = File(context.getExternalFilesDir(null), issueMID)
                if (!outputDir.exists()) {
                    val created = outputDir.mkdirs()
                    if (!created) {
                        Timber.tag("FileManager").e("Failed to create output directory: %s", outputDir.absolutePath)
                    }
                }
                archive.unpackTo(outputDir)
            }
            // openUnpackedContent sits inside the try, so its parser and SAX exceptions are caught
            // by the generic Exception branch.
            openUnpackedContent(issueMID)
        } catch (e: ReaderError.ProductError.ProductCorruptedError) {
            Timber.tag("FileManager").e(e)
            debugLabel += "readArchivedFile ReaderError ---> ${e.message}\n"
        } catch (e: IOException) {
            Timber.tag("FileManager").e(e)
            debugLabel += "readArchivedFile IOException ---> ${e.message}\n"
        } catch (e: Exception) {
            Timber.tag("FileManager").e("Unexpected error: %s", e.message)
            debugLabel += "readArchivedFile Exception ---> ${e.message}\n"
        }
        milibrisLogger.log(debugLabel, "FileManager", "unpackArchiveReader")
    }

    /**
     * Runs the same unpack steps as readArchivedFile, but on the archive it is given, which it
     * deletes afterwards. Returns true only when unpacking and starting the reader both succeeded.
     */
    private fun unpackArchiveReader(archiveFile: File, issueMID: String): Boolean {
        val foundation = Foundation.createContext(context.applicationContext)
        debugLabel += "unpackArchiveReader issueMID ---> issueMID\n"
        var unpacked = false

        try {
            FileInputStream(archiveFile).use { fileInputStream ->
                val archive = CompleteArchive(foundation, fileInputStream)
                debugLabel += "unpackArchiveReader ---> CompleteArchive\n"

                // openUnpackedContent rebuilds this folder path from issueMID the same way, so
                // both calls must get the same value.
                val outputDir = File(context.getExternalFilesDir(null), issueMID)
                if (!outputDir.exists()) {
                    // A failed mkdirs is only logged; unpackTo still runs, and any exception it
                    // throws is caught below.
                    val created = outputDir.mkdirs()
                    if (!created) {
                        Timber.tag("FileManager").e("Failed to create output directory: %s", outputDir.absolutePath)

                    }
                }
                archive.unpackTo(outputDir)
            }
            openUnpackedContent(issueMID)
            // The delete comes after openUnpackedContent, so any failure before it keeps the
            // archive on disk. The result of delete is ignored, so unpacked becomes true even if
            // the file remains.
            archiveFile.delete()
            unpacked = true

        } catch (e: ReaderError.ProductError.ProductCorruptedError) {
            Timber.tag("FileManager").e(e)
            debugLabel += "unpackArchiveReader ReaderError ---> ${e.message}\n"
        } catch (e: IOException) {
            Timber.tag("FileManager").e(e)
            debugLabel += "unpackArchiveReader IOException ---> ${e.message}\n"
        } catch (e: Exception) {
            Timber.tag("FileManager").e("Unexpected error: %s", e.message)
            debugLabel += "unpackArchiveReader Exception ---> ${e.message}\n"
        }
        milibrisLogger.log(debugLabel, "FileManager", "unpackArchiveReader")
        return unpacked
    }

    /**
     * Works like unpackArchiveReader except that the archive file is kept, which downloadPdf
     * relies on before moveFileIfExists copies it.
     */
    private fun unpackArchive(archiveFile: File, issueMID: String): Boolean {
        val foundation = Foundation.createContext(context.applicationContext)
        var unpacked = false
        try {
            debugLabel += "unpackArchive --- CompleteArchive\n"

            FileInputStream(archiveFile).use { fileInputStream ->
                val archive = CompleteArchive(foundation, fileInputStream)

                val outputDir = File(context.getExternalFilesDir(null), issueMID)
                if (!outputDir.exists()) {
                    val created = outputDir.mkdirs()
                    if (!created) {
                        Timber.tag("FileManager").e("Failed to create output directory: %s", outputDir.absolutePath)
                    }
                }
                debugLabel += "unpackArchive --- archive.unpackTo\n"
                archive.unpackTo(outputDir)
            }

            openUnpackedContent(issueMID)
            unpacked = true
        } catch (e: ReaderError.ProductError.ProductCorruptedError) {
            Timber.tag("FileManager").e("Failed to read the File.%s", e.message)
            debugLabel += "unpackArchive --- ReaderError --> ${e.message}\n"

        } catch (e: IOException) {
            Timber.tag("FileManager").e("IO Exception: %s", e.message)
            debugLabel += "unpackArchive --- IO Exception: ${e.message}\n"
        } catch (e: Exception) {
            Timber.tag("FileManager").e("Unexpected error: %s", e.message)
            debugLabel += "unpackArchive --- Unexpected error: ${e.message}\n"

        }
        milibrisLogger.log(debugLabel, "FileManager", "unpackArchive")
        return unpacked
    }

    @Throws(
        ReaderError.ProductError.ProductCorruptedError::class,
        IOException::class,
        ParserConfigurationException::class,
        SAXException::class
    )
    /**
     * Builds a reader data source over the already unpacked folder externalFilesDir/issueMID,
     * wires up logging and miLibris search with the credential fields, and launches
     * OneReaderActivity. Errors from the data source setup propagate to the caller, and each
     * caller in this class wraps the call in a try.
     */
    fun openUnpackedContent(issueMID: String) {
        val outputDir = File(context.getExternalFilesDir(null), issueMID)
        val contentPath = outputDir.absolutePath
        val readerSettings = ReaderSettings()
        val contentDataSource = XmlPdfReaderDataSource(readerSettings)

        contentDataSource.init(context.applicationContext, contentPath)
        debugLabel += "openUnpackedContent issueMID ---> $issueMID\n"
        debugLabel += "openUnpackedContent contentPath ---> $contentPath\n"

        val listener = ORListener(milibrisLogger, contentDataSource)
        // Missing credentials yield empty strings rather than null, so the search provider is
        // still created.
        val pos = credentials?.newspaper?.milibris?.pointOfSale ?: ""
        val basicAuth = credentials?.newspaper?.milibris?.basicAuth ?: ""
        val business = credentials?.newspaper?.milibris?.business ?: ""
        val searchProvider = MiLibrisSearchProvider(
            context, pos, basicAuth, business, issueMID, contentDataSource
        )

        val intent = OneReaderActivity.newIntent(
            context, readerSettings, contentDataSource, listener, searchProvider = searchProvider
        )
        milibrisLogger.log(debugLabel, "FileManager", "openUnpackedContent")

        debugLabel += "Start OneReaderActivity)\n"
        // Registered before startActivity. When it fires, it writes the accumulated label, resets
        // it and ends the session log.
        ActivityTracker.setOnReaderActivityClosedCallback {
            milibrisLogger.log(debugLabel, "FileManager", "ReaderActivityClosed")
            debugLabel = ""
            milibrisLogger.endSessionLog()
        }
        this.context.startActivity(intent)
    }

    /**
     * Streams url into outputFile on a fresh IO-dispatcher scope that nothing keeps or cancels. It
     * then copies the result into the download folder and switches to the main thread for the
     * callback. Only IOException becomes onFailure. HttpURLConnection's inputStream throws
     * IOException for error status codes, so those also reach onFailure.
     */
    private fun downloadFileWithProgress(
        url: String,
        outputFile: File,
        onComplete: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        debugLabel += "downloadFileWithProgress ---\n"
        // downloadFileName is read when the download is requested, so a later setFileProperties
        // call leaves the copy target alone.
        val destinationFile = File(destinationFolder, downloadFileName)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Clear previously stored reader files before the new download
                userDirectory.listFiles()?.forEach { file -> file.delete() }

                val urlConnection = URL(url).openConnection() as HttpURLConnection
                urlConnection.connect()

                val inputStream = urlConnection.inputStream
                inputStream.use { FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int

                    // read returns -1 at the end of the stream; a 2500-byte body is written as
                    // chunks of 1024, 1024 and 452 bytes.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                } }

                urlConnection.disconnect()

                // copyTo with overwrite replaces any older copy and creates the target's parent
                // folders if they are missing.
                outputFile.copyTo(destinationFile, true)
                withContext(Dispatchers.Main) {
                    onComplete()
                    debugLabel += "downloadFileWithProgress --- onComplete\n"
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    // A null exception message is reported as Unknown error.
                    onFailure(e.message ?: "Unknown error")
                    debugLabel += "downloadFileWithProgress --- onFailure ---> ${e.message}\n"
                }
            }
        }
    }

    /**
     * Uses the same streaming and main-thread hand-off as downloadFileWithProgress; loadPdf is its
     * caller.
     */
    private fun downloadFileReader(
        url: String,
        outputFile: File,
        onComplete: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        debugLabel += "downloadFileReader ---\n"
        // downloadFileName is read when the download is requested, so a later setFileProperties
        // call leaves the copy target alone.
        val destinationFile = File(userDirectory, downloadFileName)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Clear previously stored reader files before the new download
                userDirectory.listFiles()?.forEach { file -> file.delete() }

                val urlConnection = URL(url).openConnection() as HttpURLConnection
                urlConnection.connect()

                val inputStream = urlConnection.inputStream
                inputStream.use { FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                } }

                urlConnection.disconnect()

                // Here outputFile sits in destinationFolder and the copy lands in userDirectory,
                // the reverse of downloadFileWithProgress. After checkReaderFile, outputFile is
                // already that copy, and copying it onto itself would delete it first.
                if (outputFile != destinationFile) outputFile.copyTo(destinationFile, true)
                withContext(Dispatchers.Main) {
                    debugLabel += "downloadFileReader --- onComplete\n"

                    onComplete()
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    debugLabel += "downloadFileReader --- onFailure ---> ${e.message}\n"

                    onFailure(e.message ?: "Unknown error")
                }
            }
        }
    }

    /**
     * Copies rather than moves, so the reader-folder file stays. A failed copy is only printed and
     * not reported to the caller.
     */
    private fun moveFileIfExists(fileName: String) {
        val sourceFile = File(userDirectory, fileName)
        val destinationFile = File(destinationFolder, fileName)
        if (sourceFile.exists()) {
            try {
                sourceFile.copyTo(destinationFile, true)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads credentials.json again instead of using the field, so it does not depend on
     * initialize. With base B/ and ticket T1, the result is B/T1/download.complete. If the asset
     * can't be read, the string template renders the missing base as the text null.
     */
    fun generateUrl(ticketMID: String): String {
        val credentials: Credentials? = try {
            val json = context.assets.open("credentials.json").bufferedReader().use { it.readText() }
            Gson().fromJson(json, object : TypeToken<Credentials>() {}.type)
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }
        val archivesBaseURL = credentials?.newspaper?.milibris?.archivesBaseURL
        return "$archivesBaseURL$ticketMID/download.complete"
    }

    /**
     * Must run before loadPdf, downloadPdf or readArchivedFile. For issue A1, it sets
     * downloadFileName to A1.complete, readerFile to miLibris-reader/A1.complete, downloadFile to
     * milibris-download/A1.complete and issueNumber to A1.
     */
    fun setFileProperties(issueMID: String) {
        downloadFileName = "$issueMID.complete"
        readerFile = File(userDirectory, downloadFileName)
        downloadFile = File(destinationFolder, downloadFileName)
        issueNumber = issueMID
        debugLabel += "setFileProperties --- downloadFileName --> " + downloadFileName + "\n"
        debugLabel += "setFileProperties --- issueNumber --> " + issueNumber + "\n"
    }

    /**
     * Hands deletion of the reader folder to ClearFolderWorker through WorkManager, passing its
     * path under FOLDER_PATH. The job is watched through LiveData tied to mainActivity's
     * lifecycle, so updates arrive only while the activity is started and stop when it is
     * destroyed.
     */
    fun clearMyPurchasedFolder(mainActivity: MainActivity, issue: Issue?) {
        debugLabel += "clearFolderNow --- folderPath --> " + userDirectory.absolutePath + "\n"
        val inputData = Data.Builder().putString("FOLDER_PATH", userDirectory.absolutePath)
            .build()
        val workRequest =
            OneTimeWorkRequest.Builder(ClearFolderWorker::class.java).setInputData(inputData)
                .build()
        WorkManager.getInstance(context).enqueue(workRequest)

        WorkManager.getInstance(context).getWorkInfoByIdLiveData(workRequest.id)
            .observe(mainActivity, Observer { workInfo ->
                if (workInfo != null && workInfo.state.isFinished) {
                    when (workInfo.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            Timber.tag("FileManager").e("Folder cleaned successfully.")
                            debugLabel += "Success to Delete----->\n"

                        }

                        WorkInfo.State.FAILED -> {
                            Timber.tag("FileManager").e("Folder cleanup failed.")
                            debugLabel += "Failed to delete---->\n"
                        }

                        else -> {
                            Timber.d("Worker finished with state: ${workInfo.state}")
                            Timber.tag("FileManager").e("Worker finished with state: ${workInfo.state}")
                        }
                    }
                }
            })
    }
}
