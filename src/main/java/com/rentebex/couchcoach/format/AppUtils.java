/*
 * Static helpers for reading display metrics, showing and hiding the soft keyboard, evicting an
 * image from the image loader's disk and memory caches, and formatting epoch milliseconds as dates
 * and times. They also build team, league and client image URLs from string resources and launch
 * email and browser intents. Each date helper passes through toDate, which round-trips a timestamp
 * through a second-precision UTC string before the public method reformats it in the device's
 * default time zone.
 */
package com.rentebex.couchcoach.format;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.config.ApiConfig;
import com.rentebex.couchcoach.data.net.ApiEnvironment;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class AppUtils {
    private AppUtils() {
    }

    private static final String LOG_TAG = AppUtils.class.getSimpleName();

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Null, empty and whitespace-only strings all count as blank, so both "" and "   " return
     * true.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * A null EditText yields an empty string instead of throwing.
     */
    public static String getTextValue(EditText editText) {
        return editText == null ? "" : editText.getText().toString();
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input service is unavailable or no field is given; SHOW_IMPLICIT
        // requests the keyboard without forcing it.
        if (imm != null && editText != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(final Activity activity) {
        if (activity != null) {
            final View currentFocusView = activity.getCurrentFocus();
            final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the focused view, so with nothing focused the keyboard
            // is left alone; focus is cleared after hiding.
            if (inputManager != null && currentFocusView != null) {
                inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
                currentFocusView.clearFocus();
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when
        // it is absent, and the method then returns 0 pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void removeCachedFile(String imageUrl, Context context) {
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoaderHolder.getImageLoader(context);
        // Deletes the disk-cached file for the URL if it exists and logs whether that worked, then
        // evicts the URL from the memory cache either way.
        File file = imageLoader.getDiskCache().get(imageUrl);
        if (file.exists()) {
            boolean isDeleted = file.delete();
            if (isDeleted) {
                Log.i(LOG_TAG, "Cache removed");
            } else {
                Log.i(LOG_TAG, "Cant remove cache");
            }
        }
        com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(imageUrl, imageLoader.getMemoryCache());
    }

    public static String formatDate(long utcDate) {
        // Shown as month.day.year in the device's zone; with a UTC device zone, 0 ms formats as
        // 01.01.1970.
        Date date = toDate(utcDate, true);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd.yyyy");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long utcDate, Context context, CouchCoachTextView gameTimeView) {
        Date date = toDate(utcDate, true);
        SimpleDateFormat simpleDateFormat;
        int fontSizeId;
        // Only the system value "12" selects the 12-hour pattern with the smaller font, and null
        // or any other value falls back to 24-hour with the larger font; 13:05 shows as 1:05 PM in
        // an English locale, or as 13:05.
        String strTimeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (strTimeFormat != null && strTimeFormat.equals("12")) {
            simpleDateFormat = new SimpleDateFormat("h:mm a");
            fontSizeId = R.dimen.game_time_size_small;
        } else {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
            fontSizeId = R.dimen.game_time_size_big;
        }
        // Side effect: the passed view's text size is set in pixels from the chosen dimension
        // before the text is returned.
        gameTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(fontSizeId));
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Formatting to a second-precision string and parsing it back drops the milliseconds, so 1500
     * ms becomes a Date of 1000 ms; on a ParseException the error is logged and null is returned.
     */
    private static Date toDate(long utcDate, boolean utc) {
        Date dateTime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        if (utc) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            String strTime = simpleDateFormat.format(new Date(utcDate));
            dateTime = simpleDateFormat.parse(strTime);
        } catch (ParseException pe) {
            Log.e(LOG_TAG, pe.getMessage(), pe);
        }
        return dateTime;
    }


    public static long parseDateToMillis(long utcDate) {
        Date date = toDate(utcDate, true);
        // Formats and parses in the same default zone, so the round trip keeps the
        // second-truncated instant: 1500 in gives 1000 out, and a failed parse gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        String strDate = sdf.format(date);
        Date result = null;
        try {
            result = sdf.parse(strDate);
        } catch (ParseException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
        return result != null ? result.getTime() : 0;
    }

    public static String getTeamImageUrl(String teamName, Context context) {
        if (teamName == null) {
            return "";
        }
        // Spaces become dashes before the name goes into the URL resource, so "New York" turns
        // into "New-York"; a null name returns an empty string.
        String teamNameWithDashes = teamName.replace(" ", "-");
        return context.getResources().getString(R.string.team_image_url, teamNameWithDashes);
    }

    public static String getLeagueImageUrl(String leagueName, Context context) {
        if (leagueName == null) {
            return "";
        }
        String leagueNameWithDashes = leagueName.replace(" ", "-");
        // Passes the fixed size token LARGE as the first format argument and the dashed league
        // name as the second.
        return context.getResources().getString(R.string.leagues_image_url, "LARGE", leagueNameWithDashes);
    }

    public static String getClientImageUrl(String clientImageId, Context context) {
        ApiEnvironment currentEnvironment = ApiConfig.ENVIRONMENT;
        if (clientImageId == null) {
            return "";
        }
        // The host part follows the couchcoach.api.url system property, else ApiConfig's environment.
        return context.getResources().getString(R.string.client_image_url, System.getProperty("couchcoach.api.url", currentEnvironment.getUri().toString()), clientImageId);
    }

    public static void sendEmail(String email, Context context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // The address goes in as a one-element EXTRA_EMAIL array, and the chooser lets the user
        // pick which app sends it.
        context.startActivity(Intent.createChooser(i, "Send mail..."));
    }

    public static void openUrl(String url, Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }
}
