package io.gallero.dcscanner.model

/**
 * Whether the DC is for an adult or for a child.
 */
enum class DisabilityCertificateInsuredPersonType {
    /**
     * Codes 0 and 1 map in this order; others give Unknown.
     */
    CertificateInsuredPersonTypeAdult,
    CertificateInsuredPersonTypeChild,
    CertificateInsuredPersonTypeUnknown,
}
