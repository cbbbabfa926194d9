/*
 * Defines how an adapter receives certificate templates, either by replacing its list or by
 * appending to it.
 */
package ru.garnetix.adapter.certificate

import ru.garnetix.migration.entity.CertificateTemplate

interface CertificatesAdapter {
    fun setCertificates(certificateArrayList: List<CertificateTemplate>)
    fun addCertificates(certificateArrayList: ArrayList<CertificateTemplate?>)
}
