package io.gallero.dcscanner.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A field of the patient info box: its name and its value text.
 */
@Parcelize
class DCPatientInfoField(
    @JvmField
    val name: String,
    @JvmField
    val value: String,
) :
    Parcelable
