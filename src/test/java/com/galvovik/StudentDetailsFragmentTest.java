/*
 * Robolectric tests that start a Python stub server, seed a registration ID in shared preferences,
 * launch MainActivity, wait for the loading dialog to close, then check the displayed fields or
 * the latest toast.
 */
package com.galvovik;

import android.content.Context;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StudentDetailsFragmentTest {

    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/sts_server.py").start();
        // Blocks until the stub prints its first line, so no test runs before the server is ready.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    static MainActivity launch(String id) throws InterruptedException {
        // commit() writes synchronously, so the ID is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putString("registrationID", id).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 100 times at 100 ms, about ten seconds, while the dialog shows, idling the
        // main looper so queued callbacks such as the task's result delivery run.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredStudentsDetails() throws Exception {
        MainActivity activity = launch("GV2");
        // Expected values carry a leading space.
        assertEquals(" Vikram Singh", text(activity, R.id.studentname));
        assertEquals(" GV2", text(activity, R.id.registered_id));
        assertEquals(" BCom", text(activity, R.id.course_name));
        assertEquals(" vik@x.org", text(activity, R.id.EmailId));
    }

    @Test
    public void unknownIdShowsTheServersMessageAndLeavesFieldsBlank() throws Exception {
        MainActivity activity = launch("GV9");
        assertEquals("No student has the ID 'GV9'", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.studentname));
    }

    @Test
    public void replyLackingAFieldShowsAnError() throws Exception {
        // Per the test's name, the reply for this ID lacks a field, so an error toast is expected
        // instead of details.
        launch("GV1");
        assertEquals("Could not load details", ShadowToast.getTextOfLatestToast());
    }
}
