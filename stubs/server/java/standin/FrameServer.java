// Base of the quote and trade server stand-ins (the real servers cannot be had here): a TCP server on 127.0.0.1
// that reads Frames, answers heartbeats, closes silent connections and keeps a log of what it received.
package standin;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FrameServer implements Closeable {
    /** A connection silent this long (no request, no heartbeat; the app beats every 10 s) is closed. */
    public static final long IDLE_TIMEOUT_MS = 45_000;

    private final String name;
    private final int heartbeatCmd;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final LinkedList<Frame> received = new LinkedList<>();
    private volatile boolean open = true;

    protected FrameServer(String name, int port, int heartbeatCmd) throws IOException {
        this.name = name;
        this.heartbeatCmd = heartbeatCmd;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        daemon(name + "-accept", this::acceptLoop);
        daemon(name + "-idle", this::idleLoop);
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getLocalPort();
    }

    public List<Conn> connections() {
        return new ArrayList<>(conns);
    }

    /** Frames received (heartbeats too), oldest first; the last 500 are kept. */
    public List<Frame> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public List<Frame> received(int cmd) {
        List<Frame> list = new ArrayList<>();
        for (Frame f : received()) {
            if (f.cmd == cmd) {
                list.add(f);
            }
        }
        return list;
    }

    /** The server side drops every client connection (as a crash or network cut would); it keeps listening. */
    public void dropConnections() {
        for (Conn c : conns) {
            c.close();
        }
    }

    @Override
    public void close() {
        open = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        dropConnections();
    }

    /** Handles one request frame (never a heartbeat) on the connection's reader thread. */
    protected abstract void onFrame(Conn conn, Frame frame) throws Exception;

    protected void onClosed(Conn conn) {
    }

    private void acceptLoop() {
        while (open) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                Conn conn = new Conn(socket);
                conns.add(conn);
                daemon(name + "-conn-" + socket.getPort(), conn::readLoop);
            } catch (IOException e) {
                if (open) {
                    System.err.println(name + ": accept failed: " + e);
                }
            }
        }
    }

    private void idleLoop() {
        while (open) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.currentTimeMillis();
            for (Conn c : conns) {
                if (now - c.lastSeen > IDLE_TIMEOUT_MS) {
                    c.close();
                }
            }
        }
    }

    private static void daemon(String name, Runnable run) {
        Thread t = new Thread(run, name);
        t.setDaemon(true);
        t.start();
    }

    /** One client connection. state belongs to the subclass (subscriptions, logged-in account). */
    public final class Conn {
        private final Socket socket;
        private final OutputStream out;
        private volatile long lastSeen = System.currentTimeMillis();
        private volatile boolean closed;
        public volatile Object state;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public boolean isOpen() {
            return !closed;
        }

        public void send(int cmd, int seq, String body) {
            if (closed) {
                return;
            }
            byte[] bytes = new Frame(cmd, seq, body).toBytes();
            try {
                synchronized (out) {
                    out.write(bytes);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        public void close() {
            if (closed) {
                return;
            }
            closed = true;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private void readLoop() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (!closed) {
                    Frame f = Frame.read(in);
                    lastSeen = System.currentTimeMillis();
                    synchronized (received) {
                        received.add(f);
                        if (received.size() > 500) {
                            received.removeFirst();
                        }
                    }
                    if (f.cmd == heartbeatCmd) {
                        send(f.cmd, f.seq, "{}");
                        continue;
                    }
                    try {
                        onFrame(this, f);
                    } catch (Exception e) {
                        System.err.println(name + ": " + f + " failed: " + e);
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // peer closed or dropped
            } finally {
                close();
                conns.remove(this);
                onClosed(this);
            }
        }
    }
}
