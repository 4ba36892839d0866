/*
 * Checks how a question's figures reach FigureActivity. A question with one figure opens it
 * directly, a question with several goes through a chooser, and the graded detail screen shows all
 * of them on one page. It also checks FigureResolver's lookup order: bundled assets, then the
 * figures folder, then the remote host. Finally it drives the download screen against a local
 * FigsServer reached through HTTPS proxy settings, covering a refused connection, a failed unzip
 * and a success.
 */
package com.rendavik.prepware.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import figshost.FigsServer;

/** View a figure, and download the figures; FigureResolver's order. */
public class FigureTest extends AppTestBase {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The HTML fragments FigureActivity writes for one figure: the file name as a heading, then an
	 * img pointing at where the resolver found it.
	 */
	static final String ASSET_FIG1 = "<h3>fig1.png</h3><img src=\"file:///android_asset/figs/fig1.png\" >";
	static final String REMOTE_FIG9 = "<h3>fig9.jpg</h3><img src=\"http://figures.example/images/fig9.jpg\" >";

	/** Studies the chapter and goes Next to its first question with a figure. */
	QuizActivity figureQuestion(int row) {
		QuizActivity quiz = studyChapter(row);
		// Next is pressed until View Figure becomes visible, so the chapter row given must contain
		// a question with a figure.
		while (quiz.findViewById(Views.btnViewFig).getVisibility() != View.VISIBLE) {
			click(quiz, Views.btnNext);
		}
		return quiz;
	}

	String shownHtml(FigureActivity figure) {
		return shadowOf((WebView) figure.findViewById(Views.figWebView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void viewFigureOpensOneFigureOrOffersAChoice() {
		QuizActivity quiz = figureQuestion(0);
		click(quiz, Views.btnViewFig);
		// Chapter 0's figure question has one figure, which is served from the bundled assets.
		assertTrue(shownHtml(next(quiz, FigureActivity.class)).contains(ASSET_FIG1));

		quiz = figureQuestion(1);
		click(quiz, Views.btnViewFig);
		// Chapter 1's figure question names two figures, and the chooser lists them in the order
		// of the figure field.
		assertEquals("[fig1, fig9]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		// Picking index 1 opens fig9 alone, so the page holds the remote figure and no trace of
		// fig1.
		chooseInDialog(1);
		String html = shownHtml(next(quiz, FigureActivity.class));
		assertTrue(html.contains(REMOTE_FIG9));
		assertFalse(html.contains("fig1"));

		tapMenu(quiz, "Grade");
		GradedQuizActivity graded = next(quiz, GradedQuizActivity.class);
		tapRow(graded, quiz.getQuestionIndex());
		GradedQuestionDetailActivity detail = next(graded, GradedQuestionDetailActivity.class);
		click(detail, Views.btnViewFig);
		html = shownHtml(next(detail, FigureActivity.class));
		// The review screen opens both figures together with no chooser, their fragments joined in
		// field order.
		assertTrue(html.contains(ASSET_FIG1 + REMOTE_FIG9));
	}

	@Test
	public void resolverLooksInAssetsThenTheFiguresFolderThenTheRemoteHost() throws Exception {
		FigureResolver resolver = new FigureResolver(context());
		File folder = new File(resolver.getFiguresDirectory());
		folder.mkdirs();
		// fig1.jpg is placed in the folder even though an asset exists, so the first lookup shows
		// that assets win over the folder.
		for (String name : new String[] { "fig1.jpg", "fig7.jpg", "private.png" }) {
			new File(folder, name).createNewFile();
		}

		assertEquals("file:///android_asset/figs/fig1.png", resolver.resolveFigureUrl("fig1"));
		// Names found only in the folder resolve to a file URL inside it, keeping the extension of
		// the file there.
		assertEquals("file://" + folder + "/fig7.jpg", resolver.resolveFigureUrl("fig7"));
		assertEquals("file://" + folder + "/private.png", resolver.resolveFigureUrl("private"));
		// Names found in neither place go to the remote host; fig9 and airframe come back with
		// different extensions.
		assertEquals("http://figures.example/images/fig9.jpg", resolver.resolveFigureUrl("fig9"));
		assertEquals("http://figures.example/images/airframe.png", resolver.resolveFigureUrl("airframe"));
	}

	/** Taps Download and waits until the screen finishes or toasts; returns the new toast's text, or null. */
	String download(DownloadFigsActivity screen) throws InterruptedException {
		// The toast count is taken before the tap, so only a toast raised by this download is
		// reported.
		int toasts = ShadowToast.shownToastCount();
		click(screen, Views.btn_download_figs);
		// The tap must show dialog 0 at once, before any result arrives.
		assertEquals(Integer.valueOf(0), shadowOf(screen).getLastShownDialogId());
		// Polls up to 200 times at 50 ms (about 10 seconds), idling the main looper each time so
		// results posted from the download can run. It stops early once the screen finishes or a
		// new toast appears.
		for (int i = 0; i < 200 && !screen.isFinishing() && ShadowToast.shownToastCount() == toasts; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.shownToastCount() == toasts ? null : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void downloadUnzipsTheFiguresIntoTheFiguresFolder() throws Exception {
		File images = temp.newFolder("images");
		byte[] figure = { 1, 2, 3, 4 };
		Files.write(new File(images, "fig7.jpg").toPath(), figure);
		Files.write(new File(images, "private.png").toPath(), figure);
		// The host serves the images folder; port 0 lets the system pick a free port.
		FigsServer host = new FigsServer(images, 0);
		SSLSocketFactory platformTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
		// HTTPS connections are made to trust the local host's certificate; the platform factory
		// is put back in finally.
		HttpsURLConnection.setDefaultSSLSocketFactory(host.trustingSocketFactory());
		System.setProperty("https.proxyHost", "127.0.0.1");
		// The socket is closed as soon as its free port is read, so the proxy port has no listener
		// and every connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			MainActivity main = launchApp();
			tapMenu(main, "Download Figures");
			DownloadFigsActivity download = next(main, DownloadFigsActivity.class);
			FigureResolver resolver = new FigureResolver(download);
			File figures = new File(resolver.getFiguresDirectory());

			// No host answers: nothing is unzipped, and the screen stays for another try.
			assertEquals("Error: There was a problem downloading the figures.", download(download));
			assertFalse(download.isFinishing());
			assertFalse(figures.exists());

			// A file stands where the figures folder goes, so the unzip fails.
			System.setProperty("https.proxyPort", String.valueOf(host.getPort()));
			figures.getParentFile().mkdirs();
			// A plain file now sits at the figures folder's path, so the downloaded archive cannot
			// be unpacked there.
			figures.createNewFile();
			assertEquals("Error: There was a problem unzipping the figures.", download(download));
			assertFalse(download.isFinishing());

			// With the file removed, the download succeeds: no toast, the screen finishes, both
			// figures are unpacked byte for byte, and the zip file is gone.
			figures.delete();
			assertNull(download(download));
			assertTrue(download.isFinishing());
			assertArrayEquals(figure, Files.readAllBytes(new File(figures, "fig7.jpg").toPath()));
			assertArrayEquals(figure, Files.readAllBytes(new File(figures, "private.png").toPath()));
			assertFalse(new File(resolver.getFiguresZipPath()).exists());
		} finally {
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
			HttpsURLConnection.setDefaultSSLSocketFactory(platformTrust);
			host.stop();
		}
	}
}
