/*
 * Checks the splash screen's routing: with no saved token it opens LoginActivity, with a saved
 * token it opens MainActivity, and either way it finishes itself.
 */
package com.mall.v.max;

import static org.junit.Assert.assertTrue;

import com.mall.v.max.data.DataSaver;
import com.mall.v.max.ui.LoginActivity;
import com.mall.v.max.ui.MainActivity;
import com.mall.v.max.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void withoutTokenOpensLogin() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withTokenOpensMain() {
        DataSaver.getInstance(RuntimeEnvironment.getApplication()).saveUserToken("stored");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
