package ru.garnetix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.dialog.AuthenticationDialog;
import ru.garnetix.migration.entity.Worker;
import ru.garnetix.preferences.Preferences;

/**
 * Helpers shared by the booking and catalog screens. Java, so that findWorkerByID hands Kotlin
 * callers a platform type: some of them test the result for null, others use it directly.
 */
public final class GarnetixUtils {

    private static final double EARTH_RADIUS_METERS = 6371000.0;

    /** Labels of the four parts of the day: night, morning, afternoon, evening. */
    @Nullable
    private static String[] dayPartLabels;

    private GarnetixUtils() {
    }

    /**
     * Loads the texts used by getLabel in the language of the given (activity) context.
     */
    public static void init(Context context) {
        dayPartLabels = new String[]{
                context.getString(R.string.night),
                context.getString(R.string.morning),
                context.getString(R.string.afternoon),
                context.getString(R.string.evening)
        };
    }

    /**
     * The label of a part of the day as MultiEntryTimeView groups the hours: 0 for 0-5 h (night),
     * 1 for 6-11 h (morning), 2 for 12-17 h (afternoon), 3 for 18-23 h (evening).
     */
    public static String getLabel(int dayPart) {
        if (dayPartLabels == null) init(Garnetix.appContext);
        return dayPartLabels[dayPart];
    }

    /**
     * A guest is shown the AuthenticationDialog and false is returned; a signed-in user gets true.
     */
    public static boolean checkAuth(FragmentManager fragmentManager) {
        if (Preferences.getInstance().isUserAuthenticated()) return true;
        new AuthenticationDialog().show(fragmentManager, "AuthenticationDialog");
        return false;
    }

    /**
     * The worker with the given id, or null when the list holds none.
     */
    public static Worker findWorkerByID(int id, @Nullable List<Worker> workers) {
        if (workers == null) return null;
        for (Worker worker : workers) {
            if (worker != null && worker.getId() == id) return worker;
        }
        return null;
    }

    /**
     * The distance in metres between two points over the earth's surface. With no previous point
     * the distance counts as unlimited.
     */
    public static double calculateRange(@Nullable LatLng from, LatLng to) {
        if (from == null || to == null) return Double.MAX_VALUE;
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * A rounded rectangle filled with color, with the corner radius in dp. A non-zero strokeColor
     * adds a 1 dp border of that colour.
     */
    public static Drawable createBackground(int color, int radius, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius * Garnetix.getDensity());
        if (strokeColor != 0) drawable.setStroke(Math.round(Garnetix.getDensity()), strokeColor);
        return drawable;
    }
}
