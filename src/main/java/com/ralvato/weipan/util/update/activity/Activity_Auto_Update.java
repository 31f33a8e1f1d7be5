/*
 * Shows the update prompt and the download-progress dialog, driven by the "command" extra and the
 * serialized UpdateEntity in the launching Intent. onStart reads both and calls showDialog with
 * 100 (release notes with an upgrade button and a decline button) or 102 (progress bar);
 * onCreateDialog builds each dialog. The listeners and UpdateHandler in this package reach into
 * the package-private fields: updateInfo supplies the texts and the download URL, handler receives
 * download messages, and progressBar and progressText are the views that handler updates.
 */
package com.ralvato.weipan.util.update.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvato.weipan.R;
import com.ralvato.weipan.util.update.dialog.ConfirmDialog;
import com.ralvato.weipan.util.update.dialog.UpdateDialog;
import com.ralvato.weipan.util.update.entity.UpdateEntity;

/**
 * 这是提示升级的对话框
 */

public class Activity_Auto_Update extends Activity {
	final int delayMillis = 1000;
	final int progressMessage = 1;
	final int finishMessage = 2;
	
	UpdateEntity updateInfo;
	/**
	 * Created together with the activity, so it handles messages on the thread that constructs the
	 * activity; DownloadThread passes it to ApkDownloader for progress, completion and error
	 * messages.
	 */
	Handler handler = new UpdateHandler(this);
	ProgressBar progressBar;
	TextView progressText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		final Bundle bundle = getIntent().getExtras();
		// Without extras there is no UpdateEntity, so no dialog is shown.
		if (bundle != null) {
			updateInfo = (UpdateEntity) bundle.getSerializable(UpdateEntity.class.getName());
		}else {
			return;
		}
		
		// getInt gives 0 when "command" is absent, which matches neither case; UpdateCallback
		// always sends 100.
		final int command = bundle.getInt("command");
		switch (command) 
		{
			case 100:
				showDialog(100);//显示升级消息
				break;

			case 102:
				showDialog(102);//显示正在下载框
				break;
		}
		super.onStart();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// showDialog calls this only the first time an id is requested and reuses that dialog
		// afterwards, so progressBar and progressText keep pointing at the views of the first
		// dialog 102.
		Dialog dialog = null;
		switch (id) {
		case 103:
			//正在更新的提示，最终返回默认对话框
			ConfirmDialog.ConfirmBuilder statusBuilder = new ConfirmDialog.ConfirmBuilder(this);
			statusBuilder.setMessage("正在更新");
			statusBuilder.setTitle("提示");
			statusBuilder.setNegativeButton("停止", new CancelListener(this));
			statusBuilder.create();
			dialog = super.onCreateDialog(id);
			break;
		case 102:
			//升级中的显示内容
			UpdateDialog.UpdateBuilder updateBuilder = new UpdateDialog.UpdateBuilder(this);
			View viewUpdate = updateBuilder.getView();
			progressBar = (ProgressBar) viewUpdate.findViewById(R.id.pb);
			progressText = (TextView) viewUpdate.findViewById(R.id.downloading_kb);
			// The background button hands progress display over to Service_Update and finishes
			// this activity, while the download thread keeps writing UpdateState.
			updateBuilder.setNegativeButton("后台下载", new StartServiceListener(this));
			dialog = updateBuilder.create();
			break;
		case 100:
			//版本更新内容
			ConfirmDialog.ConfirmBuilder updateConfirmBuilder = new ConfirmDialog.ConfirmBuilder(this);
			View viewConfim = updateConfirmBuilder.getView();
			updateConfirmBuilder.setTitle(updateInfo.update_title);
			TextView text = (TextView) viewConfim.findViewById(R.id.message);
			// update_text is parsed as HTML, so markup in it shows as styled text.
			text.setText(Html.fromHtml(updateInfo.update_text));
			TextView negative = (TextView)viewConfim.findViewById(R.id.negativeButton);
			updateConfirmBuilder.setPositiveButton("马上升级", new ConfirmUpdateListener(this));//ConfirmUpdateListener.java中有下个升级提示框代码
			// When update_force is "1" the decline button uses ForceExitListener, and when it is
			// "0" it uses ExitListener; any other value leaves only the upgrade button.
			if (updateInfo.update_force.equals("1")) {
				updateConfirmBuilder.setNegativeButton("忍痛退出", new ForceExitListener(this));
			}else if (updateInfo.update_force.equals("0")) {
				updateConfirmBuilder.setNegativeButton("残忍拒绝", new ExitListener(this));
			}
			dialog = updateConfirmBuilder.create();
			break; 
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
}
