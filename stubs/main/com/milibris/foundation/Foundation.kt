// Stand-in for the reader SDK's foundation (the maker's SDK is not served): the issue archive is
// a zip holding issue.xml and its files; unpackTo extracts it, and anything else is corrupt.
package com.milibris.foundation

import android.content.Context
import com.milibris.onereader.data.error.ReaderError
import java.io.File
import java.io.InputStream
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

class Foundation private constructor(val context: Context) {
    companion object {
        fun createContext(context: Context) = Foundation(context)
    }
}

class CompleteArchive(private val foundation: Foundation, private val stream: InputStream) {
    fun unpackTo(directory: File) {
        val names = try {
            ZipInputStream(stream).use { zip ->
                generateSequence { zip.nextEntry }.map { entry ->
                    val file = File(directory, entry.name)
                    if (entry.isDirectory) file.mkdirs() else {
                        file.parentFile?.mkdirs()
                        file.outputStream().use { zip.copyTo(it) }
                    }
                    entry.name
                }.toList()
            }
        } catch (e: ZipException) {
            throw ReaderError.ProductError.ProductCorruptedError(e.message)
        }
        if ("issue.xml" !in names) throw ReaderError.ProductError.ProductCorruptedError("no issue.xml in the archive")
    }
}
