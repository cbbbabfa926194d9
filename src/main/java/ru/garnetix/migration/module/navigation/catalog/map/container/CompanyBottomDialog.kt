/*
 * Shows one company in a bottom sheet. The CompanyInfo stored in the arguments under "beauty_shop"
 * fills the collapsing header and is also passed to CompanyFragmentV2, which goes into the sheet's
 * container. onCreateView must run first to create the bindings, and onViewCreated then reads the
 * arguments and wires the header. Header buttons open popup menus for the schedule and phones,
 * start chat and booking flows, and open links. The awards PopupWindow is kept in a field so that
 * a second tap, or closing the sheet, dismisses it.
 */
package ru.garnetix.migration.module.navigation.catalog.map.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.AwardsYearsAdapter
import ru.garnetix.adapter.LinksAdapter
import ru.garnetix.databinding.CollapsingCompanyBinding
import ru.garnetix.databinding.DialogBottomContainerBinding
import ru.garnetix.dialog.CallDialog
import ru.garnetix.fragment.CompanyFragmentV2
import ru.garnetix.fragment.CreateAppointmentDialog
import ru.garnetix.fragment.wrapper.ChatWrapper
import ru.garnetix.migration.common.BlankViewModel
import ru.garnetix.migration.common.CropTransform
import ru.garnetix.migration.common.getParcelableExtra
import ru.garnetix.migration.common.core.BaseBottomDialog
import ru.garnetix.migration.entity.Company
import ru.garnetix.migration.entity.company.CompanyInfo
import ru.garnetix.util.CreateDialogUtil
import ru.garnetix.util.GarnetixUtils
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.GoogleTabsUtils

class CompanyBottomDialog: BaseBottomDialog() {

    /**
     * Created lazily and scoped to this dialog; its only use here is being handed to
     * CreateDialogUtil when a chat is started.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override val title: String = Garnetix.getStr(R.string.places)

    override var isToolbar = true
    /**
     * Set from the arguments in onViewCreated and read again by startRecord; it stays null when
     * the argument is missing.
     */
    var companyInfo: CompanyInfo? = null

    var binding: DialogBottomContainerBinding? = null
    var companyBinding: CollapsingCompanyBinding? = null
    /**
     * The awards window currently created, or null before the first tap and after onDismiss.
     */
    private var awardsPopup: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the inherited currentState to STATE_COLLAPSED before any view is built.
        currentState = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_container, container, false)
        binding = DataBindingUtil.bind(view)

        // setupCompanyInfo writes only through this header binding with ?., so a null header
        // leaves the header unfilled without failing.
        companyBinding = binding?.containerCollapsing

        // Lets LiveData-backed expressions in the layout follow this dialog's lifecycle.
        binding?.lifecycleOwner = this

        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        view?.background?.setTint(Garnetix.getClr(R.color.color_window))

        // If the arguments or the key are missing, companyInfo stays null and the header is
        // skipped. CompanyFragmentV2 is still created, with null.
        companyInfo = arguments?.run {
            getParcelableExtra("beauty_shop", CompanyInfo::class.java)
        }

        companyInfo?.let { setupCompanyInfo(it) }

        replaceFragment(CompanyFragmentV2.newInstance(companyInfo))
    }

    private fun setupCompanyInfo(companyInfo: CompanyInfo) {
        companyBinding?.apply {
            Glide.with(ivCompanyIcon)
                .load(companyInfo.images?.small)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Garnetix.getDimen(R.dimen.margin_12dp).toInt())))
                .into(ivCompanyIcon)

            // Prefers background.big and falls back to images.big; when both are null Glide is
            // given null.
            Glide.with(ivBackground)
                .load(companyInfo.background?.big ?: companyInfo.images?.big)
                .apply(RequestOptions().transforms(CropTransform(2)))
                .into(ivBackground)

            // A multi-line schedule such as "Mon 9-18\nSat 10-16" gives 2 lines and shows the
            // arrow; a single line hides it, though the click listener below is set either way.
            ivArrow.visibility = if (companyInfo.scheduleString.lines().size > 1) View.VISIBLE else View.GONE
            llSchedule.setOnClickListener {
                PopupMenu(context, it).apply {
                    companyInfo.scheduleString.lines().forEach { menu.add(it) }

                    // The menu only displays schedule lines; each tap just closes it and reports
                    // the click as not consumed.
                    setOnMenuItemClickListener {
                        dismiss()
                        return@setOnMenuItemClickListener false
                    }
                }.show()
            }

            tvName.text = companyInfo.name
            ivVip.visibility = if (companyInfo.vipStatus) View.VISIBLE else View.GONE

            btnMap.visibility = View.GONE
            btnCall.setOnClickListener {
                // With an empty phone list a tap does nothing, so no empty menu appears.
                if (companyInfo.phones.isEmpty()) return@setOnClickListener

                PopupMenu(context, btnCall).apply {
                    // Menu titles are the UI-formatted numbers, and the click handler passes that
                    // formatted title to CallDialog.
                    companyInfo.phones.forEach { menu.add(FormatUtils.getUIPhone(it)) }

                    setOnMenuItemClickListener {
                        val dialog = CallDialog()
                        dialog.setPhone(it!!.title.toString())
                        dialog.show(context!!.supportFragmentManager, "CallDialog")

                        return@setOnMenuItemClickListener true
                    }
                }.show()
            }
            btnChat.setOnClickListener {
                // Nothing happens unless checkAuth, given the child fragment manager, returns
                // true.
                if (GarnetixUtils.checkAuth(childFragmentManager)) {
                    val createDialogUtil = CreateDialogUtil(companyInfo.ejectCompany())
                    createDialogUtil.createDialog(viewModel)
                    createDialogUtil.setDialogListener {
                        // The chat screen replaces content two parent levels up rather than inside
                        // this sheet.
                        parent?.parent?.replaceFragment(ChatWrapper.newInstance(it))
                    }
                }
            }
            btnRecord.setOnClickListener { startRecord(companyInfo) }
            tvAddress.text = companyInfo.addressString
            // For workers the schedule text is replaced by the individual_worker string.
            tvSchedule.text = if (companyInfo.isWorker) Garnetix.getStr(R.string.individual_worker) else companyInfo.singleSchedule

            rvLinks.adapter = LinksAdapter { _, position ->
                val link = companyInfo.links?.get(position)
                // Only a link whose value matches Patterns.WEB_URL is opened, and the URL opened
                // is fullLink, not value.
                if (link != null && Patterns.WEB_URL.matcher(link.value).matches()) {
                    GoogleTabsUtils.openGoogleTabs(context as Activity, link.fullLink)
                }
            }

            // A null award hides the icon, though Glide is still asked to load it.
            ivAwards.visibility = if (companyInfo.award == null) View.GONE else View.VISIBLE
            Glide.with(ivAwards)
                .load(companyInfo.award)
                .apply(RequestOptions.noTransformation())
                .into(ivAwards)
            ivAwards.setOnClickListener {
                // A tap toggles the popup: it closes a showing popup, otherwise it builds and
                // shows a new one.
                if (awardsPopup != null && awardsPopup!!.isShowing) {
                    awardsPopup?.dismiss()
                } else {
                    // Each opening inflates a fresh window and replaces the stored reference.
                    awardsPopup = showAwardsPopup(companyInfo.awardsData)
                    awardsPopup?.run {
                        elevation = Garnetix.getDimen(R.dimen.margin_2dp).toFloat()
                        isOutsideTouchable = true
                        // Anchored below the tapped icon with no horizontal offset and a vertical
                        // offset of the margin_4dp dimension.
                        showAsDropDown(it, 0, Garnetix.getDimen(R.dimen.margin_4dp))
                    }
                }
            }

            (rvLinks.adapter as LinksAdapter).links = companyInfo.links ?: arrayListOf()
        }
    }

    /**
     * Inflates the awards content with no parent because the PopupWindow hosts it. Null awards
     * give an empty year list and null header and body texts.
     */
    @SuppressLint("InflateParams")
    private fun showAwardsPopup(awards: Company.AwardsData?): PopupWindow {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.view_awards_popup, null)

        val rvYears = contentView.findViewById<RecyclerView>(R.id.rvYears)

        val adapter = AwardsYearsAdapter()
        adapter.items = awards?.years ?: arrayListOf()
        rvYears.adapter = adapter

        contentView.findViewById<TextView>(R.id.tvHeader)?.text = awards?.headerText
        contentView.findViewById<TextView>(R.id.tvBody)?.text = awards?.bodyText

        // Both dimensions wrap the content, so the window takes the size of the inflated layout.
        return PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Workers open EntryActivity for result with request code ENTRY_CREATED; everyone else gets the
     * appointment dialog built from the companyInfo field rather than from the company parameter.
     */
    private fun startRecord(company: Company) {
        if (GarnetixUtils.checkAuth(childFragmentManager)) {
            if (company.isWorker) {
                context.startActivityForResult(EntryActivity.getIntent(context, company), Garnetix.ENTRY_CREATED)
            } else {
                CreateAppointmentDialog.newInstance(this.companyInfo).show(childFragmentManager)
            }
        }
    }

    /**
     * The code is ignored; every code closes the dialog the same way.
     */
    override fun closeDialog(code: Int) {
        closeDialog()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closes any open awards window so it does not stay on screen after the sheet is gone, and
        // clears the reference.
        awardsPopup?.dismiss()
        awardsPopup = null
        // Puts the map title back when the sheet goes away.
        context?.setCurrentTitle(getString(R.string.map))
    }

    companion object {
        fun newInstance(companyInfo: CompanyInfo): CompanyBottomDialog {
            val bundle = Bundle()
            // The key has to match the one read in onViewCreated, or companyInfo stays null.
            bundle.putParcelable("beauty_shop", companyInfo)
            return CompanyBottomDialog().apply {
                arguments = bundle
            }
        }
    }
}
