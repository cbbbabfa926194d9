package ru.garnetix.view.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.garnetix.R;
import ru.garnetix.listener.dashboard.DashboardEvent;

/**
 * A [DashboardWidget] is a modular element to be placed on the Dashboard. This is an abstract class
 * and as such it should be subclassed in order to create a particular type of widget.
 */

public abstract class DashboardWidget<T> extends FrameLayout {

    // The actual content of the widget (TextViews, etc)
    private final View containerView;

    protected ArrayList<DashboardEvent> events;
    protected int count;
    protected String title;

    public DashboardWidget(Context context) {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // This runs inside the superclass constructor, so subclass field initializers have not run
        // yet when onCreateView and getTitle are called. Overrides must not rely on the subclass's
        // own fields.
        containerView = onCreateView(inflater, this);

        //noinspection ConstantConditions
        if (containerView == null) return;

        ((TextView) containerView.findViewById(R.id.title)).setText(getTitle());
    }

    /**
     * This reads the count field set through setCount, not getCount(). Zero hides the counter; any
     * other value is written as text.
     */
    protected void setupCount() {
        int count = this.count;
        TextView textView = (TextView) containerView.findViewById(R.id.count);

        if (count == 0) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(String.valueOf(count));
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // ---------------------------------------------------------------------------------------------

    public View getContainerView() {
        return containerView;
    }

    /**
     * Should return the tag of the widget
     *
     * @return Tag of the widget
     */
    public abstract String getTag();

    /**
     * Should return the title of the widget (for displaying in widget header)
     *
     * @return Title of the widget
     */
    public abstract String getTitle();

    /**
     * Should return the count of displayed items
     *
     * @return count of items
     */
    public abstract int getCount();

    /**
     * The default does nothing; widgets that start activities override this to handle the result.
     */
    public void onActivityResult(int requestCode, Intent data) {
    }

    /**
     * Initializes the content view of the widget and should returns it.
     *
     * @return the content view of the widget
     */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    /**
     * Any binding of the widget to the logic should be performed here.
     */
    public abstract void onBindView();

    /**
     * Events are assigned before initCallbacks runs, so subclasses can read them while wiring
     * callbacks.
     */
    public void setEvents(ArrayList<DashboardEvent> events) {
        this.events = events;

        initCallbacks();
    }

    public abstract void initCallbacks();

    public abstract void setModel(ArrayList<T> model);

    /**
     * Calling this before setEvents fails, because events is still null.
     */
    public int getEventsCount() {
        return this.events.size();
    }
}
