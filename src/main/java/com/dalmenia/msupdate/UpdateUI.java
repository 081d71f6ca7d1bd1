/*
 * Runs the update prompt for the Unity activity. showUpdateDialogUI shows a non-cancelable dialog
 * on the UI thread. Its confirm button starts downLoadApk, and its cancel button calls
 * UpdateManager.openUpdateUrl. downLoadApk shows a progress dialog, fetches the APK from
 * GetServerUrl's address on a new thread through the shared UpdateManager, then asks the manager
 * to install it.
 */
package com.dalmenia.msupdate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Message;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UpdateUI
{
    /**
     * One manager is shared by the dialog buttons and the download thread.
     */
    private final  UpdateManager updateManager = new UpdateManager();
    
    /**
     * 这个是检测更新的UI
     *
     *显示对话框
     */
    public void showUpdateDialogUI()
    {
        // Dialog creation is posted to the activity's UI thread, so this method can be called from
        // any thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showUpdateDialog();
            }
        });
    }

    /**
     * 检测到新版本之后会在主线程执行
     * 弹出对话框的方法
     */
    private void showUpdateDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
        builder.setTitle("版本升级");
        builder.setMessage("检测到最新版本，请及时更新!");
        //当点确定按钮时从服务器上下载新的apk
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downLoadApk();
            }
        });
        //应该跳转到下载地址
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                updateManager.openUpdateUrl();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * 从服务器中下载APK的具体实现
     *
     */
    public void downLoadApk()
    {
        //进度条
        final ProgressDialog pd = new ProgressDialog(UnityPlayer.currentActivity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);//点击取消的按钮，不会让对话框消失
        pd.setMessage("正在下载更新");
        pd.show();
        // The download and install run off the UI thread. The progress dialog is handed into that
        // thread as the final pd.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    File file = updateManager.getFileFromServer(GetServerUrl.getApkUrl(), pd);
                    // Waits three seconds after the download returns before installing.
                    sleep(3000);
                    updateManager.installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                }
                catch (Exception e)
                {
                    // Any exception from the download, the sleep or the install ends up here.
                    // UpdateManager's handler gets a message with what = 2.
                    Message msg = new Message();
                    msg.what = 2;
                    updateManager.handler.sendMessage(msg);
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }


}
