/*
 * Feeds a spinner-style list of country phone codes from its own list rather than from the
 * ArrayAdapter's storage, which is why getCount reads that list. The closed view shows only a
 * country's code, while each drop-down row shows the code in brackets next to the country name.
 * Callers fill it through setCountries, which swaps the list and asks the attached view to redraw.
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

public class CountriesAdapter extends ArrayAdapter {

    /**
     * Starts empty, so the adapter reports zero rows until setCountries is called; the list passed
     * in is kept by reference, not copied.
     */
    private List<MobileCode> countries = new ArrayList<>();

    public CountriesAdapter(Context context) {
        super(context, R.layout.list_item_country_code, android.R.id.text1);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on every call, and its text colour is chosen from the
        // repository's dark-theme flag: white for dark, black otherwise.
        convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_country_code, parent, false);
        TextView text = convertView.findViewById(R.id.text1);
        if (RepositoryImpl.getInstance().isDarkTheme()) {
            text.setTextColor(Garnetix.getClr(R.color.white));
        } else {
            text.setTextColor(Garnetix.getClr(R.color.black));
        }
        text.setText(countries.get(position).getCode());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // Drop-down rows are reused: the holder is stored in the view's tag on first inflation and
        // read back whenever convertView is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_country, parent, false);
            holder = new ViewHolder();
            holder.position = position;
            holder.countryCode = convertView.findViewById(R.id.country_code);
            holder.countryName = convertView.findViewById(net.garnetix.fabio.R.id.country_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MobileCode country = countries.get(position);
        // For example, a code "7" is shown as "(7)".
        String code = '(' + country.getCode() + ')';
        holder.countryCode.setText(code);
        holder.countryName.setText(country.getName());
        holder.position = position;
        // Unlike getView, the colour here comes from a single colour resource instead of the
        // dark-theme flag.
        holder.countryCode.setTextColor(Garnetix.getClr(R.color.black_or_white));
        holder.countryName.setTextColor(Garnetix.getClr(R.color.black_or_white));
        return convertView;
    }

    public void setCountries(List<MobileCode> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        int position;
        TextView countryCode;
        TextView countryName;
    }
}
