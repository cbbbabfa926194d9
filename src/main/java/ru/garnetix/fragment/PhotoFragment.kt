/*
 * Displays a single image from a URL passed in the arguments, loaded with Glide without any
 * transformation. The binding lives between onCreateView and onDestroyView. The image is loaded
 * when the view is created and again on each resume, and it is cleared on pause.
 */
package ru.garnetix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.databinding.FragmentPhotoBinding

class PhotoFragment : Fragment() {

    /**
     * Valid only between onCreateView and onDestroyView; the !! uses rely on every lifecycle call
     * landing inside that window.
     */
    private var binding: FragmentPhotoBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPhotoBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(view)
            .load(arguments?.getString("from_url").toString())
            .apply(RequestOptions.noTransformation())
            .into(binding!!.photo)
    }


    override fun onPause() {
        super.onPause()
        // Frees the image while paused; onResume loads it again.
        binding!!.photo.setImageBitmap(null)
    }


    override fun onResume() {
        super.onResume()
        // Reloads the image that onPause cleared, so returning to the fragment shows it again.
        Glide.with(this)
            .load(arguments?.getString("from_url").toString())
            .apply(RequestOptions.noTransformation())
            .into(binding!!.photo)
    }


    override fun onDestroyView() {
        // Released so the fragment does not keep the view hierarchy after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(imageUrl: String?): PhotoFragment {
            val fragment = PhotoFragment()

            val args = Bundle()
            args.putString("from_url", imageUrl)
            fragment.arguments = args

            return fragment
        }
    }
}
