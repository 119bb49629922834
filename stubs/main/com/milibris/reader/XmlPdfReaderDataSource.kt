// Stand-in for the reader SDK's data source (the maker's SDK is not served): reads the issue.xml
// of an unpacked issue, <issue mid="..." title="..."><page>...</page>...</issue>.
package com.milibris.reader

import android.content.Context
import com.milibris.onereader.data.session.ReaderSettings
import com.milibris.onereader.repository.ProductRepository
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

class XmlPdfReaderDataSource(private val settings: ReaderSettings) : ProductRepository {
    override var productId = ""
    override var title = ""
    override var pages = listOf<String>()

    fun init(context: Context, path: String) {
        val issue = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(File(path, "issue.xml")).documentElement
        productId = issue.getAttribute("mid")
        title = issue.getAttribute("title")
        val nodes = issue.getElementsByTagName("page")
        pages = (0 until nodes.length).map { nodes.item(it).textContent.trim() }
    }
}
