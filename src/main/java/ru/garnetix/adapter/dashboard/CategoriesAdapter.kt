/*
 * Binds a list of categories to card rows through view binding; setCategories swaps in the list
 * and redraws every row. Click handling lives in each holder's init block. It looks the category
 * up by position when tapped and goes through the categoryClick property, which callers may set at
 * any point.
 */
package ru.garnetix.adapter.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.databinding.ListItemDashboardCategoryBinding
import ru.garnetix.listener.dashboard.CategoryClickListener
import ru.garnetix.migration.entity.Category

/**
 * Dashboard category cards: the category picture under a dark layer with its name. A tap hands the
 * category to categoryClick.
 */
class CategoriesAdapter : RecyclerView.Adapter<CategoriesAdapter.CategoryHolder>() {

    /**
     * This listener is optional; while it is null, taps are ignored through the safe call.
     */
    var categoryClick: CategoryClickListener? = null

    private var categories: ArrayList<Category> = ArrayList()

    /**
     * The caller's list is kept rather than copied, so the caller's later changes appear on the
     * next rebind.
     */
    fun setCategories(categories: ArrayList<Category>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder =
        CategoryHolder(ListItemDashboardCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.render(categories[position])
    }

    override fun getItemCount(): Int = categories.size

    inner class CategoryHolder(private val binding: ListItemDashboardCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The category is read at tap time, so a reused card reports what it shows now.
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION means the row is being removed or the data changed before the next
                // layout pass, so the tap is dropped instead of indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                categoryClick?.onCategoryClicked(categories[position])
            }
        }

        fun render(category: Category) {
            binding.name.text = category.name
            // Loading into the binding's ImageView replaces any request still pending on a reused
            // card, so a late picture from an earlier category does not land on it.
            Glide.with(itemView)
                .load(category.image)
                .apply(RequestOptions.centerCropTransform())
                .into(binding.ivBackground)
        }
    }
}
