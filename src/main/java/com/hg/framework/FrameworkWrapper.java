/*
 * Collects the static entry points that native game code calls into Android: device and locale
 * queries, typed config lookups, logging forwarded to native code, permission requests, dialogs,
 * toasts, notifications, sharing and the news page. Most UI work is wrapped in a Runnable and
 * posted with runOnUiThread on the activity from getActivity, so callers need not be on the main
 * thread. Results go back to native code through NativeMessageHandler.fireNativeCallback, keyed by
 * the request and callback ids the caller passed in. requestPermission and
 * onRequestPermissionsResult share the static permissionCallbacks map and its counter, and startup
 * seeds the news preferences that getNewsPageUrl later reads.
 */
package com.hg.framework;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import com.hg.android.cocos2dx.Application;
import com.hg.framework.core.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class FrameworkWrapper {
  /**
   * Filled lazily by getPackageName and getVersionNumber; once set, they are not read from the
   * system again.
   */
  private static String cachedPackageName;
  private static String cachedVersionNumber;
  /**
   * vibraAvailable holds the result of the single check done by isVibraSupported, and vibraChecked
   * records that the check has run. If the permission is missing at that moment, vibration stays
   * off for the rest of the process.
   */
  private static boolean vibraAvailable;
  private static boolean vibraChecked;
  
  /**
   * Holds pending permission requests, keyed by the request code given to
   * ActivityCompat.requestPermissions. onRequestPermissionsResult removes an entry once it handles
   * a non-empty result for it.
   */
  private static SparseArray<IPermissionCallback> permissionCallbacks = new SparseArray<IPermissionCallback>();
  private static int permissionRequestCounter = 0;
  
  /**
   * Hands out request codes 1, 2, 3 and so on in call order and stores the callback under that
   * code. This lets each outstanding request be matched to its callback when the result arrives.
   */
  private static int registerPermissionCallback(IPermissionCallback callback) {
    permissionRequestCounter++;
    int result = permissionRequestCounter;
    permissionCallbacks.append(result, callback);
    return result;
  }


/**
 * Copies source to destination in 1024-byte chunks, truncating any existing destination file.
 * Returns false on any IOException, including a missing source, and true once the source has been
 * read to its end. Both streams are closed in finally either way.
 */
private static boolean copyFile(File source, File destination){
    FileInputStream input = null;
    FileOutputStream output = null;
    try{
        input = new FileInputStream(source);
        output = new FileOutputStream(destination, false);

        //Bytes from input stream are read to buffer and then written to
        // output stream
        byte[] buf = new byte[1024];
        int bytesRead = 0;
        // read returns -1 at end of stream, which ends the loop.
        while((bytesRead = input.read(buf)) > 0){
        output.write(buf, 0, bytesRead);
        }
    } catch (IOException e){
        return false;
    }
    finally{
        if (input != null) {
          try{
            input.close();
          }
          catch(IOException e){}
        }
        if (output != null) {
          try{
            output.close();
          }
          catch(IOException e){}
        }
    }
    return true;
}
  
  
  /**
   * Adds the view to the GL layout of the current application instance; like any view change this
   * belongs on the UI thread.
   */
  public static void addView(View view) {
    Application.getCurrentInstance().getGlLayout().addView(view);
  }
  
  static void executeHttpRequest(final HttpRequestCallback callback, String externalUrl) {
    new HttpRequestTask(externalUrl, callback).execute();
  }
  
  /**
   * Like the other UI helpers here, this only posts a Runnable with runOnUiThread. Called off the
   * UI thread, it returns before the work has run.
   */
  static void showMessageDialog(final String url, final String title, final String okLabel) {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new WebViewDialogRunnable(activity, title, url, okLabel));
  }
  
  public static void checkNewsItems(int requestId, int callbackId, final String platform, final String newsBaseUrl) {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new NewsItemCountRunnable(newsBaseUrl, platform, requestId, callbackId));
  }

  /**
   * True only when the activity currently holds the permission. requestPermission uses it to skip
   * the system prompt.
   */
  public static boolean checkPermission(String permission) {
    return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
  }
  
  
  public static void displayGDPRDialog(final int dialogBrokerId, final int dialogBrokerCallback, boolean consentWindow, boolean optionValue) {
    Activity activity = getActivity();
    activity.runOnUiThread(new GdprDialogRunnable(activity, consentWindow, optionValue, dialogBrokerId, dialogBrokerCallback));
  }
  
  public static void displaySystemDialog(final int dialogId, int callbackId, final String title, final String message, final String confirm, final String deny) {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new DialogRunnable(title, message, confirm, dialogId, callbackId, deny));
  }
  
  public static void displayToast(final String message, final int duration) {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new ToastRunnable(duration, message));
  }
  
  /**
   * timestamp is in milliseconds since the epoch, as the Date constructor expects, and is
   * formatted for the default locale. The short form gives only a date; the long variant below
   * adds a short time.
   */
  public static String formatTimestampToLocalizedDate(long timestamp) {
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    return dateFormat.format(new Date(timestamp));
  }
  
  public static String formatTimestampToLocalizedDateLong(long timestamp) {
    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
    return dateFormat.format(new Date(timestamp));
  }
  
  public static Activity getActivity() {
    return Application.getInstance();
  }
  
  public static AssetManager getAssetManager() {
    return getActivity().getAssets();
  }
  
  /**
   * Reads the raw string through getStringProperty with a null default, so a missing key is
   * detected and yields defaultValue. Boolean.parseBoolean accepts only "true" in any case, so a
   * present but different string such as "yes" gives false rather than defaultValue.
   */
  public static boolean getBooleanProperty(String name, HashMap<String, String> defaultValues, boolean defaultValue) {
    String stringValue = getStringProperty(name, defaultValues, null);
    if (stringValue == null)
      return defaultValue;
    
    boolean result = defaultValue;
    try {
      result = Boolean.parseBoolean(stringValue);
    } catch(NumberFormatException e) {}
    
    return result;
  }
  
  /**
   * Returns language and country joined by an underscore. For example, a device reporting the old
   * code "in" for Indonesia gives "id_ID", and a locale without a country gives a trailing
   * underscore such as "de_".
   */
  public static String getCurrentLocale() {
    Locale current = Locale.getDefault();
    
    String language = current.getLanguage();
    
    // Languages with old ISO 639-1 codes need to be remapped to their updated Java equivalents
    // This is the case for Indonesian, Hebrew and Yiddish
    if("in".equals(language)) {
      language = "id";
    } else if ("ji".equals(language)) {
      language = "yi";
    } else if ("iw".equals(language)) {
      language = "he";
    }
    
    return language + "_" + current.getCountry();
  }
  
  public static String getDeviceName() {
    return Build.MODEL;
  }
  
  public static int getDisplayDensity() {
    return getDisplayMetrics().densityDpi;
  }
  
  /**
   * Below API 17, getMetrics reports the area available to the app, which can exclude system
   * decorations. From API 17, getRealMetrics reports the full physical display size.
   */
  @SuppressLint("NewApi") 
  public static DisplayMetrics getDisplayMetrics() {
    DisplayMetrics dm = new DisplayMetrics();
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }
    else {
      getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
    }
    return dm;
  }
 
  public static String getExternalImageDirectory() {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
  }
  
  public static String getExternalStorageDirectory() {
    return Environment.getExternalStorageDirectory().getPath();
  }
  
  /**
   * Uses the same lookup as getBooleanProperty. A present value that fails to parse, such as
   * "1.5x", leaves defaultValue in place.
   */
  public static float getFloatProperty(String name, HashMap<String, String> defaultValues, float defaultValue) {
    String stringValue = getStringProperty(name, defaultValues, null);
    if (stringValue == null)
      return defaultValue;
    
    float result = defaultValue;
    try {
      result = Float.parseFloat(stringValue);
    } catch(NumberFormatException e) {}
    
    return result;
  }
  
  /**
   * A present value that is not a plain decimal int, such as "3.0" or "12a", falls back to
   * defaultValue.
   */
  public static int getIntegerProperty(String name, HashMap<String, String> defaultValues, int defaultValue) {
    String stringValue = getStringProperty(name, defaultValues, null);
    if (stringValue == null)
      return defaultValue;
    
    int result = defaultValue;
    try {
      result = Integer.parseInt(stringValue);
    } catch(NumberFormatException e) {}
    
    return result;
  }
  
  /**
   * A present value that does not parse as a long, or lies outside its range, falls back to
   * defaultValue.
   */
  public static long getLongProperty(String name, HashMap<String, String> defaultValues, long defaultValue) {
    String stringValue = getStringProperty(name, defaultValues, null);
    if (stringValue == null)
      return defaultValue;
    
    long result = defaultValue;
    try {
      result = Long.parseLong(stringValue);
    } catch(NumberFormatException e) {}
    
    return result;
  }
  
  /**
   * Returns total RAM in bytes. From API 16 it comes from ActivityManager.MemoryInfo.totalMem.
   * Earlier versions parse it from the first line of /proc/meminfo, and any failure there logs an
   * error and returns 0.
   */
  @SuppressLint("NewApi") 
  public static long getMemorySize() {
    
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      ActivityManager actManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
      actManager.getMemoryInfo(memInfo);
      return memInfo.totalMem;
    } else {
      RandomAccessFile reader = null;
      long result = 0;
      try {
        reader = new RandomAccessFile("/proc/meminfo", "r");
        // The first line ends with "<value> kB"; take the value between the last two spaces
        String line = reader.readLine();
        int end = line.lastIndexOf(" ");
        // For a line "MemTotal:  2048000 kB", end is the space before "kB" and the previous space
        // sits just before the number. So 2048000 is parsed and multiplied by 1024 to give bytes.
        result = Long.parseLong(line.substring(line.lastIndexOf(" ", end - 1) + 1, end)) * 1024;
      } catch (Exception e) {
        logError("Failed to read memory size");
      } finally {
        if (reader!=null) {
          try {
             reader.close();
          } catch (IOException e) {}
        }
      }
      
      return result;
    }
  }
  
  /**
   * Builds the news page address from the values startup stored: since is the last-viewed time in
   * seconds, and version is the app version saved with it. If startup has not stored them, since
   * falls back to "0" and version to the current version. A null or empty baseUrl or platform gets
   * a built-in default.
   */
  public static String getNewsPageUrl(String baseUrl, String platform) {
    final SharedPreferences prefs = getActivity().getSharedPreferences("frameworkData", Activity.MODE_PRIVATE);
    String lastViewed = prefs.getString("framework.news.lastviewed", "0");
    String version = prefs.getString("framework.news.lastviewed.version", getVersionNumber());
    if(baseUrl == null || baseUrl.length() == 0) {
      baseUrl = "https://www.news.example/newsletter/";
    }
    if(platform == null || platform.length() == 0) {
      platform = "android";
    }
    
    return baseUrl + "?webview&platform=" + platform + "&lang=" + getCurrentLocale() + "&app=" + getPackageName() + "&version=" + version + "&since=" + lastViewed;
  }
  
  /**
   * Returns the payload only when the launch intent carries the started-from-notification flag,
   * the same flag hasPendingNotification checks. Otherwise it returns null.
   */
  public static String getNotificationData() {
    final Intent launchIntent = Application.getCurrentInstance().getLaunchIntent();
    String payload = null;
    if(launchIntent != null && launchIntent.getBooleanExtra("com.hg.framework.STARTED_FROM_NOTIFICATION", false)) {
      payload = launchIntent.getStringExtra("com.hg.framework.NOTIFICATION_PAYLOAD");
    }
    return payload;
  }
  
  public static String getPackageName() {
    if(cachedPackageName == null) {
      cachedPackageName = getActivity().getPackageName();
    }
    return cachedPackageName;
  }
  
  public static String getRandomUUID() {
    return UUID.randomUUID().toString();
  }
  
  public static int getSDKVersion() {
    return Build.VERSION.SDK_INT;
  }
  
  /**
   * Looks name up in defaultValues and falls back to defaultValue when the key is absent or mapped
   * to null. defaultValues itself must not be null.
   */
  public static String getStringProperty(String name, HashMap<String, String> defaultValues, String defaultValue) {
    String value = defaultValues.get(name);
    if (value==null)
      value = defaultValue;
    
    return value;
  }
  
  /**
   * Off the main thread it returns the thread name and id, for example "Worker/27".
   */
  public static String getThreadInfo() {
    if(isRunningOnMainThread()) {
      return "UI Thread";
    } else {
      return Thread.currentThread().getName() + "/" + Thread.currentThread().getId();
    }
  }
  
  /**
   * The first call stores a random UUID under UniqueIdent in the options preferences with a
   * synchronous commit. Later calls return that stored value, so it stays the same until the app's
   * data is cleared.
   */
  public static String getUniqueInstallationID() {
    SharedPreferences prefs = getActivity().getSharedPreferences("options", Activity.MODE_PRIVATE);
    String identifier = prefs.getString("UniqueIdent", null);
    if(identifier == null) {
      identifier = getRandomUUID();
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("UniqueIdent", identifier);
      editor.commit();
    }
    return identifier;
  }
  
  public static String getVendorName() {
    return Build.MANUFACTURER;
  }
  
  /**
   * Reads versionName once and caches it. If the package lookup fails, "1.0.0" is cached instead
   * and returned from then on.
   */
  public static String getVersionNumber() {
    if(cachedVersionNumber == null) { 
      try {
        Activity act = getActivity();
        PackageInfo packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
        cachedVersionNumber = packageInfo.versionName;
      } catch (PackageManager.NameNotFoundException e) {
        cachedVersionNumber = "1.0.0";
      }
    }
    return cachedVersionNumber;
  }
  
  public static boolean hasPendingNotification() {
    final Intent launchIntent = Application.getCurrentInstance().getLaunchIntent();
    if(launchIntent != null) {
      return launchIntent.getBooleanExtra("com.hg.framework.STARTED_FROM_NOTIFICATION", false);
    }
    return false;
  }
  
  /**
   * Throws an unchecked RuntimeException carrying message when cond is false; otherwise it does
   * nothing.
   */
  public static void hgAssert(boolean cond, String message) {
    if(!cond) {
      throw new RuntimeException(message);
    }
  }
  
  /**
   * The status code and body reach native code through NativeHttpCallback under callbackId and
   * callbackSequence.
   */
  public static void httpGetRequest(int callbackId, int callbackSequence, String externalUrl) {
    FrameworkWrapper.executeHttpRequest(new NativeHttpCallback(callbackId, callbackSequence), externalUrl);
  }
  
  /**
   * Compares the main looper with the calling thread's looper. A thread without a looper gets null
   * from myLooper and so counts as not main.
   */
  public static boolean isRunningOnMainThread() {
    return Looper.getMainLooper().equals(Looper.myLooper());
  }
  
  // uses android.permission.VIBRATE
  @SuppressLint("NewApi")
  public static boolean isVibraSupported() {
    // Runs once per process. Without the VIBRATE permission, vibraAvailable stays false. From API
    // 11 the device must also report a vibrator, while older versions assume one whenever the
    // permission is held.
    if(!vibraChecked) {
      vibraChecked = true;
      if (checkPermission(Manifest.permission.VIBRATE)) {
        boolean result = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          Vibrator vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
          if((vibrator == null) || !vibrator.hasVibrator()) {
            result = false;
          }
        }
        vibraAvailable = result;
      }
    }
    return vibraAvailable;
  }
  
  /**
   * The five log methods forward to native code with levels 0 verbose, 1 debug, 2 info, 3 warning
   * and 4 error.
   */
  public static void logDebug(String message) {
    FrameworkWrapperPlatform.nativeLog(1, message);
  }
  
  public static void logError(String message) {
    FrameworkWrapperPlatform.nativeLog(4, message);
  }
  
  public static void logInfo(String message) {
    FrameworkWrapperPlatform.nativeLog(2, message);
  }
  
  public static void logVerbose(String message) {
    FrameworkWrapperPlatform.nativeLog(0, message);
  }
  
  public static void logWarning(String message) {
    FrameworkWrapperPlatform.nativeLog(3, message);
  }
  
  /**
   * Matches the result to the callback stored under requestCode. Unknown codes and empty results
   * return early, and in the empty case the callback stays registered. Only the first permission
   * is examined, since requestPermission always asks for exactly one.
   */
  public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    IPermissionCallback cb = permissionCallbacks.get(requestCode);
    if (cb == null) {
      return;
    }
    if (permissions.length == 0 || grantResults.length == 0) {
      return;
    }
    permissionCallbacks.remove(requestCode);
    // Request was granted
    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      cb.OnPermissionGranted(permissions[0]);
      return;
    }
    // User denied request (maybe)
    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
      // Request was denied definitive
      cb.OnPermissionDenied(permissions[0]);
      return;
    }
    
    // User has not allowed dangerous permission, show explanation after dialog has been closed, and ask the user again
    final String explanation = cb.getExplanation();
    
    // Without an explanation there is nothing to show, so the denial is reported immediately.
    if (explanation == null || explanation.length() == 0) {
      cb.OnPermissionDenied(permissions[0]);
      return;
    }
    Activity activity = getActivity();
    // The callback was already removed from permissionCallbacks above, so from here on only the
    // retry, deny and cancel listeners hold it, together with the permissions array.
    final AlertDialog.Builder builder = new AlertDialog.Builder(Application.getInstance());
    builder.setTitle(activity.getString(R.string.T_ANDROIDM_PERMISSION_HEADLINE));
    builder.setMessage(explanation);
    builder.setPositiveButton(activity.getString(R.string.T_ANDROIDM_PERMISSION_BUTTON_RETRY), new PermissionRequestClickListener(permissions, cb));
    builder.setNegativeButton(activity.getString(R.string.T_ANDROIDM_PERMISSION_BUTTON_SURE), new PermissionDenyClickListener(cb, permissions));
    // negativeButton does not catch tapping outside, so add additional onCancelListener
    builder.setOnCancelListener(new PermissionCancelListener(cb, permissions));
    builder.create();
    builder.show();
  }
  
  /**
   * Opens the system settings page for this package, where the user can still grant a permission
   * denied for good.
   */
  public static void openAppDetailsSettings() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", getPackageName(), null));
    getActivity().startActivity(intent);
  }
  
  /**
   * Returns null when the asset cannot be opened, for example when it is missing or stored
   * compressed, since openFd needs an uncompressed asset.
   */
  public static AssetFileDescriptor openAssetFileDescriptor(String path) {
    try {
      AssetManager assets = getActivity().getAssets();
      return assets.openFd(path);
    } catch (IOException e) {
      return null;
    }
  }
  
  /**
   * A non-empty packageId is parsed as the complete URI to open. Null or empty opens the market
   * details page for this app's own package.
   */
  public static void openRateMe(String packageId) {
    String storeUri = packageId;
    
    if(storeUri == null || storeUri.isEmpty()) {
      storeUri = "market://details?id=" + getPackageName();
    }
    
    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
  }
  
  public static void openURL(final String url) {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new OpenUrlRunnable(url, activity));
  }
 
  public static void removeAllNotifications() {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new CancelAlarmsRunnable(activity));
  }
  
  public static void removeView(View view) {
    Application.getCurrentInstance().getGlLayout().removeView(view);
  }
  
  public static void requestPermission(int nativeRequestId, int nativeCallbackId, String permission, String explanation) {
    FrameworkWrapper.requestPermission(permission, new PermissionData(nativeRequestId, nativeCallbackId, explanation));
  }
  
  /**
   * Registers the callback only when the system prompt is needed. An already granted permission
   * calls OnPermissionGranted synchronously on the calling thread.
   */
  public static void requestPermission(String permission, IPermissionCallback cb) {
    if (checkPermission(permission)) {
      // Permission already granted
      cb.OnPermissionGranted(permission);
      return;
    }
    String[] permissions = { permission };
    ActivityCompat.requestPermissions(getActivity(), permissions, registerPermissionCallback(cb));
  }
  
  public static void scheduleNotification(final String identifier, final String message, final String soundName, final String iconName, boolean showUI, final int secondsFromNow, final String notificationData) {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new ScheduleNotificationRunnable(secondsFromNow, message, iconName, notificationData, identifier, soundName));
  }
  
  public static void setKeepScreenOn(final boolean keepScreenOn) {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new KeepScreenOnRunnable(keepScreenOn));
  }
  
  /**
   * Sends an ACTION_SEND chooser with whichever of text, title and image are present; if all three
   * are null, nothing happens and no callback fires. An image is first copied into the app cache
   * so FileProvider can serve it. ShareActivityCallback is given requestId, requestCallback and
   * the copied file.
   */
  public static void share(int requestId, int requestCallback, String text, String title, String image) {
    if(text == null && title == null && image == null) {
      return;
    }
    
    Intent intent = new Intent(Intent.ACTION_SEND);
    File file = null;
    
    if(image != null) {
      Activity activity = getActivity();
      // Backslashes become slashes before the name is cut after the last slash, so C:\shots\a.png
      // yields the file name a.png. A later image with the same name overwrites the earlier copy.
      image = image.replace("\\", "/");
      File cacheDir = new File(activity.getCacheDir(), "hgutil_shared");
      if(!cacheDir.exists()) {
        cacheDir.mkdirs();
      }
      String filename = image.substring(image.lastIndexOf("/")+1, image.length());
      File source = new File(image);
      File destination = new File(cacheDir, filename);
      // An image that can't be copied is not shared; the game's callback gets RESULT_CANCELED.
      if (!copyFile(source, destination)) {
        NativeMessageHandler.fireNativeCallback(requestId, requestCallback, "", new String[] { String.valueOf(Activity.RESULT_CANCELED) });
        return;
      }
      // The authority comes from the contentprovider_authority string and must match the app's
      // FileProvider declaration, or getUriForFile throws IllegalArgumentException.
      Uri uri = FileProvider.getUriForFile(activity, activity.getResources().getString(R.string.contentprovider_authority), destination);
      
      // Lets the receiving app read the content URI without holding storage permission itself.
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setType("image/*");
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      file = destination;
    } else {
      intent.setType("text/plain");
    }
    
    if (text != null) {
      intent.putExtra(Intent.EXTRA_TEXT, text);
    }
    
    if(title != null) {
      intent.putExtra(Intent.EXTRA_SUBJECT, title);
    }
    
    // A null chooser title lets the system use its default heading.
    Intent shareIntent = Intent.createChooser(intent, null);
    
    new ShareActivityCallback(requestId, requestCallback, file).startActivity(shareIntent);
  }
  
  public static void showNewsPage(int requestId, int callbackId, String newsLetterBaseUrl, String targetPlatform) {
    Activity activity = FrameworkWrapper.getActivity();
    activity.runOnUiThread(new OpenNewsPageRunnable(requestId, callbackId, targetPlatform, newsLetterBaseUrl));
  }
  
  /**
   * Must run before getNewsPageUrl can see real values. On first run it stores the current time in
   * seconds as the last-viewed mark and the current version, so the first news address asks for
   * items since first launch. Later runs keep the stored values.
   */
  public static void startup() {
    FrameworkWrapperPlatform.startup();
    
    final SharedPreferences prefs = getActivity().getSharedPreferences("frameworkData", Activity.MODE_PRIVATE);
    String lastViewed = prefs.getString("framework.news.lastviewed", "-1");
    if(lastViewed.equals("-1")) {
      lastViewed = String.valueOf(System.currentTimeMillis() / 1000);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("framework.news.lastviewed", lastViewed);
      editor.commit();
    }
    
    String version = prefs.getString("framework.news.lastviewed.version", null);
    if(version == null) {
      version = getVersionNumber();
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString("framework.news.lastviewed.version", version);
      editor.commit();
    }
    
    // From API 26, notifications need a channel. The channel id is the package name plus
    // ".notificationChannel", and creating it again with the same id on later starts does not add
    // a second channel.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
      String channelId = getPackageName() + ".notificationChannel";
      NotificationChannel channel = new NotificationChannel(channelId, getActivity().getResources().getString(R.string.T_APPNAME), NotificationManager.IMPORTANCE_DEFAULT);
      channel.enableVibration(true);
      channel.enableLights(true);
      notificationManager.createNotificationChannel(channel);
    }
  }
  
  /**
   * Asks the media scanner to index the file so it shows up in gallery apps.
   */
  public static void updateDeviceGallery(String mediaFile) {
    File file = new File(mediaFile);
    FrameworkWrapper.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
  }
  
  // uses android.permission.VIBRATE
  public static void vibrate(float duration) {
    // duration is in seconds and is converted to milliseconds, so 0.25 gives 250 ms. Nothing
    // happens when isVibraSupported found no usable vibrator.
    if (!vibraChecked) {
      isVibraSupported();
    }
    if(vibraAvailable) {
      Vibrator vib = (Vibrator)FrameworkWrapper.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
      vib.vibrate((long)(duration*1000.0f));
    }
  }

  /**
   * Permission callback for requests that come from native code. Each outcome fires one native
   * callback with the permission name and "1" for granted or "0" for denied. getExplanation
   * supplies the text for the retry dialog.
   */
  public static class PermissionData implements IPermissionCallback {

    private String explanation;
    private int nativeCallbackId;
    private int nativeRequestId;

    public PermissionData(int requestId, int callbackId, String explanation) {
      this.nativeRequestId = requestId;
      this.nativeCallbackId = callbackId;
      this.explanation = explanation;
    }
    
    @Override
    public void OnPermissionDenied(String permission) {
      String[] response = { permission, "0" };
      NativeMessageHandler.fireNativeCallback(nativeRequestId, nativeCallbackId, "", response);
    }

    @Override
    public void OnPermissionGranted(String permission) {
      String[] response = { permission, "1" };
      NativeMessageHandler.fireNativeCallback(nativeRequestId, nativeCallbackId, "", response);
    }
  
    @Override
    public String getExplanation(){
      return explanation;
    }
    
  }
  
  
}
