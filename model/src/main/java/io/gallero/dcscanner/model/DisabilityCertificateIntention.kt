package io.gallero.dcscanner.model

/**
 * Whom the DC copy is meant for.
 */
enum class DisabilityCertificateIntention {
    /**
     * Codes 0 to 2 map in this order; others give Unknown.
     */
    CertificateIntentionEmployer,
    CertificateIntentionInsuranceCompany,
    CertificateIntentionInsuredPerson,
    CertificateIntentionUnknown,
}
