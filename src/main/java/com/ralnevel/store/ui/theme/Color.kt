/*
 * Two opaque ARGB colours: pure white and a near-black for text.
 */
package com.ralnevel.store.ui.theme

import androidx.compose.ui.graphics.Color

val surfaceWhite = Color(0xFFFFFFFF)
val textPrimary = Color(0xFF1B1B1F)
