/*
 * Builds one row per entry whose worker id matches a worker, shown in a RecyclerView through
 * ChooseWorkerAdapter. onCreate reads the two lists from the arguments, and onCreateDialog fills
 * three index-aligned lists from them. onClick reads those lists back when OK is pressed.
 */
package ru.garnetix.dialog.entry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import ru.garnetix.R;
import ru.garnetix.adapter.multientry.ChooseWorkerAdapter;
import ru.garnetix.fragment.multientry.DiffTimeSliderFragment;
import ru.garnetix.migration.entity.Entry;
import ru.garnetix.migration.entity.Worker;

/**
 * Lists the workers of the passed entries, each with a check flag. OK returns the checked entries
 * to the parent fragment under DiffTimeSliderFragment.ADD_COPY_CODE.
 */
public class ChooseWorkerDialog extends DialogFragment implements View.OnClickListener {

    private View dialogView;
    /**
     * Row i shows adapterWorkers[i], has its flag at checkedItemsPositions[i] and belongs to
     * adapterEntries[i]; all three grow together in setupRecyclerViews.
     */
    private final ArrayList<Worker> adapterWorkers = new ArrayList<>();
    /**
     * Starts with one false per row; the same list is handed to the adapter through
     * setVisibilities.
     */
    private final ArrayList<Boolean> checkedItemsPositions = new ArrayList<>();
    private final ArrayList<Entry> adapterEntries = new ArrayList<>();
    private ChooseWorkerAdapter adapter;
    /**
     * Read from the "worker_list" and "entries" arguments in onCreate, which runs before
     * onCreateDialog uses them.
     */
    private ArrayList<Worker> workers;
    private ArrayList<Entry> entries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ChooseWorkerAdapter();
        workers = getArguments().getParcelableArrayList("worker_list");
        entries = getArguments().getParcelableArrayList("entries");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_choose_worker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);
        this.dialogView = dialogView;


        this.dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        this.dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);

        setupRecyclerViews();
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.background_rounded_corners_dialog);
        return dialog;
    }

    /**
     * The nested loop adds a row for each matching (entry, worker) pair, in entry order. For
     * example, entries with worker ids 5 and 7 and workers with ids 5 and 9 give one row. An entry
     * with no matching worker gets no row, and duplicate worker ids give one row per duplicate.
     */
    private void setupRecyclerViews() {
        for (Entry entry : entries) {
            for (Worker worker : workers) {
                if (entry.getWorkerId() == worker.getId()) {
                    adapterWorkers.add(worker);
                    checkedItemsPositions.add(false);
                    adapterEntries.add(entry);
                }
            }
        }

        adapter.setVisibilities(checkedItemsPositions);
        adapter.setWorkers(adapterWorkers);
        // The list view comes from the layout inflated in onCreateDialog, so this must run after
        // dialogView is assigned.
        RecyclerView workersList = dialogView.findViewById(net.garnetix.fabio.R.id.workers_list);
        workersList.setLayoutManager(new LinearLayoutManager(getContext()));
        workersList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

        // The contains check, based on Entry.equals, stops an entry from being returned twice when
        // several checked rows map to it.
        if (view.getId() == R.id.ok_button) {
            ArrayList<Entry> entries1 = new ArrayList<>();
            // Flag i belongs to row i, whose entry is kept at the same index in adapterEntries.
            for (int pos = 0; pos < checkedItemsPositions.size(); pos++) {
                if (checkedItemsPositions.get(pos) && !entries1.contains(adapterEntries.get(pos)))
                    entries1.add(adapterEntries.get(pos));
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("entries", entries1);
            // The result goes straight to the parent fragment's onActivityResult, so the dialog
            // must be shown from a child fragment manager or getParentFragment returns null.
            getParentFragment().onActivityResult(DiffTimeSliderFragment.ADD_COPY_CODE, Activity.RESULT_OK, intent);
            // The state-loss variants let the dialog close even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
        if (view.getId() == R.id.cancel_button)
            dismissAllowingStateLoss();
    }
}
