package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * The LAN server a phone's browser talks to, plain HTTP/1.1, one request per connection.
 * <p>
 * GET / returns the upload page (assets/upload.html); POST /upload?name=FILE saves the body in the
 * upload folder; GET /open?url=ADDRESS asks the TV to open the address; anything else is 404.
 * Messages to the handler: 1 listening, 5 upload progress (arg1 percent, at each tenth), 3 the saved
 * File, 4 the address.
 */
public final class LocalHttpServer implements Runnable {

    private final Context context;
    private final Handler handler;
    public final ServerSocket serverSocket;
    public final Thread serverThread;
    public AdbCheck adbCheck;

    /**
     * Listens on all addresses at port; a taken port throws, so the caller tries the next one.
     */
    public LocalHttpServer(Context context, Handler handler, String localIp, int port) throws IOException {
        this.context = context;
        this.handler = handler;
        this.serverSocket = new ServerSocket(port);
        this.serverThread = new Thread(this, "LocalHttpServer");
        this.serverThread.start();
    }

    /**
     * Accepts connections, each handled on its own thread; closing serverSocket ends the loop.
     */
    @Override
    public final void run() {
        this.handler.obtainMessage(1).sendToTarget();
        while (!this.serverSocket.isClosed()) {
            try {
                final Socket socket = this.serverSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handle(socket);
                    }
                }).start();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "";
            long contentLength = -1;
            String header;
            while ((header = readLine(in)) != null && header.length() > 0) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    contentLength = Long.parseLong(header.substring(colon + 1).trim());
                }
            }
            int question = target.indexOf('?');
            String path = question < 0 ? target : target.substring(0, question);
            String query = question < 0 ? "" : target.substring(question + 1);

            if (method.equals("GET") && path.equals("/")) {
                InputStream page = this.context.getAssets().open("upload.html");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = page.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                page.close();
                respond(out, "200 OK", "text/html; charset=utf-8", bytes.toByteArray());
            } else if (method.equals("POST") && path.equals("/upload") && getParameter(query, "name").length() > 0) {
                if (contentLength < 0) {
                    respond(out, "411 Length Required", "text/plain; charset=utf-8", "Content-Length required".getBytes("UTF-8"));
                    return;
                }
                // only the name is kept, never a folder from the phone
                File file = new File(UploadPaths.getRootPath(), new File(getParameter(query, "name")).getName());
                save(in, contentLength, file);
                respond(out, "200 OK", "text/plain; charset=utf-8", ("Received " + file.getName()).getBytes("UTF-8"));
                this.handler.obtainMessage(3, file).sendToTarget();
            } else if (method.equals("GET") && path.equals("/open") && getParameter(query, "url").length() > 0) {
                String url = getParameter(query, "url");
                respond(out, "200 OK", "text/plain; charset=utf-8", ("Opening " + url).getBytes("UTF-8"));
                this.handler.obtainMessage(4, url).sendToTarget();
            } else {
                respond(out, "404 Not Found", "text/plain; charset=utf-8", "Not found".getBytes("UTF-8"));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the body's length bytes to file, posting progress at each tenth; a body cut short
     * deletes the partial file.
     */
    private void save(InputStream in, long length, File file) throws IOException {
        FileOutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long received = 0;
            int tenths = 0;
            while (received < length) {
                int count = in.read(buffer, 0, (int) Math.min(buffer.length, length - received));
                if (count == -1) {
                    throw new IOException("upload ended after " + received + " of " + length + " bytes");
                }
                output.write(buffer, 0, count);
                received += count;
                while (tenths < received * 10 / length) {
                    tenths++;
                    this.handler.obtainMessage(5, tenths * 10, 0).sendToTarget();
                }
            }
            output.close();
        } catch (IOException e) {
            output.close();
            file.delete();
            throw e;
        }
    }

    private static void respond(OutputStream out, String status, String contentType, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes("ISO-8859-1"));
        out.write(body);
        out.flush();
    }

    /**
     * The decoded value of parameter name in the query, or "" when absent.
     */
    private static String getParameter(String query, String name) throws IOException {
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return "";
    }

    /**
     * One header line without its CR LF, or null at the end of the stream.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("ISO-8859-1");
    }
}
