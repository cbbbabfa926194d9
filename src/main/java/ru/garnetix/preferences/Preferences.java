/*
 * Wraps the app's default SharedPreferences in a lazily created singleton with typed getters and
 * setters for account, device, rating-prompt, update and locale settings. The signed-in user is
 * stored as one JSON string under "user". It is written with GsonMarshaller and parsed again on
 * every getUser call with the Gson from RetrofitManager. The token, name and phone getters prefer
 * that object and fall back to separate plain keys. deleteAuth signs out of Facebook and Google
 * and clears both forms. Most setters write with commit, which blocks until stored; the device
 * token, UUID and token counter use apply, which writes in the background.
 */
package ru.garnetix.preferences;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import ru.garnetix.Garnetix;
import ru.garnetix.migration.data.RepositoryImpl;
import ru.garnetix.migration.data.network.RetrofitManager;
import ru.garnetix.migration.entity.User;
import ru.garnetix.migration.entity.retrofit.response.UserResponse;
import ru.garnetix.util.GsonMarshaller;

/**
 * Описание: Класс для работы с сохранениями пользовательских данных
 */

public final class Preferences {

    /**
     * Created on the first getInstance call and reused afterwards; it holds no values itself,
     * since every accessor reads the default preferences afresh.
     */
    private static Preferences preferenceInstance;
    private static final String TOKEN_UPDATE_COUNT = "token_update_count";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String DEVICE_UUID = "device_uuid";
    private static final String RATING_DIALOG = "rating_dialog";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String LAST_SHOW_RATE_DATE = "last_show_rate_date";
    private static final String LAST_VERSION_CLOSED_BANNER = "last_version_closed_banner";
    private static final String LAST_UPDATE_VERSION = "last_update_version";
    private static final String UPDATE_DIALOG_SHOWN = "update_dialog_shown";
    private static final String NEED_UPDATE_VERSION = "need_update_version";
    private static final String IS_STARTED = "is_started";
    private static final String USER = "user";
    /**
     * Saved data is found by this key string rather than by the constant name, so changing the
     * string would lose stored values.
     */
    private static final String IS_NO_RATE = "is_rate";
    private static final String PREF_KEY_LAUNCH_TIMES = "android_rate_launch_times";
    private static final String CHECKED_COUNTRY_CODE = "checked_country_code";
    private static final String ACCOUNT_NAME = "account_name";
    private static final String PREF_KEY_START_DAY_OF_WEEK = "PREF_KEY_START_DAY_OF_WEEK";
    private static final String CURRENT_VERSION = "current_version";

    public static final String APP_LANG = "app_lang";

    public static Preferences getInstance() {
        if (preferenceInstance != null) {
            return preferenceInstance;
        } else {
            preferenceInstance = new Preferences();
        }
        return preferenceInstance;
    }

    private Preferences() {
    }

    public boolean isUserAuthenticated() {
        // Authenticated means a token exists either in the stored user object or under the plain
        // "user_token" key.
        return getToken() != null;
    }

    public String getToken() {
        String token = null;
        // getUser is called twice here, and each call parses the stored JSON.
        if (getUser() != null) {
            token = getUser().getToken();
        }
        // A user object without a token still falls through to the plain key.
        return token != null ? token : getSharedPreferences().getString("user_token", null);
    }

    public String getUserName() {
        String userName = null;
        if (getUser() != null) {
            userName = getUser().getName();
        }
        return userName != null ? userName : getSharedPreferences().getString("user_name", null);
    }

    @Nullable
    public String getUserPhone() {
        String userPhone = null;
        if (getUser() != null) {
            userPhone = getUser().getNumber();
        }
        return userPhone != null ? userPhone : getSharedPreferences().getString("user_phone", null);
    }

    public int getUserId() {
        // 0 is returned when no user is stored.
        return getUser() == null ? 0 : getUser().getId();
    }

    public String getUserEmail() {
        // If the stored user has a null email object, requireNonNull throws NullPointerException
        // instead of returning null.
        return getUser() == null ? null : Objects.requireNonNull(getUser().getEmail()).getValue();
    }

    public void setUserResponse(UserResponse userResponse) {
        SharedPreferences.Editor editor = getEditor();
        // A null response stores null, which removes the key, so getUser then sees the empty
        // default and returns null.
        editor.putString(USER, userResponse == null ? null : GsonMarshaller.marshal(userResponse.getData()));
        editor.commit();
    }

    @Nullable
    public User getUser() {
        // The empty-string default makes a missing key and a cleared user both yield null.
        String jsonValue = getSharedPreferences().getString(USER, "");
        if (jsonValue.isEmpty()) {
            return null;
        } else {
            return RetrofitManager.getInstance().getGson().fromJson(jsonValue, User.class);
        }
    }

    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Garnetix.getAppContext());
    }

    public SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public String getLastVersionOfClosedBanner() {
        return getSharedPreferences().getString(LAST_VERSION_CLOSED_BANNER, "");
    }

    public void setLastVersionOfClosedBanner(String version) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(LAST_VERSION_CLOSED_BANNER, version);
        editor.commit();
    }

    public boolean isStarted() {
        return getSharedPreferences().getBoolean(IS_STARTED, false);
    }

    public void setStarted(boolean isStarted) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_STARTED, isStarted);
        editor.commit();
    }

    public void setDeviceToken(String deviceId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(PROPERTY_REG_ID, deviceId);
        editor.apply();
    }

    public String getDeviceToken() {
        return getSharedPreferences().getString(PROPERTY_REG_ID, "");
    }

    public void setUUID(String id) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(DEVICE_UUID, id);
        editor.apply();
    }

    public String getUUID() {
        // The first call generates a random UUID and stores it, so later calls return the same
        // identifier.
        String deviceId = getSharedPreferences().getString(DEVICE_UUID, "");
        if (deviceId.equals("")) {
            deviceId = UUID.randomUUID().toString();
            setUUID(deviceId);
        }
        return deviceId;
    }

    public void deleteAuth() {
        // The external sign-outs run first. setUserResponse then removes the user JSON in its own
        // commit, and the three plain keys are cleared in a second commit.
        sdkLogout();
        setUserResponse(null);
        SharedPreferences.Editor editor = getEditor();
        editor.putString("user_token", null);
        editor.putString("user_phone", null);
        editor.putString("user_name", null);
        editor.commit();
    }

    private void sdkLogout() {
        LoginManager.getInstance().logOut();
        // A client with default sign-in options is built only to sign out; the Task returned by
        // signOut is not awaited.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(Garnetix.getAppContext(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        mGoogleSignInClient.signOut();
    }

    public void setCheckedCountry(String code) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CHECKED_COUNTRY_CODE, code);
        editor.commit();
    }

    public String getCheckedCountryCode() {
        // "RU" is returned until a country is stored.
        return getSharedPreferences().getString(CHECKED_COUNTRY_CODE, "RU");
    }

    public void incrementTokenUpdateCount() {
        SharedPreferences.Editor editor = getEditor();
        // The new value is the stored count plus one, written with apply.
        editor.putInt(TOKEN_UPDATE_COUNT, getUpdatesCount() + 1);
        editor.apply();
    }

    public int getUpdatesCount() {
        return getSharedPreferences().getInt(TOKEN_UPDATE_COUNT, 0);
    }

    public void setLaunchTimes() {
        // Each call adds one to the stored launch count, starting from 0.
        int launchTimes = getSharedPreferences().getInt(PREF_KEY_LAUNCH_TIMES, 0) + 1;
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(PREF_KEY_LAUNCH_TIMES, launchTimes);
        editor.commit();
    }

    public int getLaunchTimes() {
        return getSharedPreferences().getInt(PREF_KEY_LAUNCH_TIMES, 0);
    }

    public int getDaysFromLastShow() {
        // Counts whole days since the last rating prompt, or since first install if no prompt date
        // is stored. Example: a difference of 180,000,000 ms divided by 86,400,000 truncates to 2.
        long diff = System.currentTimeMillis() - getInstallTime();
        return (int) (diff / (24 * 60 * 60 * 1000));
    }

    public long getInstallTime() {
        long firstTime;
        try {
            PackageInfo packageInfo = Garnetix.getAppContext().getPackageManager().getPackageInfo(Garnetix.getAppContext().getPackageName(), 0);
            firstTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, 0 is returned without reading the stored rate date.
            return 0L;
        }
        // A stored last-show date wins; the install time is only the default.
        return getSharedPreferences().getLong(LAST_SHOW_RATE_DATE, firstTime);
    }

    public void setLastShowRateDate(long date) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(LAST_SHOW_RATE_DATE, date);
        editor.commit();
    }

    public void setUserChooseNoReview(boolean isNoReview) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(IS_NO_RATE, isNoReview);
        editor.commit();
    }

    public boolean isUserNoReview() {
        return getSharedPreferences().getBoolean(IS_NO_RATE, false);
    }

    public void setRatingDialogWasShown(boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(RATING_DIALOG, value);
        editor.commit();
    }

    public boolean isShowRatingDialog() {
        return getSharedPreferences().getBoolean(RATING_DIALOG, false);
    }

    public void setUpdateDialogShow(boolean shown) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(UPDATE_DIALOG_SHOWN, shown);
        editor.commit();
    }

    public void setLastUpdateVersion(int number) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(LAST_UPDATE_VERSION, number);
        editor.commit();
    }

    public void setCurrentVersion(int version) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(CURRENT_VERSION, version);
        editor.commit();
    }

    public int getCurrentVersion() {
        // 149 is returned until setCurrentVersion stores a value; getLastUpdateVersion uses the
        // same default for its own key.
        return getSharedPreferences().getInt(CURRENT_VERSION, 149);
    }

    public int getLastUpdateVersion() {
        return getSharedPreferences().getInt(LAST_UPDATE_VERSION, 149);
    }

    public boolean isUpdateDialogShown() {
        return getSharedPreferences().getBoolean(UPDATE_DIALOG_SHOWN, false);
    }

    public boolean isNeedUpdateVersion() {
        return getSharedPreferences().getBoolean(NEED_UPDATE_VERSION, false);
    }

    public void setNeedUpdateVersion(boolean isUpdate) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(NEED_UPDATE_VERSION, isUpdate);
        editor.commit();
    }

    public void setAppLang(String appLang) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(APP_LANG, appLang);
        editor.commit();
    }

    public String getAppLang() {
        // Falls back to Garnetix.getLanguage() until a language is stored.
        return getSharedPreferences().getString(APP_LANG, Garnetix.getLanguage());
    }


    public Locale getAppLocale() {
        // Combines the stored or default language with the region reported by RepositoryImpl.
        return new Locale(getAppLang(), RepositoryImpl.getInstance().getRegion());
    }

    public void setAccountName(String accountName) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(ACCOUNT_NAME, accountName);
        editor.commit();
    }

    public String getAccountName() {
        return getSharedPreferences().getString(ACCOUNT_NAME, "");
    }

    public void setStartDayOfWeek(int day) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(PREF_KEY_START_DAY_OF_WEEK, day);
        editor.commit();
    }

    public int getCurrentStartDayOfWeek() {
        // 0 is returned until a start day is stored.
        return getSharedPreferences().getInt(PREF_KEY_START_DAY_OF_WEEK, 0);
    }

    public boolean isFirstLunch() {
        // Returns true until setNotFirstLaunch stores false.
        return getSharedPreferences().getBoolean(FIRST_LAUNCH, true);

    }

    public void setNotFirstLaunch() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(FIRST_LAUNCH, false);
        editor.commit();
    }

}
