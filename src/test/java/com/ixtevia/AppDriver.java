package com.ixtevia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.ixtevia.offline.main.R;

import hospital.stub.HospitalServer;

/**
 * Drives the app as a person would, for the job tests: starts it from its launcher activity against the server's
 * stand-in, opens each screen the app starts, types, taps and waits for replies.
 */
public class AppDriver {
    public Activity current;

    public AppDriver() {
        closeAll();
        HospitalServer.reset();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches StartupActivity as the launcher intent does. */
    public AppDriver launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), "com.ixtevia.application.StartupActivity");
        return open(launch);
    }

    /** Opens an activity from an intent (the one the app started, or an explicit one). */
    @SuppressWarnings("unchecked")
    public AppDriver open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            destroyFinished();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            OPENED.add(controller);
            current = controller.get();
            CONTROLLERS.put(current, controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
        return this;
    }

    /** Runs the main looper a while (splash delays, posted work). */
    public AppDriver idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public AppDriver idle() {
        ShadowLooper.idleMainLooper();
        return this;
    }

    /** Waits for a condition while background work (HTTP, Room) finishes and the main looper runs. */
    public AppDriver waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return this;
    }

    /** Opens the next activity the app started, waiting for it; returns it. */
    public Activity follow(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitUntil("start of " + expected.getSimpleName(), () -> {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            while (intent != null && !expected.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(app()).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        open(next[0]);
        return current;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View view = current.findViewById(id);
        assertNotNull("no view " + current.getResources().getResourceEntryName(id) + " on " + current, view);
        return (T) view;
    }

    public AppDriver type(int id, String text) {
        ((TextView) view(id)).setText(text);
        return this;
    }

    public AppDriver click(int id) {
        View view = view(id);
        if (!view.performClick()) {
            view.callOnClick();
        }
        idle();
        return this;
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps a view of the open dialog. */
    public AppDriver clickInDialog(int id) {
        Dialog dialog = dialog();
        assertNotNull("no dialog open", dialog);
        View view = dialog.findViewById(id);
        assertNotNull("no view " + current.getResources().getResourceEntryName(id) + " in " + dialog, view);
        view.performClick();
        idle();
        return this;
    }

    /**
     * Draws a gesture on a pattern view: cells numbered 0..8 row by row, touched through their centres as a finger
     * would.
     */
    public AppDriver drawPattern(int id, int... cells) {
        View view = view(id);
        float size = Math.min(view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long time = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = view.getPaddingLeft() + size * (cells[i] % 3 + 0.5f);
            float y = view.getPaddingTop() + size * (cells[i] / 3 + 0.5f);
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 10 + 5,
                        android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
        return this;
    }

    /** First start: accepts the agreement and reaches Login. */
    public AppDriver toLogin() {
        launch();
        clickInDialog(R.id.btn_ok);
        follow(com.ixtevia.login.Login.class);
        return this;
    }

    /**
     * From the app's start: signs in with phone and password, sets the gesture lock 0-1-2-5 and reaches the main screen,
     * once the requests its home tab sent have answered.
     */
    public AppDriver signIn(String phone, String password) {
        toLogin();
        type(R.id.et_phone, phone).type(R.id.et_password, password).click(R.id.btn_login);
        follow(com.ixtevia.login.SetShapeLocker.class);
        idle(1000);
        drawPattern(R.id.mShapeLocker, 0, 1, 2, 5).idle(2000);
        drawPattern(R.id.mShapeLocker, 0, 1, 2, 5);
        follow(com.ixtevia.main.MainActivity.class);
        return settle();
    }

    /** All visible texts under a view, joined by new lines. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.WeakHashMap<>();

    /**
     * Back to an earlier screen: hands it the result of the one that finished (as startActivityForResult does), then
     * the earlier one pauses and comes back to the front (onRestart, onStart, onResume).
     */
    public AppDriver backTo(Activity earlier) {
        if (current.isFinishing()) {
            org.robolectric.shadows.ShadowActivity done = shadowOf(current);
            shadowOf(earlier).receiveResult(current.getIntent(), done.getResultCode(), done.getResultIntent());
        }
        ActivityController<? extends Activity> controller = CONTROLLERS.get(earlier);
        if (controller != null) {
            controller.pause().stop().restart().resume();
        }
        current = earlier;
        idle();
        return this;
    }

    /** Activities opened in this JVM and not yet destroyed (the app's static fields hold them from test to test). */
    private static final java.util.List<ActivityController<? extends Activity>> OPENED = new java.util.ArrayList<>();

    /**
     * Ends the app as its process would: destroys every activity opened so far, newest first (their onDestroy clears
     * the app's static instances), and forgets the activities they started. A launch() after it is the next start.
     */
    public AppDriver closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone with an earlier test's application
            }
        }
        OPENED.clear();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop
        }
        current = null;
        return this;
    }

    /** Makes the newest open (not finishing) activity of the type current again, as after the screens above it closed. */
    public AppDriver backTo(Class<? extends Activity> type) {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            Activity activity = OPENED.get(i).get();
            if (type.isInstance(activity) && !activity.isFinishing()) {
                current = activity;
                idle();
                return this;
            }
        }
        throw new AssertionError("no open " + type.getSimpleName());
    }

    /** Back from the finished current screen to the one of the type below, which gets its result if it asked for one. */
    public AppDriver back(Class<? extends Activity> to) {
        Activity from = current;
        backTo(to);
        try {
            shadowOf(current).receiveResult(new Intent(current, from.getClass()), shadowOf(from).getResultCode(),
                    shadowOf(from).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without startActivityForResult
        }
        idle();
        return this;
    }

    /** The texts of every row a list's adapter makes (laid out or not); "" while its data is changing under it. */
    public static String rows(android.widget.AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        android.widget.Adapter adapter = list.getAdapter();
        try {
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, list), out);
            }
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
        return out.toString();
    }

    /** Destroys the activities that finished, as Android does (the app's own ActivityManager lists only live ones). */
    private static void destroyFinished() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (OPENED.get(i).get().isFinishing()) {
                OPENED.remove(i).pause().stop().destroy();
            }
        }
    }

    /** Taps a view whose click runs after a short animation (RippleView). */
    public AppDriver tap(int id) {
        click(id);
        return idle(1000);
    }

    /** Taps the row of a list (on the screen, or else in the open dialog) that shows the text. */
    public AppDriver clickRow(int listId, String text) {
        android.widget.AdapterView<?> list = current.findViewById(listId) == null && dialog() != null
                ? dialog().findViewById(listId) : view(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle();
                return this;
            }
        }
        fail("no row " + text + " in " + texts(list));
        return this;
    }

    /** Hands the result of the open screen (started for a result) back to the screen that started it, and returns there. */
    public AppDriver returnTo(Activity caller) {
        org.robolectric.shadows.ShadowActivity screen = shadowOf(current);
        shadowOf(caller).receiveResult(current.getIntent(), screen.getResultCode(), screen.getResultIntent());
        current = caller;
        return idle();
    }

    /** The texts of the open dialog, "" when none is open. */
    public static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Comes back to a screen left under the ones opened since (they finished): it stops and starts again, as on return. */
    public AppDriver comeBackTo(Activity screen) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(screen);
        in.callActivityOnStop(screen);
        in.callActivityOnRestart(screen);
        in.callActivityOnStart(screen);
        in.callActivityOnResume(screen);
        current = screen;
        return idle();
    }

    /** Taps row position of a list (positions as the list counts them, header rows included). */
    public AppDriver clickItem(android.widget.AdapterView<?> list, int position) {
        list.performItemClick(list.getChildCount() > position ? list.getChildAt(position) : null, position,
                list.getItemIdAtPosition(position));
        idle();
        return this;
    }

    public AppDriver clickItem(int listId, int position) {
        return clickItem(view(listId), position);
    }

    /** Long-presses row position of a list. */
    public AppDriver longClickItem(int listId, int position) {
        android.widget.AdapterView<?> list = view(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
        idle();
        return this;
    }

    /** Taps row position of a list in the open dialog. */
    public AppDriver clickItemInDialog(int listId, int position) {
        Dialog dialog = dialog();
        assertNotNull("no dialog open", dialog);
        return clickItem(dialog.findViewById(listId), position);
    }

    public String rows(int listId) {
        return rows(view(listId));
    }

    /** The popup window the screen shows last (search and date popups). */
    public static android.widget.PopupWindow popup() {
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("no popup open", popup);
        return popup;
    }

    /** Taps a view of the open popup window. */
    public AppDriver clickInPopup(int id) {
        return clickIn(popupView(), id);
    }

    /** Picks a day ("yyyy-MM-dd") on the open date picker and confirms it. */
    public AppDriver pickDate(String day) {
        Dialog picker = dialog();
        assertNotNull("no date picker open", picker);
        String[] ymd = day.split("-");
        ((android.widget.DatePicker) picker.findViewById(R.id.wheel_date)).updateDate(
                Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        return clickInDialog(R.id.tv_ok);
    }

    /** Waits until the requests already sent (the app's AsyncTasks run one at a time) have answered and been handled. */
    public AppDriver settle() {
        finishRequests();
        return this;
    }

    /**
     * Like settle; AppTestRunner also calls it after each test, so that requests a test left on their way answer to its
     * own screens and not to the next test's app.
     */
    public static void finishRequests() {
        java.util.concurrent.atomic.AtomicBoolean reached = new java.util.concurrent.atomic.AtomicBoolean();
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> reached.set(true));
        long end = System.currentTimeMillis() + 15000;
        while (!reached.get()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the requests sent so far");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Like waitUntil, but the main looper's clock keeps pace with the real one (for players and timers counting real time). */
    public AppDriver waitInRealTime(String what, BooleanSupplier condition) {
        long start = System.currentTimeMillis(), last = start;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() - start > 30000) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
        return this;
    }

    /** Taps a view on the thread its window belongs to (a dialog shown from a background looper), waiting for it. */
    public AppDriver tapOnItsThread(View view) {
        android.os.Handler handler = view.getHandler();
        if (handler == null || handler.getLooper() == android.os.Looper.myLooper()) {
            view.performClick();
        } else {
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            handler.post(() -> {
                view.performClick();
                done.countDown();
            });
            waitUntil("a tap on " + view, () -> done.getCount() == 0);
        }
        return idle();
    }

    /** Destroys the current screen, as when the person leaves it. */
    public AppDriver destroy() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(current);
        return idle();
    }

    /** The content of the last popup window the app showed. */
    public static View popupView() {
        return popup().getContentView();
    }

    /** Taps a view under root (a popup's content, a list row). */
    public AppDriver clickIn(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + current.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
        return this;
    }

    /** The texts of each row of a list (without its header and footer), as its adapter makes them, one string a row. */
    public java.util.List<String> rowList(int id) {
        android.widget.AdapterView<?> list = view(id);
        android.widget.Adapter adapter = list.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Taps a view (id) in row i of a list, as the list's adapter makes the row. */
    public AppDriver clickInRow(int list, int i, int id) {
        android.widget.AdapterView<?> view = view(list);
        android.widget.Adapter adapter = view.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return clickIn(adapter.getView(i, null, view), id);
    }

    /** Types into a field of the open dialog. */
    public AppDriver typeInDialog(int id, String text) {
        Dialog dialog = dialog();
        assertNotNull("no dialog open", dialog);
        ((TextView) dialog.findViewById(id)).setText(text);
        return this;
    }

    /** Taps a view (id) in the item at position i of a RecyclerView, laid out on a phone-sized screen. */
    public AppDriver clickInRecycler(int list, int i, int id) {
        androidx.recyclerview.widget.RecyclerView view = view(list);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return clickIn(view.findViewHolderForAdapterPosition(i).itemView, id);
    }
}
