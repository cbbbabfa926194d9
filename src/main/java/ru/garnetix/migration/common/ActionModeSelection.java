/*
 * Base fragment for multi-select lists. A subclass-built list adapter holds the selection, and
 * while at least one item is selected a support action mode shows a custom bar with a count title,
 * a next button and a spinner arrow. Tapping the bar opens a drop-down RecyclerView with its own
 * adapter over a dimmed layer, and tapping the layer or the bar again slides it away. onCreate
 * builds the list adapter, onViewCreated binds views from fragmentView, and showActionMode starts
 * the mode. Ending the mode clears the selection, may pop the back stack and may call the
 * onDestroyActionMode hook.
 */
package ru.garnetix.migration.common;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.adapter.RecyclerArrayAdapter;
import ru.garnetix.migration.common.core.BaseAppFragment;

public abstract class ActionModeSelection<A extends RecyclerArrayAdapter, D extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> extends BaseAppFragment implements View.OnClickListener, ActionMode.Callback {

    /**
     * Must be assigned before onViewCreated runs, since the drop-down and dim views are looked up
     * in it there.
     */
    protected View fragmentView;

    protected LinearLayout darkBackground;
    protected RecyclerView actionModeList;
    /**
     * Set when the custom bar is tapped and cleared in onDestroyActionMode. While it is true,
     * ending the mode does not pop the back stack.
     */
    protected boolean actionClicked = false;
    /**
     * Each animation helper compares num to this value and then resets it to -1. With counts of
     * zero or more, the animation therefore runs, for example 0 > -1.
     */
    protected int lastPosition = -1;
    /**
     * Gates the subclass hook onDestroyActionMode(). It is reset to true for each new mode, set to
     * false by onPause, and set by the caller of destroyManually.
     */
    private boolean performDestroyCallback = true;
    /**
     * When true, onPause leaves an open action mode running.
     */
    private boolean destroyDisabled = false;

    protected A listAdapter;
    protected D dropDownAdapter;

    protected ImageView spinnerImage;
    protected ActionMode actionMode;
    protected TextView title;

    protected abstract A onCreateAdapter();

    protected abstract D onCreateDropDownAdapter();

    public abstract String getActionButtonText();

    public abstract void setupAdapter(int position);

    /**
     * The flag is stored before finish so that the destroy callback reached through finish sees
     * it. clearSelection runs even when no mode is open. listAdapter must already exist, so this
     * needs onCreate first. Always returns true.
     */
    protected boolean destroyManually(boolean performDestroyCallback) {

        this.performDestroyCallback = performDestroyCallback;

        if (actionMode != null)
            actionMode.finish();

        listAdapter.clearSelection();

        return true;
    }

    protected void enableDestroySelectionOnPause() {
        destroyDisabled = false;
    }

    protected void disableDestroySelectionOnPause() {
        destroyDisabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing suppresses the hook for this destroy. If the mode is kept open because
        // destroyDisabled is set, the flag stays false until a new mode starts or destroyManually
        // sets it.
        performDestroyCallback = false;

        if (actionMode != null && !destroyDisabled)
            actionMode.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listAdapter = onCreateAdapter();
    }

    protected abstract Spannable createActionText(int num);

    protected abstract void onNextClick();

    @Override
    public void onClick(View v) {

        // Two independent checks, so a view can match either id, both or neither.
        if (v.getId() == R.id.dark_layout)
            goneView();

        if (v.getId() == R.id.action_next)
            onNextClick();
    }

    protected void showActionMode() {
        // Starts only when no mode is active and the selection is non-empty, so repeated calls do
        // not stack modes.
        if (actionMode == null && listAdapter.getSelectedItems().size() > 0) {
            actionMode = getContext().startSupportActionMode(this);
            // title is assigned in onCreateActionMode, which runs during startSupportActionMode,
            // so it is set by this point. The count text replaces the placeholder set there.
            title.setText(createActionText(listAdapter.getSelectedCount()));
            actionMode.invalidate();
        }
    }

    private void goneView() {

        // Closing only happens while the drop-down is visible, so tapping the dim layer otherwise
        // does nothing.
        if (actionModeList.isShown()) {
            setAnimationDown(actionModeList, listAdapter.getSelectedCount());
            setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
            setAnimationRotate(spinnerImage, listAdapter.getSelectedCount());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionClicked = false;

        darkBackground = (LinearLayout) fragmentView.findViewById(R.id.dark_layout);
        darkBackground.setOnClickListener(this);

        actionModeList = (RecyclerView) fragmentView.findViewById(R.id.action_list_content);
        actionModeList.setLayoutManager(new LinearLayoutManager(getContext()));

        // dropDownAdapter is still null here unless a subclass set it earlier. onCreateDropDown
        // later installs a fresh adapter.
        actionModeList.setAdapter(dropDownAdapter);
    }

    protected void setAnimationBackground(View view, int num) {
        if (num > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.fadein);
            view.startAnimation(anim);
            lastPosition = num;
        }

        lastPosition = -1;
    }

    protected void setAnimationBackgroundOut(View view, int num) {
        if (num > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.fadeout);
            view.startAnimation(anim);
            lastPosition = num;
        }
        // Hides darkBackground itself, not the passed view, whether or not the fade ran.
        darkBackground.setVisibility(View.INVISIBLE);
        lastPosition = -1;
    }

    private void setAnimationDown(View view, int num) {
        if (num > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.side_down);
            view.startAnimation(anim);
            lastPosition = num;
        }
        // Hides actionModeList itself, regardless of which view was animated.
        actionModeList.setVisibility(View.INVISIBLE);
        lastPosition = -1;
    }

    private void setAnimationUp(View view, int num) {
        if (num > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            view.startAnimation(anim);
            lastPosition = num;
        }
        lastPosition = -1;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        View actionView = LayoutInflater.from(getContext()).inflate(R.layout.action_mode, null);
        mode.setCustomView(actionView);
        // Each new mode starts with the hook enabled, undoing a false left by onPause or
        // destroyManually.
        performDestroyCallback = true;

        title = (TextView) actionView.findViewById(R.id.title_action);
        TextView nextButton = (TextView) actionView.findViewById(R.id.action_next);
        nextButton.setText(getActionButtonText());

        spinnerImage = (ImageView) actionView.findViewById(R.id.image_selected);
        title.setText(Garnetix.getStr(R.string.services_selected));

        // Taps on the whole custom bar toggle the drop-down, while the next button has its own
        // listener.
        actionView.setOnClickListener(createActionModeClick());
        nextButton.setOnClickListener(this);

        return true;
    }

    private View.OnClickListener createActionModeClick() {
        return v -> {
            // Marks the bar as used, so when this mode later ends the back stack is not popped.
            actionClicked = true;
            if (actionModeList.isShown()) {
                // When the list is shown, it is rebuilt first and then slid down and hidden, along
                // with the dim layer, and the arrow rotates back.
                onCreateDropDown(listAdapter.getSelectedCount());
                setAnimationDown(actionModeList, listAdapter.getSelectedCount());
                setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
                setAnimationRotate(spinnerImage, listAdapter.getSelectedCount());
            } else {
                onCreateDropDown(listAdapter.getSelectedCount());
                setAnimationRotateIn(spinnerImage, listAdapter.getSelectedCount());
            }
        };
    }

    /**
     * Creates a new drop-down adapter on every open. setupAdapter runs after setAdapter, so the
     * subclass configures the adapter that is actually attached.
     */
    protected void onCreateDropDown(int num) {
        actionModeList.setBackgroundColor(Garnetix.getClr(R.color.transparent));
        actionModeList.setVisibility(View.VISIBLE);

        darkBackground.setVisibility(View.VISIBLE);

        D adapter = onCreateDropDownAdapter();
        dropDownAdapter = adapter;

        actionModeList.setAdapter(adapter);
        setupAdapter(num);

        setAnimationUp(actionModeList, num);
        setAnimationBackground(darkBackground, num);
    }

    public A getListAdapter() {
        return listAdapter;
    }

    public D getDropDownAdapter() {
        return dropDownAdapter;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Teardown order: hide the drop-down, clear the selection, and drop the mode reference so
        // showActionMode can start again. Then pop the back stack unless the custom view was
        // tapped, clear that flag for the next mode, and call the subclass hook only when
        // performDestroyCallback is set.
        if (actionModeList.isShown()) {
            setAnimationDown(actionModeList, listAdapter.getSelectedCount());
            setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
        }

        listAdapter.clearSelection();
        actionMode = null;

        if (!actionClicked) {
            popBackStack();
        }
        actionClicked = false;

        if (performDestroyCallback)
            onDestroyActionMode();
    }

    protected void setAnimationRotate(View view, int num) {
        if (num > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.rotate);
            view.startAnimation(anim);
            lastPosition = num;
        }
        lastPosition = -1;
    }

    protected void setAnimationRotateIn(View view, int num) {
        if (num > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.rotate_in);
            view.startAnimation(anim);
            lastPosition = num;
        }
        lastPosition = -1;
    }

    /**
     * Empty default. Subclasses override it to react when the mode ends while
     * performDestroyCallback is true.
     */
    public void onDestroyActionMode() {

    }

    /**
     * Needs an active actionMode, since both branches dereference it. Deselecting the last item,
     * for example going from 1 to 0, finishes the mode. That clears the selection and pops the
     * back stack unless the bar was tapped.
     */
    protected void toggleSelection(int position) {
        listAdapter.toggleSelection(position);

        int size = listAdapter.getSelectedCount();

        if (size == 0) {
            actionMode.finish();
        } else {
            title.setText(createActionText(size));
            actionMode.invalidate();
        }
    }
}
