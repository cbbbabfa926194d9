package ru.garnetix.migration.entity.company

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Modifier
import ru.garnetix.migration.entity.CertificateTemplate
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.Deal
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.Link
import ru.garnetix.migration.entity.Rating
import ru.garnetix.migration.entity.Review
import ru.garnetix.migration.entity.Service
import ru.garnetix.migration.entity.Worker
import ru.garnetix.migration.entity.groupservice.GroupService

/**
 * A company with everything its page shows (v1/company/info): the company itself plus the first
 * items and the totals of each section.
 */
class CompanyInfo(
    @SerializedName("links")
    val links: ArrayList<Link>? = null,
    @SerializedName("group_services")
    val groupServices: Block<GroupService>? = null,
    @SerializedName("shares")
    val deals: Block<Deal>? = null,
    @SerializedName("certificates")
    val certificates: ArrayList<CertificateTemplate>? = null,
    @SerializedName("services")
    val services: Block<Service>? = null,
    @SerializedName("masters")
    val workers: Block<Worker>? = null,
    @SerializedName("examples")
    val examples: Block<Image>? = null,
    @SerializedName("reviews")
    val reviews: Block<Review>? = null
) : Company() {

    /**
     * The first items of a section and how many the company has in all.
     */
    class Block<T>(
        @SerializedName("list")
        val list: ArrayList<T>? = null,
        @SerializedName("total")
        var total: Int = 0
    )

    val isGroupServicesEnabled: Boolean
        get() = (groupServices?.total ?: 0) > 0

    /**
     * A plain Company with the same values, for the screens and parcels that take a Company.
     */
    fun ejectCompany(): Company = Company().also { copyCompany(this, it) }

    /**
     * A new review counts into the mean rating and into the reviews total.
     */
    override fun addRating(ratingValue: Float) {
        val value = Rating(rating, reviews?.total ?: 0)
        value.addRating(ratingValue)
        rating = value.value
        reviews?.let { it.total++ }
    }

    override fun removeRating(ratingValue: Float) {
        val value = Rating(rating, reviews?.total ?: 0)
        value.removeRating(ratingValue)
        rating = value.value
        reviews?.let { if (it.total > 0) it.total-- }
    }

    override fun describeContents() = 0

    /**
     * The Company part first, then the sections, in the order CREATOR reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeTypedList(links)
        writeBlock(parcel, groupServices)
        writeBlock(parcel, deals)
        parcel.writeTypedList(certificates)
        writeBlock(parcel, services)
        writeBlock(parcel, workers)
        writeBlock(parcel, examples)
        writeBlock(parcel, reviews)
    }

    companion object CREATOR : Parcelable.Creator<CompanyInfo> {

        override fun createFromParcel(parcel: Parcel): CompanyInfo {
            val company = Company.CREATOR.createFromParcel(parcel)
            return CompanyInfo(
                parcel.createTypedArrayList(Link.CREATOR),
                readBlock(parcel, GroupService.CREATOR),
                readBlock(parcel, Deal.CREATOR),
                parcel.createTypedArrayList(CertificateTemplate.CREATOR),
                readBlock(parcel, Service.CREATOR),
                readBlock(parcel, Worker.CREATOR),
                readBlock(parcel, Image.CREATOR),
                readBlock(parcel, Review.CREATOR)
            ).also { copyCompany(company, it) }
        }

        override fun newArray(size: Int) = arrayOfNulls<CompanyInfo>(size)

        /**
         * Copies every field that Company declares, so no field is left behind when Company grows.
         */
        private fun copyCompany(from: Company, to: Company) {
            Company::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.forEach {
                it.isAccessible = true
                it.set(to, it.get(from))
            }
        }

        private fun <T : Parcelable> writeBlock(parcel: Parcel, block: Block<T>?) {
            if (block == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeTypedList(block.list)
                parcel.writeInt(block.total)
            }
        }

        private fun <T : Parcelable> readBlock(parcel: Parcel, creator: Parcelable.Creator<T>): Block<T>? =
            if (parcel.readInt() == 0) null else Block(parcel.createTypedArrayList(creator), parcel.readInt())
    }
}
