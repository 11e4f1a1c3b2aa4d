/*
 * Runs one client socket at a time, with packet tracking, auth gating and reconnects around it.
 * connect opens a Link whose reader thread feeds receive and whose timer thread sends heartbeats
 * and expires packets. sendPacket and write put packets on the wire and keep them in waitingReply
 * until a reply with the same id arrives. Packets flagged isShouldWaitAuth wait in waitingAuth
 * until setAuthed(true). When a link ends, drop fails every pending packet, and for a lost link
 * with auto-reconnect on it starts a backoff thread that calls connect again.
 */
package com.nortevio.socketConnection.network;

import android.util.Log;

import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.listener.PacketListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * One TCP connection to a frame server. A reader thread builds packets through the factory and
 * hands them to the listeners; a timer thread sends the factory's heartbeat and fails sent packets
 * that got no reply (same packet id) within the send timeout.
 */
public class SocketConnection {
    private static final String TAG = "SocketConnection";
    //心跳间隔
    private static final int HEARTBEAT_INTERVAL = 10 * 1000;
    //超时检查间隔
    private static final int CHECK_INTERVAL = 1000;
    /**
     * The reconnect wait grows by 2 s per attempt, up to the 30 s cap.
     */
    private static final int RECONNECT_DELAY_STEP = 2 * 1000;
    private static final int MAX_RECONNECT_DELAY = 30 * 1000;

    private String host;
    private int port;
    private int connectTimeout = 5 * 1000;
    /**
     * Milliseconds a sent packet may wait for its reply before it fails; packets held for auth
     * expire after the same time.
     */
    private int sendTimeout = 15 * 1000;
    /**
     * Extra write attempts after the first one; 0 means a single try.
     */
    private int resendTimes = 0;
    private boolean isAutoAuth;
    private boolean isAutoReconnect;
    private PacketFactory factory;

    /**
     * The current link, replaced by connect; drop clears it only while it is still the current
     * one.
     */
    private volatile Link link;
    /**
     * Reset on every new link and on drop, so each connection has to be authed again.
     */
    private volatile boolean authed;
    // Set by disconnect/release so a lost link is not reconnected; cleared by connect.
    private volatile boolean stopped = true;
    private Thread reconnectThread;

    /**
     * Guards replacing and clearing the link together with the stopped check, so connect and drop
     * cannot interleave.
     */
    private final Object connectLock = new Object();
    private final List<PacketListener> packetListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    //已发送、等待回复的报文 (packetId -> packet)
    private final Map<String, Packet> waitingReply = new ConcurrentHashMap<>();
    //等待认证后才能发送的报文
    private final List<Packet> waitingAuth = new ArrayList<>();

    public void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSendTimeout(int sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public void setResendTimes(int resendTimes) {
        this.resendTimes = resendTimes;
    }

    public void setIsAutoAuth(boolean isAutoAuth) {
        this.isAutoAuth = isAutoAuth;
    }

    public void setIsAutoReconnect(boolean isAutoReconnect) {
        this.isAutoReconnect = isAutoReconnect;
    }

    public void setFactory(PacketFactory factory) {
        this.factory = factory;
    }

    /**
     * Turns on TCP_NODELAY so small frames go out at once, turns on keep-alive, and blocks for up
     * to connectTimeout ms while connecting.
     */
    public Socket newSocket(String host, int port) throws Exception {
        Socket socket = new Socket();
        socket.setTcpNoDelay(true);
        socket.setKeepAlive(true);
        socket.connect(new InetSocketAddress(host, port), connectTimeout);
        return socket;
    }

    /**
     * Blocks until connected or failed. An open connection is kept, unless force is set and
     * setServer has since named another server, in which case it is replaced.
     */
    public boolean connect(boolean force) {
        return connect(force, false);
    }

    /**
     * isReconnect marks calls from the backoff thread. Those calls give up once disconnect has set
     * stopped, and a failure does not start another backoff, because the calling loop retries by
     * itself.
     */
    private boolean connect(boolean force, boolean isReconnect) {
        Link newLink;
        synchronized (connectLock) {
            if (!isReconnect) {
                stopped = false;
            } else if (stopped) {
                return false;
            }
            Link current = link;
            if (current != null && current.alive) {
                // The open link is kept when force is off or the server is unchanged. Otherwise it
                // is closed without a cause: its pending packets fail, but there is no
                // connectionClosed and no reconnect.
                if (!force || (current.host.equals(host) && current.port == port)) {
                    return true;
                }
                drop(current, null);
            }
            if (host == null || factory == null) {
                notifyError(new IllegalStateException("server or factory not set"));
                return false;
            }
            try {
                // The blocking socket connect runs while connectLock is held, so a concurrent
                // connect or drop waits for it.
                newLink = new Link(newSocket(host, port), host, port);
            } catch (Exception e) {
                Log.w(TAG, "connect " + host + ":" + port + " failed: " + e);
                notifyError(e);
                if (!isReconnect && isAutoReconnect) {
                    scheduleReconnect();
                }
                return false;
            }
            // authed is cleared and link is published before the reader starts, so the first
            // received packet already sees the new link.
            authed = false;
            link = newLink;
            newLink.start();
        }
        Log.i(TAG, "connected " + newLink.host + ":" + newLink.port);
        // The auth packet bypasses sendPacket and so is never held for auth itself. It is still
        // tracked in waitingReply and fails if no reply comes within sendTimeout.
        if (isAutoAuth) {
            Packet authPacket = factory.getAuthPacket();
            if (authPacket != null) {
                authPacket.markSent(sendTimeout);
                write(newLink, authPacket);
            }
        }
        onConnected(isReconnect);
        // If the link has already died, for example because the auth write failed, connect returns
        // false and the connected listeners are not called.
        if (!newLink.alive) {
            return false;
        }
        for (ConnectionListener listener : connectionListeners) {
            try {
                listener.connected(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Runs after each successful connect, once the auth packet is out.
     */
    protected void onConnected(boolean isReconnect) {
    }

    /**
     * Closes the connection on purpose: pending packets fail, connectionClosed is not called and
     * no reconnect follows.
     */
    public void disconnect() {
        stopped = true;
        Link current = link;
        if (current != null) {
            drop(current, null);
        }
    }

    public void release() {
        disconnect();
        Thread thread = reconnectThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public boolean isConnected() {
        Link current = link;
        return current != null && current.alive && current.socket.isConnected() && !current.socket.isClosed();
    }

    public boolean isAuthed() {
        return authed;
    }

    /**
     * Marking the connection authed writes the packets that were held for it.
     */
    public void setAuthed(boolean isAuthed) {
        List<Packet> ready;
        // authed is set inside the waitingAuth lock. A sendPacket racing with this call therefore
        // either queues before the flush or sees authed and writes directly, and no packet is left
        // stranded.
        synchronized (waitingAuth) {
            authed = isAuthed;
            if (!isAuthed || waitingAuth.isEmpty()) {
                return;
            }
            ready = new ArrayList<>(waitingAuth);
            waitingAuth.clear();
        }
        Link current = link;
        for (Packet packet : ready) {
            // If the link went away in the meantime, the held packets fail instead of being
            // written.
            if (current != null && current.alive) {
                write(current, packet);
            } else {
                dispatchSendFail(packet);
            }
        }
    }

    /**
     * Writes the packet, or holds it while the connection is not authed and the packet needs it.
     * Failure and timeout reach the listeners through processSendFailPacket.
     */
    public void sendPacket(Packet packet) {
        if (packet == null) {
            return;
        }
        // Stamping comes before any branch, so a packet held for auth still expires after
        // sendTimeout through checkExpired.
        packet.markSent(sendTimeout);
        Link current = link;
        // With no live link the failure is reported at once, on the caller's thread.
        if (current == null || !current.alive) {
            dispatchSendFail(packet);
            return;
        }
        if (packet.isShouldWaitAuth() && !packet.isHeartBeatPacket()) {
            synchronized (waitingAuth) {
                if (!authed) {
                    waitingAuth.add(packet);
                    return;
                }
            }
        }
        write(current, packet);
    }

    public void addPacketListener(PacketListener listener) {
        // addIfAbsent stops a listener from being registered twice, and the copy-on-write list
        // lets the reader thread iterate while listeners change.
        if (listener != null) {
            ((CopyOnWriteArrayList<PacketListener>) packetListeners).addIfAbsent(listener);
        }
    }

    public void removePacketListener(PacketListener listener) {
        packetListeners.remove(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null) {
            ((CopyOnWriteArrayList<ConnectionListener>) connectionListeners).addIfAbsent(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Tries the write resendTimes more times before the packet fails and the link counts as lost.
     */
    private void write(Link target, Packet packet) {
        // Heartbeats are not tracked, so they never time out and never reach
        // processSendFailPacket.
        boolean track = !packet.isHeartBeatPacket();
        String packetId = packet.getPacketId();
        if (track) {
            // The entry is recorded before the bytes go out, so a fast reply still finds and
            // clears it. Entries are keyed by packet id only: a second pending packet with the
            // same id replaces the first, which then never times out or fails.
            waitingReply.put(packetId, packet);
        }
        byte[] bytes = packet.toBytes();
        IOException error = null;
        // resendTimes 2 allows up to three attempts, and a link that died meanwhile ends the loop
        // early.
        for (int i = 0; i <= resendTimes && target.alive; i++) {
            try {
                // Locking the link keeps the bytes of packets written from different threads from
                // interleaving.
                synchronized (target) {
                    target.sink.write(bytes);
                    target.sink.flush();
                }
                return;
            } catch (IOException e) {
                error = e;
                Log.w(TAG, "write " + packetId + " failed (" + (i + 1) + "): " + e);
            }
        }
        // The packet fails only if it is still pending, so it is not reported twice when a reply
        // or an expiry already removed it.
        if (track && waitingReply.remove(packetId) != null) {
            dispatchSendFail(packet);
        }
        // Any failed write counts as a lost link; if the link was already dead, drop returns at
        // once.
        drop(target, error != null ? error : new IOException("connection closed"));
    }

    private void receive(Packet packet) {
        // Any received packet with a tracked id counts as that packet's reply, and this happens
        // before the listeners see it.
        waitingReply.remove(packet.getPacketId());
        // Listeners run before the auth check below, so whoever handles the auth reply must call
        // setAuthed(true) inside processReceiverPacket, or the held packets fail.
        for (PacketListener listener : packetListeners) {
            try {
                if (listener.shouldProcess(packet)) {
                    listener.processReceiverPacket(packet, this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An auth reply that left the connection unauthed fails the packets held for it.
        if (packet.isAuthPacket() && !authed) {
            List<Packet> failed;
            synchronized (waitingAuth) {
                failed = new ArrayList<>(waitingAuth);
                waitingAuth.clear();
            }
            for (Packet p : failed) {
                dispatchSendFail(p);
            }
        }
    }

    private void dispatchSendFail(Packet packet) {
        for (PacketListener listener : packetListeners) {
            try {
                if (listener.shouldProcess(packet)) {
                    listener.processSendFailPacket(packet, this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkExpired() {
        List<Packet> expired = new ArrayList<>();
        // Removing through the iterator of a ConcurrentHashMap's values works on the live map,
        // even while the reader removes entries concurrently.
        for (Iterator<Packet> it = waitingReply.values().iterator(); it.hasNext(); ) {
            Packet packet = it.next();
            if (packet.isExpired()) {
                it.remove();
                expired.add(packet);
            }
        }
        synchronized (waitingAuth) {
            for (Iterator<Packet> it = waitingAuth.iterator(); it.hasNext(); ) {
                Packet packet = it.next();
                if (packet.isExpired()) {
                    it.remove();
                    expired.add(packet);
                }
            }
        }
        for (Packet packet : expired) {
            Log.w(TAG, "timeout " + packet.getPacketId());
            dispatchSendFail(packet);
        }
    }

    /**
     * Closes the link and fails every pending packet. A cause means the link was lost, which is
     * reported and, when auto-reconnect is on, reconnected.
     */
    private void drop(Link target, Exception cause) {
        // Checking and clearing alive under connectLock lets only the first of several callers do
        // the rest: a reader error, a write error or disconnect.
        synchronized (connectLock) {
            if (!target.alive) {
                return;
            }
            target.alive = false;
            // A link that connect has already replaced leaves the newer link and its auth state
            // alone.
            if (link == target) {
                link = null;
                authed = false;
            }
        }
        // Closing the socket makes the reader's blocked read throw; alive is already false, so
        // that exception does not call drop again.
        target.close();
        // waitingReply and waitingAuth are shared rather than per link, so every pending packet
        // fails here.
        List<Packet> failed = new ArrayList<>(waitingReply.values());
        waitingReply.clear();
        synchronized (waitingAuth) {
            failed.addAll(waitingAuth);
            waitingAuth.clear();
        }
        for (Packet packet : failed) {
            dispatchSendFail(packet);
        }
        // A null cause, from disconnect or a forced server change, skips connectionClosed and
        // reconnecting.
        if (cause != null) {
            Log.w(TAG, "connection lost: " + cause);
            for (ConnectionListener listener : connectionListeners) {
                try {
                    listener.connectionClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isAutoReconnect && !stopped) {
                scheduleReconnect();
            }
        }
    }

    private void notifyError(Exception error) {
        for (ConnectionListener listener : connectionListeners) {
            try {
                listener.connectionError(error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on this object, so two drops at the same time start at most one backoff thread.
     */
    private synchronized void scheduleReconnect() {
        if (reconnectThread != null && reconnectThread.isAlive()) {
            return;
        }
        reconnectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int attempt = 0;
                // Each pass reports the attempt, sleeps, then connects. A failed connect reports
                // connectionError and the loop simply continues with a longer wait.
                while (!stopped && isAutoReconnect && !isConnected()) {
                    attempt++;
                    for (ConnectionListener listener : connectionListeners) {
                        try {
                            listener.reconnectingIn(attempt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Attempt 1 waits 2 s, attempt 10 waits 20 s, and attempt 15 and later
                        // wait 30 s.
                        Thread.sleep(Math.min(attempt * RECONNECT_DELAY_STEP, MAX_RECONNECT_DELAY));
                    } catch (InterruptedException e) {
                        return;
                    }
                    // Checked again after the sleep, because disconnect or another connect may
                    // have happened meanwhile.
                    if (stopped || isConnected()) {
                        return;
                    }
                    connect(false, true);
                }
            }
        }, "socket-reconnect");
        reconnectThread.setDaemon(true);
        reconnectThread.start();
    }

    /**
     * One open socket with its reader and timer threads; both end when the link is dropped.
     */
    private class Link {
        final Socket socket;
        final String host;
        final int port;
        final BufferedSource source;
        final BufferedSink sink;
        volatile boolean alive = true;
        /**
         * Set when the link is created, so the first heartbeat goes out about 10 s after
         * connecting; only the timer thread touches it.
         */
        long lastHeartbeat = System.currentTimeMillis();

        Link(Socket socket, String host, int port) throws IOException {
            this.socket = socket;
            this.host = host;
            this.port = port;
            // Buffered okio wrappers over the socket streams; the sink is written only under the
            // link's monitor in write.
            this.source = Okio.buffer(Okio.source(socket));
            this.sink = Okio.buffer(Okio.sink(socket));
        }

        void start() {
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read();
                }
            }, "socket-reader");
            reader.setDaemon(true);
            reader.start();
            Thread timer = new Thread(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            }, "socket-timer");
            timer.setDaemon(true);
            timer.start();
        }

        /**
         * Fragments (hasNextSubPacket) are joined by packet id; the last one carries the whole
         * body.
         */
        private void read() {
            // The map is local to this reader, so unfinished fragments from a lost link are
            // discarded with it.
            Map<String, StringBuilder> fragments = new HashMap<>();
            try {
                while (alive) {
                    Packet packet = factory.buildPacket(source);
                    if (packet == null) {
                        continue;
                    }
                    String packetId = packet.getPacketId();
                    String body = packet.getBody() == null ? "" : packet.getBody();
                    if (packet.hasNextSubPacket()) {
                        StringBuilder builder = fragments.get(packetId);
                        if (builder == null) {
                            builder = new StringBuilder();
                            fragments.put(packetId, builder);
                        }
                        builder.append(body);
                        continue;
                    }
                    // Example: fragments with bodies "ab" and "cd", followed by the last packet
                    // with "ef", deliver one packet whose body is "abcdef". A packet with no
                    // earlier fragments passes through unchanged.
                    StringBuilder builder = fragments.remove(packetId);
                    if (builder != null) {
                        packet.setBody(builder.append(body).toString());
                    }
                    receive(packet);
                }
            } catch (Exception e) {
                // An exception after disconnect closed the socket is expected and ignored.
                // Otherwise the link is dropped as lost, which may lead to a reconnect.
                if (alive) {
                    drop(this, e);
                }
            }
        }

        private void tick() {
            while (alive) {
                try {
                    Thread.sleep(CHECK_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
                if (!alive) {
                    return;
                }
                // Expiry checks run on the live link's timer thread. With no link nothing expires
                // here, but by then drop has already failed everything pending.
                checkExpired();
                long now = System.currentTimeMillis();
                // The check runs once per one-second tick, so heartbeats go out every 10 to 11
                // seconds; a failed heartbeat write drops the link.
                if (now - lastHeartbeat >= HEARTBEAT_INTERVAL) {
                    lastHeartbeat = now;
                    Packet heartBeat = factory.getHeartBeat();
                    if (heartBeat != null) {
                        write(this, heartBeat);
                    }
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
