/*
 * Each test serves a fixed byte array from a local HTTP server, points GetServerUrl.apkUrl at it,
 * clicks one button of the update dialog and then checks the started activity, the downloaded
 * bytes or the toast.
 */
package com.dalmenia.msupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateUITest {
	private static final byte[] APK = "PK apk".getBytes();

	// clicks in the update dialog; returns what it started
	private Intent click(int button, String apkPath) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		GetServerUrl.apkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + apkPath;
		new UpdateUI().showUpdateDialogUI();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog pd = ShadowDialog.getLatestDialog();
		// Waits up to 100 rounds of 100 ms, about 10 s, idling the main looper each round so that
		// tasks posted back to it can close the dialog.
		for (int i = 0; i < 100 && pd.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(pd.isShowing());
		server.stop(0);
		// Null when nothing was started, which the failed-download test expects.
		return shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
	}

	@Test
	public void cancelOpensUpdatePage() throws Exception {
		Intent intent = click(AlertDialog.BUTTON_NEGATIVE, "");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(GetServerUrl.getUrl(), intent.getDataString());
	}

	@Test
	public void okDownloadsAndInstalls() throws Exception {
		Intent intent = click(AlertDialog.BUTTON_POSITIVE, "/app.apk");
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertArrayEquals(APK, Files.readAllBytes(Paths.get(intent.getData().getPath())));
	}

	@Test
	public void failedDownloadToasts() throws Exception {
		// The server has no context for this path, so it answers 404 and the download fails.
		assertNull(click(AlertDialog.BUTTON_POSITIVE, "/missing.apk"));
		assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
	}
}
