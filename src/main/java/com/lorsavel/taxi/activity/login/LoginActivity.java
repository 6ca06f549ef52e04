/*
 * Logs a user in with a phone number and an SMS code. The send button disables itself and starts a
 * 60-second countdown that a Handler reposts every second, then asks LoginService to send the
 * code. The countdown re-enables the button when it reaches zero, and onDestroy removes any
 * pending tick. The login button checks the phone, the code and the agreement box in that order,
 * then shows progress while LoginService validates the code and closes the activity on success.
 */
package com.lorsavel.taxi.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.activity.webview.WebActivity;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.login.LoginService;
import com.lorsavel.taxi.util.pub.Validator;
import com.lorsavel.taxi.util.tip.TipUtil;

public class LoginActivity extends BaseActivity {

	private ImageView idCheckImage;
	private EditText idPhoneText;
	private EditText idCodeText;
	private Button idBtnLogin;
	private Button idSendCodeBtn;
	private TextView idAgreementText;

	/**
	 * Login is refused while this is false.
	 */
	private boolean isAgreementChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_login);

		idCheckImage = (ImageView) this.findViewById(R.id.idCheckImage);
		idPhoneText = (EditText) this.findViewById(R.id.idPhoneText);
		idCodeText = (EditText) this.findViewById(R.id.idCodeText);
		idBtnLogin = (Button) this.findViewById(R.id.idBtnLogin);
		idSendCodeBtn = (Button) this.findViewById(R.id.idSendCodeBtn);
		idAgreementText = (TextView) this.findViewById(R.id.idAgreementText);

		// The agreement starts accepted; tapping the check image flips this flag and swaps the
		// icon to match.
		isAgreementChecked = true;

        SetBar();

		idCheckImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAgreementChecked) {
					isAgreementChecked = false;
					idCheckImage.setImageResource(R.drawable.ico_check_off);
				} else {
					isAgreementChecked = true;
					idCheckImage.setImageResource(R.drawable.ico_check_on);
				}
			}
		});

		idAgreementText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", "http://203.0.113.10/agreement.html");
				intent.putExtra("title", "用户注册协议");
				context.startActivity(intent);
			}
		});

		idSendCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone = idPhoneText.getText().toString();
				// An empty phone number does nothing here: no tip, no countdown and no request.
				if (!Validator.isEmpty(phone)) {

					// The button is disabled before the request goes out, so repeated taps cannot
					// start a second countdown during the 60 seconds.
					idSendCodeBtn.setBackgroundResource(R.drawable.bg_uc_code_off);
					idSendCodeBtn.setEnabled(false);
					idSendCodeBtn.setTextColor(getResources().getColor(R.color.black));

					// Resets the count on each send; the first tick, one second later, shows 59.
					second = 60;
					handler.postDelayed(runnable, 1000);

					// 发送短信验证码
					LoginService.sendLoginCode(phone, new ServiceCallback() {
						@Override
						public void success(ServiceResult httpResult) {
						}

						@Override
						public void fail(ServiceResult httpResult) {
							TipUtil.showTip(context, "验证码发送失败");
						}
					});
				}
			}
		});

		idBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone = idPhoneText.getText().toString();
				final String code = idCodeText.getText().toString();
				// Only the first failing check shows its tip, and no request is sent.
				if (Validator.isEmpty(phone)) {
					TipUtil.showTip(context, "请输入手机号");
				} else if (Validator.isEmpty(code)) {
					TipUtil.showTip(context, "请输入验证码");
				} else if (!isAgreementChecked) {
					TipUtil.showTip(context, "您尚未同意速的拼车用户注册协议");
				} else {
					TipUtil.showProgress(context, "验证中...");
					LoginService.validateLoginCode(phone, code, new ServiceCallback() {
						@Override
						public void success(ServiceResult httpResult) {
						// Progress is hidden in both callbacks, so the dialog closes whether
						// validation succeeds or fails.
						TipUtil.hideProgress();
						TipUtil.showTip(context, "验证成功");
						finish();
					}

					@Override
					public void fail(ServiceResult httpResult) {
						TipUtil.hideProgress();
						TipUtil.showTip(context, "验证错误");
					}
				});
			}
		}
		});
    }

    /**
     * Finds the toolbar views, so it must run after setContentView; the navigation icon calls
     * onBackPressed.
     */
    private void SetBar(){
        //显示返回按钮
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mToolBarTextView = (TextView) findViewById(R.id.text_view_toolbar_title);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ac_background));
        mToolBarTextView.setText("开启旅程");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_actionbar_back);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.no_menu, menu);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {

    }


    /**
     * Shared between the send-code click handler, which sets it to 60, and the runnable, which
     * counts it down.
     */
    int second = 60;
    Handler handler = new Handler();
    // Counts down once a second until the code can be sent again
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, each tick decrements and shows the new value. At 0 the button is
            // restored and nothing is reposted, so there are 60 ticks in all.
            --second;
            idSendCodeBtn.setText("(" + second + ")重新发送");
            if (second <= 0) {
                idSendCodeBtn.setBackgroundResource(R.drawable.bg_uc_code_on);
                idSendCodeBtn.setEnabled(true);
                idSendCodeBtn.setText("发送验证码");
                idSendCodeBtn.setTextColor(getResources().getColor(R.color.white));
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // 退出时停止倒计时
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

}
