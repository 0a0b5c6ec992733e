// Stand-in written for this project for AndroidVideoCache's HttpProxyCacheServer (not served by Maven):
// a local HTTP proxy on 127.0.0.1 that fetches a video once, keeps it in the app's cache folder and
// serves the file from there. Only the members the app calls.
package com.danikula.videocache;

import android.content.Context;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class HttpProxyCacheServer {
    private final File dir;
    private final ServerSocket server;

    public HttpProxyCacheServer(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
        try {
            server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(this::serve, "video-proxy");
        t.setDaemon(true);
        t.start();
    }

    /** The address the player reads [url] from: the cached file once it is whole, else the proxy. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) return file.getAbsolutePath();
        try {
            return "http://127.0.0.1:" + server.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> answer(socket)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket socket) {
        try (Socket s = socket) {
            String line = readLine(s.getInputStream());
            String path = line.split(" ")[1].substring(1);
            String url = URLDecoder.decode(path, "UTF-8");
            File file = cacheFile(url);
            // The reply starts only after the whole video has been fetched, and it is always a
            // full 200 that ignores any Range header. AndroidVideoCache streams while it downloads
            // and answers ranges with 206.
            if (!file.exists()) fetch(url, file);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: " + file.length()
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
            out.flush();
        } catch (Exception ignored) {
        }
    }

    private static synchronized void fetch(String url, File file) throws IOException {
        if (file.exists()) return;
        File part = new File(file.getPath() + ".download");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            copy(in, out);
        } finally {
            c.disconnect();
        }
        part.renameTo(file);
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') if (b != '\r') sb.append((char) b);
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) >= 0) out.write(buf, 0, n);
    }
}
