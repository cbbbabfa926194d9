/*
 * Builds the "more" menu screen: it links to balance, bonuses, chats, profile, help and other
 * sections, shows a chat badge and controls the app theme. The view model, reached through data
 * binding and the MoreView interface, decides what to open or render, and this fragment carries it
 * out by swapping fragments on its parent or opening browser tabs. Badge updates come from a
 * BadgesHolder subscription that is active only between onResume and onPause. Theme choices are
 * saved in the repository, applied through AppCompatDelegate, and a manual light or dark choice
 * then restarts the host activity.
 */
package ru.garnetix.migration.module.navigation.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.LoginActivity
import ru.garnetix.databinding.FragmentMoreBinding
import ru.garnetix.fragment.HelpFragment
import ru.garnetix.fragment.certificates.certificates.CertificatesWrapper
import ru.garnetix.fragment.wrapper.BalanceWrapper
import ru.garnetix.fragment.wrapper.BonusesWrapper
import ru.garnetix.fragment.wrapper.DialogsWrapper
import ru.garnetix.fragment.wrapper.DiscountsWrapper
import ru.garnetix.migration.common.ErrorView
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.data.Api
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.Badges
import ru.garnetix.migration.entity.User
import ru.garnetix.migration.module.auth.lang.ChangeLangFragment
import ru.garnetix.migration.module.navigation.more.profile.ProfileFragment
import ru.garnetix.migration.module.navigation.more.profile.versions.HistoryVersionFragment
import ru.garnetix.migration.util.BadgesHolder
import ru.garnetix.preferences.Preferences
import ru.garnetix.util.AnalyticsHelper
import ru.garnetix.util.ColorUtils
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.GoogleTabsUtils

class MoreFragment : BaseAppFragment(), MoreView, ErrorView.ErrorListener {


    /**
     * Scoped to this fragment through ViewModelProvider, so the same MoreViewModel is returned
     * across configuration changes and the instance is only created on first access.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this).get(MoreViewModel::class.java)
    }

    override val viewModel: MoreViewModel get() = viewModelLazy

    private lateinit var binding: FragmentMoreBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigationEnabled(true)
        // Saved state is restored before the arguments are read, so readArguments runs on every
        // creation, including after a restore.
        if (savedInstanceState != null) {
            viewModel.restore(savedInstanceState)
        }
        viewModel.readArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(R.layout.fragment_more, container, false)
        binding = DataBindingUtil.bind(fragmentView)!!
        // The view lifecycle owner ties bound LiveData observers to the view, which can be
        // destroyed and recreated while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.btnPromo).apply {
            // The promo entry and the version history entry below are shown only when isBrand() is
            // false.
            visibility = if (!Garnetix.isBrand()) View.VISIBLE else View.GONE
        }

        requireView().findViewById<TextView>(R.id.tvNameVersion).apply {
            text = Garnetix.getStr(R.string.app_version, "5.1.2")
        }

        binding.historyVersions.isVisible = !Garnetix.isBrand()
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(R.string.more)
        setNavigationIcon(null)
        AnalyticsHelper.sendView("Еще", this)
        // This subscription is paired with the unsubscribe in onPause, so badge updates reach the
        // view model only while the screen is resumed.
        BadgesHolder.subscribeProject(badgesCallback)
        initThemeSwitch()
        initThemeSwitcher()
    }

    override fun onReloadView() {
        viewModel.init()
    }

    override fun onPause() {
        super.onPause()
        BadgesHolder.unsubscribeProject(badgesCallback)
        // The listener is cleared here so that setting isChecked again in onResume does not run
        // switchListener and write the stored flag back.
        binding.themeSwitch.setOnCheckedChangeListener(null)
    }

    private fun initThemeSwitch() {
        binding.themeSwitch.isChecked = RepositoryImpl.getInstance().isFollowSystemTheme()
    }

    /**
     * Marks the saved light or dark choice with a check icon, then attaches the switch listener
     * only after the switch state has been set from storage.
     */
    private fun initThemeSwitcher() {
        val followSystemTheme = RepositoryImpl.getInstance().isFollowSystemTheme()
        if (followSystemTheme) {
            binding.themeSwitch.isChecked = true
            changeVisibility(true)
        }
        val isDarkTheme = RepositoryImpl.getInstance().isDarkTheme()
        if (isDarkTheme) {
            binding.darkThemeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Garnetix.getDrwbl(R.drawable.ic_action_check_blue), null)
        } else {
            binding.lightThemeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, Garnetix.getDrwbl(R.drawable.ic_action_check_blue), null)
        }

        binding.themeSwitch.setOnCheckedChangeListener(switchListener)

        binding.lightThemeButton.setOnClickListener {
            // Acts only on a real change: picking the theme already in use does nothing, which
            // avoids a needless activity restart.
            if (viewModel.repository.isDarkTheme()) {
                viewModel.repository.setLightTheme()
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                restartActivity()
            }
        }

        binding.darkThemeButton.setOnClickListener {
            if (viewModel.repository.isDarkTheme().not()) {
                viewModel.repository.setDarkTheme()
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                restartActivity()
            }
        }

    }

    /**
     * Following the system theme hides the manual light and dark buttons together with their
     * separators.
     */
    private fun changeVisibility(isChecked: Boolean) {
        binding.darkThemeButton.isVisible = !isChecked
        binding.lightThemeButton.isVisible = !isChecked
        binding.groupSeparator1.isVisible = !isChecked
        binding.groupSeparator2.isVisible = !isChecked
    }

    private fun restartActivity() {
        // The activity is restarted with its own intent so the new night mode applies to the whole
        // screen.
        val intent = context.intent
        context.finish()
        startActivity(intent)
    }

    /**
     * Turning the switch on saves the flag and switches to follow-system mode. Turning it off
     * saves the flag and shows the manual buttons, but leaves the current night mode unchanged
     * until a button is picked.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        changeVisibility(isChecked)
        RepositoryImpl.getInstance().setFollowSystemTheme(isChecked)
        if (isChecked) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the UPDATE request code is handled; any other result is passed to super and
        // otherwise ignored.
        when (requestCode) {
            UPDATE -> viewModel.onUpdateCodeReceived()
        }
    }

    override fun openBalance() {
        parent.replaceFragment(BalanceWrapper.newInstance())
    }

    override fun openBonuses() {
        parent.replaceFragment(BonusesWrapper.newInstance())
    }

    override fun openSocial() {
        // The URL carries the saved token and app language as query parameters, with mobile=1
        // added.
        GoogleTabsUtils.openGoogleTabs(context, "${Api.main}view/profile?token=${Preferences.getInstance().token}&lang=${Preferences.getInstance().appLang}&mobile=1")
    }

    override fun openPromo() {
        GoogleTabsUtils.openGoogleTabs(context, "${Api.main}${Preferences.getInstance().appLang}/db/promo")
    }

    override fun openAuth() {
        // Launched from the host activity with request code 1, which does not match UPDATE in this
        // fragment's onActivityResult.
        context.startActivityForResult(Intent(context, LoginActivity::class.java), 1)
    }

    override fun setupBadges(badges: Badges) {
        // The text is set only for a positive count; a zero or negative count hides the badge
        // instead.
        if (badges.chat > 0) {
            requireView().findViewById<TextView>(R.id.badge).setText(badges.chat.toString())
        }
        requireView().findViewById<TextView>(R.id.badge).isVisible = badges.chat > 0
    }

    private val badgesCallback = object : BadgesHolder.BadgesCallback {
        override fun onCountChanged(badges: Badges) {
            viewModel.onUpdateBadge(badges)
        }
    }

    override fun openShareView() {
        if (Garnetix.isBrand()) Garnetix.shareUserAction(Garnetix.getStr(R.string.hint_share_brand, Garnetix.getStr(R.string.app_name), "https://salon-app.example/app/brand"), context)
        else Garnetix.shareUserAction(Garnetix.getStr(R.string.hint_share, "https://salon-app.example/app"), context)
    }

    override fun openLanguages() {
        parent.replaceFragment(ChangeLangFragment.newInstance())
    }

    override fun openDiscounts() {
        parent.replaceFragment(DiscountsWrapper.newInstance())
    }

    override fun onCertificatesClicked() {
        parent.replaceFragment(CertificatesWrapper.newInstance())
    }

    override fun openProfile() {
        parent.replaceFragment(ProfileFragment.newInstance())
    }

    override fun openChats(startArgs: Bundle?) {
        parent.replaceFragment(DialogsWrapper.newInstance(startArgs))
    }

    override fun openHelp() {
        parent.replaceFragment(HelpFragment.newInstance())
    }

    override fun openVersions() {
        parent.replaceFragment(HistoryVersionFragment.newInstance())
    }

    override fun renderHistoryVersionIcon(isNeedUpdate: Boolean) {
        requireView().findViewById<TextView>(R.id.badgeVersions).isVisible = isNeedUpdate
    }


    companion object {

        /**
         * Request code matched in onActivityResult to notify the view model.
         */
        const val UPDATE = 12345

        /**
         * Binding adapter for the "image" attribute. A user whose icon id is 0 gets two-character
         * initials on a background fixed by the user id. Any other user gets the icon link loaded
         * with a circle crop.
         */
        @BindingAdapter("bind:image")
        @JvmStatic
        fun bind(icon: RelativeLayout?, user: User?) {
            val ivAddIcon = icon?.findViewById<ImageView>(net.garnetix.fabio.R.id.ivAddIcon)
            val shortName = icon?.findViewById<TextView>(R.id.short_name)

            // With a null user or icon, the comparison with 0 is false, so the initials are hidden
            // and the image branch runs.
            shortName?.isVisible = user?.icon?.id == 0
            ivAddIcon?.isVisible = user?.icon?.id != 0

            if (user?.icon?.id == 0) {
                shortName?.text = FormatUtils.getShortName(user.name, 2)
                shortName?.background = ColorUtils.createFixedBackground(user.id)
            } else {
                ivAddIcon ?: return
                Glide.with(ivAddIcon.context).load(user?.icon?.link).apply(RequestOptions.circleCropTransform()).into(ivAddIcon)
            }
        }


        /**
         * The given bundle becomes the fragment arguments, which onCreate passes to readArguments.
         */
        fun newInstance(args: Bundle?): Fragment = MoreFragment().apply {
            arguments = args
        }
    }
}
