// Stand-in for the reader SDK's settings (the maker's SDK is not served): the defaults.
package com.milibris.onereader.data.session

class ReaderSettings
