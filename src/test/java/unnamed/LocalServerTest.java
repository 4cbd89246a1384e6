package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.ralteza.manager.Host;
import com.ralteza.manager.ManagerMainAct;
import com.ralteza.manager.R;
import com.ralteza.manager.remote.WebActivity;
import com.ralteza.manager.widget.filemanager.FileManagerListAct;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The remote installer: the running service's LAN server used over loopback as a phone's
 * browser would, and the remote screen opened from the menu. The box is on Wi-Fi "HomeNet" with
 * the loopback address, so the address the app shows is the one the test can reach.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	private ManagerMainAct menu;

	/**
	 * In the app ManagerService lives as long as the process (the application never unbinds it),
	 * so LocalServerManager is made once per process, with that service; here each test is a new
	 * app and service, so the one kept from the last test is dropped.
	 */
	@Before
	public void newProcess() throws Exception {
		Field instance = LocalServerManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		LocalServerManager.serverUrl = null;
		connectWifi("127.0.0.1");
	}

	@After
	public void stop() {
		Host.stop();
	}

	@Test
	public void uploadedFileLandsInUploadFolderAndOpensByType() throws Exception {
		String base = startServer();
		byte[] picture = new byte[50000];
		picture[7] = 42;
		assertEquals(200, send("POST", base + "/upload?name=" + URLEncoder.encode("my photo.png", "UTF-8"), picture));
		File saved = new File(UploadPaths.getRootPath(), "my photo.png");

		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(saved), view.getData());
		assertEquals("image/png", view.getType());
		assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
		assertEquals("100%", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void apkUploadIsInstalledThroughTheService() throws Exception {
		File manifest = temp.newFile("AndroidManifest.xml");
		Files.write(manifest.toPath(), "<manifest package=\"com.example.sent\"/>".getBytes("UTF-8"));
		File apk = new File(temp.getRoot(), "sent.apk");
		assertEquals(0, new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-F", apk.getPath()).inheritIO().start().waitFor());
		String base = startServer();

		assertEquals(200, send("POST", base + "/upload?name=sent.apk", Files.readAllBytes(apk.toPath())));
		String uploaded = new File(UploadPaths.getRootPath(), "sent.apk").getAbsolutePath();
		Host.waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
				ManagerConfig.installSuccessAction.equals(intent.getAction())
				&& uploaded.equals(((InstallTask) intent.getParcelableExtra(ManagerConfig.installApkFileInfoKey)).apkPath)));
	}

	@Test
	public void webAddressOpensWebActivity() throws Exception {
		String base = startServer();
		String address = "http://example.com/page?a=1&b=2";
		assertEquals(200, send("GET", base + "/open?url=" + URLEncoder.encode(address, "UTF-8"), null));

		Intent open = nextStarted();
		assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
		WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
		assertEquals(address, shadowOf(WebActivity.getWebView(web)).getLastLoadedUrl());
		// The page gets no location, and its dialogs, never shown, are answered as dismissed.
		WebChromeClient chrome = shadowOf(WebActivity.getWebView(web)).getWebChromeClient();
		boolean[] allowed = { true };
		chrome.onGeolocationPermissionsShowPrompt("http://example.com", (origin, allow, retain) -> allowed[0] = allow);
		assertFalse(allowed[0]);
		boolean[] confirmed = { false };
		chrome.onJsAlert(WebActivity.getWebView(web), address, "a", new JsResult(result -> confirmed[0] = result.getResult()));
		assertTrue(confirmed[0]);
		JsResult confirm = new JsResult(null);
		JsPromptResult prompt = new JsPromptResult(null);
		chrome.onJsConfirm(WebActivity.getWebView(web), address, "c", confirm);
		chrome.onJsPrompt(WebActivity.getWebView(web), address, "p", "", prompt);
		assertTrue(shadowOf(confirm).wasCancelled() && shadowOf(prompt).wasCancelled());
		Host.press(web, KeyEvent.KEYCODE_BACK);
		assertTrue(web.isFinishing());
	}

	@Test
	public void takenPortMovesServerToNextOne() throws Exception {
		ServerSocket taken = takePort(8899);
		// the next port no other program on this machine holds
		int next = 8900;
		while (!isFree(next)) {
			next++;
		}
		try {
			String base = startServer();
			assertEquals(next, new URL(base).getPort());
			assertEquals(200, send("GET", base + "/", null));
		} finally {
			if (taken != null) {
				taken.close();
			}
		}
	}

	/** The rules the upload rests on: unknown paths are refused, and the sent name cannot leave the upload folder. */
	@Test
	public void unknownPathIsNotFoundAndUploadStaysInUploadFolder() throws Exception {
		String base = startServer();
		assertEquals(404, send("GET", base + "/upload.html", null));
		assertEquals(404, send("GET", base + "/upload?name=a.txt", null));

		File folder = new File(UploadPaths.getRootPath());
		assertEquals(200, send("POST", base + "/upload?name=" + URLEncoder.encode("../../escaped.txt", "UTF-8"), new byte[10]));
		assertTrue(new File(folder, "escaped.txt").exists());
		assertFalse(new File(folder.getParentFile().getParentFile(), "escaped.txt").exists());
	}

	@Test
	public void remoteScreenShowsNetworkAndAddress() throws Exception {
		String base = startServer();
		menu.findViewById(R.id.remoteinstall_menu_layout).performClick();
		Activity screen = Host.next(menu);
		assertEquals("Wi-Fi: HomeNet", ((TextView) screen.findViewById(R.id.state)).getText().toString());
		assertEquals(base, ((TextView) screen.findViewById(R.id.info)).getText().toString());

		screen.findViewById(R.id.file_manager).performClick();
		Activity files = Host.next(screen);
		assertTrue(files instanceof FileManagerListAct);
		assertEquals(UploadPaths.getRootPath(), files.getIntent().getStringExtra("mount_point"));
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	/** A new network restarts the server on its address; a drop stops it. */
	@Test
	public void networkChangeRestartsServerAndDropStopsIt() throws Exception {
		String base = startServer();
		connectWifi("127.0.0.2");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.waitFor(() -> LocalServerManager.serverUrl.startsWith("http://127.0.0.2:"));
		int port = new URL(LocalServerManager.serverUrl).getPort();
		assertEquals(200, send("GET", "http://127.0.0.1:" + port + "/", null));

		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.waitFor(() -> LocalServerManager.serverUrl.equals(app.getString(R.string.no_ip_address)));
		try {
			send("GET", "http://127.0.0.1:" + port + "/", null);
			throw new AssertionError("server still answers");
		} catch (IOException refused) {
		}
	}

	/** Starts the app and returns the address its LAN server shows. */
	private String startServer() {
		menu = Host.startApp();
		Host.waitFor(() -> LocalServerManager.serverUrl != null && LocalServerManager.serverUrl.startsWith("http://127.0.0.1:"));
		return LocalServerManager.serverUrl;
	}

	/** Puts the box on Wi-Fi "HomeNet" with the given address. */
	private void connectWifi(String address) throws Exception {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("\"HomeNet\"");
		shadowOf(wifi).setInetAddress(InetAddress.getByName(address));
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
	}

	/** Takes the port, or null when another program has it already. */
	private static ServerSocket takePort(int port) {
		try {
			return new ServerSocket(port);
		} catch (IOException taken) {
			return null;
		}
	}

	private static boolean isFree(int port) {
		try (ServerSocket socket = new ServerSocket(port)) {
			return true;
		} catch (IOException taken) {
			return false;
		}
	}

	private Intent nextStarted() {
		Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Sends a request as the phone's browser does; returns the status. */
	private static int send(String method, String url, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
		}
		int status = connection.getResponseCode();
		connection.disconnect();
		return status;
	}
}
