package com.gardafen.members.sdk.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Link;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormTextFieldEditText;
import com.gardafen.members.sdk.views.ObservableNumberPicker;
import com.gardafen.members.sdk.views.TDTextView;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small helpers shared by the SDK's screens: field and screen data lookups, dates in the server's
 * raw formats, phone numbers, keyboard, network and file helpers.
 */
public final class Misc {

    /** Raw date format of the API ("2024-05-31"). */
    private static final String RAW_DATE = "yyyy-MM-dd";
    /** Readable date format of the forms ("05/31/2024"). */
    private static final String READABLE_DATE = "MM/dd/yyyy";
    private static final String SDK_PREFS = "gardafen_sdk_prefs";

    private Misc() {
    }

    /** This build is the embeddable SDK (not the stand-alone app). */
    public static boolean isSdk() {
        return true;
    }

    // ---- field and screen data -------------------------------------------------------------

    /** The value under key in the field's "field_data" object, or null. */
    public static Object fieldDataObject(Field field, String key) {
        if (field == null || field.data == null) return null;
        Object fd = field.data.get("field_data");
        return fd instanceof JSONObject ? ((JSONObject) fd).opt(key) : null;
    }

    /** The value under key in the screen's "screen_data" object, or null. */
    public static Object screenDataObject(Screen screen, String key) {
        if (screen == null || screen.data == null) return null;
        Object sd = screen.data.get("screen_data");
        return sd instanceof JSONObject ? ((JSONObject) sd).opt(key) : null;
    }

    /** The field before this one in its screen's list, with its view; null when it is the first. */
    public static Pair<Field, View> getPreviousField(Field field) {
        if (field == null || field.screen == null) return null;
        java.util.List<Field> list = field.isFooter() ? field.screen.footerFields : field.screen.fields;
        int index = list.indexOf(field);
        if (index <= 0) return null;
        Field previous = list.get(index - 1);
        return new Pair<>(previous, previous.view);
    }

    /** Copies every entry of from into to (a JSONObject or a Map); existing keys are replaced. */
    @SuppressWarnings("unchecked")
    public static void addEntriesFromJson(Object to, JSONObject from) {
        if (to == null || from == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = from.opt(key);
            try {
                if (to instanceof JSONObject) ((JSONObject) to).put(key, value);
                else if (to instanceof Map) ((Map<String, Object>) to).put(key, value);
            } catch (Exception e) {
                Logger.TDLogE(Misc.class, "addEntriesFromJson: " + e.getMessage());
            }
        }
    }

    // ---- numbers and text ------------------------------------------------------------------

    /** The integer in the text (surrounding spaces ignored), 0 when there is none. */
    public static int parseInt(Object value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int countStringMatches(String text, String part) {
        if (text == null || part == null || part.isEmpty()) return 0;
        int count = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) count++;
        return count;
    }

    public static String removeSpecialPhoneNumberCharacters(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9+]", "");
    }

    /** Luhn check of a card number of 12 to 19 digits. */
    public static boolean validateCreditCard(String number) {
        if (number == null || !number.matches("\\d{12,19}")) return false;
        int sum = 0;
        boolean alternate = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int n = number.charAt(i) - '0';
            if (alternate) {
                n *= 2;
                if (n > 9) n -= 9;
            }
            sum += n;
            alternate = !alternate;
        }
        return sum % 10 == 0;
    }

    /** Makes the text up to and including the first ":" of prefix bold. */
    public static void applyBoldToPrefix(SpannableStringBuilder builder, String text) {
        if (builder == null || text == null) return;
        int end = text.indexOf(':');
        if (end < 0) return;
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(end + 1, builder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shows the field's title on the text view with its links made tappable (bold for
     * "http://bold"), and returns the text set.
     */
    public static CharSequence setLinks(Field field, TextView textView, int linkColor, BaseViewController vc) {
        String title = field.title == null ? "" : field.title;
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        for (final Link link : field.links) {
            if (link.string == null || link.string.isEmpty()) continue;
            int start = title.indexOf(link.string);
            if (start < 0) continue;
            int end = start + link.string.length();
            if ("http://bold".equals(link.url)) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.setSpan(new android.text.style.ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (vc != null && link.url != null) vc.openUrl(link.url);
                    }

                    @Override
                    public void updateDrawState(android.text.TextPaint ds) {
                        ds.setColor(linkColor);
                        ds.setUnderlineText(true);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkTouchMovementMethod.getInstance());
        return builder;
    }

    /**
     * Joins the request's phone parts ("<prefix>area_code", "<prefix>number") into
     * "<prefix>phone" as digits only; when keepParts is false the parts are removed.
     */
    public static void formatPhoneForURLRequest(URLRequest request, String prefix, boolean keepParts) {
        String p = prefix == null ? "" : prefix;
        Object area = request.params.get(p + "area_code");
        Object number = request.params.get(p + "number");
        if (area == null && number == null) return;
        String phone = removeSpecialPhoneNumberCharacters((area == null ? "" : area.toString()) + (number == null ? "" : number.toString()));
        request.params.put(p + "phone", phone);
        if (!keepParts) {
            request.params.remove(p + "area_code");
            request.params.remove(p + "number");
        }
    }

    public static void formatPhoneForURLRequest(URLRequest request, String prefix) {
        formatPhoneForURLRequest(request, prefix, false);
    }

    // ---- dates -----------------------------------------------------------------------------

    public static DateTimeZone timeZone(String id) {
        try {
            return id == null || id.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(id);
        } catch (IllegalArgumentException e) {
            return DateTimeZone.getDefault();
        }
    }

    /** A raw API date ("yyyy-MM-dd"), or null. */
    public static DateTime dateFromRawFormat(String raw) {
        try {
            return DateTimeFormat.forPattern(RAW_DATE).parseDateTime(raw);
        } catch (Exception e) {
            return null;
        }
    }

    /** A raw API date-time with offset ("2024-05-31T10:00:00+00:00"), or null. */
    public static DateTime dateFromPlusRawFormat(String raw) {
        try {
            return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(raw);
        } catch (Exception e) {
            return null;
        }
    }

    /** A message-center time stamp (ISO date-time), or null. */
    public static DateTime dateTimeFromRawFormatMCV2(String raw) {
        return dateFromPlusRawFormat(raw);
    }

    /** "MM/dd/yyyy" as typed into a form, as the API's "yyyy-MM-dd"; the text itself if not a date. */
    public static String rawFormatFromReadableFormat(String readable, String timeZone) {
        try {
            DateTime dt = DateTimeFormat.forPattern(READABLE_DATE).withZone(timeZone(timeZone)).parseDateTime(readable);
            return dt.toString(RAW_DATE);
        } catch (Exception e) {
            return readable;
        }
    }

    /** A raw date-time as "MM/dd/yyyy h:mm a z" in the given zone; the text itself if not a date. */
    public static String fullDateTimeFormatWithTimeZonePlus(String timeZone, String raw) {
        DateTime dt = dateFromPlusRawFormat(raw);
        if (dt == null) return raw;
        DateTimeFormatter f = DateTimeFormat.forPattern("MM/dd/yyyy h:mm a z").withZone(timeZone(timeZone)).withLocale(Locale.US);
        return f.print(dt);
    }

    /** A raw date or date-time as "M/d/yy" in the given zone; the text itself if not a date. */
    public static String shortStyleDateFormatWithTimeZone(String timeZone, String raw) {
        DateTime dt = dateFromPlusRawFormat(raw);
        if (dt == null) dt = dateFromRawFormat(raw);
        if (dt == null) return raw;
        return DateTimeFormat.forPattern("M/d/yy").withZone(timeZone(timeZone)).print(dt);
    }

    // ---- views and keyboard ----------------------------------------------------------------

    /** Hides the keyboard; true when it was showing. */
    public static boolean hideSoftKeyboard(Activity activity) {
        if (activity == null) return false;
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return focus != null && imm != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static RadioButton createRadioButton(Activity activity) {
        RadioButton rb = new RadioButton(activity);
        rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return rb;
    }

    public static float getDefaultLetterSpacing(Context context) {
        return 0.02f;
    }

    /** The status bar height, the space a full-screen layout keeps at its top. */
    public static int getTopPadding(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The drawable named like the server's image name ("icn-ok" is icn_ok), 0 when none. */
    public static int getImageResourceId(Context context, String image) {
        if (image == null || image.isEmpty()) return 0;
        return context.getResources().getIdentifier(image.toLowerCase(Locale.ROOT).replace("-", "_"), "drawable", context.getPackageName());
    }

    public static void setNumberPickerDividerColor(NumberPicker picker, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setSelectionDividerHeight(Math.max(1, Math.round(ApiInstance.density)));
        }
        picker.setBackgroundColor(Color.TRANSPARENT);
    }

    public static void manageTextViewTypeface(Context context, TDTextView view, AttributeSet attrs) {
        if (attrs == null) return;
        int style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        Typeface tf = (style & Typeface.BOLD) != 0 ? ApiInstance.EFFRA_BOLD : ApiInstance.EFFRA_REGULAR;
        if (tf != null) view.setTypeface(tf);
    }

    /** The height a view takes in its column: measured height plus top and bottom margins. */
    public static int getVerticalSpaceForView(View view) {
        if (view == null) return 0;
        int space = view.getMeasuredHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            space += ((ViewGroup.MarginLayoutParams) lp).topMargin + ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
        }
        return space;
    }

    /** "120x80" as a 120 by 80 rectangle; null when the text is no such size. */
    public static Rect parseImageSize(String text) {
        if (text == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*(\\d+)\\s*[xX]\\s*(\\d+)\\s*").matcher(text);
        if (!m.matches()) return null;
        return new Rect(0, 0, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
    }

    /**
     * The text with **bold** and _italic_ marks turned into styles (marks removed); shown on the
     * view when one is given.
     */
    public static CharSequence setTextWithMarkdown(Context context, TextView view, String text) {
        SpannableStringBuilder b = new SpannableStringBuilder();
        if (text != null) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\*\\*(.+?)\\*\\*|_(.+?)_").matcher(text);
            int last = 0;
            while (m.find()) {
                b.append(text, last, m.start());
                int start = b.length();
                boolean bold = m.group(1) != null;
                b.append(bold ? m.group(1) : m.group(2));
                b.setSpan(new StyleSpan(bold ? Typeface.BOLD : Typeface.ITALIC), start, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                last = m.end();
            }
            b.append(text, last, text.length());
        }
        if (view != null) view.setText(b);
        return b;
    }

    // ---- device, files, network --------------------------------------------------------------

    public static SharedPreferences getSDKPref(Context context) {
        return context.getSharedPreferences(SDK_PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "Android/<release>; <maker> <model>; <package>/<version>" for the request header. */
    public static String getDeviceInfoForApp(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        return "Android/" + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + "; "
                + context.getPackageName() + "/" + version;
    }

    /** Device facts for an event log. */
    public static Map<String, String> getDebugProperty() {
        Map<String, String> map = new HashMap<>();
        map.put("debug", getDebugString());
        return map;
    }

    public static String getDebugString() {
        return "sdk " + Build.VERSION.SDK_INT + ", user " + (ApiInstance.currentUser == null ? "none" : ApiInstance.currentUser.getMemberID());
    }

    /** The name of the method that called the caller of this method. */
    public static String getCallingMethodName() {
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        return st.length > 4 ? st[4].getMethodName() : "";
    }

    public static boolean doesHaveGoogleMaps() {
        try {
            Class.forName("com.google.android.gms.maps.MapView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The app's manifest names a geo API key. */
    public static boolean doesHaveGeoApiKey(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.getString("com.google.android.geo.API_KEY") != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The SDK's activity holds nothing but the screen on top (it was opened for that screen alone). */
    public static boolean isSdkStandaloneActivity(MainActivity activity) {
        return activity.navigationController == null || activity.navigationController.controllers.size() <= 1;
    }

    /** Card scanning is not part of this build. */
    public static boolean doesHaveCardIO() {
        return false;
    }

    public static boolean canUseFingerprintSI(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /** The member's brand, from the user data ("brand"), compared ignoring case. */
    public static boolean isBestDoctors(Context context) {
        return "bestdoctors".equalsIgnoreCase(brand());
    }

    public static boolean isCVS(Context context) {
        return "cvs".equalsIgnoreCase(brand());
    }

    private static String brand() {
        if (ApiInstance.currentUser == null || ApiInstance.currentUser.data == null) return "";
        try {
            return new JSONObject(ApiInstance.currentUser.data).optString("brand");
        } catch (Exception e) {
            return "";
        }
    }

    public static String loadFileFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.TDLogE(Misc.class, "loadFileFromAssets " + path + ": " + e.getMessage());
            return "[]";
        }
    }

    public static File getSharedDocumentsDir(Context context) {
        File dir = new File(context.getCacheDir(), "gardafen_shared");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static void deleteGardafenSharedDocuments(Context context) {
        File[] files = getSharedDocumentsDir(context).listFiles();
        if (files == null) return;
        for (File f : files) f.delete();
    }

    /** Opens the file in an app that views its type; runs fail when no app can. */
    public static void actionViewIntent(Activity activity, File file, String mimeType, Runnable fail) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".gardafen.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            if (fail != null) fail.run();
        }
    }

    public static Notification createForegroundNotification(Context context, String title, String text) {
        String channel = "gardafen_sdk_background";
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(channel, title, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, channel)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .build();
    }
}
