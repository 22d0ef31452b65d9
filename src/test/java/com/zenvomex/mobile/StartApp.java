/*
 * Drives the app end to end inside one Robolectric test. start() seeds the input with makeInput,
 * resolves the launcher, then alternates open() and waitForNext() for at most 12 screens. The run
 * stops as soon as no next activity is asked for. Both open() and waitForNext() pump the main
 * looper through settle() with short real sleeps, so background work can post back. Both pass
 * views to show(), which uses the shared shot counter and screens folder to number the PNGs in
 * capture order. tapFunction runs at most once, the first time MainActivity asks for nothing
 * further.
 */
package com.zenvomex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, playing Android's part: starts the manifest's launcher activity, runs the main
 * looper, starts each activity the app asks for and taps through what a user would agree to. For each screen it
 * prints the class and visible texts and saves a PNG under target/screens. -Dopen.function=NAME taps that function
 * (a Config.FUNCTION name) on the home screen. Run: mvn test -Dtest=StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * A relative path, so the PNGs land under the working directory the test runs from.
     */
    private final File screens = new File("target/screens");
    /**
     * Incremented before each PNG is written, so the third capture of a MainActivity is saved as
     * 03_MainActivity.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the first screen already sees both storage
        // permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The fake apps and files must exist before the launcher starts, or the scan screens would
        // find nothing.
        makeInput();
        screens.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // resolveActivity only reports the class. Setting it on the intent gives open() the
        // explicit component it reads.
        launch.setClassName(app, info.activityInfo.name);
        // An empty default means no function is tapped.
        String function = System.getProperty("open.function", "");
        Activity current = open(launch);
        // The cap of 12 bounds the run even if screens keep starting each other in a cycle.
        for (int step = 0; step < 12 && current != null; step++) {
            Intent next = waitForNext(current);
            // Only when the home screen asks for nothing by itself. Clearing function afterwards
            // keeps a later return to MainActivity from tapping again.
            if (next == null && !function.isEmpty() && current.getClass().getSimpleName().equals("MainActivity")) {
                tapFunction(current, function);
                function = "";
                next = waitForNext(current);
            }
            current = next == null ? null : open(next);
        }
    }

    private Activity open(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component. asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible before the
        // looper is pumped.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Twenty rounds of idling plus 100 ms sleeps give background threads about 2 s of real
        // time to post their results before the capture.
        for (int i = 0; i < 20; i++) {
            settle();
            Thread.sleep(100);
        }
        show(activity.getClass().getName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Runs the looper until the activity asks for another one, tapping "agree" on dialogs as a user would. */
    private Intent waitForNext(Activity activity) throws Exception {
        // Sixty rounds of 100 ms give about 6 s before giving up and returning null, which ends
        // the run.
        for (int i = 0; i < 60; i++) {
            settle();
            // getNextStartedActivity consumes the recorded intent. Intents without a component are
            // skipped, since open() needs a class name.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // A showing dialog is captured every round. If it has no agree-like button, the run
            // stops on this screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog.getClass().getName(), dialog.getWindow().getDecorView());
                View agree = findAgree(dialog.getWindow().getDecorView());
                if (agree == null) {
                    return null;
                }
                agree.performClick();
                // Granted again after the tap, because Robolectric shows no system prompt for a
                // permission request that follows the agreement.
                shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Thread.sleep(100);
        }
        return null;
    }

    private void tapFunction(Activity home, String name) throws Exception {
        // valueOf throws IllegalArgumentException for a name that isn't a FUNCTION constant.
        int title = com.zenvomex.mobile.utils.Config.FUNCTION.valueOf(name).title;
        View row = findText(home.getWindow().getDecorView(), home.getString(title));
        // Climbs from the matching text to its first clickable ancestor, since the click is often
        // handled by the row container rather than the label.
        while (row != null && !row.isClickable()) {
            row = (View) row.getParent();
        }
        System.out.println("== tap " + name);
        row.performClick();
    }

    private void settle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen " + name + " " + texts);
        // A zero width means the view was never laid out. The texts are still printed, but no PNG
        // is written.
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawn over white so transparent window areas don't come out as transparent pixels in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Keeps only the part after the last dot, so a full class name becomes its simple name.
        File file = new File(screens, String.format("%02d_%s.png", ++shot, name.substring(name.lastIndexOf('.') + 1)));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void collectTexts(View view, List<String> texts) {
        // Skips views that aren't shown and their whole subtree, so hidden texts are not reported.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private View findAgree(View view) {
        // A positive id excludes View.NO_ID, which is -1 and has no entry name. The match is a
        // substring test on the lowercased resource entry name.
        if (view.getId() > 0 && view.isShown() && view.isClickable()) {
            String id = view.getResources().getResourceEntryName(view.getId()).toLowerCase();
            if (id.contains("agree") || id.contains("ok") || id.contains("confirm")) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, returning the first match found.
                View found = findAgree(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findText(View view, String text) {
        // contentEquals needs the whole text to match exactly, including case.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Input for the run: three installed user apps and a few files in the emulated external storage. */
    private void makeInput() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each label becomes a lowercased package such as com.example.music, with the label as its
        // display name.
        String[] labels = {"Music", "Video", "Chat"};
        for (String label : labels) {
            ApplicationInfo info = new ApplicationInfo();
            info.packageName = "com.example." + label.toLowerCase();
            info.nonLocalizedLabel = label;
            info.sourceDir = new File(app.getFilesDir(), label + ".apk").getPath();
            // Each fake APK is 64 KiB of zeros placed in the app's files folder, giving the app
            // scans a real file size to read.
            write(new File(info.sourceDir), 64 * 1024);
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = info.packageName;
            packageInfo.applicationInfo = info;
            shadowOf(app.getPackageManager()).installPackage(packageInfo);
        }
        File root = Environment.getExternalStorageDirectory();
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        download.mkdirs();
        // A 300 KiB APK at the storage root for the APK scan and a 120 KiB PDF in Downloads for
        // the download scan.
        write(new File(root, "old_game.apk"), 300 * 1024);
        write(new File(download, "report.pdf"), 120 * 1024);
    }

    private void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes in a single call, replacing any earlier file with the same
            // name.
            out.write(new byte[size]);
        }
    }
}
