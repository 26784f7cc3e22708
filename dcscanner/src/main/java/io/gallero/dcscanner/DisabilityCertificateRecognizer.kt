/*
 * Wraps a native library that recognizes disability certificates from NV21 camera frames, raw BGR
 * buffers, JPEG byte arrays or Bitmaps. Each public method runs inside runDisposing, whose block
 * receives a Long that is passed on as the native instance handle to the matching external
 * function. Every result is nullable and comes straight from native code. The JPEG and Bitmap
 * paths each have two public forms that differ only in the extractDocumentImage flag.
 */
package io.gallero.dcscanner

import android.graphics.Bitmap
import io.gallero.core.SelfDisposable
import io.gallero.dcscanner.model.DisabilityCertificateRecognizerResultInfo

/**
 * tessDataPath is used only when creating the native instance, through the no-argument ctor
 * override.
 */
class DisabilityCertificateRecognizer(val tessDataPath: String) : SelfDisposable() {

  companion object {
    /**
     * The library loads once, when the companion object is initialized, so the external functions
     * can bind; a missing library throws UnsatisfiedLinkError.
     */
    init {
      System.loadLibrary("dcscanner")
    }
  }

  // [[ CORE

  /**
   *  Create the core C++ DisabilityCertificateRecognizer instance associated with this java object
   *  @return pointer to the core C++ DisabilityCertificateRecognizerImpl instance
   */
  private external fun ctor(tessDataPath: String): Long

  /**
   * Supplies the base class's ctor hook by forwarding the stored path to the native constructor
   * and returning its pointer.
   */
  override fun ctor(): Long {
    return ctor(tessDataPath)
  }

  /**
   * Free the core C++ DisabilityCertificateRecognizerImpl instance associated with this java object
   */
  override external fun dtor(nativeImplPtr: Long)

  private external fun recognize(coreInstancePtr: Long, nv21: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo?

  private external fun recognizeBGR(coreInstancePtr: Long, bgr: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo?

  private external fun recognizeJPEG(coreInstancePtr: Long, bgr: ByteArray, width: Int, height: Int, orientation: Int, extractDocumentImage: Boolean): DisabilityCertificateRecognizerResultInfo?

  private external fun recognizeBitmap(coreInstancePtr: Long, image: Bitmap, orientation: Int, extractDocumentImage: Boolean): DisabilityCertificateRecognizerResultInfo?

  // ]] CORE

  // [[ Call-wrappers to core-recognition functions

  fun recognizeDC(nv21: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo? {
    return runDisposing {
      recognize(it, nv21, width, height, orientation)
    }
  }

  fun recognizeDCBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo? {
    return runDisposing {
      recognizeBGR(it, bgr, width, height, orientation)
    }
  }

  /**
   * Despite the name bgr, this array goes to the JPEG path, with document image extraction turned
   * off.
   */
  fun recognizeDCJPEG(bgr: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo? {
    return runDisposing {
      recognizeJPEG(it, bgr, width, height, orientation, false)
    }
  }

  fun recognizeDCBitmap(image: Bitmap, orientation: Int): DisabilityCertificateRecognizerResultInfo? {
    return runDisposing {
      recognizeBitmap(it, image, orientation, false)
    }
  }

  /**
   * Identical to recognizeDCJPEG except it passes true, asking native code to also extract the
   * document image.
   */
  fun detectAndRecognizeDCJPEG(bgr: ByteArray, width: Int, height: Int, orientation: Int): DisabilityCertificateRecognizerResultInfo? {
    return runDisposing {
      recognizeJPEG(it, bgr, width, height, orientation, true)
    }
  }

  fun detectAndRecognizeDCBitmap(image: Bitmap, orientation: Int): DisabilityCertificateRecognizerResultInfo? {
    return runDisposing {
      recognizeBitmap(it, image, orientation, true)
    }
  }

  // ]] Call-wrappers to core-recognition functions
}
