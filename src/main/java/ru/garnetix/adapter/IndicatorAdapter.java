/*
 * Draws a row of round step indicators, one per position up to size, where the selected position
 * is filled with the checked colour and every other one with the unchecked colour. Each bind
 * builds a new oval drawable from the colour resource. Each indicator is made square, as wide and
 * tall as the RecyclerView's height, with a small horizontal margin on both sides.
 */
package ru.garnetix.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

/**
 * IndicatorAdapter -адаптер индикаторов (кружков, когда показывает сколько еще блоков надо пройти
 */
public class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * size = количество отметок
     * uncheckedItem = цвет не отмеченных
     * checkedItem = цвет отмеченных
     */
    private int size = 5, selectedPosition, uncheckedItem = R.color.gray_3, checkedItem = R.color.colorAccent;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_indicator, parent, false);
        return new ViewHolderIndicator(view, parent);
    }

    /**
     * Changing the count redraws every indicator; a selectedPosition at or beyond the new size
     * leaves all of them unchecked.
     */
    public void setSize(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    /**
     * Создаёт круглый фон заданного цвета
     */
    private Drawable createBackground(int resource) {
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(Garnetix.getClr(resource));
        circle.setShape(GradientDrawable.OVAL);
        return circle;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderIndicator viewHolder = (ViewHolderIndicator) holder;
        // With size 5 and selectedPosition 2, the third circle gets checkedItem and the other four
        // get uncheckedItem.
        viewHolder.view.setBackground(createBackground(position == selectedPosition ? checkedItem : uncheckedItem));
    }

    /**
     * The new colour is not applied until indicators are rebound, for example by
     * setSelectedPosition or setSize.
     */
    public void setUncheckedItem(int uncheckedItem) {
        this.uncheckedItem = uncheckedItem;
    }

    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * selectedPosition starts at 0, so the first indicator is checked until this is called; all
     * size items are rebound so the highlight moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyItemRangeChanged(0, size);
    }

    private class ViewHolderIndicator extends RecyclerView.ViewHolder {

        private final View view;

        ViewHolderIndicator(View itemView, ViewGroup parent) {
            super(itemView);
            this.view = itemView;
            // The RecyclerView must sit in a RelativeLayout, since its layout params are cast to
            // that type; each item is square, with its side equal to the height set in those
            // params.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            int offset = Garnetix.getDimen(R.dimen.margin_4dp);
            RecyclerView.LayoutParams memberParams = new RecyclerView.LayoutParams(params.height, params.height);
            memberParams.setMargins(offset, 0, offset, 0);
            itemView.setLayoutParams(memberParams);
        }
    }
}
