/*
 * Shows a company's bonus or balance operations as rows in a RecyclerView. The owner replaces the
 * whole list through setItems. Each row is inflated from the same layout and filled by
 * BonusViewHolder, which reads the operation at its position from the adapter's item list. The two
 * constructor values stay fixed for the adapter's life: the operation type decides whether the
 * cashback line appears, and the currency code decides whether that line shows a currency symbol.
 */
package ru.garnetix.migration.module.navigation.more.operations

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Currency

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BaseViewHolder
import ru.garnetix.migration.entity.Operation
import ru.garnetix.util.FormatUtils

class OperationsAdapter(private val operationType: String?, private val currencyIso: String?) : RecyclerView.Adapter<BaseViewHolder>() {

    private val mItems = mutableListOf<Operation>()

    /**
     * Copies the given operations into this adapter's own list and redraws every row, so callers
     * pass the full list each time rather than only a new page.
     */
    fun setItems(operations: List<Operation>) {
        mItems.clear()
        mItems.addAll(operations)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_bonus_operations, viewGroup, false)
        return BonusViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = mItems.size

    inner class BonusViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun render(pos: Int) {
            val operation = mItems[pos]

            containerView.findViewById<TextView>(R.id.tv_date).text = operation.insert
            // Only the type "debt" is shown as a green amount with a plus sign; any other type,
            // null included, gets a purple amount with a minus sign.
            if (operation.type == "debt") {
                containerView.findViewById<TextView>(R.id.tv_sum).setTextColor(Garnetix.getClr(R.color.green))
                containerView.findViewById<TextView>(R.id.tv_sum).text = "+%s".format(FormatUtils.getDecimalFormat(operation.sum))
            } else {
                containerView.findViewById<TextView>(R.id.tv_sum).setTextColor(Garnetix.getClr(R.color.purple))
                containerView.findViewById<TextView>(R.id.tv_sum).text = "-%s".format(FormatUtils.getDecimalFormat(operation.sum))
            }
            containerView.findViewById<TextView>(R.id.tv_description).text = operation.operationName

            containerView.findViewById<TextView>(R.id.tv_cashback).visibility = if (operationType == "bonus") View.VISIBLE else View.GONE
            // With an empty or null code, operationSum 500 and cashback 5 give "500 / 5%";
            // otherwise the currency's symbol follows the sum, and the code must be a valid ISO
            // 4217 code or Currency.getInstance throws.
            if (TextUtils.isEmpty(currencyIso)) {
                containerView.findViewById<TextView>(R.id.tv_cashback).text = "%s / %s%%".format(operation.operationSum, operation.cashback)
            } else {
                val currency = Currency.getInstance(currencyIso)
                containerView.findViewById<TextView>(R.id.tv_cashback).text = "%s %s / %s%%".format(
                        operation.operationSum, currency.symbol, operation.cashback)
            }
        }
    }
}
