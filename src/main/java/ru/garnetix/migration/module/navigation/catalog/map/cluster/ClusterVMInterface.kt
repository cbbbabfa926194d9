/*
 * Actions the cluster dialog and its list call on the view model: reading arguments, loading a
 * page, and four per-company clicks.
 */
package ru.garnetix.migration.module.navigation.catalog.map.cluster

import android.os.Bundle
import ru.garnetix.migration.entity.Company

interface ClusterVMInterface {

	fun readArgs(arguments: Bundle?)

	fun loadCompanies(limit: Int, offset: Int)

	fun onItemClicked(company: Company)

	fun onBookClicked(company: Company)

	fun onWriteClicked(company: Company)

	fun onRouteClicked(company: Company)

}
