// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: the client of the service's event socket. It speaks the stand-in's loopback
// protocol: a plain TCP connection to the socket host the service's routing names, one frame a line,
// each frame four letters and a JSON payload. The first frame it sends is LOGI with the user and
// token; the service answers LOGI. PING/PONG keep the session alive.
package com.sendbird.android;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * initWebSocket resolves the host as "host:port" on a single-thread executor, then reports
 * onReady. connect then opens a TCP socket on a daemon reader thread and sends LOGI with the
 * access token, or the API session key when there is no token. The reader hands each received line
 * except PONG to onMessage. Frames go out one per line through a synchronized write that turns
 * newlines into spaces, and send and ping frames leave in order through the same executor. Pings
 * run only after startPing, and each is skipped until setSessionOpened(true). After disconnect, a
 * read failure reports onClose instead of onError.
 */
final class WSClient {
    interface WSClientHandler {
        void onReady();

        void onOpen();

        void onClose();

        void onMessage(String rawCommand);

        void onError(SendBirdException e);
    }

    interface WSClientSendHandler {
        void onResult(SendBirdException e);
    }

    private WSClientHandler mHandler;
    private volatile Socket mSocket;
    private volatile SendBird.ConnectionState mState = SendBird.ConnectionState.CLOSED;
    private volatile boolean mSessionOpened;
    private volatile boolean mClosedByClient;
    private String mUserId;
    private String mAccessToken;
    private String mHost;
    private int mPingIntervalMs = 15000;
    private int mWatchdogTimeoutMs = 5000;
    private Timer mPingTimer;
    private final ExecutorService mSender = Executors.newSingleThreadExecutor();

    void setEventHandler(WSClientHandler handler) {
        mHandler = handler;
    }

    /** Resolves the socket host (a custom host, the cached one, or the service's routing answer). */
    void initWebSocket(final String userId, final String accessToken) {
        mUserId = userId;
        mAccessToken = accessToken;
        mState = SendBird.ConnectionState.CONNECTING;
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mHost = APIClient.getInstance().resolveWSHost();
                    if (mHandler != null) {
                        mHandler.onReady();
                    }
                } catch (SendBirdException e) {
                    fail(e);
                }
            }
        });
    }

    void connect() {
        final String host = mHost;
        Thread reader = new Thread("sb-ws-reader") {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    int colon = host.lastIndexOf(':');
                    socket.connect(new InetSocketAddress(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1))), 10000);
                    mSocket = socket;
                    mState = SendBird.ConnectionState.OPEN;
                    if (mHandler != null) {
                        mHandler.onOpen();
                    }
                    JsonObject logi = new JsonObject();
                    logi.addProperty("user_id", mUserId);
                    if (mAccessToken != null) {
                        logi.addProperty("access_token", mAccessToken);
                    }
                    String key = APIClient.getInstance().getSessionKey();
                    if (mAccessToken == null && key != null) {
                        logi.addProperty("key", key);
                    }
                    write("LOGI" + logi);
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (line.startsWith("PONG")) {
                            continue;
                        }
                        if (mHandler != null) {
                            mHandler.onMessage(line);
                        }
                    }
                    closed();
                } catch (IOException | RuntimeException e) {
                    if (mClosedByClient) {
                        closed();
                    } else {
                        fail(new SendBirdException("WS connection error: " + e.getMessage(), 800120));
                    }
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private void closed() {
        stopPing();
        mState = SendBird.ConnectionState.CLOSED;
        if (mHandler != null) {
            mHandler.onClose();
        }
    }

    private void fail(SendBirdException e) {
        stopPing();
        mState = SendBird.ConnectionState.CLOSED;
        if (mHandler != null && !mClosedByClient) {
            mHandler.onError(e);
        }
    }

    private synchronized void write(String frame) throws IOException {
        Socket socket = mSocket;
        if (socket == null) {
            throw new IOException("not connected");
        }
        OutputStream out = socket.getOutputStream();
        out.write((frame.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    void send(final Command command, boolean ignoreConnection, final WSClientSendHandler handler) {
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                SendBirdException error = null;
                try {
                    write(command.encode());
                } catch (IOException e) {
                    error = new SendBirdException("WS send failed: " + e.getMessage(), 800210);
                }
                if (handler != null) {
                    handler.onResult(error);
                }
            }
        });
    }

    void disconnect() {
        mClosedByClient = true;
        stopPing();
        Socket socket = mSocket;
        mSocket = null;
        mState = SendBird.ConnectionState.CLOSED;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    SendBird.ConnectionState getConnectionState() {
        return mState;
    }

    void setSessionOpened(boolean opened) {
        mSessionOpened = opened;
    }

    void setPingIntervalMs(int ms) {
        mPingIntervalMs = ms;
    }

    void setWatchdogTimeoutMs(int ms) {
        mWatchdogTimeoutMs = ms;
    }

    synchronized void startPing() {
        stopPing();
        mPingTimer = new Timer("sb-ping", true);
        mPingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendPing(false);
            }
        }, mPingIntervalMs, mPingIntervalMs);
    }

    private synchronized void stopPing() {
        if (mPingTimer != null) {
            mPingTimer.cancel();
            mPingTimer = null;
        }
    }

    void sendPing(boolean immediate) {
        if (!mSessionOpened) {
            return;
        }
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write("PING{\"ts\":" + System.currentTimeMillis() + "}");
                } catch (IOException ignored) {
                    // the reader sees the broken socket
                }
            }
        });
    }
}
