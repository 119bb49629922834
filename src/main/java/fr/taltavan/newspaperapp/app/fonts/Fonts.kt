package fr.taltavan.newspaperapp.app.fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import fr.taltavan.newspaperapp.R

val poppinsFontSemiBold = FontFamily(Font(R.font.poppins_semibold, FontWeight.SemiBold))
