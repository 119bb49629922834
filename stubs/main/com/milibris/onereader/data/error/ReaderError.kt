// Stand-in for the reader SDK's errors (the maker's SDK is not served).
package com.milibris.onereader.data.error

open class ReaderError(message: String?) : Exception(message) {
    open class ProductError(message: String?) : ReaderError(message) {
        class ProductCorruptedError(message: String?) : ProductError(message)
    }
}
