/*
 * Robolectric tests that drive LoginTask and PayTask through a fake https handler, which answers
 * each request with its own URL. The assertions can then check the exact query string, with its
 * form encoding and appended device fields. Background work waits in a paused executor until
 * answer() runs it.
 */
package com.ixderia.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.*;
import java.net.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TasksTest implements SdkHttpListener {

    /**
     * Every request is expected to end with this suffix. The imei value is the id set in setUp,
     * "35 1/2", form-encoded as 35+1%2F2.
     */
    private static final String DEVICE = "&appKey=YOUR_APP_KEY&appVersion=1.0&imei=35+1%2F2&channel=egame";
    private final PausedExecutorService executor = new PausedExecutorService();
    private final Context context = RuntimeEnvironment.getApplication();
    private final StringBuilder answers = new StringBuilder();

    @BeforeClass
    public static void serve() {
        // The factory can be installed only once per JVM, hence @BeforeClass. Returning null for
        // other protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    public void connect() {
                    }

                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(url.toString().getBytes());
                    }
                };
            }
        } : null);
    }

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
        shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("35 1/2");
    }

    public void onResponse(String response) {
        answers.append(response);
    }

    public void onCancelled() {
    }

    private void answer() {
        // Runs the queued background work first, then idles the main looper so the onPostExecute
        // callbacks fire.
        executor.runAll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginIsReported() {
        LoginTask.newInstance().doRequest(context, "u 1&x");
        answer();
        // Checks the second SGLog entry, matching the login path and query by suffix only.
        assertTrue(ShadowLog.getLogsForTag("SGLog").get(1).msg.endsWith("/baidu/login.php?&user_id=u+1%26x" + DEVICE));
    }

    @Test
    public void orderIsLogged() {
        PayTask.newInstance().doRequest(context, "o 1", "p&1", "6.00", "u/1", "e=1", this);
        answer();
        assertEquals("https://uc.gamevendor.example/sms/ctcc/order_log.php?&app_order_id=o+1&product_id=p%261"
                + "&amount=6.00&app_user_id=u%2F1&ext=e%3D1" + DEVICE, answers.toString());
    }

    @Test
    public void cancelStopsPendingRequests() {
        PayTask task = PayTask.newInstance();
        assertFalse(task.doCancel());
        task.doRequest(context, "1", "2", "3", "4", "5", this);
        task.doRequest(context, "1", "2", "3", "4", "5", this);
        // With two requests queued and none run, cancel is expected to report true and no response
        // may reach answers.
        assertTrue(task.doCancel());
        answer();
        assertEquals("", answers.toString());
    }
}
