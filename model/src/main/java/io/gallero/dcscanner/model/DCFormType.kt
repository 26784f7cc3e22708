package io.gallero.dcscanner.model

/**
 * The printed form of the DC.
 */
enum class DCFormType {
    /**
     * Declared in code order 0 to 5; Unknown covers every other code.
     */
    Form_1a,
    Form_1b,
    Form_1c,
    Form_1d,
    Form_21a,
    Form_1b_Custom,
    Unknown,
}
