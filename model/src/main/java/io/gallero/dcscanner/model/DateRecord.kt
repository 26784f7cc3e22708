package io.gallero.dcscanner.model

import android.graphics.Rect
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A date recognized on the DC: its text and its box on the image.
 */
@Parcelize
class DateRecord(
    @JvmField
    val text: String,
    @JvmField
    val rect: Rect,
) :
    Parcelable
