package fr.taltavan.newspaperapp.app.milibris.models

/** An issue of the catalog: [mid] is its id at the ticket and archive servers. */
data class Issue(val mid: String? = null, val title: String = "", val date: String = "")
