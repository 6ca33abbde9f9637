/*
 * Drives a three-step password recovery screen: the user enters a phone number and fetches an
 * image code, types that code to request an SMS code, then submits the SMS code with a new
 * password. Each step checks its fields locally, shows a warning toast and stops at the first
 * failure. When the checks pass, it posts name-value pairs through the application's
 * WebInterface.AsyncCall and handles the reply in a callback. A Handler counts down on the SMS
 * button for about 60 seconds. A successful submit swaps the form for a success layout whose
 * button returns to LoginActivity.
 */
package com.tellalio.zhididata;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.bean.BaseResponse;
import com.tellalio.zhididata.utility.BaseResponseUtility;
import com.tellalio.zhididata.utility.CommonUtils;
import com.tellalio.zhididata.utility.ImageUtility;
import com.tellalio.zhididata.utility.WebDataStructure;
import com.tellalio.zhididata.utility.WebInterface;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FindBackPasswordAcitivty extends InstrumentedActivity implements
		View.OnClickListener {

	private MyApplication myapp;
	private String kTag = "FindBackPasswordAcitivty";
	private WebDataStructure webData;

	private Button btn_back_Home;
	/** 验证码界面布局 */
	private LinearLayout findback_one;
	/** 操作成功界面布局 */
	private LinearLayout findback_success;

	/** 手机号码 */
	private EditText et_findback_phone;
	/** 图形验证码 */
	private EditText et_findback_img_code;
	/** 图形验证码图片 */
	private ImageView btn_findback_getimgcode;
	/** 短信验证码 */
	private EditText et_findback_code;
	/** 短信验证码获取 */
	private Button btn_findback_getcode;
	/** 第一次输入密码 */
	private EditText et_findback_first_pw;
	/** 确认密码 */
	private EditText et_findback_confirm_password;
	/** 修改密码按钮 */
	private Button btn_findback_password;

	// 通过handler实现倒数
	private int mCodeTime = 60;
	private static final int MSG_GET_CODE = 0;
	/**
	 * Each MSG_GET_CODE while mCodeTime is positive disables the SMS button, shows the current
	 * count, decrements it and reposts itself one second later. At zero it re-enables the button,
	 * restores its normal background and resets the count. Starting from 60, the button shows 60,
	 * 59, ... 1 and becomes usable on the 61st message, about 60 seconds after the first.
	 */
	private Handler mHandler = new Handler() {
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_GET_CODE) {
				if (mCodeTime <= 0) {
					btn_findback_getcode.setEnabled(true);
					btn_findback_getcode
							.setBackground(getApplicationContext()
									.getResources()
									.getDrawable(R.drawable.register_getcode));
					btn_findback_getcode.setText("");
					// Resetting here lets the next SMS request count down from 60 again.
					mCodeTime = 60;
				} else {
					btn_findback_getcode.setEnabled(false);
					SpannableString ss = new SpannableString(mCodeTime + "");
					btn_findback_getcode
							.setBackground(getApplicationContext()
									.getResources()
									.getDrawable(R.drawable.phone_getcode_waiting));
					btn_findback_getcode.setText(ss);
					mCodeTime--;
					// The repost keeps the countdown going until it reaches zero or onDestroy
					// clears the handler's queue.
					mHandler.sendEmptyMessageDelayed(MSG_GET_CODE, 1000);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findback_password);
		myapp = (MyApplication) getApplication();
		webData = myapp.webInterface.webData;
		// Views are bound here, before any click can arrive, because the click handlers read these
		// fields.
		initView();
	}

	/**
	 * 初始化控件
	 */
	void initView() {
		TextView title = (TextView) this.findViewById(R.id.tv_titlebar_title);
		title.setText(R.string.titlebar_findback_password);

		ImageView btn_backward = (ImageView) findViewById(R.id.iv_titlebar_back);
		btn_backward.setOnClickListener(this);

		ImageView button = (ImageView) this.findViewById(R.id.iv_titlebar_icon);
		button.setVisibility(View.INVISIBLE);

		// 操作成功界面布局
		findback_success = (LinearLayout) this
				.findViewById(R.id.ll_findback_success);
		// 验证码界面布局
		findback_one = (LinearLayout) this.findViewById(R.id.ll_find_one);

		et_findback_phone = (EditText) this
				.findViewById(R.id.et_findback_phone);

		et_findback_img_code = (EditText) this
				.findViewById(R.id.et_findback_img_code);
		btn_findback_getimgcode = (ImageView) this
				.findViewById(R.id.btn_findback_getimgcode);
		btn_findback_getimgcode.setOnClickListener(this);

		et_findback_code = (EditText) this.findViewById(R.id.et_findback_code);
		btn_findback_getcode = (Button) this
				.findViewById(R.id.btn_findback_getcode);
		btn_findback_getcode.setOnClickListener(this);

		et_findback_first_pw = (EditText) this
				.findViewById(R.id.et_findback_first_pw);
		et_findback_confirm_password = (EditText) this
				.findViewById(R.id.et_findback_confirm_password);
		btn_findback_password = (Button) this
				.findViewById(R.id.btn_findback_password);
		btn_findback_password.setOnClickListener(this);

		// The home button is looked up inside the success layout, which onSubmitSuccess makes
		// visible.
		btn_back_Home = (Button) findback_success
				.findViewById(R.id.btn_backto_home);
		btn_back_Home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Routes clicks by view id; any id without a case is ignored.
		switch (v.getId()) {
		case R.id.btn_backto_home: {
			Intent intent_findback_home = new Intent(
					FindBackPasswordAcitivty.this, LoginActivity.class);
			// Opens LoginActivity and finishes this screen so it is not left beneath the login
			// screen.
			startActivity(intent_findback_home);
			finish();
			break;
		}
		case R.id.btn_findback_getimgcode: {
			doGetImageCode();
			break;
		}
		case R.id.btn_findback_getcode: {
			doGetCode();
			break;
		}
		case R.id.btn_findback_password: {
			doSubmit();
			break;
		}
		case R.id.iv_titlebar_back: {
			finish();
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * 提交找回密码请求
	 */
	private void doSubmit() {
		// Reads all four fields up front, then checks them in this order: phone present, phone
		// format, SMS code present, password present, confirmation present, and the two passwords
		// equal. The first failing check shows a warning toast and returns without sending a
		// request.
		String phone = et_findback_phone.getText().toString();
		String code = et_findback_code.getText().toString();
		String password = et_findback_first_pw.getText().toString();
		String password_confirm = et_findback_confirm_password.getText()
				.toString();
		if (TextUtils.isEmpty(phone)) {
			TastyToast.makeText(this,
					getString(R.string.prompt_need_userinfo_phone),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		if (!CommonUtils.isMobileNO(phone)) {
			TastyToast.makeText(this,
					getString(R.string.prompt_incorrect_userinfo_phone),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		if (TextUtils.isEmpty(code)) {
			TastyToast.makeText(this,
					getString(R.string.prompt_need_userinfo_code),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		// An empty password gets the same prompt as the mismatch check further down.
		if (TextUtils.isEmpty(password)) {
			TastyToast.makeText(this,
					getString(R.string.prompt_incorrect_userinfo_pwd),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		if (TextUtils.isEmpty(password_confirm)) {
			TastyToast.makeText(this,
					getString(R.string.prompt_need_userinfo_pwd_confirm),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		// The comparison is exact and case-sensitive, with no trimming, so for example "abc" and
		// "abc " count as different.
		if (!password.equals(password_confirm)) {
			TastyToast.makeText(this,
					getString(R.string.prompt_incorrect_userinfo_pwd),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		// Only the phone, SMS code and new password are sent; the image code is not part of this
		// request.
		List<BasicNameValuePair> request = new ArrayList<BasicNameValuePair>();
		request.add(new BasicNameValuePair("phone", phone));
		request.add(new BasicNameValuePair("code", code));
		request.add(new BasicNameValuePair("password", password));

		MyApplication.MyLog(kTag, "FindBackInterface, phone: " + phone, MyApplication.logWebInterface);
		// 请求接口
		myapp.webInterface.AsyncCall(29,
				request, 5 * 1000,
				new WebInterface.CallbackFunction() {
					@Override
					public void onReturn(int status, String resultStr) {
						// Only status 0 switches to the success layout. Any other status leaves
						// the form as it is and shows the server's message.
						switch (status) {
						case 0:
							onSubmitSuccess();
							break;
						default:
							TastyToast.makeText(FindBackPasswordAcitivty.this,
									BaseResponseUtility.getBaseResponse(resultStr).getResponse(),
									TastyToast.LENGTH_SHORT, TastyToast.ERROR);
							break;
						}

					}
				});
	}

	/**
	 * 提交成功, 显示操作成功界面布局
	 */
	private void onSubmitSuccess() {
		// Hiding the form and showing the success layout makes the home button reachable; the form
		// fields keep their values.
		findback_one.setVisibility(View.GONE);
		findback_success.setVisibility(View.VISIBLE);
	}

	/**
	 * 发往后台手机号码，后台生成图片
	 */
	public void doGetImageCode() {
		// This step needs only a valid phone number; the image returned for that number replaces
		// the current one when the reply arrives.
		if (TextUtils.isEmpty(et_findback_phone.getText())) {
			TastyToast.makeText(this,
					getString(R.string.prompt_need_userinfo_phone),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		if (!CommonUtils
				.isMobileNO(et_findback_phone.getText().toString())) {
			TastyToast.makeText(this,
					getString(R.string.prompt_incorrect_userinfo_phone),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}

		String phone = et_findback_phone.getText().toString();
		List<BasicNameValuePair> request = new ArrayList<BasicNameValuePair>();
		request.add(new BasicNameValuePair("phone", phone));

		MyApplication.MyLog(kTag, "GetImageCodeInterface, phone: " + phone,
				MyApplication.logWebInterface);
		// 请求接口
		myapp.webInterface.AsyncCall(45,
				request, 9 * 1000,
				new WebInterface.CallbackFunction() {
					@Override
					public void onReturn(int status, String resultStr) {
						// The callback ignores status and leaves the decision to the result field
						// of the parsed reply.
						onGetImageCodeSuccess(resultStr);
					}
				});
	}

	/**
	 * 提交成功，在找回密码界面显示图片
	 */
	private void onGetImageCodeSuccess(String resultStr) {
		BaseResponse baseResponse = BaseResponseUtility
				.getBaseResponse(resultStr);
		// On "success" the response field carries the image as Base64, which is decoded to a
		// bitmap and scaled to the image view's current width and height. Any other result shows
		// the response text as an error toast.
		if (baseResponse.getResult().equals("success")) {
			Bitmap bitmap = ImageUtility
					.Base64ToBitmap(baseResponse.getResponse());
			btn_findback_getimgcode.setImageBitmap(ImageUtility.BitmapScale(
					bitmap, btn_findback_getimgcode.getWidth(),
					btn_findback_getimgcode.getHeight()));
		} else {
			TastyToast
					.makeText(this, baseResponse.getResponse(),
							TastyToast.LENGTH_SHORT, TastyToast.ERROR);
		}
	}

	/**
	 * 点击获取验证码按钮后发送验证码
	 */
	private void doGetCode() {
		// Checks the image code first, then the phone's presence and format; any failure shows a
		// warning and sends nothing.
		if (TextUtils.isEmpty(et_findback_img_code.getText().toString())) {
			TastyToast.makeText(this,
					getString(R.string.prompt_need_userinfo_imgcode),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		if (TextUtils.isEmpty(et_findback_phone.getText().toString())) {
			TastyToast.makeText(this,
					getString(R.string.prompt_need_userinfo_phone),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		if (!CommonUtils.isMobileNO(et_findback_phone.getText().toString())) {
			TastyToast.makeText(this,
					getString(R.string.prompt_incorrect_userinfo_phone),
					TastyToast.LENGTH_SHORT, TastyToast.WARNING);
			return;
		}
		// The countdown starts as soon as the local checks pass, before the request is sent and
		// whatever the server replies.
		mHandler.sendEmptyMessage(MSG_GET_CODE);

		String phone = et_findback_phone.getText().toString();
		String imgCode = et_findback_img_code.getText().toString();
		List<BasicNameValuePair> request = new ArrayList<BasicNameValuePair>();

		request.add(new BasicNameValuePair("phone", phone));
		request.add(new BasicNameValuePair("imgCode", imgCode));

		MyApplication.MyLog(kTag, "ValidationCodeInterface, phone: " + phone,
				MyApplication.logWebInterface);
		// 请求接口
		myapp.webInterface.AsyncCall(40,
				request, 9 * 1000,
				new WebInterface.CallbackFunction() {
					@Override
					public void onReturn(int status, String resultStr) {
						// As with the image request, status is ignored and the parsed result field
						// decides which toast to show.
						onGetCodeSuccess(resultStr);
					}
				});
	}

	/**
	 * 成功发送短信
	 */
	private void onGetCodeSuccess(String resultStr) {
		BaseResponse baseResponse = BaseResponseUtility
				.getBaseResponse(resultStr);
		// Both branches show the server's response text; only the toast style differs, success or
		// error.
		if (baseResponse.getResult().equals("success")) {
			TastyToast.makeText(this, baseResponse.getResponse(),
					TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
		} else {
			TastyToast
					.makeText(this, baseResponse.getResponse(),
							TastyToast.LENGTH_SHORT, TastyToast.ERROR);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing pending messages stops the one-second reposts, so the countdown no longer
		// touches the views of a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
	}

}
