package com.garriren.hplx.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.mvvm.library.repository.RepositoryManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;

/**
 * The phone's part for the app under Robolectric: it starts the activities the app asks for,
 * stacks them, pauses the covered one, finishes and destroys the finished ones and hands their
 * results back, runs the main looper and waits for the app's background work until the screen
 * settles, and tells what the screen on top shows. The app's own code does everything else.
 */
public class AppHost {

    /**
     * Virtual time the main looper may be moved on in one settle, for the app's short delays; less
     * than the 3 s a start picture stays up, which a user sees before the next input.
     */
    private static final long SETTLE_CLOCK_MS = 2500;
    /** Background work scheduled longer ago than this is taken for a long timer, not waited on. */
    private static final long BACKGROUND_WAIT_MS = 3000;

    /**
     * The app's worker threads (start-up tasks, Rx schedulers, OkHttp, the thread pools of
     * utilcode and PictureSelector, AsyncTasks as the crop screen's): running means busy.
     */
    private static final Pattern WORKER_NAMES = Pattern.compile("alpha-worker|Rx|OkHttp|(io|cpu|single|cached)-pool-|AsyncTask");

    /** The action of the intent with which an activity asks for permissions. */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<Entry> stack = new ArrayDeque<>();
    /** The app's Rx work scheduled and not yet run, with when it was scheduled. */
    private final ConcurrentHashMap<Object, Long> scheduledAt = new ConcurrentHashMap<>();
    /** The app's Rx work running now, on whatever thread (e.g. an image compressed on an executor). */
    private final java.util.concurrent.atomic.AtomicInteger runningBackground = new java.util.concurrent.atomic.AtomicInteger();
    private final PhonePictures pictures = new PhonePictures(app);
    private int toastsShown;
    private Bitmap frame;

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public AppHost() {
        // Robolectric's process id is 0; the app's utilities read /proc/<pid>.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // Counts the app's Rx work that is scheduled and not yet run or still running, so that
        // settle can wait for it (a request on the io scheduler, a short timer).
        RxJavaPlugins.setScheduleHandler(run -> {
            Object key = new Object();
            scheduledAt.put(key, System.nanoTime());
            return () -> {
                scheduledAt.remove(key);
                runningBackground.incrementAndGet();
                try {
                    run.run();
                } finally {
                    runningBackground.decrementAndGet();
                }
            };
        });
    }

    /** Starts the launcher activity as the launcher's intent would, and settles. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setComponent(new ComponentName(app, info.activityInfo.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        push(intent, -1);
        settle();
        return top();
    }

    /**
     * Starts an activity of the app by its class (simple name or full), as an intent would; an
     * optional "?key=value&..." gives string extras, "outer.key=value" one in the bundle extra outer.
     */
    public Activity open(String className) {
        String[] query = className.split("\\?", 2);
        className = query[0];
        String name = className.contains(".") ? className : findActivity(className);
        if (name == null) {
            throw new IllegalArgumentException("no activity of the app is called " + className);
        }
        Activity top = top();
        Intent intent = new Intent().setComponent(new ComponentName(app, name));
        for (String pair : query.length > 1 ? query[1].split("&") : new String[0]) {
            String[] keyValue = pair.split("=", 2);
            String[] keys = keyValue[0].split("\\.", 2);
            if (keys.length > 1) {
                android.os.Bundle outer = intent.hasExtra(keys[0]) ? intent.getBundleExtra(keys[0]) : new android.os.Bundle();
                outer.putString(keys[1], keyValue.length > 1 ? keyValue[1] : "");
                intent.putExtra(keys[0], outer);
            } else {
                intent.putExtra(keys[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        if (top != null) {
            top.startActivity(intent);
        } else {
            push(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        }
        settle();
        return top();
    }

    private String findActivity(String simpleName) {
        try {
            for (android.content.pm.ActivityInfo info : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith("." + simpleName)) {
                    return info.name;
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    public Activity top() {
        Entry entry = stack.peek();
        return entry == null ? null : entry.activity();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Entry entry : stack) {
            list.add(entry.activity());
        }
        Collections.reverse(list);
        return list;
    }

    /** The back key, as the phone sends it to the window on top (a focused popup sees it first). */
    public void back() {
        Activity top = top();
        if (top != null) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Runs the main looper and waits for background work until nothing is left to do now. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long clockBudget = SETTLE_CLOCK_MS;
        int quiet = 0;
        for (int round = 0; round < 2000 && quiet < 4; round++) {
            looper.idle();
            drawFrame();
            if (startRequested() | finishFinished()) {
                quiet = 0;
                continue;
            }
            // The network answers long before the app's timers run out, as on a phone: the
            // background work goes first, then the clock moves on.
            if (backgroundBusy()) {
                quiet = 0;
                sleep(20);
                continue;
            }
            Duration next = looper.getNextScheduledTaskTime();
            long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
            if (!next.isZero() && wait <= clockBudget) {
                wait = Math.max(wait, 1);
                clockBudget -= wait;
                looper.idleFor(Duration.ofMillis(wait));
                quiet = 0;
                continue;
            }
            quiet++;
            sleep(50);
        }
    }

    /**
     * Draws the windows that changed, as the display would: scrolls and animations driven from
     * draw (a pager's smooth scroll, a marquee) move on only then.
     */
    private void drawFrame() {
        for (View root : roots()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /** Moves the phone's clock on, running what falls due, then settles. */
    public void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    private boolean backgroundBusy() {
        if (runningBackground.get() > 0) {
            return true;
        }
        long now = System.nanoTime();
        for (long at : scheduledAt.values()) {
            if ((now - at) / 1_000_000 < BACKGROUND_WAIT_MS) {
                return true;
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getState() == Thread.State.RUNNABLE && WORKER_NAMES.matcher(thread.getName()).lookingAt()) {
                return true;
            }
        }
        OkHttpClient client = RepositoryManager.getOkHttpClient();
        return client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Creates the activities that were asked for since the last look, in the order asked. */
    private boolean startRequested() {
        List<ShadowActivity.IntentForResult> requested = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            requested.add(next);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the same starts, listed twice by Robolectric
        }
        Collections.reverse(requested);
        for (ShadowActivity.IntentForResult start : requested) {
            push(start.intent, start.requestCode);
        }
        return !requested.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        if (REQUEST_PERMISSIONS.equals(intent.getAction()) && top() != null) {
            answerPermissions(top(), intent, requestCode);
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("[host] no activity answers " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component.equals(PhonePictures.CAMERA)) {
            takePhoto(intent);
            return;
        }
        Entry below = stack.peek();
        if (below != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                && below.activity().getClass().getName().equals(component.getClassName())) {
            below.controller.pause().newIntent(intent).resume();
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.activity().isFinishing()) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Entry entry = new Entry(controller, intent, requestCode);
        stack.push(entry);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            stack.remove(entry);
            throw e;
        }
        if (below != null && !below.activity().isFinishing()) {
            below.controller.stop();
        }
    }

    /**
     * The phone's permission dialog, where the user allows what the app asks for: each permission
     * the app's manifest declares is granted, any other denied, and the answer goes to the asking
     * activity.
     */
    private void answerPermissions(Activity asking, Intent request, int requestCode) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        List<String> declared;
        try {
            String[] list = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            declared = list == null ? Collections.emptyList() : java.util.Arrays.asList(list);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (declared.contains(names[i])) {
                shadowOf(app).grantPermissions(names[i]);
            }
            results[i] = app.checkSelfPermission(names[i]);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        try {
            // as the dialog's result comes back: the activity may then ask again (PictureSelector
            // asks for storage, then for the camera)
            java.lang.reflect.Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            dispatch.setAccessible(true);
            dispatch.invoke(asking, requestCode, answer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plays the phone's camera app for the activity on top: it takes a photo and hands it back. */
    private void takePhoto(Intent intent) {
        // aiming and shooting take the user a moment (PictureSelector takes what comes back
        // within 0.8 s of the wall clock after its start for a double tap, and ignores it)
        sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        boolean taken = pictures.takePhoto(intent);
        System.out.println("[host] the camera " + (taken ? "took a photo" : "had nowhere to put a photo"));
        shadowOf(top()).receiveResult(intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
    }

    /** Destroys the finished activities, hands results back and resumes the one on top. */
    private boolean finishFinished() {
        boolean any = false;
        for (Entry entry : new ArrayList<>(stack)) {
            Activity activity = entry.activity();
            if (!activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            any = true;
            boolean wasTop = stack.peek() == entry;
            stack.remove(entry);
            entry.controller.pause().stop().destroy();
            Entry caller = stack.peek();
            if (caller != null && entry.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(caller.activity()).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && caller != null && !caller.activity().isFinishing()) {
                caller.controller.restart().resume();
            }
        }
        return any;
    }

    // ---- the user's input ----

    /** Finds a shown view by its id name, the popups' first (they lie on top). */
    public View findById(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id called " + idName);
        }
        return findOnTop(view -> view.getId() == id);
    }

    /** The first shown view that matches, the popups' first (they lie on top), or null. */
    private View findOnTop(Predicate<View> match) {
        List<View> roots = roots();
        Collections.reverse(roots);
        for (View root : roots) {
            View found = findShown(root, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Shown, and not beside the window: a pager lays the pages next to the current one out to its
     * left and right (what lies below the fold counts, as a user would scroll to it).
     */
    private static boolean onScreen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!view.isLaidOut()) {
            return true;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] < view.getRootView().getWidth() && at[0] + view.getWidth() > 0;
    }

    private static View findShown(View view, Predicate<View> match) {
        if (!onScreen(view)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return match.test(view) ? view : null;
    }

    public void type(String idName, String text) {
        View view = require(idName);
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException(idName + " takes no text");
        }
        view.requestFocus();
        ((TextView) view).setText(text);
        settle();
    }

    /** A tap on the view: a disabled view takes none, as on a phone. */
    public void click(String idName) {
        View view = require(idName);
        if (!view.isEnabled()) {
            throw new IllegalArgumentException(idName + " is disabled");
        }
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            view.performClick();
            settle();
        } else {
            // A group with no click of its own is tapped at its centre, as a finger would: the
            // shown child there (e.g. a pager's current page) takes the touch.
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        }
    }

    /**
     * A finger's tap at a point of the screen (pixels, as in the screenshot) on the window on top,
     * for views that show neither text nor an id (icons, images, stars).
     */
    public void tap(float x, float y) {
        List<View> roots = roots();
        View root = roots.get(roots.size() - 1);
        View decor = roots.get(0);
        x -= (decor.getWidth() - root.getWidth()) / 2f;
        y -= (decor.getHeight() - root.getHeight()) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Clicks the shown view that shows this text, or the nearest clickable view around it. */
    public void clickText(String text) {
        View found = findText(text);
        if (found == null) {
            throw new IllegalArgumentException("no shown view shows " + text);
        }
        View target = found;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : found).performClick();
        settle();
    }

    /** The shown view that shows this text, the popups' first (they lie on top), or null. */
    public View findText(String text) {
        return findOnTop(view -> view instanceof TextView
                && text.contentEquals(String.valueOf(((TextView) view).getText()).trim()));
    }

    private View require(String idName) {
        View view = findById(idName);
        if (view == null) {
            throw new IllegalArgumentException("no shown view has the id " + idName);
        }
        return view;
    }

    // ---- what the screen shows ----

    /** The windows of the screen, bottom first: the top activity's, then its shown dialogs. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** The screen on top as text: the activity, every shown text with its view id, new toasts. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName());
        for (Activity activity : activities()) {
            if (activity != top) {
                out.append(" <").append(activity.getClass().getSimpleName());
            }
        }
        out.append('\n');
        for (View root : roots()) {
            describe(root, out);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsShown; i < toasts.size(); i++) {
            out.append("toast: ").append(toastText(toasts.get(i))).append('\n');
        }
        toastsShown = toasts.size();
        return out.toString();
    }

    private static String toastText(Toast toast) {
        if (toast.getView() != null) {
            StringBuilder texts = new StringBuilder();
            collectTexts(toast.getView(), texts);
            return texts.toString().trim();
        }
        return toast == ShadowToast.getLatestToast() ? ShadowToast.getTextOfLatestToast() : "";
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void describe(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            boolean empty = text == null || text.toString().trim().isEmpty();
            if (!empty || view instanceof EditText) {
                out.append("  ").append(view.getClass().getSimpleName()).append('#').append(idName(view)).append(": ");
                if (view instanceof Checkable) {
                    out.append(((Checkable) view).isChecked() ? "[x] " : "[ ] ");
                }
                if (empty) {
                    out.append("(empty").append(textView.getHint() == null ? "" : ", hint " + textView.getHint()).append(')');
                } else {
                    out.append(text.toString().replace('\n', ' '));
                }
                if (!view.isEnabled()) {
                    out.append("  (disabled)");
                }
                out.append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private String idName(View view) {
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) {
            try {
                return app.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // not in the app's table
            }
        }
        return "-";
    }

    /** Draws the screen on top into a PNG; the pixels are real only in native graphics mode. */
    public void screenshot(File file) throws IOException {
        List<View> roots = roots();
        if (roots.isEmpty()) {
            return;
        }
        View decor = roots.get(0);
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
