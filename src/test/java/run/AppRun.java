package run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import io.calvaza.app.activities.SplashActivity;
import io.calvaza.stub.server.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testutil.DeviceRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command: runs the app under Robolectric as a device would, with the content server
 * stand-in on 127.0.0.1:8642, and acts as the user says in -Drun.args (steps separated by ';'):
 * grant:PERMISSION, deny:PERMISSION, deny-never-ask:PERMISSION, pref:KEY=VALUE, tap:ID_NAME_TEXT_OR_TAG, type:ID_NAME=TEXT, back, home, away, gps:LAT,LON,
 * beacon:MAJOR,MINOR,DISTANCE, qr:TEXT, page:EVENT=JSON (the shown web page's script calls the app's bridge),
 * web:FIELD=VALUE&FIELD=VALUE, wait:SECONDS. After each step it writes a PNG of the screen to
 * -Drun.out (default target/run) and prints the screen's class, its visible texts and the app's log; at the
 * end, the collections the server stand-in holds and those of calvaza.db.
 * It does the host's part only (as a device: it runs the services the app starts and stops, and its clock
 * runs during wait steps). Not part of the test run (surefire excludes run/).
 */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private File out;
    private int shot;
    private int logged;
    private testutil.ServiceHost services;

    @Test
    public void run() throws Exception {
        out = new File(System.getProperty("run.out", "target/run"));
        out.mkdirs();
        for (File old : out.listFiles()) old.delete();
        File content = new File(System.getProperty("run.content", "stubs/server-content"));
        java.nio.file.Files.copy(new File("target/assets/calvaza-ui/toursql.sqlite").toPath(), new File(content, "toursql.sqlite").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ContentServer server = testutil.AppHost.serve(content);
        // The setting that points the app's update check at the stand-in instead of the host the code names.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("system-update-url", server.baseUrl() + "update/metadata.json").commit();
        testutil.AppHost.bindServices(RuntimeEnvironment.getApplication(), io.calvaza.app.services.audio.MainAudioPlayerService.class);
        testutil.AppHost.feedMediaPlayer(RuntimeEnvironment.getApplication(), content);
        // Screen frames come as the device's clock moves on (every 16 ms), not all at once whenever the looper idles.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        // The device's text-to-speech has voices for the app's two languages.
        org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.FRENCH);
        org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.ENGLISH);
        services = new testutil.ServiceHost(RuntimeEnvironment.getApplication(), io.calvaza.app.services.location.DefaultBeaconService.class,
                io.calvaza.android.statistics.sender.service.EventSenderService.class,
                io.calvaza.app.services.location.DefaultGpsService.class, app.sync.service.SyncService.class,
                io.calvaza.app.services.update.UpdateService.class);
        // The setting that points the analytics upload at the stand-in's collect endpoint.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("system-analytics-url", server.baseUrl() + "rest/collect").commit();
        // The device has an app that shares text and images (a share chooser offers it).
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        send.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, send);
        try {
            String steps = System.getProperty("run.args", "");
            List<String> before = new ArrayList<>();
            List<String> after = new ArrayList<>();
            for (String step : steps.split(";")) {
                if (step.trim().isEmpty()) continue;
                (after.isEmpty() && (step.startsWith("grant:") || step.startsWith("deny") || step.startsWith("pref:")) ? before : after).add(step.trim());
            }
            for (String step : before) act(step);
            stack.add(open(Robolectric.buildActivity(SplashActivity.class)));
            report("start");
            settle();
            report("settled");
            for (String step : after) {
                act(step);
                settle();
                report(step);
            }
            collections(server);
            System.out.println("== analytics lines the server collected: " + server.collect.lines.size());
            for (String line : server.collect.lines) System.out.println("   " + line);
        } finally {
            server.stop();
        }
    }

    /** What the sync has left: the server stand-in's collections and the continuum tables of calvaza.db. */
    private void collections(ContentServer server) {
        System.out.println("== collections stand-in: " + io.calvaza.stub.server.Json.write(server.collections.accounts));
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("calvaza.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        for (String table : new String[] {"continuum_collections", "continuum_collection_items", "continuum_collection_contributions"}) {
            try (android.database.Cursor rows = db.query(table, null, null, null, null, null, null)) {
                List<String> lines = new ArrayList<>();
                while (rows.moveToNext()) {
                    List<String> row = new ArrayList<>();
                    for (int i = 0; i < rows.getColumnCount(); i++) row.add(rows.getColumnName(i) + "=" + rows.getString(i));
                    lines.add(row.toString());
                }
                System.out.println("== calvaza.db " + table + ": " + lines);
            }
        }
        db.close();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void act(String step) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("grant:") || step.startsWith("deny:") || step.startsWith("deny-never-ask:")) {
            boolean grant = step.startsWith("grant:");
            if (grant) shadowOf(app).grantPermissions(arg);
            else shadowOf(app).denyPermissions(arg);
            // After a plain refusal the app may explain and ask again; after "never ask again" it may not.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(arg, step.startsWith("deny:"));
            // The user's answer to a permission dialog the screen has asked for.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
            if (request != null && java.util.Arrays.asList(request.requestedPermissions).contains(arg)) {
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                }
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        } else if (step.startsWith("pref:")) {
            // One of the app's preferences, set as a deployment sets it (true and false are stored as booleans).
            String[] kv = arg.split("=", 2);
            android.content.SharedPreferences.Editor edit = android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit();
            if (kv[1].equals("true") || kv[1].equals("false")) edit.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            else edit.putString(kv[0], kv[1]);
            edit.commit();
        } else if (step.startsWith("tap:")) {
            View view = find(screen(), arg);
            if (view == null) throw new IllegalArgumentException("no view " + arg + " on " + top().getClass().getName());
            if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) view.performClick();
            else touch(view);
        } else if (step.startsWith("type:")) {
            String[] kv = arg.split("=", 2);
            ((EditText) find(top().getWindow().getDecorView(), kv[0])).setText(kv[1]);
        } else if (step.equals("home")) {
            // The device's home button: the home screen app the system resolves (the kiosk screen, this app's).
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            android.content.pm.ActivityInfo info = app.getPackageManager().resolveActivity(home, 0).activityInfo;
            launch(home.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (step.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) dialog.cancel();
            else top().onBackPressed();
        } else if (step.equals("away")) {
            // The user leaves the app with the home button and comes back to it.
            stack.get(stack.size() - 1).pause().stop();
            settleOnce();
            stack.get(stack.size() - 1).restart().resume();
        } else if (step.startsWith("web:")) {
            android.webkit.WebView page = webView(top().getWindow().getDecorView());
            if (page == null) throw new IllegalArgumentException("no web page on " + top().getClass().getName());
            testutil.PageHost.submitForm(page, arg);
        } else if (step.startsWith("gps:")) {
            String[] ll = arg.split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(ll[0]));
            location.setLongitude(Double.parseDouble(ll[1]));
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        } else if (step.startsWith("beacon:")) {
            String[] b = arg.split(",");
            List<Beacon> beacons = new ArrayList<>();
            beacons.add(new Beacon(new Identifier("00000000-0000-0000-0000-000000000000"), new Identifier(b[0]),
                    new Identifier(b[1]), Double.parseDouble(b[2])));
            if (!BeaconManager.getInstanceForApplication(app).deliverRangingCycle(new Region("all-beacons", null, null, null), beacons)) {
                Log.i("AppRun", "no beacon ranging running: the cycle is not delivered");
            }
        } else if (step.startsWith("page:")) {
            // What the shown page's script does (the host runs no JavaScript): a call of the app's JsNativeInterface.
            String[] kv = arg.split("=", 2);
            Object bridge = shadowOf(webView(top().getWindow().getDecorView())).getJavascriptInterface("JsNativeInterface");
            bridge.getClass().getMethod("communicate", String.class, String.class).invoke(bridge, kv[0], kv.length > 1 ? kv[1] : "{}");
        } else if (step.startsWith("qr:")) {
            // The camera shows a QR code: the device's barcode detector reports it to the screen's processor.
            Detector.Processor<Barcode> camera = processor(top().getWindow().getDecorView());
            if (camera == null) throw new IllegalArgumentException("no camera on " + top().getClass().getName());
            Barcode barcode = new Barcode();
            barcode.rawValue = arg;
            SparseArray<Barcode> codes = new SparseArray<>();
            codes.put(0, barcode);
            camera.receiveDetections(new Detector.Detections<>(codes, new Frame.Metadata(), true));
        } else if (step.startsWith("wait:")) {
            // The device's clock runs while the user waits: what the app posted with a delay falls due.
            long end = System.currentTimeMillis() + (long) (Double.parseDouble(arg) * 1000);
            while (System.currentTimeMillis() < end) {
                settleOnce();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The window the user sees on top: a dialog the screen shows, else the screen. */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    @SuppressWarnings("unchecked")
    private Detector.Processor<Barcode> processor(View view) {
        if (view instanceof Detector.Processor) return (Detector.Processor<Barcode>) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Detector.Processor<Barcode> found = processor(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the main looper and the app's background threads run until nothing new happens. */
    private void settle() throws Exception {
        for (int quiet = 0, round = 0; quiet < 5 && round < 200; round++) {
            quiet = settleOnce() ? 0 : quiet + 1;
        }
    }

    private boolean settleOnce() throws Exception {
        Thread.sleep(100);
        // The device's clock moves on as the run waits: delayed tasks, animations and players advance.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        testutil.AppHost.deliverStartedServices(RuntimeEnvironment.getApplication());
        testutil.AppHost.initTextToSpeech();
        services.step();
        boolean changed = false;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null) {
            launch(next);
            changed = true;
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                // As on a device, the screen below comes back before the finished one stops.
                ActivityController<? extends Activity> finished = stack.remove(i);
                boolean top = i == stack.size();
                if (top) finished.pause();
                if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                if (top) finished.stop();
                finished.destroy();
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        settleOnceLooper();
        if (intent.getComponent() == null) {
            Log.i("AppRun", "not an app screen: " + intent + extras(intent));
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // As on a device, the screen that starts another one is paused before the new one resumes,
        // then stopped (and, when finishing or its task is cleared, destroyed).
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) previous.pause();
        List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            cleared.addAll(stack);
            stack.clear();
        } else if (previous != null && previous.get().isFinishing()) {
            stack.remove(previous);
        }
        stack.add(open(Robolectric.buildActivity(type, intent)));
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) previous.destroy();
        }
        for (ActivityController<? extends Activity> c : cleared) if (!c.get().isDestroyed()) c.destroy();
        services.step();
        report("started " + type.getSimpleName());
    }

    /** A finger's tap at the middle of a view that has no click listener of its own (a pager's page gets it). */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = top().getWindow().getDecorView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Brings a screen up as a device does: one that finishes while created or started is not resumed. */
    private static ActivityController<? extends Activity> open(ActivityController<? extends Activity> controller) {
        controller.create();
        if (!controller.get().isFinishing()) controller.start();
        if (!controller.get().isFinishing()) controller.postCreate(null).resume().visible().topActivityResumed(true);
        return controller;
    }

    /** What an intent that leaves the app carries (a chooser's title and the intent it offers). */
    private static String extras(Intent intent) {
        if (intent.getExtras() == null) return "";
        StringBuilder text = new StringBuilder();
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            text.append(" ").append(key).append("=").append(value);
            if (value instanceof Intent) text.append(" {").append(extras((Intent) value)).append(" }");
        }
        return text.toString();
    }

    private void settleOnceLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() != View.NO_ID) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(key)) return view;
            } catch (RuntimeException ignored) {
            }
        }
        if (key.equals(view.getTag()) && view.hasOnClickListeners()) return view;
        if (view instanceof TextView && (key.contentEquals(((TextView) view).getText()) || ((TextView) view).getText().toString().startsWith(key + "\n"))) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private void report(String step) throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        View dialog = screen();
        if (dialog != root) {
            // A dialog draws over the screen, dimmed behind it, at the bottom (a bottom sheet) or centred.
            dialog.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, width, dialog.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate(0, height - dialog.getMeasuredHeight());
            dialog.draw(canvas);
            canvas.restore();
        }
        File png = new File(out, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        List<String> visible = new ArrayList<>();
        texts(root, visible);
        if (dialog != root) {
            visible.add("| dialog:");
            texts(dialog, visible);
        }
        System.out.println("== after " + step + ": " + activity.getClass().getName() + " -> " + png);
        System.out.println("   texts: " + visible);
        android.webkit.WebView web = webView(root);
        if (web != null && web.getVisibility() == View.VISIBLE) System.out.println("   web view loaded: " + shadowOf(web).getLastLoadedUrl());
        // What the device shows or says outside the screen: the status bar's notifications and the spoken text.
        android.app.NotificationManager notifications = activity.getSystemService(android.app.NotificationManager.class);
        for (android.app.Notification each : shadowOf(notifications).getAllNotifications()) {
            List<String> actions = new ArrayList<>();
            if (each.actions != null) for (android.app.Notification.Action action : each.actions) actions.add(String.valueOf(action.title));
            System.out.println("   notification: " + each.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / "
                    + each.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + " " + actions
                    + (each.getLargeIcon() != null ? " (with art)" : ""));
        }
        android.speech.tts.TextToSpeech speech = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (speech != null && shadowOf(speech).getLastSpokenText() != null) {
            System.out.println("   spoken (" + shadowOf(speech).getCurrentLanguage() + "): " + shadowOf(speech).getLastSpokenText());
            shadowOf(speech).clearLastSpokenText();
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logged; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            System.out.println("   log " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
        }
        logged = logs.size();
    }
}
