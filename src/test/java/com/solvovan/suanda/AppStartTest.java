/*
 * Checks that Robolectric boots the manifest's Application, which must be the same object that
 * App.getInstance returns. It then checks that navigating the ARouter login path from that context
 * queues a start of LoginActivity on the application's shadow.
 */
package com.solvovan.suanda;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvovan.suanda.ui.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsFromItsManifestAndRoutesToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(App.getInstance(), app);

        ARouter.getInstance().build("/sgjd/user/login").navigation(app);
        // The started intent is awaited with the main looper running rather than read at once,
        // because navigation may post the start before it happens.
        TestSupport.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
