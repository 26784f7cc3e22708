package io.gallero.dcscanner.model

import android.graphics.Rect
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A recognized part of the DC: its box on the image.
 */
@Parcelize
class DisabilityCertificateInfoBox(
    @JvmField
    val rect: Rect,
) :
    Parcelable
