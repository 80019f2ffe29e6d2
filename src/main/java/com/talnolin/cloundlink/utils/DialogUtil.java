/*
 * Builds and shows prompt dialogs. The CloudLinkDialog helpers create a fresh dialog on every
 * call, set its message and buttons, and have each button dismiss the dialog before forwarding to
 * the caller's listener. The two full-screen call screens inflate a layout into a FullScreenDialog
 * kept in one static field, which cancelRequestAddVideo cancels and clears. Opening a new call
 * screen replaces that reference, so only the latest one can be reached through it.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.cloundlink.view.FullScreenDialog;

public class DialogUtil {
	
	/**
	 * Shared by requestAddVideo, startCallOnDialog and cancelRequestAddVideo; it is null when no
	 * call screen is held.
	 */
	static FullScreenDialog fullScreenDialog;

	/**
	 * 简单的用于提示是否执行操作的对话框
	 * 而我们无需关心dimiss
	 * @param activity
	 * @param msg
	 * @param listener
	 */
	public static void simpleAskDialog(Context activity,
											  String msg, final OnClickListener listener) {
		final CloudLinkDialog dialog = new CloudLinkDialog(activity);
		dialog.setStr_message(msg, Gravity.CENTER);
		// The dialog is dismissed first and the listener runs after. Its argument is the dialog's
		// current focus, which can be null, so listeners should not depend on it. The cancel
		// button only dismisses and notifies nobody.
		dialog.setYes(activity.getString(R.string.cloudLink_sure), null, () -> {
            dialog.dismiss();
		     listener.onClick(dialog.getCurrentFocus());
        });
		dialog.setNo(activity.getString(R.string.cloudLink_cancel), null, () -> dialog.dismiss());
		dialog.show();
	}
	//同上,可以自定义确定和取消按钮内容显示
	public static void simpleAskDialog(Context activity,
								String msg, String yesText, String dismissText, final OnClickListener listener) {
		final CloudLinkDialog dialog = new CloudLinkDialog(activity);
		dialog.setStr_message(msg, Gravity.CENTER);
		dialog.setYes(yesText, null, () -> {
            dialog.dismiss();
		     listener.onClick(dialog.getCurrentFocus());
        });
		dialog.setNo(dismissText, null, () -> dialog.dismiss());
		dialog.show();
	}
	/**
	 * Same as the overload above, with a title added through showTitle before the message.
	 */
	public static void simpleAskDialog(Context activity, String title,
									   String msg, String yesText, String dismissText, final OnClickListener listener) {
		final CloudLinkDialog dialog = new CloudLinkDialog(activity);
		dialog.showTitle(title);
		dialog.setStr_message(msg, Gravity.CENTER);
		dialog.setYes(yesText, null, () -> {
            dialog.dismiss();
		     listener.onClick(dialog.getCurrentFocus());
        });
		dialog.setNo(dismissText, null, () -> dialog.dismiss());
		dialog.show();
	}


	/**
	 * 简单的用于提示是否执行操作的对话框
	 * 点击确认按钮或者点击返回键监听不同执行的监听器
	 * @param activity
	 * @param msg
	 * @param yesListener
	 * @param dismisslistener
	 */
	public static void simpleAskDialog(Context activity,
									   String msg, final OnClickListener yesListener, final OnClickListener dismisslistener) {
		final CloudLinkDialog commomDialog = new CloudLinkDialog(activity);
		commomDialog.setStr_message(msg, Gravity.CENTER);

		commomDialog.setYes(activity.getString(R.string.cloudLink_sure), null, () -> {
		    commomDialog.dismiss();
		    yesListener.onClick(commomDialog.getCurrentFocus());
        });
		commomDialog.setNo(activity.getString(R.string.cloudLink_cancel), null, () -> {
            commomDialog.dismiss();
			dismisslistener.onClick(commomDialog.getCurrentFocus());
        });
		// Cancelling the dialog, for example with the back key, is routed to dismisslistener so it
		// acts like the cancel button. The cancel button itself calls dismiss, which does not fire
		// an OnCancelListener, so dismisslistener runs once per close.
		commomDialog.setOnCancelListener(arg0 -> {
			dismisslistener.onClick(commomDialog.getCurrentFocus());
		});
		commomDialog.show();

	}

	/**
	 * Shows an incoming request full-screen with mMethod as its text. Refusing cancels the screen
	 * before calling refuse. Accepting only calls acceptListener and leaves the screen open, so
	 * the caller closes it with cancelRequestAddVideo.
	 */
	public static void requestAddVideo(Context context ,String mMethod ,final OnClickListener acceptListener ,final OnClickListener refuse){
		View layout = View.inflate(context, R.layout.activity_point_call,null);
		fullScreenDialog = new FullScreenDialog(context);
		// Hides the call_tool view so that only the red and green answer buttons are offered.
		layout.findViewById(R.id.call_tool).setVisibility(View.GONE);
		layout.findViewById(R.id.iv_left_red_called).setVisibility(View.VISIBLE);
		layout.findViewById(R.id.iv_left_red_called).setOnClickListener(v -> {
             cancelRequestAddVideo();
			refuse.onClick(v);
        });
		layout.findViewById(R.id.iv_right_green_called).setVisibility(View.VISIBLE);
		layout.findViewById(R.id.iv_right_green_called).setOnClickListener(acceptListener::onClick);
		((TextView)layout.findViewById(R.id.tv_method)).setText(mMethod);
		fullScreenDialog.setContentView(layout);
		fullScreenDialog.show();
	}

	public static void startCallOnDialog(Context context,String mName,String mMethod,final OnClickListener listener){
		View layout = View.inflate(context, R.layout.start_call,null);
		layout.findViewById(R.id.iv_center_red_call).setVisibility(View.VISIBLE);
		layout.findViewById(com.talnolin.cloundlink.global.R.id.tv_name).setVisibility(View.VISIBLE);
		ImageView bg_icon = (ImageView) layout.findViewById(R.id.bg_icon);
		// The lowercased first letter of mName sets the avatar background level, and
		// FirstLetterUtil must return a non-empty string for charAt(0). Example: 'a' (97) gives
		// level 970 and 'z' (122) gives 1220.
		char c = FirstLetterUtil.getFirstLetter(mName).toLowerCase().charAt(0);
		int level = 10 * c;
		bg_icon.setImageResource(R.drawable.profile_image_bg);
		bg_icon.setImageLevel(level);
		((TextView)layout.findViewById(com.talnolin.cloundlink.global.R.id.tv_name)).setText(mName);
		((TextView)layout.findViewById(R.id.tv_method)).setText(mMethod);
		fullScreenDialog = new FullScreenDialog(context);
		// Not cancelable, so the back key cannot close it. It closes through
		// cancelRequestAddVideo, which the red button calls before notifying the listener.
		fullScreenDialog.setCancelable(false);
		layout.findViewById(R.id.iv_center_red_call).setOnClickListener(v -> {
            cancelRequestAddVideo();
			listener.onClick(v);
        });
		fullScreenDialog.setContentView(layout);
		fullScreenDialog.show();
	}


    //带CheckBox的提示框
    public static void simpleCheckDialog(Context activity,
                                          String title, String msg, String checkMsg,OnCheckedChangeListener checCheckedListener, final OnClickListener yesListener, final OnClickListener dismisslistener) {
        // The message is start-aligned here, unlike the centred prompts. Checkbox changes go
        // straight to the caller's listener while the dialog is open. No cancel listener is set,
        // so if the dialog is cancelled instead of answered, neither button listener runs.
        final CloudLinkDialog commomDialog = new CloudLinkDialog(activity);
        commomDialog.showTitle(title);
        commomDialog.setStr_message(msg, Gravity.START);
        commomDialog.setCheckBoxString(checkMsg,checCheckedListener);
        commomDialog.setYes(activity.getString(R.string.cloudLink_sure), null, () -> {
            commomDialog.dismiss();
            yesListener.onClick(commomDialog.getCurrentFocus());
        });
        commomDialog.setNo(activity.getString(R.string.cloudLink_cancel), null, () -> {
            commomDialog.dismiss();
            dismisslistener.onClick(commomDialog.getCurrentFocus());
        });
        commomDialog.show();
    }
	
	/**
	 * 只有确定按钮的提示对话框
	 * 
	 * @param activity
	 * @param msg
	 */
	public static void tipsDialog(Context activity, String msg,String buttonMessage) {
		final CloudLinkDialog commomDialog = new CloudLinkDialog(activity);
		commomDialog.setStr_message(msg, Gravity.CENTER);
		commomDialog.setYes(buttonMessage, null, () -> commomDialog.dismiss());
		// Hides the cancel button, leaving a single confirm button that only dismisses the dialog.
		commomDialog.noVisibility(View.GONE);
		commomDialog.show();

	}
	//点击弹窗后事件
	public static void tipsDialog(Context activity, String msg,String buttonMessage,CloudLinkDialog.OnYesOnclickListener listener) {
		final CloudLinkDialog commomDialog = new CloudLinkDialog(activity);
		commomDialog.setStr_message(msg, Gravity.CENTER);
		// Dismisses first, then notifies through OnYesOnclickListener, which takes no view
		// argument.
		commomDialog.setYes(buttonMessage,null,() -> {
			commomDialog.dismiss();
			listener.onYesClick();
		});
		commomDialog.noVisibility(View.GONE);
		commomDialog.show();

	}

	public static void cancelRequestAddVideo(){
		// Any exception from cancel is printed and swallowed. A null field means no full-screen
		// dialog is currently held.
		try {
			if (fullScreenDialog != null){
				fullScreenDialog.cancel();
				// Clearing the field makes a second call do nothing, so refusing and then
				// cancelling again does not act on a closed dialog.
				fullScreenDialog = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


}
