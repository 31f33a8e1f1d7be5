/*
 * Builds the app's dialogs: loading spinners, a two-button confirm dialog, a province and city
 * picker, an image pop-up, an upload-progress dialog and a price-reminder notice. Small listener
 * classes in this package handle their clicks and image-load results. The picker and the upload
 * dialog keep their widgets in static fields, so later calls act on the most recently built one.
 * ProvinceWheelListener and CityConfirmListener read the two wheel fields directly.
 */
package com.ralvato.weipan.util.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.views.taskcompletedview.TasksCompletedView;
import com.app.commonlibrary.views.wheelview.ArrayWheelAdapter;
import com.app.commonlibrary.views.wheelview.WheelView;
import com.bumptech.glide.Glide;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.PopWindow;
import com.ralvato.weipan.manager.ProvinceDataLoader;

public class DialogUtils {

	private static Dialog uploadDialog = null;

	/**
	 * Returns the dialog without showing it. Back and outside touches cannot cancel it, so the
	 * caller must both show and dismiss it.
	 */
	public static Dialog showLoadingDialog(Context activity, String text) {

		Dialog dialog = new Dialog(activity, R.style.dialog);

		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
		TextView tvMsg = (TextView) view.findViewById(R.id.progress_msg);
		tvMsg.setText(text);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * Same as showLoadingDialog, but with a layout that has no message text.
	 */
	public static Dialog showNoTvLoadingDialog(Context activity) {

		Dialog dialog = new Dialog(activity, R.style.dialog);

		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_no_tv_loading, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * Shows the dialog at once. An empty button text keeps the layout's default label, and an
	 * empty title or info hides that view.
	 */
	public static void showTwoButtonDialog(Context context, String title,
			String info, String btnText_left, String btnText_right, boolean isCancelable, final DialogButtonsCallback dialogButtonsCallback) {
		final Dialog dialog = new Dialog(context, R.style.dialog_2_button);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_2_btn, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_titler);
		TextView tvContent = (TextView) view.findViewById(R.id.dialog_tv_content);

		final Button buttonL = (Button) view.findViewById(R.id.dialog_btn_left);
		Button buttonR = (Button) view.findViewById(R.id.dialog_btn_right);

		View.OnClickListener onClickListener = new DialogButtonClickListener(dialogButtonsCallback, dialog);

		buttonL.setOnClickListener(onClickListener);
		buttonR.setOnClickListener(onClickListener);

		view.setLayoutParams(params);

		if (!TextUtils.isEmpty(btnText_left)) {
			buttonL.setText(btnText_left);
		}
		if (!TextUtils.isEmpty(btnText_right)) {
			buttonR.setText(btnText_right);
		}
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.VISIBLE);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(info)) {
			tvContent.setText(info);
		}
		if (!TextUtils.isEmpty(info)) {
			tvContent.setVisibility(View.VISIBLE);
		} else {
			tvContent.setVisibility(View.GONE);
		}

		dialog.setContentView(view);
		// Back always cancels the dialog; isCancelable governs only touches outside it.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(isCancelable);
		dialog.show();
	}

	public interface DialogButtonsCallback {

		void onLeftClick();
		void onRightClick();
	}

	/**
	 * Set by showCityPicker and read by updateCityWheel, ProvinceWheelListener and
	 * CityConfirmListener. Opening another picker replaces both.
	 */
	static WheelView provinceWheel;
	static WheelView cityWheel;

	public interface CityPickerCallback {

		void onCitySelected(String province, String city);
	}

	public static void showCityPicker(Context context, final CityPickerCallback callback) {

		final Dialog dialog = new Dialog(context, R.style.ProvinceDialog);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_choose_city, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView tvTitle = (TextView) view.findViewById(R.id.dialog_choose_city_titler);

		final TextView button = (TextView) view.findViewById(R.id.dialog_choose_city_left_btn);
		provinceWheel = (WheelView) view.findViewById(R.id.wv_chose_provice);
		cityWheel = (WheelView) view.findViewById(R.id.wv_chose_city);

		provinceWheel.setVisibleItems(3);
		cityWheel.setVisibleItems(3);

		// Province names come from the ProvinceDataLoader singleton, which must be loaded before
		// the picker opens.
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, ProvinceDataLoader.getInstance().provinces));

		// Fills the city wheel once for the province wheel's current item, before any change event
		// has fired.
		updateCityWheel(context);

		ProvinceWheelListener listener = new ProvinceWheelListener(context);

		// add listener
		provinceWheel.addChangingListener(listener);
		// The listener is attached to both wheels but acts only for the province wheel, so
		// scrolling the cities changes nothing else.
		cityWheel.addChangingListener(listener);

		View.OnClickListener onClickListener = new CityConfirmListener(dialog, callback);

		button.setOnClickListener(onClickListener);

		view.setLayoutParams(params);

		button.setText("确定");
		tvTitle.setText("请选择省市:");

		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	/**
	 * Called when the picker opens and on every province change. It records the province on the
	 * loader and rebuilds the city adapter from cityMap. A province with no entry gets a single
	 * blank city.
	 */
	static void updateCityWheel(Context context) {

		int pCurrent = provinceWheel.getCurrentItem();
		ProvinceDataLoader.getInstance().selectedProvince = ProvinceDataLoader.getInstance().provinces[pCurrent];
		String[] cities = ProvinceDataLoader.getInstance().cityMap.get(ProvinceDataLoader.getInstance().selectedProvince);
		if (cities == null) {
			cities = new String[] {""};
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
	}

	/**
	 * The dialog is only configured here and never shown directly. GlideRequestListener shows it
	 * once the image is ready and dismisses it if loading fails.
	 */
	public static void showPopWindow(final Context context, final PopWindow data) {
		final Dialog dialog = new Dialog(context, R.style.redpackage);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.package_tips, null);
		final ImageView ivTips = (ImageView) view.findViewById(R.id.iv_tips);
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close_diaolg);
		Glide.with(context).load(data.pop_window_img)
				.listener(new GlideRequestListener(dialog))
				.into(ivTips);
		view.findViewById(R.id.iv_tips).setOnClickListener(new PopWindowClickListener(data, context, dialog));
		ivClose.setOnClickListener(new DismissClickListener(dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
	}

	private static TasksCompletedView progressBar;
	private static TextView progressContent;

	/**
	 * Dismisses any previous upload dialog, then returns the new one unshown. The progress and
	 * text views are kept in static fields for updateUploadProgress.
	 */
	public static Dialog showUploadDialog(Context activity, String msg, int progress) {

		dismissUploadDialog();
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_image_upload, null);
		progressBar = (TasksCompletedView) view.findViewById(R.id.progressBar);
		progressBar.setProgress(progress);
		progressContent = (TextView) view.findViewById(R.id.tv_dialog_progress_content);
		// An empty msg falls back to the default upload text; either way an ellipsis is appended.
		progressContent.setText(!TextUtils.isEmpty(msg) ? msg + "..." : "正在上传" + "...");

		uploadDialog = new Dialog(activity, R.style.upload_image_dialog);
		uploadDialog.setContentView(view);

		uploadDialog.setCancelable(true);
		uploadDialog.setCanceledOnTouchOutside(false);

		return uploadDialog;
	}

	/**
	 * showUploadDialog must run first, because it sets progressContent. The text is replaced with
	 * a per-image message that contains current as the image number.
	 */
	public static void updateUploadProgress(int progress, int current) {

		if (progressBar != null) { progressBar.setProgress(progress); }
		progressContent.setText("正在上传第" + current + "张图片...");
	}

	private static void dismissUploadDialog() {

		if (uploadDialog != null) {
			uploadDialog.dismiss();
			uploadDialog = null;
		}
	}

	/**
	 * msg and the saved xag_close preference (default "0") are both parsed with Double.valueOf, so
	 * msg must be numeric text. A higher msg picks #f55151, a lower one #12cf74, and an equal one
	 * #000000. For example, "4.10" against a saved "4.00" picks #f55151.
	 */
	public static void showPriceRemindDialog(Context context, String msg) {

		Dialog dialog = new Dialog(context, R.style.redpackage);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_price_remind, null);
		dialog.setContentView(view);

		TextView tvIKnow = (TextView) view.findViewById(R.id.tv_i_konw);
		TextView tvContent = (TextView) view.findViewById(R.id.content);
		tvContent.setText(Html.fromHtml("你设置的行情提醒已到<font color='" + (Double.valueOf(msg) > Double.valueOf(SharedPrefs.getString(context,
				"xag_close", "0")) ? Color.parseColor("#f55151") : (Double.valueOf(msg) < Double.valueOf(SharedPrefs.getString(context,
						"xag_close", "0")) ? Color.parseColor("#12cf74") : Color.parseColor("#000000"))) + "'>" + msg + "</font>，快回来进行下一步决策吧！"));
		tvIKnow.setOnClickListener(new DismissIfShowingListener(dialog));

		if (context != null && dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
}
