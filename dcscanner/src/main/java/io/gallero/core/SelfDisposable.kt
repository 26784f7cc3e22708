package io.gallero.core

/**
 * A java object backed by a native instance that lives for one [runDisposing] call.
 */
abstract class SelfDisposable {

  /**
   * @return pointer to a new native instance
   */
  protected abstract fun ctor(): Long

  protected abstract fun dtor(nativeImplPtr: Long)

  /**
   * Runs [block] on a new native instance and returns its value; frees the instance after it,
   * also when it throws.
   */
  protected fun <T> runDisposing(block: (Long) -> T): T {
    // Created before the try, so a throwing ctor never reaches dtor, which has no pointer to free.
    val nativeImplPtr = ctor()
    try {
      return block(nativeImplPtr)
    } finally {
      dtor(nativeImplPtr)
    }
  }
}
