/*
 * Walks the account screens against the Backend under MyApplication. The cases cover login
 * validation and success, registration with a texted code, a countdown that outlives its screen, a
 * password reset with a double-tap guard, and profile completion through a gender picker dialog.
 * Validation messages are read as the latest toast, waited for by toast(), since some only appear
 * after a server reply. find() and findText() search a dialog's view tree to reach its picker and
 * confirm button.
 */
package com.lorvono.ydmerge.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.start.AgreementActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;
import testsupport.Backend;
import util.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AccountScreensTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    static void toast(String expected) {
        // Waits rather than asserting at once, so that a toast shown after an asynchronous request
        // is still caught.
        Backend.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the form checks in order, a wrong password from the server, then a login that stores the user. */
    @Test
    public void login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in order: no number, then a number that is too short ("1380000"), then a
        // missing password. Each tap shows only the first failing message.
        a.loginButton.performClick();
        toast("请输入手机号");
        a.inputNumber.setText("1380000");
        a.loginButton.performClick();
        toast("请输入正确的手机号");
        a.inputNumber.setText("13800000000");
        a.loginButton.performClick();
        toast("请输密码");
        a.passWordEdit.setText("654321");
        a.loginButton.performClick();
        // The backend rejects 654321 for this user and accepts 123456, after which the user id "1"
        // and the nickname are stored.
        toast("账号或密码错误");
        a.passWordEdit.setText("123456");
        a.loginButton.performClick();
        Backend.await(a::isFinishing);
        assertEquals("1", SpUtils.get(a, "userId", ""));
        assertEquals("演示用户", SpUtils.get(a, "nickName", ""));
        a.rightLayout.performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** a code for a new number, the password length check, then the new account goes to profile completion. */
    @Test
    public void register() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        a.inputNumber.setText("13900000009");
        a.getVerificationCode.performClick();
        // Once the code request succeeds the button switches to a "重新获取" countdown; the code
        // itself is then read from the backend state.
        Backend.await(() -> a.getVerificationCode.getText().toString().startsWith("重新获取"));
        String code = Backend.state().smsCode("13900000009");
        assertNotNull(code);
        a.codeEdit.setText(code);
        // "123" fails the 6–20 length rule, and the six-character "abcdef" passes.
        a.passWordEdit.setText("123");
        a.success.performClick();
        toast("密码长度为6-20位有效字符或数字");
        a.passWordEdit.setText("abcdef");
        a.success.performClick();
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());
        StubState.User u = Backend.state().user("13900000009");
        assertEquals(u.userId, next.getStringExtra("userId"));
        // the user id is kept back until the profile is completed
        assertEquals("", SpUtils.get(a, "userId", ""));
        a.agreementText.performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerDestroyedWhileTheCodeCountsDown() {
        // the screen goes away (as on rotation) while the code countdown runs
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity a = c.get();
        a.inputNumber.setText("13900000009");
        a.getVerificationCode.performClick();
        Backend.await(() -> a.getVerificationCode.getText().toString().startsWith("重新获取"));
        // The screen is torn down while the countdown is still running, then 3 s of looper time
        // pass. The case passes if nothing fails when the remaining ticks fire after destroy.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** a reset code, the new password, and the mobile and password handed back to login. */
    @Test
    public void resetPassword() {
        ForgetPassWordActivity a = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        a.getVerificationCode.performClick();
        toast("请输入手机号");
        a.inputNumber.setText("13800000001");
        // a second tap within 300 ms is ignored
        a.getVerificationCode.performClick();
        assertEquals(null, Backend.state().smsCode("13800000001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        a.getVerificationCode.performClick();
        Backend.await(() -> Backend.state().smsCode("13800000001") != null);
        a.codeEdit.setText(Backend.state().smsCode("13800000001"));
        a.passWordEdit.setText("654321");
        a.success.performClick();
        Backend.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The reset screen hands the mobile number and new password back as its result so that
        // login can be filled in.
        assertEquals("13800000001", shadowOf(a).getResultIntent().getStringExtra("mobile"));
        assertEquals("654321", shadowOf(a).getResultIntent().getStringExtra("passWord"));
        assertEquals("654321", Backend.state().user("13800000001").password);
    }

    /** the form is filled from the server, gender is picked, the whole form is saved. */
    @Test
    public void completeProfile() {
        // The user's id is taken from the backend and passed in, and the screen loads that user's
        // form from it.
        String userId = Backend.state().user("13800000002").userId;
        Intent intent = new Intent().putExtra("userId", userId);
        PerfectInformationActivity a = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        Backend.await(() -> "小李".equals(a.editUserName.getText().toString()));
        a.sexLayout.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.getWindow().getDecorView();
        // Picker value 1 is shown as "女" and saved as gender "1".
        find(root, NumberPicker.class).setValue(1);
        findText(root, "确定").performClick();
        assertEquals("女", a.userSex.getText().toString());
        // An empty nickname is refused before anything is sent.
        a.editUserName.setText("");
        a.affirm.performClick();
        toast("请输入昵称");
        a.editUserName.setText("李同学");
        a.affirm.performClick();
        Backend.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("李同学", Backend.state().user("13800000002").nickname);
        assertEquals("1", Backend.state().user("13800000002").gender);
        // the stored gender is read back as text (customer-service info)
        assertEquals("1", SpUtils.get(a, "gender", ""));
    }

    /**
     * Depth-first, parent before children, and returns the first view of the given type, or null
     * when the tree has none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Matches the first TextView, in the same depth-first order, whose text equals the given
     * string exactly; a Button is a TextView, so the dialog's "确定" button is found this way.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
