/*
 * Reorders a host's IP list by measured reachability latency, but never for the current call.
 * getBestIps returns a copy of the input in its original order. When there are at least two IPs
 * and the host's last race is older than refreshInterval, it also starts a background thread. That
 * thread probes every IP in parallel with IPRaceTask, sorts the PingResults by delay and writes
 * the sorted list to the DnsDao cache. raceTimes is shared across calls and is stamped before the
 * thread starts, so calls arriving after the stamp skip racing until the interval passes again.
 */
package com.hihonor.hm.networkkit.strategies;

import androidx.annotation.NonNull;

import com.hihonor.hm.httpdns.db.DnsDao;
import com.hihonor.hm.httpdns.dns.IpsHandler;
import com.hihonor.hm.httpdns.utils.DnsLog;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * IP竞速器（对IP集进行竞速，按延迟从低到高排序）
 *
 * <p>每个host只有在距上次竞速超过刷新间隔后，才执行IP竞速。
 *
 * <p>只有在设定DnsData的IP超过1个，才有必要执行IP竞速，否则直接返回DnsData的IP集。
 *
 */
public class IPRace implements IpsHandler {

    public static final String TAG = "IPRace";

    /** 针对每个host的竞速时间，配合一定时间间隔刷新IP缓存数据。 */
    public final ConcurrentHashMap<String, Long> raceTimes = new ConcurrentHashMap<>();

    /**
     * Milliseconds that must pass since a host's last race before a new one starts; the default is
     * 10 minutes, and because the comparison is strict, exactly 600000 ms later does not yet
     * trigger a race.
     */
    public long refreshInterval = TimeUnit.MINUTES.toMillis(10);

    /** 自定义竞速刷新间隔 */
    public void setRefreshInterval(long time, @NonNull TimeUnit unit) {
        // Converts to milliseconds, so (5, MINUTES) stores 300000; a value of zero or below lets
        // almost every multi-IP call start a race.
        this.refreshInterval = unit.toMillis(time);
    }

    @NonNull
    @Override
    public List<String> preferIps(@NonNull String hostname, @NonNull List<String> ips) {
        // Wraps the result in another ArrayList, so the IPs come back in the same order as the
        // input.
        return new ArrayList<>(getBestIps(hostname, ips));
    }

    /**
     * Returns the input IPs as a copy in their original order; any race it schedules reports its
     * outcome only to the DnsDao cache.
     */
    @NonNull
    public final List<String> getBestIps(@NonNull String hostname, @NonNull List<String> ipList) {
        if (ipList.size() == 0) {
            return Collections.emptyList();
        }
        List<String> finalIps = new ArrayList<>(ipList);
        // 如果IP数量大于1个，且到达竞速时间，则执行IP竞速
        if (ipList.size() > 1) {
            Long raceTime = raceTimes.get(hostname);
            // A host that has never raced counts as time 0, so its first call with several IPs
            // always races, since now minus 0 exceeds any realistic interval.
            raceTime = raceTime == null ? 0 : raceTime;
            long now = System.currentTimeMillis();
            if ((now - raceTime) > refreshInterval) {
                // The time is stamped before the thread starts so that calls made while this race
                // is still running do not start another one for the same host.
                raceTimes.put(hostname, System.currentTimeMillis());
                // 在新线程中竞速，不阻塞本次域名解析。
                new Thread(
                                () -> {
                                    // One pool thread per IP lets every probe run at once, so the
                                    // race takes roughly as long as the slowest single probe
                                    // rather than the sum of all of them.
                                    ExecutorService service =
                                            Executors.newFixedThreadPool(finalIps.size());
                                    try {
                                        List<IPRaceTask> tasks = createTasks(finalIps);
                                        // invokeAll blocks until every task has completed, so each
                                        // future.get below returns at once; call() catches
                                        // IOException itself, so a failed probe still yields a
                                        // result.
                                        List<Future<PingResult>> futureList = service.invokeAll(tasks);
                                        List<PingResult> resultList = new ArrayList<>();
                                        for (Future<PingResult> future : futureList) {
                                            resultList.add(future.get());
                                        }

                                        // Sorts by delayMs ascending; an unreachable IP carries
                                        // 1000 ms, so delays of 40, 1000 and 15 end up in the
                                        // order 15, 40, 1000.
                                        Collections.sort(resultList);

                                        List<String> sortedIps = new ArrayList<>();
                                        for (PingResult pingResult : resultList) {
                                            sortedIps.add(pingResult.ip);
                                        }
                                        // 把排序完毕的IP集更新至缓存
                                        NKLogger.d(TAG, "IP race done. update cache.");
                                        // Only the cache changes; the list this method already
                                        // returned keeps its original order.
                                        DnsDao.getInstance().updateIps(hostname, sortedIps);
                                    } catch (ExecutionException e) {
                                        DnsLog.w(TAG, "getBestIp: " + e.getMessage(), e);
                                    } catch (InterruptedException e) {
                                        DnsLog.w(TAG, "getBestIp: " + e.getMessage(), e);
                                    } finally {
                                        // The pool is shut down on every path so its threads end
                                        // once the tasks finish.
                                        service.shutdown();
                                    }
                                })
                        .start();
            }
        }
        return finalIps;
    }

    /**
     * Each IP gets its own task in input order; duplicate IPs produce duplicate tasks.
     */
    public final List<IPRaceTask> createTasks(List<String> ipList) {
        List<IPRaceTask> raceTaskList = new ArrayList<>();
        for (String ip : ipList) {
            raceTaskList.add(new IPRaceTask(ip));
        }
        return raceTaskList;
    }

    /** IP竞速结果 */
    public static class PingResult implements Comparable<PingResult> {
        /**
         * Elapsed milliseconds, or REACH_TIMEOUT when the probe failed; this is the only field
         * compareTo reads.
         */
        public long delayMs;
        public String ip;
        public boolean success;

        private PingResult() {}

        @Override
        public int compareTo(@NonNull PingResult o) {
            // Orders by ascending delayMs; equal delays compare as 0, and Collections.sort is
            // stable, so such results keep their input order.
            return (int) (this.delayMs - o.delayMs);
        }
    }

    /** IP竞速任务 */
    public static class IPRaceTask implements Callable<PingResult> {

        public static final String TASK_TAG = "IPRaceTask";

        public static final int REACH_TIMEOUT = 1_000;

        public final String ip;

        public IPRaceTask(String ip) {
            this.ip = ip;
        }

        @Override
        public PingResult call() {
            PingResult result = new PingResult();
            result.ip = ip;
            try {
                // The measured time covers both parsing the address and the reachability probe.
                long now = System.currentTimeMillis();

                InetAddress address = InetAddress.getByName(ip);
                // isReachable waits at most REACH_TIMEOUT (1000 ms) and returns false when no
                // reply arrives in time.
                boolean reachable = address.isReachable(REACH_TIMEOUT);

                long costTime = System.currentTimeMillis() - now;

                result.success = reachable;
                // An unreachable IP is given exactly 1000 ms instead of its elapsed time, so it
                // sorts after any reachable IP that answered in under 1000 ms.
                result.delayMs = reachable ? costTime : REACH_TIMEOUT;

                NKLogger.d(TASK_TAG, "IP:" + ip
                                + ",success:" + result.success
                                + ",delayMs:" + result.delayMs);
                return result;
            } catch (IOException e) {
                NKLogger.e(TASK_TAG, "IP (" + ip + ") 竞速失败: " + e);
                result.success = false;
                // An error such as an unparsable IP is treated like a timeout, so the task still
                // returns a result and the race goes on.
                result.delayMs = REACH_TIMEOUT;
            }
            return result;
        }
    }
}
