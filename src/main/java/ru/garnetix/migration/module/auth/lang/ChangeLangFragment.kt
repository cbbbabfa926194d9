/*
 * Lets the user pick the app language and region from a list and applies the choice. The adapter
 * starts from the saved pair and tracks the tapped row. The toolbar's change-language item then
 * saves that pair, makes it the default and resource locale, and restarts the host activity with
 * its own intent so screens are rebuilt in the new language.
 */
package ru.garnetix.migration.module.auth.lang

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.DateUtil

class ChangeLangFragment: BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * Lazy, so the saved language and region are read once, when the list is first attached in
     * onViewCreated; from then on the adapter holds the selection until the menu item applies it.
     */
    private val langAdapter by lazy {
        val lang = Preferences.getInstance().getAppLang()
        val region: String = RepositoryImpl.getInstance().getRegion()
        LangAdapter(lang, region)
    }

    override fun onResume() {
        super.onResume()
        context.showToolbar()
        val title = getString(R.string.app_lang_title)
        context.setCurrentTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the change-language item never
        // reaches the toolbar.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu goes into the activity's shared toolbar rather than the passed menu, and this
        // fragment becomes that toolbar's click listener.
        context.toolbar.inflateMenu(R.menu.change_lang_menu)
        context.toolbar.setOnMenuItemClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_change_lang, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_langs).adapter = langAdapter
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Returns true for every item, so any toolbar item click counts as handled, even when
        // nothing is done.
        if (menuItem.itemId == R.id.menu_change_lang) {
            changeAppLang(langAdapter.currentLang, langAdapter.currentRegion)
            // Runs after changeAppLang, so it sees the new default locale and resource
            // configuration.
            DateUtil.updateResources()
            // Restart the activity so the new locale is applied
            val intent = context.intent
            // The activity is finished first and then started again with the same intent.
            context.finish()
            startActivity(intent)
        }
        return true
    }


    private fun changeAppLang(lang: String, region: String) {
        Preferences.getInstance().setAppLang(lang)
        RepositoryImpl.getInstance().setRegion(region)

        // For example, lang "es" with region "MX" gives locale es_MX, used as both the JVM default
        // and the app resource locale.
        val locale = Locale(lang, region)
        Locale.setDefault(locale)
        val resources = Garnetix.appResources
        // The copy is changed and then passed to updateConfiguration, which applies it to the
        // resources.
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object {
        fun newInstance(): Fragment {
            val fragment = ChangeLangFragment()
            val b = Bundle()
            // Empty bundle, so arguments are non-null even though nothing is read from them.
            fragment.arguments = b
            return fragment
        }
    }
}
