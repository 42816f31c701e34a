package com.example.dell.nongdidi;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.nongdidi.anth.activity.LoginActivity;

import com.example.stub.server.StubServer;

import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in: an in-process one on a free port, or the one
 * the JVM's proxy settings already point at (as the README's start command does).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The in-process stand-in (null when the proxy settings point at one already running). */
    protected static StubServer server;

    static {
        // Retrofit answers on the main looper only where it sees Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("http.proxyPort") != null) return;
        server = new StubServer();
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** FileProvider keeps its roots in a static map: the next test's app has other directories. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Routes taken off the in-process stand-in, which answers them with HTTP 404 (no body for Retrofit). */
    private static final Map<String, Object> takenRoutes = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static Map<String, Object> routes() {
        try {
            Field routes = server.getClass().getDeclaredField("routes");
            routes.setAccessible(true);
            return (Map<String, Object>) routes.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From now until putRoutesBack (after each test at the latest), the stand-in answers the route with HTTP 404. */
    protected static void httpError(String route) {
        takenRoutes.put(route, routes().remove(route));
    }

    @After
    public void putRoutesBack() {
        if (!takenRoutes.isEmpty()) routes().putAll(takenRoutes);
        takenRoutes.clear();
    }

    /** Idles the main looper (where Retrofit answers) until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Lets pending requests answer for a while, for screens whose result is an absence. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return start(expected, next);
    }

    /** Logs in through LoginActivity, as a person does; the server stand-in checks the password. */
    protected static void loginAs(String phone) {
        final LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** A finger tap on a list row (the list library reacts to touches, not to performClick). */
    protected static void tapRow(RecyclerView rv, int position) {
        tap(rv, rv.getLayoutManager().findViewByPosition(position));
    }

    protected static void tapChild(RecyclerView rv, int position, int childId) {
        tap(rv, rv.getLayoutManager().findViewByPosition(position).findViewById(childId));
    }

    private static void tap(RecyclerView rv, View v) {
        int[] viewAt = new int[2];
        int[] listAt = new int[2];
        v.getLocationOnScreen(viewAt);
        rv.getLocationOnScreen(listAt);
        float x = viewAt[0] - listAt[0] + v.getWidth() / 2f;
        float y = viewAt[1] - listAt[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** A click, then the main looper idles (ButterKnife takes the next click only after that). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static void show(Activity a) {
        System.out.println("[" + a.getClass().getSimpleName() + "] " + texts(a.getWindow().getDecorView()));
    }
}
