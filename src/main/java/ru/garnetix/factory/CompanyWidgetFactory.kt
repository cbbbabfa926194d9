/*
 * Turns one CompanyInfo into an ordered list of widgets. createWidgets walks the sections in a
 * fixed order and adds a widget only when that section's data is present and non-empty. Each
 * widget is filled with its items and, where it takes them, the total and the currency. The
 * reviews widget is added in every case, so the result is never empty. Every widget then receives
 * the callbacks list held by the factory.
 */
package ru.garnetix.factory

import android.content.Context

import ru.garnetix.listener.dashboard.DashboardEvent
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.view.company.CertificatesWidget
import ru.garnetix.view.company.CompanyWidget
import ru.garnetix.view.company.DescriptionWidget
import ru.garnetix.view.company.DiscountsWidget
import ru.garnetix.view.company.ExamplesWidget
import ru.garnetix.view.company.GroupServicesWidget
import ru.garnetix.view.company.InteriorWidget
import ru.garnetix.view.company.ReviewsWidget
import ru.garnetix.view.company.ServicesWidget
import ru.garnetix.view.company.WorkersWidget

class CompanyWidgetFactory(private val callbacks: ArrayList<DashboardEvent> ) {

    /**
     * Example: a company with only a description and no reviews yields two widgets,
     * DescriptionWidget followed by ReviewsWidget with an empty list and a count of 0.
     */
    fun createWidgets(companyInfo: CompanyInfo, context: Context): ArrayList<CompanyWidget<*>> {
        val widgets = ArrayList<CompanyWidget<*>>()
        if (companyInfo.groupServices?.list?.isNotEmpty() == true) {
            val groupServices = GroupServicesWidget(context)
            groupServices.setCurrency(companyInfo.currency)
            // count is taken from the section's total, not from the size of the list passed as
            // items.
            groupServices.items = companyInfo.groupServices.list ?: ArrayList()
            groupServices.count = companyInfo.groupServices.total
            widgets.add(groupServices)
        }
        if (companyInfo.deals?.list?.isNotEmpty() == true) {
            val deals = DiscountsWidget(context)
            deals.items = companyInfo.deals.list ?: ArrayList()
            deals.count = companyInfo.deals.total
            widgets.add(deals)
        }

        // Description is the only section tested as a string rather than as a list.
        if (!companyInfo.description.isNullOrEmpty()) {
            val description = DescriptionWidget(context)
            description.setDescription(companyInfo.description)
            widgets.add(description)
        }
        // Certificates and gallery are plain lists with no total, so their widgets get no count.
        if (companyInfo.certificates != null && companyInfo.certificates.isNotEmpty()) {
            val certificates = CertificatesWidget(context)
            certificates.setCurrency(companyInfo.currency)
            certificates.items = companyInfo.certificates
            widgets.add(certificates)
        }
        if (companyInfo.gallery?.isNotEmpty() == true) {
            val interior = InteriorWidget(context)
            interior.items = companyInfo.gallery ?: ArrayList()
            widgets.add(interior)
        }
        if (companyInfo.services?.list?.isNotEmpty() == true) {
            val services = ServicesWidget(context)
            services.items = companyInfo.services.list ?: ArrayList()
            services.setCurrency(companyInfo.currency)
            services.count = companyInfo.services.total
            widgets.add(services)
        }
        if (companyInfo.workers?.list?.isNotEmpty() == true) {
            val workers = WorkersWidget(context)
            workers.items = companyInfo.workers.list ?: ArrayList()
            workers.count = companyInfo.workers.total
            widgets.add(workers)
        }
        if (companyInfo.examples?.list?.isNotEmpty() == true) {
            val examples = ExamplesWidget(context)
            examples.count = companyInfo.examples.total
            examples.items = companyInfo.examples.list ?: ArrayList()
            widgets.add(examples)
        }
        // Reviews has no guard: null reviews give an empty list and a count of 0, and the rating
        // is set either way.
        val reviews = ReviewsWidget(context)
        reviews.items = companyInfo.reviews?.list ?: ArrayList()
        reviews.setRating(companyInfo.rating)
        reviews.count = companyInfo.reviews?.total ?: 0
        widgets.add(reviews)
        // Events are assigned only after every widget is built, so each widget in the list,
        // reviews included, receives them.
        for (companyWidget in widgets) {
            companyWidget.events = callbacks
        }
        return widgets
    }
}
