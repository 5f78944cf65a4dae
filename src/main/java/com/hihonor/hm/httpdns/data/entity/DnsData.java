/*
 * Holds one host's resolution result and works out how fresh it is from its own timestamp and TTL.
 * Instances are immutable and are made only through Builder, which raises any TTL below MIN_TTL up
 * to MIN_TTL. newBuilder copies every field back into a Builder, so a caller can change one value
 * and build a new instance. getStatus compares modifyTime plus fractions of the TTL with the wall
 * clock, and isNeedUpdate folds both stale states into one flag. Equality and hashing depend on
 * host alone, so two results for the same host with different IPs count as equal.
 */
package com.hihonor.hm.httpdns.data.entity;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

/**
 * 网络地址对应信息实体类
 *
 */
public class DnsData implements Cloneable {
    /**
     * Lower bound, in seconds, that Builder applies to every TTL, including its default.
     */
    public static final int MIN_TTL = 60;
    @NonNull
    public final String host;
    public final boolean fromCache;
    public final int type;
    /**
     * Null when no addresses were set; isSuccess treats null and empty alike as a failed
     * resolution.
     */
    public final List<String> ips;
    /**
     * In seconds, since getStatus multiplies it by 1000 before adding it to the millisecond
     * modifyTime.
     */
    public final long ttl;
    public final String serverIp;
    public final long modifyTime;

    private DnsData(@NonNull Builder builder) {
        this.host = builder.host;
        this.type = builder.type;
        this.ips = builder.ips;
        this.ttl = builder.ttl;
        this.fromCache = builder.fromCache;
        this.serverIp = builder.serverIp;
        this.modifyTime = builder.modifyTime;
    }

    /**
     * 复制一个新的builder
     *
     * @return new Builder.
     */
    @NonNull
    public Builder newBuilder() {
        // The list reference is passed on, not copied, so the new builder shares it with this
        // instance.
        return new Builder(this.host).setType(this.type).setIps(this.ips).setTtl(this.ttl)
                .setFromCache(this.fromCache).setServerIp(this.serverIp).setModifyTime(this.modifyTime);
    }

    /**
     * 生成一个构造失败的缺省实例
     *
     * @param host 网络地址。
     * @param type 地址类型。
     * @return DnsData 解析失败，非缓存的实例。
     */
    @NonNull
    public static DnsData newFailureData(String host, int type) {
        // Leaves ips null and modifyTime 0, so isSuccess is false and getStatus reports EXPIRE for
        // any current clock.
        return new Builder(host)
                .setType(type)
                .setFromCache(false)
                .build();
    }

    /**
     * 获取状态。
     *
     * @return 状态{@link DnsStatus}。
     */
    public DnsStatus getStatus() {
        // Refresh point at 75% of the TTL. With ttl 60 and modifyTime t, updateTime is t+45000 ms:
        // OK before then, NEED_UPDATE until t+60000, and EXPIRE from then on.
        long updateTime = modifyTime + 750L * ttl;
        long curTime = System.currentTimeMillis();
        if (1000L * ttl + modifyTime > curTime) {
            return updateTime > curTime ? DnsStatus.OK : DnsStatus.NEED_UPDATE;
        } else {
            return DnsStatus.EXPIRE;
        }
    }

    /**
     * 判断是否需要更新缓存。
     *
     * @return boolean。
     */
    public boolean isNeedUpdate() {
        DnsStatus status = getStatus();
        return status == DnsStatus.NEED_UPDATE || status == DnsStatus.EXPIRE;
    }

    /**
     * 判断解析是否成功。
     *
     * @return 成功返回true, 失败返回false。
     */
    public boolean isSuccess() {
        return this.ips != null && this.ips.size() > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DnsData dnsData = (DnsData) o;
        // Only host is compared, matching hashCode and the host primary key of the database table.
        return this.host.equals(dnsData.host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.host);
    }

    @NonNull
    @Override
    public DnsData clone() {
        try {
            // Object.clone is shallow, so the copy shares the same ips list.
            return (DnsData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot normally happen because the class implements Cloneable; this instance is
            // returned instead of failing.
            return this;
        }
    }

    /**
     * 是否从缓存获取。
     *
     * @return 0表示不是从缓存获取，1表示从缓存获取。
     */
    public int getFromCacheInt() {
        return isFromCache() ? 1 : 0;
    }

    /**
     * 获得网络地址 host。
     *
     * @return host。
     */
    @NonNull
    public String getHost() {
        return this.host;
    }

    public List<String> getIps() {
        return this.ips;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public long getTtl() {
        return this.ttl;
    }

    public int getType() {
        return this.type;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    /**
     * The enum status
     */
    public enum DnsStatus {
        /**
         * status ok
         */
        OK(0),
        /**
         * need update
         */
        NEED_UPDATE(1),
        /**
         * status expire
         */
        EXPIRE(2);

        private final int stateValue;

        DnsStatus(int value) {
            this.stateValue = value;
        }

        /**
         * 获取状态值
         *
         * @return 状态值
         */
        public int getStateValue() {
            return this.stateValue;
        }
    }

    /**
     * DnsData builder
     */
    public static class Builder {
        public final String host;
        public boolean fromCache;
        public int type;
        public List<String> ips;
        public long ttl;
        public String serverIp;
        public long modifyTime;

        /**
         * Builder 构造方法
         *
         * @param host 请求解析的主机名
         */
        public Builder(String host) {
            this.host = host;
            // Defaults are type 0, TTL MIN_TTL and fromCache false; ips, serverIp and modifyTime
            // stay null or 0 until set.
            this.type = 0;
            this.ttl = MIN_TTL;
        }

        /**
         * 设置 ttl。
         *
         * @param val 生存时间。
         * @return builder.
         */
        public Builder setTtl(long val) {
            // Values below MIN_TTL are raised to it, so 30 becomes 60; larger values pass
            // unchanged.
            this.ttl = Math.max(MIN_TTL, val);
            return this;
        }

        /**
         * 生成DnsData
         *
         * @return DnsData
         */
        public DnsData build() {
            return new DnsData(this);
        }

        public Builder setFromCache(boolean val) {
            this.fromCache = val;
            return this;
        }

        public Builder setIps(List<String> val) {
            this.ips = val;
            return this;
        }

        public Builder setModifyTime(long val) {
            this.modifyTime = val;
            return this;
        }

        public Builder setServerIp(String val) {
            this.serverIp = val;
            return this;
        }

        public Builder setType(int val) {
            this.type = val;
            return this;
        }
    }
}
