/*
 * Converts a Company into a CatalogCompany by passing its fields positionally, with the rating
 * turned into text.
 */
package ru.garnetix.migration.entity.mappers

import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.catalog.CatalogCompany

fun Company.toCatalogCompany() =
    CatalogCompany(id, name, images, addressString, rangeImMeters, rating.toString(), isFavorites, vipTariff, awardsStatus, award, backgrounds)
