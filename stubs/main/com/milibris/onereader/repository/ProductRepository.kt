// Stand-in for the reader SDK's product source (the maker's SDK is not served): an issue's pages.
package com.milibris.onereader.repository

interface ProductRepository {
    val productId: String
    val title: String
    val pages: List<String>
}
