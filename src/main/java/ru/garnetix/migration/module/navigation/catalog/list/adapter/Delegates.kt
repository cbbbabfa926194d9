/*
 * Builds the two adapter delegates that render a RecyclerView list of RecyclerItem: a header row
 * for CatalogHeader items and a company card for CatalogCompany items. Each delegate inflates its
 * view binding once per view holder and fills it in bind, which runs again whenever a recycled row
 * receives a new item. The company card has a VIP layout, with a logo, a background slideshow or
 * single image and an award badge, and a plain layout with an icon and a second award badge.
 * Because rows are recycled, each branch hides or stops the views the other branch turns on.
 * Clicks on the card and on slideshow pages both reach the CompanyClickListener with the company
 * id and name.
 */
package ru.garnetix.migration.module.navigation.catalog.list.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.databinding.ListItemCatalogBinding
import ru.garnetix.databinding.ProfileCategoryHeaderItemBinding
import ru.garnetix.migration.common.CropTransform
import ru.garnetix.migration.common.getClr
import ru.garnetix.migration.common.getDrwbl
import ru.garnetix.migration.common.pager.InfinitePagerAdapter
import ru.garnetix.migration.common.pager.progress.SegmentedProgressBar
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.catalog.CatalogCompany
import ru.garnetix.migration.entity.catalog.CatalogHeader
import ru.garnetix.migration.entity.core.RecyclerItem
import ru.garnetix.migration.module.navigation.catalog.BackgroundsAdapter
import ru.garnetix.migration.module.navigation.catalog.CompanyClickListener

/**
 * Claims only CatalogHeader items from the shared RecyclerItem list and shows nothing but the
 * header name.
 */
fun headerDelegate(): AdapterDelegate<List<RecyclerItem>> =
    adapterDelegateViewBinding<CatalogHeader, RecyclerItem, ProfileCategoryHeaderItemBinding>(
        { li: LayoutInflater, p: ViewGroup ->
            ProfileCategoryHeaderItemBinding.inflate(
                li,
                p,
                false
            )
        }
    ) {
        bind {
            binding.headerName.text = item.name
        }
    }

/**
 * The callback is captured by every card bind and is used both for taps on the whole card and for
 * taps on slideshow pages.
 */
fun companyDelegate(callback: CompanyClickListener): AdapterDelegate<List<RecyclerItem>> =
    adapterDelegateViewBinding<CatalogCompany, RecyclerItem, ListItemCatalogBinding>(
        { li: LayoutInflater, p: ViewGroup -> ListItemCatalogBinding.inflate(li, p, false) }
    ) {
        bind {
            // The slideshow starts hidden on every bind, and only the VIP branch with two or more
            // backgrounds makes it visible again.
            binding.autoScroll.visibility = View.GONE
            with(binding) {
                // The city is read from the repository singleton at bind time, so a city change
                // only affects rows as they are rebound; a city id of 0 shows the bare address.
                if (RepositoryImpl.getInstance().city.id != 0) {
                    // Distance is appended to the address and highlighted with the accent colour
                    val ss =
                        SpannableString("${item.address}  ${item.rangeInMeters}")
                    // The colour span covers only the trailing distance: address "Main 5" and
                    // range "300 m" give "Main 5  300 m" of length 13, so characters 8 to 13 are
                    // coloured.
                    ss.setSpan(
                        ForegroundColorSpan(getClr(R.color.colorAccent)),
                        ss.length - item.rangeInMeters.length, ss.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    address.text = ss
                } else {
                    address.text = item.address
                }
                name.text = item.name
                if (item.vipTariff) {

                    val layoutParams =
                        binding.icon.layoutParams as ConstraintLayout.LayoutParams

                    binding.rlCompanyInfo.background =
                        root.getDrwbl(R.drawable.background_vip)
                    binding.icon.layoutParams = layoutParams

                    val backgrounds = item.backgrounds
                    // Reached for a null, empty or single-entry list; the slideshow and progress
                    // bar are reset and hidden so a recycled row that was scrolling stops, and a
                    // static image is shown instead.
                    if (backgrounds == null || backgrounds.isEmpty() || backgrounds.size <= 1) {
                        progressBar.reset()
                        autoScroll.stopAutoScroll()
                        progressBar.pause()
                        autoScroll.visibility = View.GONE
                        progressBar.visibility = View.GONE
                        icon.visibility = View.GONE
                        ivIconVip.visibility = View.VISIBLE

                        // A single background is used as the static image, otherwise the company's
                        // source image is loaded, which may be null if image is null.
                        if (backgrounds?.size == 1)
                            Glide.with(root)
                                .load(backgrounds?.get(0))
                                .apply(
                                    RequestOptions.bitmapTransform(
                                        CropTransform(
                                            2
                                        )
                                    )
                                )
                                .into(ivIconVip)
                        else Glide.with(root)
                            .load(item.image?.getSourceImage())
                            .apply(
                                RequestOptions.bitmapTransform(
                                    CropTransform(
                                        2
                                    )
                                )
                            )
                            .into(ivIconVip)
                    } else {
                        // Several backgrounds are shown as an auto-scrolling slideshow
                        autoScroll.visibility =
                            if (backgrounds == null || backgrounds.isEmpty()) View.GONE else View.VISIBLE
                        // Here backgrounds has at least two entries, so the pager is always
                        // visible; a fresh infinite adapter is built on every bind, and tapping
                        // any page reports the same click as the card.
                        autoScroll.adapter =
                            InfinitePagerAdapter(BackgroundsAdapter { _, _ ->
                                callback.onCompanyClicked(
                                    item.id,
                                    item.name
                                )
                            }.apply {
                                items = backgrounds ?: arrayListOf()
                            })
                        icon.visibility = View.GONE
                        ivIconVip.visibility = View.GONE
                        darkLayout.visibility = View.VISIBLE
                        progressBar.visibility = View.VISIBLE
                        // One progress segment per background, for example three backgrounds give
                        // three segments.
                        progressBar.setSegmentCount(backgrounds.size)
                        progressBar.setViewPager(autoScroll)
                        progressBar.start()
                        // When the progress bar advances to a new segment, the listener moves the
                        // pager to that page, keeping the two in step.
                        progressBar.setListener(object :
                            SegmentedProgressBar.SegmentedProgressBarListener {
                            override fun onPage(oldPageIndex: Int, newPageIndex: Int) {
                                autoScroll.currentItem = newPageIndex
                            }
                        })
                        // Auto-scroll is started only after the adapter and progress bar are
                        // attached.
                        autoScroll.startAutoScroll()
                    }
                    // The logo is center-cropped and rounded with the margin_12dp dimension as the
                    // corner radius.
                    Glide.with(root)
                        .load(item.image?.big)
                        .apply(RequestOptions.centerCropTransform())
                        .optionalTransform(
                            RoundedCorners(
                                Garnetix.getDimen(R.dimen.margin_12dp)
                            )
                        )
                        .into(logo)
                    logo.visibility = View.VISIBLE
                    darkLayout.visibility = View.VISIBLE
                    // VIP cards use ivAwards for the badge and hide ivAwards2; the plain branch
                    // does the reverse. The award image is loaded either way, and the award flag
                    // only decides visibility.
                    ivAwards.visibility = if (item.award) View.VISIBLE else View.GONE
                    ivAwards2.visibility = View.GONE
                    Glide
                        .with(root)
                        .load(item.awardsImage)
                        .apply(RequestOptions.noTransformation())
                        .into(ivAwards)
                } else {
                    ivAwards.visibility = View.GONE
                    ivAwards2.visibility = if (item.award) View.VISIBLE else View.GONE
                    Glide
                        .with(root)
                        .load(item.awardsImage)
                        .apply(RequestOptions.noTransformation())
                        .into(ivAwards2)
                    // A solid card colour replaces the VIP drawable that a recycled row may still
                    // carry.
                    binding.rlCompanyInfo.setBackgroundColor(getClr(R.color.color_card))
                    val layoutParams =
                        binding.icon.layoutParams as ConstraintLayout.LayoutParams

                    (binding.icon.layoutParams) = layoutParams


                    Glide.with(root)
                        .load(item.image?.big)
                        .apply(RequestOptions.noTransformation())
                        .into(icon)
                    icon.visibility = View.VISIBLE
                    // The progress bar is paused and the pager's adapter is dropped so a recycled
                    // VIP row no longer drives a slideshow behind the plain card.
                    progressBar.pause()
                    progressBar.visibility = View.GONE
                    autoScroll.visibility = View.GONE
                    autoScroll.adapter = null
                    logo.visibility = View.GONE
                    ivIconVip.visibility = View.GONE
                    darkLayout.visibility = View.GONE
                }
                // Rating and the VIP marker are set for both layouts.
                tvRating.text = item.rating
                ivVip.visibility =
                    if (item.vipTariff) View.VISIBLE else View.GONE
            }
            // The listener is reassigned on each bind so the click reports the row's current item,
            // not one it showed before recycling.
            binding.root.setOnClickListener {
                callback.onCompanyClicked(item.id, item.name)
            }
        }
    }
