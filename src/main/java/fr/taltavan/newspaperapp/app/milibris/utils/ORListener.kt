/*
 * Passes the reader's open and close callbacks on to MilibrisLogger, naming this class and the
 * callback in each entry. The open entry also carries the data source's product id and title; the
 * close entry carries only the id.
 */
package fr.taltavan.newspaperapp.app.milibris.utils

import com.milibris.onereader.feature.OneReaderListener
import com.milibris.reader.XmlPdfReaderDataSource

/** Logs what the reader does with the issue of [dataSource]. */
class ORListener(
    private val logger: MilibrisLogger,
    private val dataSource: XmlPdfReaderDataSource,
) : OneReaderListener {
    override fun onIssueOpened() = logger.log("opened ${dataSource.productId} ${dataSource.title}", "ORListener", "onIssueOpened")

    override fun onIssueClosed() = logger.log("closed ${dataSource.productId}", "ORListener", "onIssueClosed")
}
