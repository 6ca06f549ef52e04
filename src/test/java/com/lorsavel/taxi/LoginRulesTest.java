/*
 * Tests LoginActivity's checks and the send-code countdown, and UserCache's rules for what counts
 * as a logged-in user. The checks run in a fixed order, phone, then code, then agreement, and each
 * failing one shows a toast and no dialog. The countdown runs on the main looper, so idleFor moves
 * it on without real waiting.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.lorsavel.taxi.activity.login.LoginActivity;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.api.user.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** LoginActivity's checks and the code button's countdown; what UserCache counts as a user. */
public class LoginRulesTest extends AppTest {

    @Test
    public void checksInOrderAndCountdown() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        EditText phone = a.findViewById(R.id.idPhoneText), code = a.findViewById(R.id.idCodeText);
        Button send = a.findViewById(R.id.idSendCodeBtn), login = a.findViewById(R.id.idBtnLogin);
        send.performClick();
        // With no phone entered, sending does not start the countdown and the button stays
        // enabled.
        assertTrue(send.isEnabled());
        // The check image toggles the agreement: this tap leaves it unaccepted, as the third toast
        // shows, and the tap further down accepts it again.
        a.findViewById(R.id.idCheckImage).performClick();
        login.performClick();
        assertEquals("请输入手机号", toast());
        phone.setText("13900000041");
        login.performClick();
        assertEquals("请输入验证码", toast());
        code.setText("000000");
        login.performClick();
        assertEquals("您尚未同意速的拼车用户注册协议", toast());
        // None of the three failed checks got as far as showing a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        send.performClick();
        // With a phone entered, the send reaches the server, which then holds a code for it.
        idleUntil(() -> server.codeFor("13900000041") != null);
        assertFalse(send.isEnabled());
        // After one simulated second the label reads (59); sixty more seconds end the countdown
        // and restore the button and its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("(59)重新发送", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        a.findViewById(R.id.idCheckImage).performClick();
        // The prefix makes the code wrong whatever the server sent, so the login must fail with
        // the server's error toast.
        code.setText("x" + server.codeFor("13900000041"));
        login.performClick();
        idleUntil(() -> "验证错误".equals(toast()));
        assertFalse(UserCache.isLogin());
    }

    @Test
    public void userCache() {
        // A full name without a user name does not count as logged in, and getFullname then gives
        // an empty string; with no sex set, getSex gives 1.
        UserModel nameless = new UserModel();
        nameless.setFullName("林");
        UserCache.storeUser(nameless);
        assertFalse(UserCache.isLogin());
        assertEquals("", UserCache.getFullname());
        assertEquals(1, UserCache.getSex());
        assertEquals("先生", UserCache.getNameText());

        UserModel user = new UserModel();
        user.setUserName("13900000042");
        user.setFullName("林");
        // Sex 0 gives the other title after the full name.
        user.setSex(0);
        user.setHeadImage("/h.png");
        UserCache.storeUser(user);
        assertTrue(UserCache.isLogin());
        assertEquals("林女士", UserCache.getNameText());

        // Clearing drops the head image to an empty string and the title back to the one for sex
        // 1.
        UserCache.clearUser();
        assertFalse(UserCache.isLogin());
        assertEquals("", UserCache.getUserHead());
        assertEquals("先生", UserCache.getNameText());
    }
}
