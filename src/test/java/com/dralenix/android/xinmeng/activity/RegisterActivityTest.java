/*
 * Checks the registration screen against the local news server: field checks and their toasts, the
 * country-code picker, the image captcha dialog that must be passed before the SMS code is sent,
 * registration, and the agreement links. The captcha answer is fetched from the server by the
 * activity's uuidStr field and the SMS code from the server's last code for the number, so the
 * tests use real values without reading the image. waitFor comes from SearchActivityTest, and
 * setUp builds a fresh activity with a skin color for each test.
 */
package com.dralenix.android.xinmeng.activity;

import static com.dralenix.android.xinmeng.activity.SearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.TestServer;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.view.tdialog.TDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity mActivity;

    @Before
    public void setUp() {
        TestServer.start();
        AppStyleEntity style = new AppStyleEntity();
        style.setSkin("#D8413A");
        GlobalConfig.getAppStyle().setValue(style);
        mActivity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    private static void assertToast(String text) throws InterruptedException {
        // Only the latest toast counts and it must contain the text, so after ShadowToast.reset()
        // an older matching toast cannot pass the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    // the captcha dialog that replaces old, with the server's image
    private TDialog awaitDialog(TDialog old) throws InterruptedException {
        // The dialog under tag DialogRegister must differ from old and have its view, so after a
        // refresh this waits for the new dialog rather than the closed one.
        waitFor(() -> {
            TDialog d = (TDialog) mActivity.getSupportFragmentManager().findFragmentByTag("DialogRegister");
            return d != null && d != old && d.getView() != null;
        });
        TDialog dialog = (TDialog) mActivity.getSupportFragmentManager().findFragmentByTag("DialogRegister");
        // Asserted once, not polled: the captcha image must already be set when the view exists.
        assertNotNull(((ImageView) dialog.getView().findViewById(R.id.register_image_code)).getDrawable());
        return dialog;
    }

    private TDialog openCaptcha() throws InterruptedException {
        click(R.id.tv_get_verify_code);
        return awaitDialog(null);
    }

    private void confirm(TDialog dialog, String captcha) {
        ((EditText) dialog.getView().findViewById(R.id.register_code_txt)).setText(captcha);
        dialog.getView().findViewById(R.id.register_confirm).performClick();
    }

    private String captcha() {
        // uuidStr, read by reflection, identifies the captcha the server issued, which lets the
        // server return its text.
        return TestServer.server().captchaText(ReflectionHelpers.getField(mActivity, "uuidStr"));
    }

    @Test
    public void registerChecksFieldsSendsTheCodeAndRegisters() throws Exception {
        // Register stays disabled until the agreement box is checked.
        assertFalse(mActivity.findViewById(R.id.btn_reg).isEnabled());
        mActivity.<CheckBox>findViewById(R.id.cb_agreement).setChecked(true);
        assertTrue(mActivity.findViewById(R.id.btn_reg).isEnabled());
        click(R.id.btn_reg);
        assertToast("有内容没有填写或者填写不正确哦，请检查");
        click(R.id.tv_get_verify_code);
        assertToast("请输入手机号");
        type(R.id.et_username, "123");
        type(R.id.et_verification, "1");
        type(R.id.et_password_first, "secret1");
        type(R.id.et_password_second, "secret1");
        // Every field now has a value, yet the same toast shows again; the reset clears the
        // earlier toast so the wait needs a new one.
        ShadowToast.reset();
        click(R.id.btn_reg);
        assertToast("有内容没有填写或者填写不正确哦，请检查");
        // A full-length number with differing passwords gets past the field check to the mismatch
        // toast.
        type(R.id.et_username, "13800000001");
        type(R.id.et_password_second, "secret2");
        click(R.id.btn_reg);
        assertToast("两次密码输入不一致");

        // country code picker: result 10 with "code"
        click(R.id.sp_login_localcode);
        // The picker was started for a result; its intent builds a real PhoneCodeActivity, and
        // receiveResult hands the picker's result back as if it had finished.
        Intent pick = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        PhoneCodeActivity picker = Robolectric.buildActivity(PhoneCodeActivity.class, pick).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv_phone_code);
        // Waits for more than four rows so index 4, the +1 entry, exists.
        waitFor(() -> rv.getChildCount() > 4);
        rv.getChildAt(4).performClick();
        assertEquals(10, shadowOf(picker).getResultCode());
        shadowOf(mActivity).receiveResult(pick, 10, shadowOf(picker).getResultIntent());
        assertEquals("+1", ((TextView) mActivity.findViewById(R.id.sp_login_localcode)).getText().toString());

        // Arguments run left to right, so openCaptcha shows the dialog before captcha() reads
        // uuidStr for that image.
        confirm(openCaptcha(), captcha());
        assertToast("发送成功");
        // Once sent, the code button counts down, its text ending in the seconds character.
        assertTrue(((TextView) mActivity.findViewById(R.id.tv_get_verify_code)).getText().toString().endsWith("秒"));
        // The real SMS code from the server and equal passwords complete the form.
        type(R.id.et_verification, TestServer.server().lastSmsCode("13800000001"));
        type(R.id.et_password_second, "secret1");
        click(R.id.btn_reg);
        assertToast("注册成功");
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void wrongCaptchaShowsInTheDialogAndAWrongSmsCodeIsRefused() throws Exception {
        type(R.id.et_username, "13800000002");
        TDialog dialog = openCaptcha();
        confirm(dialog, "wrong");
        TextView prompt = dialog.getView().findViewById(R.id.register_prompt_result);
        // A wrong answer keeps the dialog open and shows the error in its prompt line.
        waitFor(() -> "图形验证码错误".equals(prompt.getText().toString()));

        // refresh closes this dialog and shows a new image
        dialog.getView().findViewById(R.id.register_refresh).performClick();
        // Passing the old dialog makes the wait skip it.
        TDialog fresh = awaitDialog(dialog);
        assertFalse(dialog.isAdded());
        confirm(fresh, captcha());
        assertToast("发送成功");

        // A wrong SMS code with matching passwords is refused, and the screen stays open.
        type(R.id.et_verification, "x");
        type(R.id.et_password_first, "secret1");
        type(R.id.et_password_second, "secret1");
        click(R.id.btn_reg);
        assertToast("短信验证码错误");
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        TextView agreement = mActivity.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The agreement text holds two clickable spans, user agreement first and privacy policy
        // second.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("用户协议", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        // Calling onClick directly opens the privacy page without touch handling; the started
        // intent then builds the local page activity.
        spans[1].onClick(agreement);
        LocalWebViewActivity page = Robolectric.buildActivity(LocalWebViewActivity.class,
                shadowOf(mActivity).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_local_title)).getText().toString());
        WebView web = page.findViewById(R.id.wv_local);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>隐私政策</h3>"));
    }
}
