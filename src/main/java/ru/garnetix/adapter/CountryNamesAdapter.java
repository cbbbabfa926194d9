/*
 * Supplies country names for a spinner-style widget, reading rows from its own list instead of the
 * ArrayAdapter storage, so getCount and both view methods use that list. The closed view and the
 * drop-down rows use different layouts but both show only the name, coloured white when the
 * repository reports a dark theme and black otherwise. setCountries replaces the list by reference
 * and triggers a redraw.
 */
package ru.garnetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.entity.MobileCode;

public class CountryNamesAdapter extends ArrayAdapter {

    /**
     * Empty until setCountries runs, so nothing is shown before then.
     */
    private List<MobileCode> countries = new ArrayList<>();

    public CountryNamesAdapter(Context context) {
        super(context, R.layout.list_item_country_name, android.R.id.text1);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each call inflates a new row, and the theme flag is read again for every row, so a theme
        // change shows on the next redraw.
        convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_country_name, parent, false);
        TextView text = convertView.findViewById(R.id.text1);
        text.setText(countries.get(position).getName());
        if (RepositoryImpl.getInstance().isDarkTheme()) {
            text.setTextColor(Garnetix.getClr(R.color.white));
        } else {
            text.setTextColor(Garnetix.getClr(R.color.black));
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The drop-down layout differs from the closed view's, but the name and colour rules are
        // the same.
        convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_country_without_code, parent, false);
        TextView text = convertView.findViewById(net.garnetix.fabio.R.id.country_name);
        text.setText(countries.get(position).getName());
        if (RepositoryImpl.getInstance().isDarkTheme()) {
            text.setTextColor(Garnetix.getClr(R.color.white));
        } else {
            text.setTextColor(Garnetix.getClr(R.color.black));
        }
        return convertView;
    }

    public void setCountries(List<MobileCode> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }
}
