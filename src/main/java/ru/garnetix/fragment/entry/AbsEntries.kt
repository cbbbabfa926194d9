/*
 * Keeps a list of entries shown through an EntryAdapter and serves as the shared base for
 * entry-list fragments, which fill in update, item clicks, chat, cancelling and company opening.
 * Each adapter callback first records the tapped row in clickedPosition, and later steps (move,
 * retry, delete, call, DELETE_CODE results) read the entry from that index, so the field must be
 * set before they run. Results arriving through onActivityResult add, remove or replace entries by
 * id and push the whole list back to the adapter. The view bindings exist only between
 * onCreateView and onDestroyView.
 */
package ru.garnetix.fragment.entry

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.activity.GarnetixActivity
import ru.garnetix.activity.EntryActivity
import ru.garnetix.adapter.EntryAdapter
import ru.garnetix.databinding.FragmentEntriesBinding
import ru.garnetix.databinding.MessageEmptyEntriesBinding
import ru.garnetix.dialog.CallDialog
import ru.garnetix.fragment.groupService.entryTime.GroupServiceEntryTimeFragment
import ru.garnetix.migration.common.core.BaseAppFragment
import ru.garnetix.migration.entity.Entry
import ru.garnetix.migration.module.entry.ConditionsBottomDialog
import ru.garnetix.migration.util.AppConstants
import ru.garnetix.util.CalendarHelper
import ru.garnetix.util.CreateDialogUtil
import ru.garnetix.util.FormatUtils
import ru.garnetix.util.PermissionUtils

abstract class AbsEntries: BaseAppFragment(), View.OnClickListener {

    protected var binding: FragmentEntriesBinding? = null
    /**
     * Index into entries of the last tapped row; it is not checked again, so a list that shrinks
     * after the tap can leave it out of range.
     */
    protected var clickedPosition = 0

    protected val entries: ArrayList<Entry> = ArrayList()

    /**
     * Built on first access, so the click listener is attached once for the fragment's lifetime.
     */
    protected val adapter: EntryAdapter by lazy { EntryAdapter(createEntryClick()) }
    protected var messageEmptyEntriesBinding: MessageEmptyEntriesBinding? = null
    /**
     * A missing parent fragment, or one of another type, makes the cast throw.
     */
    override val parent: EntriesFragment
        get() = parentFragment as EntriesFragment

    abstract fun update()
    protected abstract fun itemClick(position: Int)
    protected abstract fun openChat(args: Bundle?)
    protected abstract fun cancelEntry(entry: Entry?)
    protected abstract fun openCompanyFragment(entry: Entry?)

    /**
     * Removes the row at clickedPosition and re-sends the list; it needs a live view, since the
     * empty-state binding is dereferenced with !! once the list becomes empty.
     */
    fun deleteItem() {
        if (!PermissionUtils.isGranted(context as AppCompatActivity, "android.permission.READ_CALENDAR")
            && !PermissionUtils.isGranted(context as AppCompatActivity, "android.permission.WRITE_CALENDAR")
        ) {
            // Uses the entry id as the calendar event key, so this must run before the row is
            // removed below.
            CalendarHelper.deleteEvent(entries[clickedPosition].id)
        }
        entries.removeAt(clickedPosition)
        adapter.setEntries(entries)
        if (entries.isEmpty()) {
            messageEmptyEntriesBinding!!.root.visibility = View.VISIBLE
        }
    }

    private fun chatClick(position: Int) {
        clickedPosition = position
        // Entries without a company open no dialog.
        entries[position].company?.let { company ->
            val dialog = CreateDialogUtil(company)
            dialog.createDialog(viewModel)
            dialog.setDialogListener { openChat(it) }
        }
    }


    private fun phoneClick(position: Int) {
        clickedPosition = position
        // The phone is read after clickedPosition is set, because getDigitPhone looks up the entry
        // through that field.
        if (getDigitPhone() != null) {
            val callBottomDialog = CallDialog()
            callBottomDialog.setPhone(getDigitPhone())
            callBottomDialog.show(childFragmentManager, "CallDialog")
        }
    }


    private fun createEntryClick(): EntryAdapter.OnItemClickListener {
        return object : EntryAdapter.OnItemClickListener {

            override fun onItemClick(position: Int) {
                clickedPosition = position
                itemClick(position)
            }

            override fun onConnectClick(position: Int, view: View) {
                // The themed wrapper gives the popup its menu style; icons are forced on only from
                // Android Q, where setForceShowIcon exists.
                val contextWrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)
                val popupMenu = PopupMenu(contextWrapper, view, Gravity.END)
                popupMenu.inflate(R.menu.entry_contact_menu)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popupMenu.setForceShowIcon(true)
                }
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.chat -> {
                            chatClick(position)
                        }
                        R.id.phone -> {
                            phoneClick(position)
                        }
                    }
                    // Every menu item counts as handled, including ids not matched above.
                    true
                }
                popupMenu.show()
            }

            override fun onMoveClick(position: Int) {
                clickedPosition = position
                // Entries with rule set go through RuleDialog first; others start the move screen
                // at once.
                if (entries[clickedPosition].rule) {
                    val bottomDialog =
                        RuleDialog.newInstance(false, entries[clickedPosition])
                    bottomDialog.show(childFragmentManager)
                } else {
                    runMove()
                }
            }

            override fun onRetryClick(position: Int) {
                clickedPosition = position
                runRepeat()
            }

            override fun onCancelClick(position: Int) {
                clickedPosition = position
                cancelEntry(entries[position])
            }

            override fun onCompanyClick(position: Int) {
                clickedPosition = position
                openCompanyFragment(entries[position])
            }

            override fun onConditionsClick(position: Int) {
                clickedPosition = position
                // The first argument is null and only the entry id is passed.
                ConditionsBottomDialog.newInstance(null, entries[position].id).show(childFragmentManager)
            }

        }
    }


    /**
     * Returns the first company phone reduced to digits by FormatUtils, or null when the entry has
     * no company or an empty phone list.
     */
    private fun getDigitPhone() : String? {
        var phone :String? = null
        if (entries[clickedPosition].company != null) {
            if (entries[clickedPosition].company?.phones?.isEmpty() != true) {

                val jphone: String = entries[clickedPosition].company?.phones?.get(0) ?: ""
                phone = FormatUtils.getDigits(jphone)
            }
        }
        return phone
    }


    /**
     * Request codes are matched against the companion constants; entries come back under the
     * "entry" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            INSERT -> {
                // A null intent or missing extra leaves the list unchanged.
                if (data != null)
                    data.getParcelableExtra<Entry>("entry")?.let { addEntryToNeededPosition(it) }
                        ?: return
            }
            DELETE_CODE -> {
                // Deletes the entry at clickedPosition, so that field must still point at the row
                // chosen before the dialog was opened.
                val entry: Entry = entries[clickedPosition]
                runDeleting(entry)
            }
            DELETE -> data?.getParcelableExtra<Entry>("entry")?.let { removeEntry(it.id) }
            UPDATE -> {
                if (data != null) {
                    val entry = data.getParcelableExtra<Entry>("entry")
                    entry?.let { it ->
                        removeEntry(entry.id)
                        addEntryToNeededPosition(it)
                    }
                }
            }
        }
    }

    /**
     * Ignores duplicate ids, otherwise appends and re-sorts the whole list instead of looking for
     * a slot.
     */
    protected fun addEntryToNeededPosition(entry: Entry) {
        if (alreadyContains(entry.id))
            return

        entries.add(entry)

        // FutureEntries passes true, which sorts by millisStart ascending; other subclasses sort
        // descending. Example: starts 200 and 100 become 100, 200 in FutureEntries and 200, 100
        // elsewhere.
        entries.sortByDateOther(this is FutureEntries)
        adapter.setEntries(entries)
    }

    private fun alreadyContains(id : Long) : Boolean {
        entries.forEach {
            if (it.id == id) return true
        }
        return false
    }

    /**
     * A null receiver does nothing. The flag picks the direction by swapping the operands of
     * compareTo.
     */
    protected fun ArrayList<Entry>?.sortByDateOther(desc: Boolean) {
        this?.sortWith { dialog, comparingDialog ->
            when {
                desc -> (dialog.millisStart).compareTo(comparingDialog.millisStart)
                else -> (comparingDialog.millisStart).compareTo(dialog.millisStart)
            }
        }
    }

    private fun removeEntry(entryID: Long) {
        // Stops after the first match, because removing shifts later elements and the indices
        // taken at loop start would run past the end.
        for (i in entries.indices) {
            val entry = entries[i]
            if (entry.id == entryID) {
                entries.remove(entry)
                break
            }
        }
        adapter.setEntries(entries)
    }

    override fun onResume() {
        super.onResume()
        // Clears the navigation icon and sets the title on each resume, so the screen resets when
        // returning from other fragments; the context must be a GarnetixActivity or the cast
        // throws.
        setNavigationIcon(null)
        (context as GarnetixActivity).setCurrentTitle(Garnetix.getStr(R.string.my_entries))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigationEnabled(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The empty-state layout is the noEntries child of this binding, so both references are
        // set together here and cleared together in onDestroyView.
        binding = FragmentEntriesBinding.inflate(inflater, container, false)
        messageEmptyEntriesBinding = binding!!.noEntries
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageEmptyEntriesBinding!!.catalogButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.catalog_button -> {
                (activity as GarnetixActivity?)?.fromPush(
                    AppConstants.NAVIG_RC_OPEN_CATALOG,
                    Bundle()
                )
            }
        }
    }

    fun runDeleting(entry: Entry) {
        parent?.delete(entry.id)
    }

    fun runRepeat() {
        val entry = entries[clickedPosition]
        startRetryEntry(entry)
    }

    fun runMove() {
        val entry = entries[clickedPosition]
        startMoveEntry(entry)
    }

    /**
     * Group entries replace the grandparent's fragment with the group time picker, which uses the
     * id of the first service; services.first() throws if the list is empty. Other entries open
     * EntryActivity in RETRY_MODE.
     */
    private fun startRetryEntry(entry: Entry) {
        var newEntryIntent: Intent? = null
        val workerId = entry.workerId
        if (entry.isGroup) {
            parent!!
                .parent
                .replaceFragment(
                    GroupServiceEntryTimeFragment.newInstance(
                        entry.company,
                        entry.services.first().id.toString()
                    )
                )
        } else {
            newEntryIntent = Intent(
                context,
                EntryActivity::class.java
            )
            newEntryIntent.putExtra("master_id", workerId)
            newEntryIntent.putParcelableArrayListExtra("services", entry.services)
            newEntryIntent.putExtra(
                "beauty_shop",
                entry.company
            )
            newEntryIntent.putExtra(
                "create_mode",
                EntryActivity.RETRY_MODE
            )
            // Started on the activity, so its result goes to the activity under
            // Garnetix.ENTRY_CREATED, not to this fragment's request codes.
            activity?.startActivityForResult(
                newEntryIntent,
                Garnetix.ENTRY_CREATED
            )
        }
    }

    /**
     * Unlike retry, this passes the entry's id under "entry_id", uses MOVE_MODE and waits for
     * Garnetix.ENTRY_UPDATED. Group entries are not treated differently.
     */
    fun startMoveEntry(entry: Entry) {
        var newEntryIntent: Intent? = null
        val workerId = entry.workerId
        newEntryIntent = Intent(
            context,
            EntryActivity::class.java
        )
        newEntryIntent.putExtra("entry_id", entry.id)
        newEntryIntent.putExtra("master_id", workerId)
        newEntryIntent.putParcelableArrayListExtra("services", entry.services)
        newEntryIntent.putExtra(
            "beauty_shop",
            entry.company
        )
        newEntryIntent.putExtra(
            "create_mode",
            EntryActivity.MOVE_MODE
        )
        activity?.startActivityForResult(
            newEntryIntent,
            Garnetix.ENTRY_UPDATED
        )
    }

    /**
     * Empties only the backing list; the adapter keeps its last list until setEntries is called
     * again.
     */
    fun clear() {
        entries.clear()
    }

    companion object {
        /**
         * The numeric values are the request codes that onActivityResult branches on.
         */
        const val INSERT = 113
        const val MOVE = "move"
        const val CANCEL = "cancel"
        const val UPDATE = 112
        const val DELETE = 114
        const val DELETE_CODE = 333
    }

    override fun onDestroyView() {
        // Clearing both references stops the fragment from holding views after they are destroyed;
        // callers using !! on them after this point will throw.
        binding = null
        messageEmptyEntriesBinding = null
        super.onDestroyView()
    }
}
