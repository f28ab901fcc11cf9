/*
 * Registers a new account with a phone number, a region code, an SMS verification code and a
 * password entered twice. A UUID made in onCreate ties the captcha image download to the
 * verification-code request, which also sends a secret derived from that UUID. Tapping the
 * get-code text opens a captcha dialog, and confirming it asks the server to send a code. On
 * success a 60-second countdown locks the get-code text. The register button checks the fields and
 * submits them, and the agreement checkbox switches the button on or off. The region code is
 * picked in PhoneCodeActivity and returned through resultLauncher.
 */
package com.dralenix.android.xinmeng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.dralenix.android.xinmeng.R;
import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.entity.RegisterEntivity;
import com.dralenix.android.xinmeng.api.entity.RegisterVerifyCodeEntivity;
import com.dralenix.android.xinmeng.api.service.DownloadService;
import com.dralenix.android.xinmeng.api.service.UserService;
import com.dralenix.android.xinmeng.app.GlobalConfig;
import com.dralenix.android.xinmeng.base.BaseActivityNew;
import com.dralenix.android.xinmeng.utils.Utils;
import com.dralenix.android.xinmeng.view.TitleBar;
import com.dralenix.android.xinmeng.view.tdialog.TDialog;
import com.dralenix.android.xinmeng.view.tdialog.base.BindViewHolder;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnBindViewListener;
import com.dralenix.android.xinmeng.view.tdialog.listener.OnViewClickListener;

import java.util.UUID;

/**
 * Screen fields are bound in initView, listeners in initListener, and the user service in
 * initData, so click handlers rely on all three having run.
 */
public class RegisterActivity extends BaseActivityNew {
    private TitleBar titleBar;
    private EditText verifyCode; //验证码
    private TextView tvGetVerifyCode; //验证码文字
    private EditText etUsername; //手机号
    private EditText etPasswordFirst; //第一次密码
    private EditText etPasswordSecond;//第二次密码
    private CheckBox cbAgreement;
    private TextView localcode;

    private Button btnRegister; //注册
    private TextView agreement;//协议
    /**
     * phone, verifyCod, password1 and password2 hold trimmed or raw input copied at click time,
     * not live views of the fields.
     */
    private String phone;
    private String verifyCod;//填写的验证码
    private String password1;//第一次密码
    private String password2;//第二次密码
    private UserService mUserService;

    /**
     * Rebuilt on every captcha confirm and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer; //获取验证码计数器
    /**
     * Shared between showImageCodeAlert, which replaces it with each new dialog, and the
     * sendRegisterCode callbacks, which dismiss it or write into it.
     */
    private TDialog dialogAlert;

    /**
     * Region code without its leading plus sign, reassigned before each request.
     */
    private String postCode;
    /**
     * The same UUID is used for every captcha download and code request made by this activity
     * instance, including refreshes.
     */
    private String uuidStr;
    //自动执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per instance, so the captcha URL and the secret both refer to this UUID until
        // the activity is recreated.
        uuidStr = UUID.randomUUID().toString();
    }
    @Override
    public View initStatusBarView() {
        // Returns the current field value; it is null until initView assigns it.
        return titleBar;
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }
    @Override
    protected void initView() {
        localcode = findViewById(R.id.sp_login_localcode);
        titleBar = findViewById(R.id.title_bar);
        // Color.parseColor throws IllegalArgumentException if the configured skin string is not a
        // colour it can parse.
        titleBar.setCenterTextColor(Color.parseColor(GlobalConfig.getAppStyle().getValue().getSkin()));
        verifyCode = findViewById(R.id.et_verification);
        tvGetVerifyCode = findViewById(R.id.tv_get_verify_code);
        etUsername = findViewById(R.id.et_username);
        etPasswordFirst = findViewById(R.id.et_password_first);
        etPasswordSecond = findViewById(R.id.et_password_second);
        cbAgreement = findViewById(R.id.cb_agreement);
        btnRegister = findViewById(R.id.btn_reg);
        agreement = findViewById(R.id.tv_agreement);

        // Must run after agreement is found on the line above, because it writes the styled text
        // into that view.
        setLoginDealStyle();

    }

    @Override
    protected void initListener() {
        btnRegister.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                password1 = etPasswordFirst.getText().toString();
                password2 = etPasswordSecond.getText().toString();
                String verifyCodeText = verifyCode.getText().toString();
                String phoneText = etUsername.getText().toString();

                // Empty checks use untrimmed text, so a field holding only spaces passes here even
                // though it is trimmed before sending.
                if(!(password1.equals("")||password2.equals("")||verifyCodeText.equals("")||phoneText.equals(""))){
                    // Length is also untrimmed; "123" is rejected, while "12 3" is accepted.
                    if (phoneText.length()<4){
                        showShortToast("有内容没有填写或者填写不正确哦，请检查");
                    }else {
                        //判断两次密码输入的是否一致
                        if (password1.equals(password2) == false) {
                            //如果不一致
                            showShortToast("两次密码输入不一致");
                        } else {
                            //将验证码，手机号，密码传过服务端
                            postCode = localcode.getText().toString().trim();
                            postCode = postCode.replace("+","");
                            phone = etUsername.getText().toString().trim();
                            verifyCod = verifyCode.getText().toString().trim();
                            password1 = etPasswordFirst.getText().toString().trim();
                            RegisterEntivity registerentivity = new RegisterEntivity();
                            registerentivity.setPostCode(postCode);
                            registerentivity.setPhone(phone);
                            registerentivity.setVerifyCode(verifyCod);
                            registerentivity.setPassword(password1);
                            // On success the activity finishes; on error the server message is
                            // shown and the form stays as filled.
                            mUserService.sendRegis(registerentivity, new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    showShortToast(R.string.reg_success);
                                    RegisterActivity.this.finish();
                                }

                                @Override
                                public void onError(String errMsg) {
                                    System.out.println("errMsg"+errMsg);
                                    showShortToast(errMsg);
                                }
                            });
                        }
                    }

                }else {
                    showShortToast("有内容没有填写或者填写不正确哦，请检查");
                }
            }
        });

        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvGetVerifyCode.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //开始显示图形验证码
                if(etUsername.getText().toString().equals("")){
                    showShortToast("请输入手机号");
                }else {
                    showImageCodeAlert();
                }
            }
        });

        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The register button is usable only while the agreement box is checked;
                // unchecking disables it again.
                if (isChecked == true){
                    btnRegister.setClickable(true);
                    btnRegister.setEnabled(true);
                }else {
                    btnRegister.setClickable(false);
                    btnRegister.setEnabled(false);
                }
            }
        });

        localcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen code returns through resultLauncher, which accepts only result code
                // 10.
                Intent intent = new Intent(RegisterActivity.this,PhoneCodeActivity.class);
                resultLauncher.launch(intent);
            }
        });

    }

    /**
     * Downloads the captcha bitmap for uuidStr and, once it arrives, builds a new dialog around
     * it. Refresh dismisses that dialog and calls this method again with the same UUID. Tapping
     * outside does not close the dialog.
     */
    private void showImageCodeAlert(){
        DownloadService downloadService = new DownloadService();
        downloadService.downloadBitmap("https://www.app-host.example//getKaptcha/app/"+uuidStr,
                new HttpCallback<Bitmap>(){
                    @Override
                    public void onSuccess(Bitmap data) {
                        // Overwrites dialogAlert, so later callbacks from sendRegisterCode act on
                        // the newest dialog.
                        dialogAlert = new TDialog.Builder(getSupportFragmentManager())
                                .setLayoutRes(R.layout.layout_dialog_register_imagecode)
                                .setScreenWidthAspect(RegisterActivity.this, 0.8f)
                                .setGravity(Gravity.CENTER)
                                .setTag("DialogRegister")
                                .setDimAmount(0.3f)
                                .setCancelableOutside(false)
                                .addOnClickListener(R.id.register_confirm,R.id.register_close,R.id.register_refresh)
                                .setOnViewClickListener(new OnViewClickListener() {
                                    @Override
                                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                        // Confirm leaves the dialog open; it is dismissed only
                                        // when the code request succeeds.
                                        if (view.getId() == R.id.register_confirm) {//确认
                                            String imageCodeString = ((EditText) viewHolder.getView(R.id.register_code_txt)).getText().toString();
                                            sendRegisterCode(imageCodeString);
                                        } else if (view.getId() == R.id.register_close){//关闭
                                            tDialog.dismiss();
                                        } else if (view.getId() == R.id.register_refresh){//刷新
                                            tDialog.dismiss();
                                            showImageCodeAlert();
                                        }
                                    }
                                })
                                .setOnBindViewListener(new OnBindViewListener() {
                                    @Override
                                    public void bindView(BindViewHolder viewHolder) {
                                        ((ImageView) viewHolder.getView(R.id.register_image_code)).setImageBitmap(data);
                                    }
                                })
                                .create();
                        dialogAlert.show();
                    }

                    @Override
                    public void onError(String errMsg) {
                        System.out.print(errMsg);
                        showShortToast(errMsg);
                    }
                });
    }
    private void sendRegisterCode(String imagecode){
        // 60000 ms in 1000 ms ticks. The timer is created on every confirm but started only in
        // onSuccess.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        RegisterVerifyCodeEntivity verifyCodeEntivity = new RegisterVerifyCodeEntivity();
        // Here the plus sign is removed before trimming, the reverse of the register path; for
        // "+44" both give "44".
        postCode = localcode.getText().toString().replace("+","").trim();
        phone = etUsername.getText().toString().trim();
        // 密钥由 uuid 前后加盐后连续 5 次 MD5（大写）得到
        String secret = "YOUR_SECRET_SALT";
        // Wraps the UUID between two copies of the salt before hashing.
        secret = secret + uuidStr + secret;
        // Five rounds, each hashing the previous round's uppercase hex, so the final value is the
        // uppercase fifth digest.
        for (int i = 0; i < 5; i++) {
            secret = Utils.md5(secret).toUpperCase();
        }
        verifyCodeEntivity.setPostCode(postCode);
        verifyCodeEntivity.setPhone(phone);
        verifyCodeEntivity.setUuid(uuidStr);
        verifyCodeEntivity.setSecret(secret);
        verifyCodeEntivity.setKaptcha(imagecode);
        System.out.println("postCode"+postCode+"phone"+phone+"verifyCodeEntivity"+verifyCodeEntivity);
        // The request carries the region code, phone, UUID, derived secret and typed captcha
        // together.
        mUserService.getRegisterVeriCode(verifyCodeEntivity, new HttpCallback<RegisterVerifyCodeEntivity>() {
            @Override
            public void onSuccess(RegisterVerifyCodeEntivity data) {
                // Starts the countdown only after the server accepts, so a failed request leaves
                // the get-code text clickable.
                myCountDownTimer.start();
                showShortToast("发送成功");
                dialogAlert.dismiss();

            }

            @Override
            public void onError(String errMsg) {
                System.out.println("errMsg"+errMsg);
                // Messages starting with these two six-character codes are shown inside the dialog
                // without the code. For example, "200114xyz" displays "xyz". Because both prefixes
                // are six characters, "200111".length() cuts either one.
                if(errMsg.startsWith("200111") || errMsg.startsWith("200114")){
                    // getView can be null when the dialog's view does not exist, so the prompt
                    // update is skipped then.
                    if(dialogAlert.getView() != null){
                        TextView promptResult = dialogAlert.getView().findViewById(R.id.register_prompt_result);
                        promptResult.setText(errMsg.substring("200111".length()));
                    }
                }else{
                    // Any other error goes to a toast, and the dialog's prompt is cleared so no
                    // stale captcha message remains.
                    showShortToast(errMsg);
                    if(dialogAlert.getView() != null){
                        TextView promptResult = dialogAlert.getView().findViewById(R.id.register_prompt_result);
                        promptResult.setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Listeners call mUserService only on click, after this has been assigned.
        mUserService = new UserService(this);
    }

    /* * 处理登陆注册协议样式
     */
    private void setLoginDealStyle() {
        // The span offsets below are fixed character positions in R.string.login_deal. If that
        // text changes, the offsets must change too, or setSpan throws IndexOutOfBoundsException
        // when one passes the end.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.login_deal));
        ClickableSpan blueSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 用户协议-可点击
                Intent intent = new Intent(RegisterActivity.this, LocalWebViewActivity.class);
                // The title and type extras are read by LocalWebViewActivity; type 2 here and 3
                // below separate the two documents.
                intent.putExtra("args_title", "用户协议");
                intent.putExtra("args_type", 2);
                startActivity(intent);
            }
        };

        ClickableSpan blueSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私协议-可点击
                Intent intent = new Intent(RegisterActivity.this, LocalWebViewActivity.class);
                intent.putExtra("args_title", "隐私政策");
                intent.putExtra("args_type", 3);
                startActivity(intent);
            }
        };
        // Characters 7 to 10 open the user agreement, and 12 to 15 open the privacy policy;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        builder.setSpan(blueSpan,7,11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blueSpan2,12,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two colour span objects are needed because setting the same span object again moves it
        // rather than adding a second range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_0099ff));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_0099ff));
        builder.setSpan(colorSpan,7,11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2,12,16,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(builder);
    }

    /**
     * Drives the get-code countdown label, blocking repeat requests until the time runs out.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied on each tick and undone only in onFinish.
            tvGetVerifyCode.setClickable(false);
            // Integer division drops the fraction, so 45300 ms left shows "45秒".
            tvGetVerifyCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvGetVerifyCode.setText("重新获取");
            tvGetVerifyCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the label after the activity is destroyed, and
        // nulling the field avoids a second cancel.
        if (null != myCountDownTimer) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }
    //以下区域录入activity返回的结果，并设置之前填写的地区代码
    private ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    // Any other result code, or no data, leaves the current region code unchanged.
                    if (result.getResultCode() == 10 && data != null){
                        // Adds the plus sign back for display; both request paths strip it again.
                        localcode.setText("+"+data.getStringExtra("code"));
                    }
                }
            });

}
