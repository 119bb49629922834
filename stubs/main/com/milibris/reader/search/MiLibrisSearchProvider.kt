// Stand-in for the reader SDK's search provider (the maker's SDK and its search service are not
// served): it holds what the reader would search with.
package com.milibris.reader.search

import android.content.Context
import com.milibris.reader.XmlPdfReaderDataSource

class MiLibrisSearchProvider(
    val context: Context,
    val pointOfSale: String,
    val basicAuth: String,
    val business: String,
    val issueMid: String,
    val dataSource: XmlPdfReaderDataSource,
)
