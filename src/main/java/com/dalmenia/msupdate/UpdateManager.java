/*
 * Fetches an update package over HTTP into the app's external files folder as update.apk,
 * advancing a progress dialog by the bytes read, then asks the package installer to open it;
 * openUpdateUrl instead sends the user to the server's page in a browser. A failed download
 * surfaces as an exception from getFileFromServer, while the failure toast appears only when
 * message 2 reaches handler.
 */
package com.dalmenia.msupdate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager
{
    /**
     * Bound to the main looper so that messages posted from any thread can show a toast.
     */
    public final Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 2)
            {
                Toast.makeText(UnityPlayer.currentActivity, "下载新版本失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    public void openUpdateUrl()
    {
        UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GetServerUrl.getUrl())));
    }

    public File getFileFromServer(String path, ProgressDialog pd) throws Exception
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        pd.setMax(conn.getContentLength());
        File file = new File(UnityPlayer.currentActivity.getExternalFilesDir(null), "update.apk");
        // Throws on an HTTP error status such as 404, before the output file is created.
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1)
        {
            fos.write(buffer, 0, len);
            pd.incrementProgressBy(len);
        }
        fos.close();
        is.close();
        return file;
    }

    public void installApk(File file)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnityPlayer.currentActivity.startActivity(intent);
    }
}
