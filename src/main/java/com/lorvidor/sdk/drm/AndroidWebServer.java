/*
 * start opens one listening socket and a daemon thread that accepts connections and gives each to
 * a new thread running serve. stop closes the socket, which makes the blocked accept throw and the
 * loop exit. serve answers one GET or HEAD per connection, and every reply carries Connection:
 * close.
 */
package com.lorvidor.sdk.drm;

import android.content.Context;

import com.lorvidor.sdk.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * The SDK's local HTTP server on 127.0.0.1:9587. It serves the files of getServerDir (the
 * decrypted copies that MelOnSDK.runCurrentDCFFile writes) to the player by name, with byte
 * ranges, and nothing outside that folder.
 */
public class AndroidWebServer {
	public static final int PORT = 9587;

	private final File serverDir;
	/**
	 * null while stopped. Reads and writes happen under the instance lock in start and stop.
	 */
	private ServerSocket serverSocket;

	public AndroidWebServer(Context context) {
		serverDir = new File(context.getCacheDir(), "drmserver");
	}

	/**
	 * The folder served, ending with the separator.
	 */
	public String getServerDir() {
		if (!serverDir.exists()) serverDir.mkdirs();
		return serverDir.getPath() + File.separator;
	}

	public synchronized void start() throws IOException {
		if (serverSocket != null) return;
		// Backlog of 50, bound to loopback only; this throws if the port is taken.
		serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
		// The loop keeps its own reference because stop clears the field. A later start makes a
		// new socket and a new thread.
		final ServerSocket socket = serverSocket;
		Thread acceptThread = new Thread(new Runnable() {
			public void run() {
				while (!socket.isClosed()) {
					try {
						final Socket client = socket.accept();
						new Thread(new Runnable() {
							public void run() {
								serve(client);
							}
						}).start();
					} catch (IOException e) {
						// closed by stop
					}
				}
			}
		}, "AndroidWebServer");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public synchronized void stop() {
		if (serverSocket == null) return;
		try {
			serverSocket.close();
		} catch (IOException e) {
			LogUtil.e("IOException Occurred : " + e.getMessage(), e);
		}
		serverSocket = null;
	}

	private void serve(Socket client) {
		try {
			// ISO-8859-1 maps each byte to one char, so header bytes read unchanged.
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
			String requestLine = in.readLine();
			String range = null;
			String line;
			// Headers are read up to the blank line and only Range is kept; any request body is
			// ignored.
			while ((line = in.readLine()) != null && line.length() > 0) {
				if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
			}
			OutputStream out = client.getOutputStream();
			String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
			// For example, "GET /song%201.mp4?x=1" gives "song 1.mp4".
			String name = parts.length > 1 ? URLDecoder.decode(parts[1].replaceFirst("^/+", "").split("\\?")[0], "UTF-8") : "";
			File file = new File(serverDir, name);
			boolean head = parts.length > 0 && parts[0].equals("HEAD");
			// Names are checked after decoding, so only a file directly inside serverDir is
			// served.
			if (name.length() == 0 || name.contains("/") || name.contains("\\") || !file.isFile()) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
			} else {
				long length = file.length();
				long start = 0;
				long end = length - 1;
				boolean partial = false;
				// Examples: "bytes=100-199" serves 100 to 199, "bytes=100-" serves 100 to the end,
				// and "bytes=-500" serves the last 500 bytes. An end past the file is cut to
				// length-1, and unparsable numbers give a full 200.
				if (range != null && range.startsWith("bytes=")) {
					String[] bounds = range.substring(6).split("-", -1);
					try {
						if (bounds[0].length() > 0) {
							start = Long.parseLong(bounds[0]);
							if (bounds.length > 1 && bounds[1].length() > 0) end = Math.min(end, Long.parseLong(bounds[1]));
						} else if (bounds.length > 1) {
							start = Math.max(0, length - Long.parseLong(bounds[1]));
						}
						partial = true;
					} catch (NumberFormatException e) {
						start = 0;
					}
				}
				// A start past the end gives 416, for example "bytes=500-" on a 400-byte file. An
				// empty file has end -1, so it gets 416 even without a Range header.
				if (start > end) {
					out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + length + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
				} else {
					String headers = (partial ? "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-" + end + "/" + length + "\r\n" : "HTTP/1.1 200 OK\r\n")
							+ "Content-Type: audio/mp4\r\nAccept-Ranges: bytes\r\nContent-Length: " + (end - start + 1) + "\r\nConnection: close\r\n\r\n";
					out.write(headers.getBytes("ISO-8859-1"));
					if (!head) {
						RandomAccessFile raf = new RandomAccessFile(file, "r");
						try {
							raf.seek(start);
							byte[] buffer = new byte[8192];
							long remaining = end - start + 1;
							int read;
							// Reads at most 8192 bytes or what remains, and stops early at end of
							// file.
							while (remaining > 0 && (read = raf.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
								out.write(buffer, 0, read);
								remaining -= read;
							}
						} finally {
							raf.close();
						}
					}
				}
			}
			out.flush();
		} catch (IOException e) {
			// Errors such as a player closing mid-stream are only logged.
			LogUtil.d("AndroidWebServer connection ended : " + e.getMessage());
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
