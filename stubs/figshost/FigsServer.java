/*
 * Stand-in for the figures host that DownloadFigsActivity names, which can't be had here. A small
 * HTTPS server on a loopback port: it serves the figures zip at /pwa/figs.zip, zipped on each
 * request from the image files of the folder it is given, under a certificate for updates.example
 * that it makes with the JDK's keytool at each start. The port it is given is a proxy that tunnels
 * every CONNECT to that server, so the app's own https URL reaches it when the JVM's
 * https.proxyHost and https.proxyPort point there and the JVM trusts the certificate (through
 * trustingSocketFactory, or the key store that main prints, as javax.net.ssl.trustStore).
 *
 * Run: java stubs/figshost/FigsServer.java IMAGE_FOLDER [PORT]
 */
package figshost;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class FigsServer {

	static final String HOST = "updates.example";
	static final String PASSWORD = "figshost";

	private final File keyStoreFile;
	private final KeyStore keyStore;
	private final HttpsServer server;
	private final ServerSocket proxy;

	public FigsServer(File imageFolder, int port) throws IOException, GeneralSecurityException {
		keyStoreFile = makeKeyStore();
		keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/pwa/figs.zip", exchange -> {
			byte[] zip = zipImages(imageFolder);
			exchange.getResponseHeaders().set("Content-Type", "application/zip");
			exchange.sendResponseHeaders(200, zip.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(zip);
			}
		});
		server.start();

		proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (!proxy.isClosed()) {
				try {
					Socket client = proxy.accept();
					daemon(() -> tunnel(client));
				} catch (IOException closed) {
					// stop() closed the proxy's socket
				}
			}
		});
	}

	public int getPort() {
		return proxy.getLocalPort();
	}

	public void stop() throws IOException {
		proxy.close();
		server.stop(0);
		keyStoreFile.delete();
	}

	/** A socket factory that trusts this host's certificate, for the JVM that runs the app. */
	public SSLSocketFactory trustingSocketFactory() throws GeneralSecurityException {
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(keyStore);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		return tls.getSocketFactory();
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	/** A new PKCS12 key store holding a key and a self-signed certificate for HOST. */
	private static File makeKeyStore() throws IOException {
		File file = File.createTempFile("figshost", ".p12");
		file.delete(); // keytool writes a new store only where no file is
		file.deleteOnExit();
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "figshost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
				"-keystore", file.getPath(), "-storepass", PASSWORD).redirectErrorStream(true).start();
		String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		try {
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed: " + output);
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		return file;
	}

	/** Answers one CONNECT, whatever host it names, and relays its bytes both ways to the server. */
	private void tunnel(Socket client) {
		try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
			InputStream request = client.getInputStream();
			// The request's head ends at its first empty line.
			int lastFour = 0;
			while (lastFour != 0x0d0a0d0a) {
				int b = request.read();
				if (b < 0) {
					return;
				}
				lastFour = (lastFour << 8) | b;
			}
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> {
				try {
					request.transferTo(target.getOutputStream());
					target.shutdownOutput();
				} catch (IOException hungUp) {
					// either side closed the tunnel
				}
			});
			target.getInputStream().transferTo(client.getOutputStream());
		} catch (IOException hungUp) {
			// either side closed the tunnel
		}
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

	public static void main(String[] args) throws Exception {
		FigsServer server = new FigsServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving https://" + HOST + "/pwa/figs.zip from " + args[0] + " through the proxy 127.0.0.1:"
				+ server.getPort() + ". Run the app's JVM with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="
				+ server.getPort() + " -Djavax.net.ssl.trustStore=" + server.keyStoreFile
				+ " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
	}
}
