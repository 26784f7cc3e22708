/*
 * Tests DisabilityCertificateRecognizer with each input format on a tiny 4x2 frame, using a
 * TemporaryFolder root as the tessdata path. Each test builds a fresh recognizer. The expected
 * patient info box spans the whole frame, so a wrong size or rotation shows up as a different
 * Rect.
 */
package io.gallero.dcscanner

import android.graphics.Bitmap
import android.graphics.Rect
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DisabilityCertificateRecognizerTest {

  @get:Rule
  val tessData = TemporaryFolder()

  private val frame = Rect(0, 0, 4, 2)

  private fun recognizer(path: String = tessData.root.path) = DisabilityCertificateRecognizer(path)

  @Test
  fun tessDataPathReachesTheCore() {
    // The recognizer is expected to return null for a path under the temporary root that was never
    // created, which shows that the constructor path is used.
    assertNull(recognizer(tessData.root.path + "/missing").recognizeDC(ByteArray(12), 4, 2, 0))
  }

  @Test
  fun recognizeDCGivesTheNv21FramesBox() {
    // 12 bytes is a 4x2 NV21 frame: 8 luma bytes plus 4 chroma bytes, which is width*height*3/2.
    assertEquals(frame, recognizer().recognizeDC(ByteArray(12), 4, 2, 0)!!.patientInfoBox.rect)
  }

  @Test
  fun recognizeDCBGRGivesTheBgrFramesBox() {
    // 24 bytes is 4*2*3, one BGR triple per pixel.
    assertEquals(frame, recognizer().recognizeDCBGR(ByteArray(24), 4, 2, 0)!!.patientInfoBox.rect)
  }

  @Test
  fun onlyDetectAndRecognizeDCJPEGDecodesTheImage() {
    val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 2, 1), "jpg", it) }.toByteArray()
    // Only the detectAndRecognize variant is expected to return a debug image.
    assertNull(recognizer().recognizeDCJPEG(jpeg, 4, 2, 0)!!.debugImage)
    val image = recognizer().detectAndRecognizeDCJPEG(jpeg, 4, 2, 0)!!.debugImage!!
    assertEquals(frame, Rect(0, 0, image.width, image.height))
  }

  @Test
  fun onlyDetectAndRecognizeDCBitmapKeepsTheBitmap() {
    val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
    assertNull(recognizer().recognizeDCBitmap(bitmap, 0)!!.debugImage)
    val detected = recognizer().detectAndRecognizeDCBitmap(bitmap, 90)!!
    assertSame(bitmap, detected.debugImage)
    // With rotation 90 the box is expected to be 2x4, with width and height swapped against the
    // 4x2 bitmap.
    assertEquals(Rect(0, 0, 2, 4), detected.patientInfoBox.rect)
  }
}
