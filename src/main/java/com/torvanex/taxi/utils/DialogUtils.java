/*
 * Builds and shows three kinds of dialog in the defined_dialog style and returns each so the
 * caller can dismiss it. Each show call replaces the static reference to the last dialog of that
 * kind. Confirm dialogs share one static listener, read at click time by the yes and no handlers,
 * which call it but never dismiss the dialog.
 */
package com.torvanex.taxi.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvanex.taxi.R;

/**
 * 对话框消息提示工具, 使用静态变量保存最近创建的对话框.
 * */
public final class DialogUtils {
	private static Dialog customDialog;

	private static Dialog waitDialog;

	private static Dialog confirmDialog;
	/**
	 * Package-private so ConfirmYesListener and ConfirmNoListener can reach it; null makes both
	 * buttons do nothing.
	 */
	static DialogListener listener;
 
	public static Dialog showCustomDialog(final Context context,
			final View parent, Handler handler, int hourIndex,
			int minuteIndex, int dayIndex) {
		customDialog = new Dialog(context, R.style.defined_dialog);
		// The picker fills parent before it becomes the dialog's content.
		WheelDatePicker.getInstance().show(context, parent, handler,
				hourIndex, minuteIndex, dayIndex);
		customDialog.setContentView(parent);
		customDialog.setCancelable(false);
		customDialog.setCanceledOnTouchOutside(true);
		customDialog.show();
		return customDialog;
	}

	public static Dialog showConfirmDialog(final Context context,
			final String message) {

		confirmDialog = new Dialog(context, R.style.defined_dialog);
		confirmDialog.setContentView(R.layout.confirm_dialog);
		TextView tv_content = (TextView) confirmDialog
				.findViewById(R.id.tv_content);
		tv_content.setText(message);

		Button btnYes = (Button) confirmDialog.findViewById(R.id.btn_yes);
		Button btnNo = (Button) confirmDialog.findViewById(R.id.btn_no);

		btnYes.setOnClickListener(new ConfirmYesListener());
		btnNo.setOnClickListener(new ConfirmNoListener());
		confirmDialog.setCancelable(true);
		confirmDialog.show();

		return confirmDialog;
	}

	public static Dialog showWaitDialog(final Context context,
			final String message, boolean canbeCanceled) {

		waitDialog = new Dialog(context, R.style.defined_dialog);
		waitDialog.setContentView(R.layout.wait_dialog);

		Animation tween = AnimationUtils.loadAnimation(context,
				R.anim.rote_progress);
		ImageView imgProgress = (ImageView) waitDialog
				.findViewById(R.id.tv_progress);
		// Starts the rote_progress animation on the progress image before the dialog shows.
		imgProgress.startAnimation(tween);
		tween.start();

		TextView tv_content = (TextView) waitDialog
				.findViewById(R.id.tv_content);
		tv_content.setText(message);

		// A touch outside never closes this dialog; canbeCanceled governs the back key.
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.setCancelable(canbeCanceled);
		waitDialog.show();
		return waitDialog;
	}

	/**
	 * One listener serves every confirm dialog; a later call replaces it for dialogs already
	 * shown.
	 */
	public static void setDialogListener(DialogListener listener) {
		DialogUtils.listener = listener;
	}

}
