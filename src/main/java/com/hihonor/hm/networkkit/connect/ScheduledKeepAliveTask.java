/*
 * Repeats one request on a fixed delay for a set total time, taking the interval and the total
 * from the client's keep-alive settings. start first registers the request URL with
 * ConnectReuseManager and does nothing if the URL is already there, so at most one schedule runs
 * per URL while it stays registered. It then schedules printTask on a one-thread scheduler and
 * starts a daemon thread that ends the schedule after the total time and calls closeSocket.
 * getSocketFromConnectPool reads OkHttp's internal connection queue by reflection to find a pooled
 * socket for the request's address.
 */
package com.hihonor.hm.networkkit.connect;

import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RealConnectionPool;

/**
 * 发送心跳长链接保活任务
 */
public class ScheduledKeepAliveTask {
    public static final String TAG = "ScheduledKeepAliveTask";

    public static final String HEARTBEAT_MESSAGE = "HEARTBEAT_MESSAGE";

    /**
     * 线程池
     */
    public ScheduledExecutorService scheduler;

    /**
     * Socket对象
     */
    public Socket socket;

    public final DefaultNetworkKitClient defaultNetworkKitClient;

    public final Request request;

    /**
     * 心跳保活请求
     *
     * @param defaultNetworkKitClient 请求客户端
     * @param request 请求体
     */
    public ScheduledKeepAliveTask(DefaultNetworkKitClient defaultNetworkKitClient, Request request) {
        this.defaultNetworkKitClient = defaultNetworkKitClient;
        this.request = request;
    }

    /**
     * 从连接池获取连接对象
     * @param request 当前请求
     * @return Socket对象（okhttp连接池没有暴露接口给使用方使用，采用反射的方式）
     */
    public final Socket getSocketFromConnectPool(Request request) {
        try {
            // Reads the private connections field of the internal pool behind the client's
            // ConnectionPool. If that field is absent or not accessible, the catch below logs the
            // error and the method returns null.
            Field realConnectionPoolField = RealConnectionPool.class.getDeclaredField("connections");
            realConnectionPoolField.setAccessible(true);
            Queue<RealConnection> realConnections = (Queue<RealConnection>) realConnectionPoolField
                    .get(defaultNetworkKitClient.getHttpClient().connectionPool().getDelegate$okhttp());
            if (realConnections != null && !realConnections.isEmpty()) {
                for (RealConnection realConnection : realConnections) {
                    HttpUrl httpUrl = realConnection.route().address().url();
                    // An address URL holds only the scheme, the host and any non-default port,
                    // with path /. Any request URL that contains that text matches, whatever its
                    // path or query, and the first match in queue order wins.
                    if (request.url().toString().contains(httpUrl.toString())) {
                        NKLogger.d(TAG, "keep Alive connect：" + request.toString());
                        return realConnection.socket();
                    }
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            NKLogger.e("setKeepAliveStrategy", e.toString());
        }

        return null;
    }

    /**
     * 开始保活任务
     */
    public void start() {
        if (ConnectReuseManager.getInstance().addConnect(request)) {
            // scheduleWithFixedDelay waits one interval before the first run and then one interval
            // after each run finishes, in seconds. With an interval of 30 and a total of 300, at
            // most about ten runs fit, and fewer fit when calls are slow.
            scheduler = Executors.newScheduledThreadPool(1);

            if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.scheduleWithFixedDelay(
                        printTask,
                        defaultNetworkKitClient.getKeepAliveConfig().getIntervalRequestTime(),
                        defaultNetworkKitClient.getKeepAliveConfig().getIntervalRequestTime(),
                        TimeUnit.SECONDS
                );

                // This background thread waits the configured total keep-alive time, then stops
                // the scheduler, giving a running task one second before forcing it.
                Thread stopper = new Thread(() -> {
                    try {
                        Thread.sleep(
                                TimeUnit.SECONDS.toMillis(
                                        defaultNetworkKitClient.getKeepAliveConfig().getKeepAliveAllTime()
                                )
                        );
                        scheduler.shutdown();
                        if (!scheduler.awaitTermination(1, TimeUnit.SECONDS)) {
                            scheduler.shutdownNow();
                        }
                        closeSocket();
                    } catch (InterruptedException e) {
                        // An interrupted wait stops the schedule at once, without the one-second
                        // grace period.
                        scheduler.shutdownNow();
                        closeSocket();
                    }
                });
                // A daemon thread, so this waiting thread alone does not keep the process alive.
                stopper.setDaemon(true);
                stopper.start();
            }
        }
    }

    /**
     * 保活请求任务
     */
    public final Runnable printTask = () -> {
        NKLogger.i(TAG, "保活任务执行中...");

        try {
            // Sends the same Request object each time through the client's OkHttpClient and closes
            // the response unread. Only IOException is caught; any other exception thrown here
            // would stop further runs, as scheduled executors do.
            ScheduledKeepAliveTask.this.defaultNetworkKitClient.getHttpClient()
                    .newCall(ScheduledKeepAliveTask.this.request).execute().close();
        } catch (IOException e) {
            NKLogger.e("保活任务执行失败：", e.toString());
        }
    };

    /**
     * 关闭socket对象
     */
    public final void closeSocket() {
        try {
            // Closes only when the socket field is set and has SO_KEEPALIVE on. getKeepAlive can
            // itself throw, and the broad catch logs that.
            if (socket != null && socket.getKeepAlive()) {
                socket.close();
            }
        } catch (Exception e) {
            NKLogger.e(TAG, "keep alive execute failed" + e);
        }
    }
}
