/*
 * Checks how DisabilityCertificateRecognizerResultInfo turns raw integer codes into enums and
 * whether it survives a Parcel. The result helper builds an instance with one of each nested
 * record and lets only the three codes vary. The fields helper flattens that instance into a list,
 * so that one assertEquals compares every property by value. It needs the flattening because the
 * nested records are plain classes without their own equals.
 */
package io.gallero.dcscanner.model

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcel
import io.gallero.dcscanner.model.DCFormType.*
import io.gallero.dcscanner.model.DisabilityCertificateInsuredPersonType.*
import io.gallero.dcscanner.model.DisabilityCertificateIntention.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DisabilityCertificateRecognizerResultInfoTest {

    private val box = DisabilityCertificateInfoBox(Rect(1, 2, 3, 4))
    private val debugImage = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)

    private fun result(intention: Int, insuredPersonType: Int, dcFormType: Int) = DisabilityCertificateRecognizerResultInfo(
        true, box, listOf(box), listOf(DateRecord("01.02.2026", box.rect)), intention, insuredPersonType,
        listOf(DCPatientInfoField("name", "Erika")), dcFormType, debugImage
    )

    private fun DisabilityCertificateRecognizerResultInfo.codes() = listOf(intention, insuredPersonType, dcFormType)

    private fun DisabilityCertificateRecognizerResultInfo.fields() = listOf(
        recognitionSuccessful, patientInfoBox.rect, checkboxes.map { it.rect }, dates.map { it.text to it.rect },
        patientInfoFields.map { it.name to it.value }, codes(), debugImage
    )

    @Test
    fun rawCodesMapToEnumsAndUnmappedOnesToUnknown() {
        // The codes 1, 1 and 4 select the second intention, the second person type and the fifth
        // form type, following the enums' declared order.
        assertEquals(listOf(CertificateIntentionInsuranceCompany, CertificateInsuredPersonTypeChild, Form_21a), result(1, 1, 4).codes())
        assertEquals(Form_1b_Custom, result(0, 0, 5).dcFormType)
        val unknown = listOf(CertificateIntentionUnknown, CertificateInsuredPersonTypeUnknown, Unknown)
        // The codes 3, 2 and 6 are each one past the last named constant, and, like -1, they are
        // expected to map to the Unknown entries.
        assertEquals(unknown, result(3, 2, 6).codes())
        assertEquals(unknown, result(-1, -1, -1).codes())
        // The debug image is expected to be the same instance that was passed in.
        assertSame(debugImage, result(0, 0, 0).debugImage)
    }

    @Test
    fun resultPassesThroughAParcelWithoutItsDebugImage() {
        val original = result(2, 0, 3)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(original, 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable(javaClass.classLoader, DisabilityCertificateRecognizerResultInfo::class.java)!!
        // Every field is expected to match after the round trip except the debug image, which
        // comes back null; dropLast(1) + null swaps out that last entry.
        assertEquals(original.fields().dropLast(1) + null, restored.fields())
    }
}
