/*
 * Covers the login screen through the submit helper. Valid credentials store a session token and
 * the user's info and open MainActivity. An empty field is refused with a toast before any
 * request. A refused login shows the server's message and stays on the screen without starting
 * anything.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mall.v.max.data.DataSaver;
import com.mall.v.max.ui.LoginActivity;
import com.mall.v.max.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {


    @Test
    public void accountAndPasswordStoreTheSessionAndOpenMain() throws Exception {
        LoginActivity login = submit("demo", "demo123");
        waitFor(login::isFinishing);
        DataSaver saver = DataSaver.getInstance(RuntimeEnvironment.getApplication());
        // The stored token is expected to be 32 characters long, and the stored nickname is the
        // logged-in user's.
        assertEquals(32, saver.getUserToken().length());
        assertEquals("Demo User", saver.getUserInfo().nickname);
        next(login, MainActivity.class);
        // No log line may contain the password, so any logging of the login request must leave it
        // out.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("demo123")));
    }

    @Test
    public void anEmptyFieldShowsAToastAndSendsNothing() {
        submit("demo", "");
        assertEquals("Please enter password.", ShadowToast.getTextOfLatestToast());
        // No dialog at all is how the test shows nothing was sent; the refused case below waits on
        // the dialog a real request shows.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() throws Exception {
        LoginActivity login = submit("demo", "wrong");
        // The dialog closing marks that the reply has been handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
