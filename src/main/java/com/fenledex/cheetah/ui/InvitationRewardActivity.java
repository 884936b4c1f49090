/*
 * Collects an invitation code, typed or scanned, and submits it on a background executor. Scanning
 * first checks camera permission with request code 7, then opens the zxing CaptureActivity with
 * request code 6; onActivityResult copies the decoded text into the code field. Confirm trims the
 * input, rejects an empty code with a toast, and otherwise shows a loading dialog and hands it
 * with this activity to InvitationRewardActivityRequestTask on application.executorService.
 * Outcomes come back as messages to handler, whose what code picks the toast shown.
 */
package com.fenledex.cheetah.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.transition.ViewGroupUtilsApi14;

import com.a25b.b998.R;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 *@文件说明：邀请奖励界面
 */
public class InvitationRewardActivity extends BaseActivity
{
	public ImageView imgBack;
	public TextView tvScan; //扫一扫
	public EditText etInvitationCode; //邀请码
	public Button btnConfirm; //确认

	public String invitationCode;
	
	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		setContentView ( R.layout.activity_invitation_reward );
		imgBack = findViewById ( R.id.img_back );
		tvScan = findViewById ( R.id.tv_scan );
		etInvitationCode = findViewById ( R.id.et_invitation_code );
		btnConfirm = findViewById ( R.id.btn_confirm );
		
		//返回
		imgBack.setOnClickListener ( this::onClick );
		
		//扫一扫
		tvScan.setOnClickListener ( this::onClick );
		
		//确认邀请
		btnConfirm.setOnClickListener ( this::onClick );
	}
	
	/**
	 * One listener serves all three views and picks the action by view id.
	 */
	private void onClick ( View v )
	{
		switch ( v.getId () )
		{
			case R.id.img_back:
				finish ();
				break;
			case R.id.tv_scan:
				//如果是6.0以上的手机需要做风险权限处理
				int result = ContextCompat.checkSelfPermission ( this, Manifest.permission.CAMERA );
				if (result != PackageManager.PERMISSION_GRANTED)
				{
					//申请获取风险权限
					ActivityCompat.requestPermissions ( this, new String[]{ Manifest.permission.CAMERA }, 7 );
				}else
				{
					startCaptureActivityForResult ();
				}
				break;
			case R.id.btn_confirm:
				invitationCode = etInvitationCode.getText ().toString ().trim ();
				// Whitespace-only input trims to empty and is rejected here.
				if(TextUtils.isEmpty ( invitationCode ))
				{
					Toast.makeText ( activity, getString ( R.string.input_invitation_code ), Toast.LENGTH_SHORT ).show ();
					return;
				}else
				{
					// The loading dialog is passed to the task together with the activity; this
					// method never dismisses it.
					Dialog loadingDialog = ViewGroupUtilsApi14.getLoadingDialog ( activity );
					loadingDialog.show ();
					application.executorService.execute ( new InvitationRewardActivityRequestTask ( this, loadingDialog ) );
				}
				break;
		}
	}
	
	/**
	 * This runs on the main looper, so the request task can post toasts and finish() from
	 * any thread.
	 */
	public final Handler handler = new Handler ( Looper.getMainLooper () )
	{
		@Override
		public void handleMessage ( final Message msg )
		{
			// When superHandleMessage returns true the message counts as handled and no toast
			// below is shown.
			if ( superHandleMessage ( msg ) )
			{
				return;
			}
			
			//一体的提示消息
			String message = msg.getData ().getString ( "msg", "" );
			switch ( msg.what )
			{
				case 1: //网络不可用
					Toast.makeText ( activity, getString ( R.string.network_not_available ), Toast.LENGTH_SHORT ).show ();
					break;
				case 3: //请求失败，域名可能无效
					Toast.makeText ( activity, getString ( R.string.error_no_available_server_domain ), Toast.LENGTH_SHORT ).show ();
					break;
				case 20: //未登录/登录失效
					Toast.makeText ( activity, getString ( R.string.error_no_login ), Toast.LENGTH_SHORT ).show ();
					break;
				// Code 89 shows the text and then closes the screen, while code 90 only shows it.
				case 89:
					Toast.makeText ( activity, message, Toast.LENGTH_SHORT ).show ();
					finish ();
					break;
				case 90:
					Toast.makeText ( activity, message, Toast.LENGTH_SHORT ).show ();
					break;
				case 91: //数据格式错误
					Toast.makeText ( activity, getString ( R.string.error_data_format ), Toast.LENGTH_SHORT ).show ();
					break;
				case 92: //访问失败
					Toast.makeText ( activity, getString ( R.string.error_access ), Toast.LENGTH_SHORT ).show ();
					break;
				// Unknown codes are ignored.
				default:
					break;
			}
		}
	};
	
	@Override
	public void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults )
	{
		super.onRequestPermissionsResult ( requestCode, permissions, grantResults );
		switch ( requestCode )
		{
			case 7:
				// Only the camera was requested, so the first result decides; an empty array, as
				// from a cancelled request, counts as denied.
				if ( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED )
				{
					startCaptureActivityForResult ();
				}
				else
				{
					Toast.makeText ( activity, getString ( R.string.open_camera_permission ), Toast.LENGTH_SHORT ).show ();
				}
				break;
		}
	}
	
	//开启扫码页面
	public final void startCaptureActivityForResult ()
	{
		Intent intent = new Intent ( activity, CaptureActivity.class );
		// The scanner options reach CaptureActivity as the zxingConfig extra.
		ZxingConfig config = new ZxingConfig ();
		config.setShowbottomLayout ( true );
		config.setPlayBeep ( true );
		config.setShake ( true );
		config.setShowAlbum ( true );
		config.setShowFlashLight ( true );
		config.setPlayBeep ( true );
		config.setShake ( true );
		config.setDecodeBarCode ( true );
		config.setReactColor ( R.color.colorPrimary );
		config.setFrameLineColor ( R.color.colorWhite );
		config.setFullScreenScan ( true );
		intent.putExtra ( "zxingConfig", config );
		startActivityForResult ( intent, 6 );
	}
	
	@Override
	public void onActivityResult ( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult ( requestCode, resultCode, data );
		// Cancelled scans and other request codes leave the field unchanged.
		if ( requestCode == 6 && resultCode == RESULT_OK )
		{
			if ( data != null )
			{
				// A null codedContent extra clears the field, since setText treats null as empty
				// text.
				String content = data.getStringExtra ( "codedContent" );
				etInvitationCode.setText ( content );
			}
		}
	}
	
}
