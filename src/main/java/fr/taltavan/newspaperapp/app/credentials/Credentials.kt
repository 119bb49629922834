package fr.taltavan.newspaperapp.app.credentials

/** The servers and links of assets/credentials.json; every field has a default. */
data class Credentials(val newspaper: Newspaper = Newspaper())

data class Newspaper(
    val milibris: Milibris = Milibris(),
    val accountURL: String = "",
    val contactEmail: String = "",
    val faqURL: String = "",
    val termsURL: String = "",
    val privacyURL: String = "",
    val legalURL: String = "",
)

data class Milibris(
    val pointOfSale: String = "",
    val basicAuth: String = "",
    val business: String = "",
    val catalogURL: String = "",
    val ticketURL: String = "",
    val archivesBaseURL: String = "",
)
