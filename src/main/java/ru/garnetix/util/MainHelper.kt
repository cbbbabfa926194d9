/*
 * Runs start-up checks for a GarnetixActivity: an asynchronous lookup of the newest app version
 * that may open an update dialog, a theme setup on first launch, and a chain of rating dialogs
 * gated by stored counters. The persistent state lives in the Preferences and PreferencesImpl
 * singletons, which these methods read and write. The helper itself holds only the activity and a
 * CompositeDisposable owned by the caller. Dialogs go through the activity's
 * supportFragmentManager, so the version callback checks again that the activity still exists.
 */
package ru.garnetix.util

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.migration.common.dialog.OneButtonDialog
import ru.garnetix.migration.common.dialog.TwoButtonsDialog
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.data.preferences.PreferencesImpl
import ru.garnetix.migration.entity.HistoryVersion
import ru.garnetix.migration.entity.retrofit.request.HistoryVersionsRequest
import ru.garnetix.migration.entity.retrofit.response.HistoryVersionsResponse
import ru.garnetix.migration.module.navigation.more.profile.versions.update.UpdateVersionDialog
import ru.garnetix.preferences.Preferences

class MainHelper constructor(
    private val context: GarnetixActivity,
    val compositeDisposable: CompositeDisposable
) {

    fun checkVersion() {
        if (Garnetix.isBrand()) return

        // When the configuration-changed flag is set, this call skips the request. The flag is
        // cleared at the end of every call, so the next call runs the check.
        if (!PreferencesImpl.getInstance().isConfigurationChanged) {
            val request =
                HistoryVersionsRequest(
                    20,
                    0,
                    "149"
                )
            // The request runs on the io scheduler and its result arrives on the main thread,
            // where dialogs can be shown. Adding it to the shared disposable lets its owner cancel
            // it.
            compositeDisposable.add(
                RepositoryImpl.getInstance().getHistoryVersions(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            if (response.isError) return@subscribe
                            // The activity may have been destroyed while the request was in
                            // flight.
                            if (context.isDestroyed) return@subscribe

                            val data: HistoryVersionsResponse.Data = response.data!!
                            val list: ArrayList<HistoryVersion>? = data.list
                            // A missing or empty list stores false; otherwise only the first entry
                            // is considered.
                            Preferences.getInstance().setNeedUpdateVersion(list != null && list.isNotEmpty())
                            if (list != null && list.isNotEmpty()) {
                                detectNeedUpdateDialog(
                                    checkNotNull(data.list?.get(0))
                                )
                            }
                        },
                        { error ->
                            // Errors of the version check are ignored
                        }
                    )
            )
        }
        // This clear runs right away, before any response arrives.
        PreferencesImpl.getInstance().isConfigurationChanged = false
    }

    /**
     * Entries without hasInfo never produce a dialog. A critical entry always shows the blocking
     * dialog. A non-critical entry is skipped only when the dialog was already shown and the last
     * closed banner was for this same version. Closing the banner for one version therefore hides
     * it until a different version comes back.
     */
    private fun detectNeedUpdateDialog(historyVersion: HistoryVersion) {
        if (historyVersion.hasInfo) {
            if (context.isDestroyed) return

            if (historyVersion.critical)
                showUpdateDialog(true, historyVersion)
            else if (!Preferences.getInstance().isUpdateDialogShown ||
                Preferences.getInstance().lastVersionOfClosedBanner != historyVersion.version
            ) {
                showUpdateDialog(false, historyVersion)
            }
        }
    }

    /**
     * The critical dialog can't be dismissed by tapping outside, and its only button opens the
     * store page.
     */
    private fun showUpdateDialog(critical: Boolean, historyVersion: HistoryVersion) {
        if (critical) {
            val dialog = OneButtonDialog.Builder()
                .title(Garnetix.getStr(R.string.critical_update_available))
                .description(Garnetix.getStr(R.string.description_update_available))
                .btnText(Garnetix.getStr(R.string.update_now))
                .btnAction {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=net.garnetix.fabio")
                        )
                    )
                }
                .isCanceledOnTouchOutside(false)
                .build()

            dialog.show(context.supportFragmentManager, "OneButtonDialog")
        } else {
            val dialog =
                UpdateVersionDialog.newInstance(historyVersion)
            dialog.show(context.supportFragmentManager)
        }
    }

    /**
     * On the first launch the stored theme is set to match the activity's current dark mode. The
     * flag is then cleared, so later calls do nothing.
     */
    fun setupFirstLaunch() {
        if (Preferences.getInstance().isFirstLunch) {
            if (context.isDarkThemeOn()) RepositoryImpl.getInstance()
                .setDarkTheme() else RepositoryImpl.getInstance().setLightTheme()
            Preferences.getInstance().setNotFirstLaunch()
        }
    }

    /**
     * There are two independent triggers. The first fires once: the dialog was not shown yet, at
     * least 3 days have passed and there have been at least 10 launches (for example, 5 days and
     * 12 launches qualifies). Its flag is saved before the dialog appears. The second repeats once
     * 62 or more days have passed, for users who declined to review.
     */
    fun detectNeedShowRateDialog() {
        val days = Preferences.getInstance().daysFromLastShow
        if (!Preferences.getInstance().isShowRatingDialog && days >= 3 && Preferences
                .getInstance()
                .launchTimes >= 10
        ) {
            Preferences.getInstance().setRatingDialogWasShown(true)
            showAppRateDialog()
        }
        if (days >= 62 && Preferences.getInstance().isUserNoReview) showAppRateDialog()
    }

    /**
     * No records a declined review, which arms the 62-day repeat, and then offers to write a
     * letter. Yes moves on to the like dialog.
     */
    private fun showAppRateDialog() {
        val dialog = TwoButtonsDialog.Builder()
            .title(Garnetix.getStr(R.string.ask_head))
            .negativeText(Garnetix.getStr(R.string.no))
            .negativeAction {
                Preferences.getInstance().setUserChooseNoReview(true)
                showLetterDialog()
            }
            .positiveText(Garnetix.getStr(R.string.yes))
            .positiveAction {
                showLikeDialog()
            }
            .build()

        dialog.show(context.supportFragmentManager, "TwoButtonsDialog")
    }

    private fun showLetterDialog() {
        val dialog = TwoButtonsDialog.Builder()
            .title(Garnetix.getStr(R.string.head_send_letter))
            .negativeText(Garnetix.getStr(R.string.no))
            .positiveText(Garnetix.getStr(R.string.yes))
            .positiveAction {
                // A plain-text send intent, prefilled with the address and subject from resources,
                // goes through a chooser.
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf(Garnetix.getStr(R.string.sendTo)))
                i.putExtra(
                    Intent.EXTRA_SUBJECT,
                    Garnetix.getStr(R.string.subject)
                )
                ContextCompat.startActivity(context, Intent.createChooser(i, null), null)
            }
            .build()

        dialog.show(context.supportFragmentManager, "TwoButtonsDialog")
    }

    /**
     * Cancel marks the review as declined. OK clears that mark and opens this app's store page by
     * its package name.
     */
    private fun showLikeDialog() {
        val dialog =
            TwoButtonsDialog.Builder()
                .title(Garnetix.getStr(R.string.like_head))
                .negativeText(Garnetix.getStr(R.string.text_cancel_like))
                .negativeAction {
                    Preferences.getInstance().setUserChooseNoReview(true)
                }
                .positiveText(Garnetix.getStr(R.string.ok))
                .positiveAction {
                    Preferences.getInstance().setUserChooseNoReview(false)
                    val intentGoogle = Intent(Intent.ACTION_VIEW)
                    intentGoogle.data = Uri.parse("market://details?id=" + context.packageName)
                    ContextCompat.startActivity(context, intentGoogle, null)
                }
                .build()
        dialog.show(context.supportFragmentManager, "TwoButtonsDialog")
    }
}
