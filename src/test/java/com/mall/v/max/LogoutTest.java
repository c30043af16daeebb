/*
 * Checks that logging out from the me tab, the fourth bottom-bar item, finishes MainActivity and
 * opens LoginActivity. It also checks that the saved token, the saved user and the in-memory
 * UserConstant token are all cleared.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.mall.v.max.data.DataSaver;
import com.mall.v.max.ui.LoginActivity;
import com.mall.v.max.ui.MainActivity;
import com.mall.v.max.util.UserConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LogoutTest extends AppTestBase {

    @Test
    public void clearsTheSessionAndOpensLogin() throws Exception {
        login();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.<ViewGroup>findViewById(R.id.bottom_layout).getChildAt(3).performClick();
        main.findViewById(R.id.logout_button).performClick();
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        DataSaver saver = DataSaver.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", saver.getUserToken());
        assertNull(saver.getUserInfo().nickname);
        // The in-memory token may end up null or empty; either counts as cleared.
        assertTrue(UserConstant.userToken == null || UserConstant.userToken.isEmpty());
    }
}
