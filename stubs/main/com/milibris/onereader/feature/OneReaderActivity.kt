// Stand-in for the reader SDK's reader (the maker's SDK is not served, and a renderer is not
// rebuilt): a plain activity that shows the title and pages of the issue it was given.
package com.milibris.onereader.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.milibris.onereader.data.session.ReaderSettings
import com.milibris.onereader.repository.ProductRepository
import com.milibris.reader.search.MiLibrisSearchProvider

interface OneReaderListener {
    fun onIssueOpened()
    fun onIssueClosed()
}

class OneReaderActivity : Activity() {
    private lateinit var listener: OneReaderListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val product = product!!
        listener = readerListener!!
        title = product.title
        setContentView(ScrollView(this).apply {
            addView(TextView(context).apply { text = (listOf(product.title) + product.pages).joinToString("\n\n") })
        })
        listener.onIssueOpened()
    }

    override fun onDestroy() {
        listener.onIssueClosed()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PRODUCT_ID = "productId"
        private var product: ProductRepository? = null
        private var readerListener: OneReaderListener? = null

        fun newIntent(
            context: Context,
            settings: ReaderSettings,
            provider: ProductRepository,
            listener: OneReaderListener,
            searchProvider: MiLibrisSearchProvider? = null,
        ): Intent {
            product = provider
            readerListener = listener
            return Intent(context, OneReaderActivity::class.java).putExtra(EXTRA_PRODUCT_ID, provider.productId)
        }
    }
}
