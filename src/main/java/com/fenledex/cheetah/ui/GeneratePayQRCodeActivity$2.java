package com.fenledex.cheetah.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

//保存二维码
public class GeneratePayQRCodeActivity$2 implements View.OnClickListener {
	/**
	 * This is the save button listener. It checks storage permission before saving.
	 */
	public final GeneratePayQRCodeActivity this$0;

	public GeneratePayQRCodeActivity$2( GeneratePayQRCodeActivity activity ) {
		this$0 = activity;
	}

	@Override
	public void onClick( View v ) {
		//如果是6.0以上的手机需要做风险权限处理
		int result = ContextCompat.checkSelfPermission( this$0.activity, "android.permission.WRITE_EXTERNAL_STORAGE" );
		// When permission is missing, the save resumes in onRequestPermissionsResult under request
		// code 12, and that code must match it.
		if ( result != PackageManager.PERMISSION_GRANTED ) {
			//申请获取风险权限
			ActivityCompat.requestPermissions( this$0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12 );
		}
		else {
			// Permission is already granted, so the save runs at once.
			this$0.startSaveQRCode();
		}
	}
}
