/*
 * Drives the SMS login flow against the TestSupport server. From the logged-out main page, a tap
 * on the orders drawer item starts LoginActivity, and the test builds that activity from the
 * captured intent. It then checks phone validation, the code request and its countdown, how the
 * login button enables with code length, a rejected code, and finally the server's real code. With
 * the real code the session is stored and the main page is started again. The steps depend on each
 * other's toasts and server state, so their order matters.
 */
package com.solvovan.suanda.jobs;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.user.login.LoginActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.solvovan.suanda.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private static final String PHONE = "13911112222";

    @Test
    public void logsInWithTheSmsCode() {
        TestSupport.server();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        TestSupport.settle();
        click(main.findViewById(R.id.drawer_myorder_ll));
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        EditText phone = login.findViewById(R.id.log_phone_et);
        EditText code = login.findViewById(R.id.log_code_et);
        Button loginButton = login.findViewById(R.id.log_bt);
        TextView getCode = login.findViewById(R.id.log_getCode);

        phone.setText("1391111");
        click(getCode);
        // A seven-digit phone number is refused with the phoneNumberError toast.
        assertEquals(login.getString(R.string.phoneNumberError), ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        click(getCode);
        // until polls until the sent toast appears; during the countdown the get-code label then
        // stays unclickable.
        TestSupport.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(getCode.isClickable());
        // Advancing the main looper 1.5 s moves the countdown on, so the label reads a number in
        // the fifties followed by "s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(getCode.getText().toString().matches("5\\ds"));

        code.setText("12345");
        // Five digits keep the login button disabled, and six digits enable it.
        assertFalse(loginButton.isEnabled());
        String right = TestSupport.server().smsCode(PHONE);
        // Picks a six-digit code that surely differs from the one the server issued, so the
        // wrong-code path runs.
        code.setText(right.equals("000000") ? "111111" : "000000");
        assertTrue(loginButton.isEnabled());
        click(loginButton);
        TestSupport.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonUtils.isLogin());

        code.setText(right);
        click(loginButton);
        // On success the login screen finishes, the session is stored and the main page is
        // started.
        TestSupport.until(login::isFinishing);
        assertTrue(CommonUtils.isLogin());
        assertEquals(MainPageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
