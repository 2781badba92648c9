/*
 * Dialog that downloads a file from the given URL as soon as it is created, shows percentage
 * progress, and then opens the saved file with the package installer. onCreate inflates the views,
 * wires the two buttons, and starts the download, in that order, because the download callbacks
 * write into those views. The returned handler is kept so the cancel button can stop the transfer.
 * Success launches the install intent, and failure shows a toast. Both then dismiss the dialog.
 */
package com.solrazo.appjkkc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrazo.appjkkc.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class DownLoadNewVersionDialog extends Dialog {
	private Context context;
	private TextView mTvTitle;
	private TextView mTvProgress;
	private ProgressBar mProgressBar;
	private TextView mTvBackDownload;
	private TextView mTvCancel;
	private String url;
	private HttpUtils utils;
	/**
	 * Assigned in download(), which runs from onCreate, so cancelDownload depends on the dialog
	 * having been created.
	 */
	private HttpHandler<File> handler;

	public DownLoadNewVersionDialog(Context context, String downloadUrl,
			int theme) {
		super(context, theme);
		this.context = context;
		this.url = downloadUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download_new_version);
		initView();
		setListener();
		// Runs last because the callbacks update mTvProgress and mProgressBar, which initView must
		// already have found.
		download(url);
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvProgress = (TextView) findViewById(R.id.tv_showprogress);
		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		mTvBackDownload  = (TextView) findViewById(R.id.tv_enter);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_showpro);
		mTvTitle.setText("正在下载");
	}

	private void setListener() {
		// The enter control only closes the dialog, so the download and its callbacks keep
		// running.
		mTvBackDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownLoadNewVersionDialog.this.dismiss();
			}
		});
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cancel control closes the dialog and also stops the transfer through the
				// stored handler.
				DownLoadNewVersionDialog.this.dismiss();
				cancelDownload();
			}
		});
	}
	
	private void download(String downloadurl) {
		utils = new HttpUtils();
		// substring keeps the slash itself. For "a/b/app.apk", targetName is "/app.apk", so it
		// joins directly onto the storage directory path.
		int index = downloadurl.lastIndexOf("/");
		final String targetName = downloadurl.substring(index);
		// Uses the same path as the download target below, so the install intent opens the file
		// just written.
		final String apkPath = Environment.getExternalStorageDirectory()
				+ targetName;
		handler = utils.download(
				downloadurl,
				Environment.getExternalStorageDirectory() + targetName,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						super.onStart();
						mTvProgress.setText(0+"%");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// The maximum is reset on every progress callback because total is known
						// only once loading reports it.
						mProgressBar.setMax((int) total);
						super.onLoading(total, current, isUploading);
						// The check avoids dividing by zero when the size is unknown. For total
						// 2000 and current 500, the label shows 100*500/2000 = 25%.
						if (total != 0) {
							mTvProgress.setText(100 * current / total + "%");
						}
						mProgressBar.setProgress((int) current);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						// setDataAndType below replaces this type and also sets the file URI, so
						// the pair is what the installer receives.
						intent.setType("application/vnd.android.package-archive");
						intent.setDataAndType(Uri.fromFile(new File(apkPath)),
								"application/vnd.android.package-archive");
						context.startActivity(intent);
						DownLoadNewVersionDialog.this.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						DownLoadNewVersionDialog.this.dismiss();
					}
				});

	}

	private void cancelDownload(){
		handler.cancel();
	}
}
