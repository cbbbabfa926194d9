/*
 * Stores and reads the data layer's settings in the app's default SharedPreferences, one key per
 * setting. Flags and plain strings are stored as they are. The mobile codes, the city and the DNS
 * config are stored as Gson JSON and parsed back on read, and the last map point is stored as a
 * "lat,lng" string. Every write uses apply(), so the next read sees the new value at once while
 * the disk write happens in the background. Some getters fall back on other stored values, as
 * getLastGeoPoint does with getCity when no point is stored.
 */
package ru.garnetix.migration.data.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import ru.garnetix.Garnetix;
import ru.garnetix.migration.data.Api;
import ru.garnetix.migration.data.remote.entity.DNSConfig;
import ru.garnetix.migration.entity.City;
import ru.garnetix.migration.entity.MobileCode;
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse;

/**
 * Keeps the data layer's settings in the default SharedPreferences, as
 * ru.garnetix.preferences.Preferences does for the user's data. Values are read afresh on every
 * call; getters give a default when nothing is stored yet.
 */
public final class PreferencesImpl implements Preferences {

    /**
     * DNS and FILE are public keys, and the others are used only here; changing any key string
     * loses the value stored under the old one.
     */
    public static final String DNS = "dns";
    public static final String FILE = "file";
    private static final String REGION = "region";
    private static final String CITY = "city";
    private static final String MOBILE_CODES = "mobile_codes";
    private static final String ASK_FOR_LOCATION = "ask_for_location";
    private static final String NOTIFICATION_HINT_SHOWN = "notification_hint_shown";
    private static final String DARK_THEME = "dark_theme";
    private static final String FOLLOW_SYSTEM_THEME = "follow_system_theme";
    private static final String LAST_GEO_POINT = "last_geo_point";
    private static final String CONFIGURATION_CHANGED = "configuration_changed";

    /**
     * Created on the first getInstance call and kept for the life of the process; it holds no
     * settings itself, only the Gson instance.
     */
    private static PreferencesImpl instance;

    /**
     * Serializes the codes, the city and the DNS config by their fields, so reads must use the
     * same classes the writes used.
     */
    private final Gson gson = new Gson();

    public static PreferencesImpl getInstance() {
        if (instance == null) {
            instance = new PreferencesImpl();
        }
        return instance;
    }

    private PreferencesImpl() {
    }

    /**
     * Fetched from the application context on each call rather than held in a field.
     */
    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Garnetix.getAppContext());
    }

    /**
     * The codes are stored when the Observable is subscribed to, then the response is passed on.
     */
    @Override
    public Observable<MobileCodeResponse> setMobileCodes(MobileCodeResponse mobileCodes) {
        // fromCallable defers the write, so nothing is stored until something subscribes, and each
        // subscription writes again. A null code list is stored as an empty JSON array, so
        // getMobileCodes later returns an empty list rather than null.
        return Observable.fromCallable(() -> {
            List<MobileCode> codes = mobileCodes.getData().getMobileCodes();
            getSharedPreferences().edit().putString(MOBILE_CODES, gson.toJson(codes == null ? new ArrayList<>() : codes)).apply();
            return mobileCodes;
        });
    }

    @Override
    public List<MobileCode> getMobileCodes() {
        String json = getSharedPreferences().getString(MOBILE_CODES, null);
        if (json == null) return new ArrayList<>();
        // The TypeToken keeps the element type, so Gson builds MobileCode objects instead of maps;
        // a stored JSON null parses to null and is turned into an empty list.
        List<MobileCode> codes = gson.fromJson(json, new TypeToken<List<MobileCode>>() {}.getType());
        return codes == null ? new ArrayList<>() : codes;
    }

    @Override
    public boolean alreadyAskForLocation() {
        return getSharedPreferences().getBoolean(ASK_FOR_LOCATION, false);
    }

    @Override
    public void setAskForLocation(boolean state) {
        getSharedPreferences().edit().putBoolean(ASK_FOR_LOCATION, state).apply();
    }

    @Override
    public void setNotificationHintShown(boolean state) {
        getSharedPreferences().edit().putBoolean(NOTIFICATION_HINT_SHOWN, state).apply();
    }

    @Override
    public boolean isNotificationHintShown() {
        return getSharedPreferences().getBoolean(NOTIFICATION_HINT_SHOWN, false);
    }

    @Override
    public void setDns(String dns) {
        getSharedPreferences().edit().putString(DNS, dns).apply();
    }

    /**
     * Api's default host until another one is stored.
     */
    @Override
    public String getDns() {
        return getSharedPreferences().getString(DNS, Api.INSTANCE.getDefault());
    }

    @Override
    public void setFile(String file) {
        getSharedPreferences().edit().putString(FILE, file).apply();
    }

    /**
     * An empty config (no hosts, no files) until one is stored.
     */
    @Override
    public DNSConfig getFile() {
        String json = getSharedPreferences().getString(FILE, null);
        DNSConfig config = json == null ? null : gson.fromJson(json, DNSConfig.class);
        return config == null ? new DNSConfig() : config;
    }

    @Override
    public void setRegion(String region) {
        getSharedPreferences().edit().putString(REGION, region).apply();
    }

    /**
     * The device's country until a region is chosen.
     */
    @Override
    public String getRegion() {
        return getSharedPreferences().getString(REGION, Locale.getDefault().getCountry());
    }

    @Override
    public void setCity(City city) {
        getSharedPreferences().edit().putString(CITY, gson.toJson(city)).apply();
    }

    /**
     * A city with id 0 and no name until one is chosen.
     */
    @Override
    public City getCity() {
        String json = getSharedPreferences().getString(CITY, null);
        City city = json == null ? null : gson.fromJson(json, City.class);
        return city == null ? new City(0, "", 0f, 0f) : city;
    }

    @Override
    public void setDarkTheme() {
        // Light and dark share the DARK_THEME key, so whichever of the two is called last wins;
        // the follow-system flag is stored separately and neither call changes it.
        getSharedPreferences().edit().putBoolean(DARK_THEME, true).apply();
    }

    @Override
    public void setLightTheme() {
        getSharedPreferences().edit().putBoolean(DARK_THEME, false).apply();
    }

    @Override
    public boolean isFollowSystemTheme() {
        return getSharedPreferences().getBoolean(FOLLOW_SYSTEM_THEME, false);
    }

    @Override
    public void setFollowSystemTheme(boolean isFollow) {
        getSharedPreferences().edit().putBoolean(FOLLOW_SYSTEM_THEME, isFollow).apply();
    }

    @Override
    public boolean isDarkTheme() {
        // False until setDarkTheme is called, so a fresh install reports not dark.
        return getSharedPreferences().getBoolean(DARK_THEME, false);
    }

    @Override
    public void setLastGeoPoint(LatLng latLng) {
        // Concatenating a double uses Double.toString, which writes a dot as the decimal point in
        // every locale, so the comma only ever separates the two numbers: (55.75, 37.61) is stored
        // as "55.75,37.61".
        getSharedPreferences().edit().putString(LAST_GEO_POINT, latLng.latitude + "," + latLng.longitude).apply();
    }

    /**
     * The chosen city's point until a location is stored.
     */
    @Override
    public LatLng getLastGeoPoint() {
        String value = getSharedPreferences().getString(LAST_GEO_POINT, null);
        if (value == null) return getCity().getLatLng();
        // Splitting "55.75,37.61" gives ["55.75", "37.61"], which are parsed back into latitude
        // and longitude in that order.
        String[] parts = value.split(",");
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }

    @Override
    public boolean isConfigurationChanged() {
        return getSharedPreferences().getBoolean(CONFIGURATION_CHANGED, false);
    }

    @Override
    public void setConfigurationChanged(boolean state) {
        getSharedPreferences().edit().putBoolean(CONFIGURATION_CHANGED, state).apply();
    }
}
