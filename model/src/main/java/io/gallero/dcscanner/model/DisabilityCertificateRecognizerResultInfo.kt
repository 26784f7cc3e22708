/*
 * Holds the outcome of one disability certificate recognition as a Parcelable value: a success
 * flag, the located patient info box, checkbox boxes, dates, patient info fields, and the decoded
 * intention, insured person type and form type. A secondary constructor accepts those last three
 * as plain integers and maps each through a companion lookup before storing the optional debug
 * bitmap. Because the bitmap is excluded from parceling, an instance rebuilt from a parcel has
 * debugImage null.
 */
package io.gallero.dcscanner.model

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Recognizer result: the result of DC recognition on a photo.
 */
@Suppress("MemberVisibilityCanBePrivate")
@Parcelize
class DisabilityCertificateRecognizerResultInfo(
    /**
     * Whether DC recognition was successful.
     */
    @JvmField
    val recognitionSuccessful: Boolean,

    /**
     * Recognized parts of DC
     */
    @JvmField
    val patientInfoBox: DisabilityCertificateInfoBox,
    @JvmField
    val checkboxes: List<DisabilityCertificateInfoBox>,
    @JvmField
    val dates: List<DateRecord>,
    @JvmField
    val intention: DisabilityCertificateIntention,
    @JvmField
    val insuredPersonType: DisabilityCertificateInsuredPersonType,
    @JvmField
    val patientInfoFields: List<DCPatientInfoField>,
    @JvmField
    val dcFormType: DCFormType,
) :
    Parcelable {

    /**
     * Debug image; it is not written to the parcel.
     */
    @IgnoredOnParcel
    @JvmField
    var debugImage: Bitmap? = null

    /**
     * Integer-coded constructor: each Int passes through its companion mapper, and a code the
     * mapper does not know yields that enum's Unknown entry rather than failing; for example,
     * intention 7 becomes CertificateIntentionUnknown.
     */
    constructor(
        recognitionSuccessful: Boolean,
        patientInfoBox: DisabilityCertificateInfoBox,
        checkboxes: List<DisabilityCertificateInfoBox>,
        dates: List<DateRecord>,
        intention: Int,
        insuredPersonType: Int,
        patientInfoFields: List<DCPatientInfoField>,
        dcFormType: Int,
        debugImage: Bitmap?
    ) : this(
        recognitionSuccessful,
        patientInfoBox,
        checkboxes,
        dates,
        intentionFromInt(intention),
        insuredPersonTypeFromInt(insuredPersonType),
        patientInfoFields,
        dcFormTypeFromInt(dcFormType)
    ) {
        // Assigned after delegation because debugImage is not a primary-constructor property and
        // so cannot be passed to this().
        this.debugImage = debugImage
    }

    companion object {
        /**
         * Codes 0 to 2 map in order; any other Int, negatives included, falls back to
         * CertificateIntentionUnknown.
         */
        @JvmStatic
        private fun intentionFromInt(
            intentionInt: Int
        ): DisabilityCertificateIntention =
            when (intentionInt) {
                0 -> DisabilityCertificateIntention.CertificateIntentionEmployer
                1 -> DisabilityCertificateIntention.CertificateIntentionInsuranceCompany
                2 -> DisabilityCertificateIntention.CertificateIntentionInsuredPerson
                else -> DisabilityCertificateIntention.CertificateIntentionUnknown
            }

        /**
         * Only 0 and 1 are known codes, so 2 gives CertificateInsuredPersonTypeUnknown.
         */
        @JvmStatic
        private fun insuredPersonTypeFromInt(
            insuredPersonTypeInt: Int
        ): DisabilityCertificateInsuredPersonType =
            when (insuredPersonTypeInt) {
                0 -> DisabilityCertificateInsuredPersonType.CertificateInsuredPersonTypeAdult
                1 -> DisabilityCertificateInsuredPersonType.CertificateInsuredPersonTypeChild
                else -> DisabilityCertificateInsuredPersonType.CertificateInsuredPersonTypeUnknown
            }

        /**
         * Codes 0 to 5 map in order, so 4 gives Form_21a and 5 gives Form_1b_Custom; anything else
         * gives Unknown.
         */
        @JvmStatic
        private fun dcFormTypeFromInt(
            value: Int
        ): DCFormType =
            when (value) {
                0 -> DCFormType.Form_1a
                1 -> DCFormType.Form_1b
                2 -> DCFormType.Form_1c
                3 -> DCFormType.Form_1d
                4 -> DCFormType.Form_21a
                5 -> DCFormType.Form_1b_Custom
                else -> DCFormType.Unknown
            }
    }

    /**
     * Returns 0, declaring no file descriptors among the parceled contents.
     */
    override fun describeContents() = 0

}
