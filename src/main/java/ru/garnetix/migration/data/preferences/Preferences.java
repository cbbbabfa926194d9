package ru.garnetix.migration.data.preferences;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import io.reactivex.Observable;
import ru.garnetix.migration.data.remote.entity.DNSConfig;
import ru.garnetix.migration.entity.City;
import ru.garnetix.migration.entity.MobileCode;
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse;

/**
 * Local settings of the data layer: the API host and its DNS config, region, city, the country
 * codes, the theme and a few one-time flags.
 */
public interface Preferences {

    Observable<MobileCodeResponse> setMobileCodes(MobileCodeResponse mobileCodes);

    List<MobileCode> getMobileCodes();

    boolean alreadyAskForLocation();

    void setAskForLocation(boolean state);

    void setNotificationHintShown(boolean state);

    boolean isNotificationHintShown();

    void setDns(String dns);

    String getDns();

    /**
     * Takes the DNS config as JSON; getFile reads it back parsed.
     */
    void setFile(String file);

    DNSConfig getFile();

    void setRegion(String region);

    String getRegion();

    void setCity(City city);

    City getCity();

    void setDarkTheme();

    void setLightTheme();

    boolean isFollowSystemTheme();

    void setFollowSystemTheme(boolean isFollow);

    boolean isDarkTheme();

    void setLastGeoPoint(LatLng latLng);

    LatLng getLastGeoPoint();

    boolean isConfigurationChanged();

    void setConfigurationChanged(boolean state);
}
