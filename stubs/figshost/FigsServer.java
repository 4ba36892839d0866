/*
 * Stand-in for the figures host that DownloadFigsActivity names, which can't be had here. A small
 * HTTP server on a loopback port: it serves the figures zip at /pwa/figs.zip, zipped on each
 * request from the image files of the folder it is given. It answers requests in proxy form (an
 * absolute URL) as well, so the app's own URLs reach it when the JVM's http.proxyHost and
 * http.proxyPort point at it.
 *
 * Run: java stubs/figshost/FigsServer.java IMAGE_FOLDER [PORT]
 */
package figshost;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FigsServer {

	private final HttpServer server;

	public FigsServer(File imageFolder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// The path is matched whether the request line holds "/pwa/figs.zip" or an absolute URL.
		server.createContext("/pwa/figs.zip", exchange -> {
			byte[] zip = zipImages(imageFolder);
			exchange.getResponseHeaders().set("Content-Type", "application/zip");
			exchange.sendResponseHeaders(200, zip.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(zip);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static byte[] zipImages(File folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			File[] images = folder.listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|gif)"));
			for (File image : images == null ? new File[0] : images) {
				zip.putNextEntry(new ZipEntry(image.getName()));
				Files.copy(image.toPath(), zip);
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		FigsServer server = new FigsServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving http://127.0.0.1:" + server.getPort() + "/pwa/figs.zip from " + args[0]);
	}
}
