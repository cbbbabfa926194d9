/*
 * Shows a swipeable album of full-size photos, one PhotoFragment page per image, opening at the
 * tapped image. The images come from the arguments Bundle: an ImageAdapter list takes precedence,
 * and a ServerImage list is read only when that list is empty. When both lists are empty, an
 * empty-state layout is shown instead of the pager. PageChangeListener writes the selected page
 * back into currentPosition, so onResume can rebuild the "n of total" subtitle. onResume switches
 * the host toolbar to a black album style and onPause restores the default look, so the two must
 * stay paired.
 */
package ru.garnetix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import kotlin.jvm.JvmStatic

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.adapter.SimplePagerAdapter
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.getClr
import ru.garnetix.migration.common.getParcelableArrayListExtra
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Image
import ru.garnetix.migration.entity.ImageAdapter
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.view.CustomViewPager

class AlbumFragment : BaseAppFragment() {

    /**
     * Images given as ImageAdapter; when non-empty, array is never loaded and every subtitle total
     * uses this size.
     */
    private var imagesURLs: ArrayList<ImageAdapter> = arrayListOf()
    /**
     * Server images, filled only when imagesURLs came back empty.
     */
    private var array: ArrayList<ServerImage> = arrayListOf()
    private var pagerFragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Zero-based index of the shown page; the subtitle adds 1, so index 2 of 5 images reads "3
     * <from_iz> 5".
     */
    private var currentPosition: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sent each time the view is inflated, so returning from the back stack logs the view
        // again.
        AnalyticsHelper.sendView("Альбом", this)
        return inflater.inflate(R.layout.fragment_album, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Takes the total from the same list onViewCreated chose; with both lists empty the
        // subtitle reads "1 <from_iz> 0".
        if (imagesURLs.isNotEmpty()) {
            getContext().toolbar.subtitle = "${currentPosition + 1} ${Garnetix.getStr(R.string.from_iz)} ${imagesURLs.size}"
        } else {
            getContext().toolbar.subtitle = "${currentPosition + 1} ${Garnetix.getStr(R.string.from_iz)} ${array.size}"
        }
        getContext().toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        getContext().toolbar.setTitleTextColor(Garnetix.getClr(R.color.white))
        getContext().toolbar.setSubtitleTextColor(Garnetix.getClr(R.color.white))
        getContext().setCurrentTitle(Garnetix.getStr(R.string.album))
        getContext().setToolbarColor(Garnetix.getClr(R.color.black))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or a missing key, this falls back to an empty list rather than null.
        imagesURLs = arguments?.let { it.getParcelableArrayListExtra(KEY_IMAGE_LIST, ImageAdapter::class.java) } ?: arrayListOf()
        if (imagesURLs.isEmpty())
            array = arguments?.let { it.getParcelableArrayListExtra(KEY_IMAGE_SERVER, ServerImage::class.java) } ?: arrayListOf()
        // Bundle.getInt gives 0 for a missing key, and the value is not clamped to the list size.
        currentPosition = arguments?.getInt(KEY_CLICK_POS) ?: 0

        // setupPager runs only when there is at least one image, so the pager never gets an empty
        // adapter.
        if (imagesURLs.isEmpty() && array.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.empty_image).visibility = View.VISIBLE
        } else {
            setupPager()
        }

        if (imagesURLs.isNotEmpty()) {
            getContext().toolbar.subtitle = "${currentPosition + 1} ${Garnetix.getStr(R.string.from_iz)} ${imagesURLs.size}"
        } else {
            getContext().toolbar.subtitle = "${currentPosition + 1} ${Garnetix.getStr(R.string.from_iz)} ${array.size}"
        }
    }

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private fun setupPager() {
        createFragmentArray()
        // childFragmentManager keeps the page fragments nested inside this fragment's lifecycle.
        val adapter = SimplePagerAdapter(childFragmentManager, pagerFragments)
        requireView().findViewById<CustomViewPager>(R.id.garnetix_ad_pager).adapter = adapter
        // Jump to the clicked image once the pager has laid out its pages
        requireView().findViewById<CustomViewPager>(R.id.garnetix_ad_pager).postDelayed({
            // The delayed runnable reads view again with a safe call, because the fragment's view
            // may be gone after 100 ms; passing false jumps without a scroll animation.
            view?.findViewById<CustomViewPager>(R.id.garnetix_ad_pager)
                ?.setCurrentItem(currentPosition, false)
        }, 100)
        // The page count is captured once here, which matches pagerFragments because the list is
        // built just before.
        requireView().findViewById<CustomViewPager>(R.id.garnetix_ad_pager).addOnPageChangeListener(
            PageChangeListener(adapter.count)
        )
    }

    private fun createFragmentArray() {
        // The list is replaced, not appended to, so calling this again does not duplicate pages.
        pagerFragments = ArrayList()
        if (imagesURLs.isNotEmpty()) {
            for (url in imagesURLs) {
                pagerFragments.add(createFragment(url))
            }
        } else {
            for (url in array) {
                pagerFragments.add(createFragment(url))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes what onResume set: clears the "n of total" subtitle and restores the default icon
        // and colours for the next screen.
        getContext().toolbar.subtitle = null
        getContext().toolbar.setNavigationIcon(R.drawable.ic_arrow_navigation)
        getContext().setToolbarColor(getContext().getClr(R.color.color_toolbar))
        getContext().toolbar.setSubtitleTextColor(getContext().getClr(R.color.black_or_white))
        getContext().toolbar.setTitleTextColor(getContext().getClr(R.color.black_or_white))
    }

    /**
     * Overload resolution picks the URL field by static type: ImageAdapter pages load big,
     * ServerImage pages load link.
     */
    private fun createFragment(url: ImageAdapter): Fragment {
        return PhotoFragment.newInstance(url.big)
    }

    private fun createFragment(url: ServerImage): Fragment {
        return PhotoFragment.newInstance(url.link)
    }

    companion object {
        private const val KEY_IMAGE_LIST = "images_list"
        private const val KEY_CLICK_POS = "clicked_pos"
        private const val KEY_FROM_FILE = "from_file"
        private const val KEY_IMAGE_SERVER = "images_server"

        /**
         * Wraps each path in an Image and stores the list under the same key the ImageAdapter list
         * is read from, together with the fromFile flag and start position.
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            fromFile: Boolean,
            filePaths: ArrayList<String>
        ): AlbumFragment {
            val args = Bundle()
            val images = arrayListOf<Image>()
            filePaths.forEach {
                images.add(Image(it))
            }
            args.putParcelableArrayList(KEY_IMAGE_LIST, images)
            args.putBoolean(KEY_FROM_FILE, fromFile)
            args.putInt(KEY_CLICK_POS, position)
            val fragment = AlbumFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores the caller's list directly and writes no fromFile flag.
         */
        @JvmStatic
        fun newInstance(
            position: Int,
            images: ArrayList<out ImageAdapter>
        ): AlbumFragment {
            val args = Bundle()
            args.putParcelableArrayList(KEY_IMAGE_LIST, images)
            args.putInt(KEY_CLICK_POS, position)
            val fragment = AlbumFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Declared inner so it can update the outer currentPosition and reach getContext.
     */
    inner class PageChangeListener (private val count: Int) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
            getContext().toolbar.subtitle =
                ("${position + 1} ${Garnetix.getStr(R.string.from_iz)} $count")
        }
    }
}
