package ru.garnetix.migration.module.navigation.catalog;

/**
 * Catalog rows: a tap on the company, or on its favourite mark.
 */
public interface CompanyClickListener {
    void onCompanyClicked(int companyId, String name);

    void onFavoriteClicked(int companyId);
}
