/*
 * Single entry point: loads one template for a company.
 */
package ru.garnetix.fragment.certificates.template

interface CertificateTemplateMvpPresenter {

    fun getTemplate(companyId: Int, templateId: Int)

}
