/*
 * Defines the Poppins font family for Compose text, and the JvmName fixes the generated Java class
 * name.
 */
@file:JvmName("FontKt")

package salt.id.hms.android.lib.presentation.utils

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import salt.id.hms.android.lib.R

/**
 * Each weight maps to its own font resource, so text with one of these weights uses that file.
 */
val poppinsFontFamily = FontFamily(
    Font(R.font.poppins_regular, FontWeight.Normal),
    Font(R.font.poppins_bold, FontWeight.Bold),
    Font(R.font.poppin_semibold, FontWeight.SemiBold),
    Font(R.font.poppins_extrabold, FontWeight.ExtraBold),
    Font(R.font.poppins_medium, FontWeight.Medium),
    Font(R.font.poppins_thin, FontWeight.Thin),
    Font(R.font.poppins_light, FontWeight.Light),
)
