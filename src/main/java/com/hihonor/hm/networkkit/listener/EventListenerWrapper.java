/*
 * Fans each OkHttp call event out to a list of child listeners so that several independent
 * listeners can observe one call. The nested factory builds the list for each new call by asking
 * every child factory for its listener for that call, then wraps the list in a new wrapper. Every
 * callback follows the same shape: it skips the loop when the list is null or empty, notifies the
 * children in list order with the same arguments, and then calls the base-class method. An
 * exception thrown by a child stops that callback for the children after it and skips the
 * base-class call.
 */
package com.hihonor.hm.networkkit.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A wrapper for {@link EventListener} that allows multiple listeners to be notified of events.
 * <p>
 * This class follows the composite pattern, delegating each event callback to a list of
 * configured {@link EventListener} instances.
 * </p>
 *
 */
public class EventListenerWrapper extends EventListener {

    /**
     * Holds the list exactly as it was passed in, without a copy. The field is final, but the list
     * contents are not, so later changes the caller makes to the list are seen by the next
     * callback.
     */
    public final List<EventListener> eventListenerList;

    /**
     * Constructs a new {@code EventListenerWrapper} with a list of listeners to notify.
     *
     * @param eventListenerList The list of event listeners. Must not be {@code null}.
     */
    public EventListenerWrapper(@NonNull List<EventListener> eventListenerList) {
        // The reference is stored without a null check, despite the annotation. A null list is
        // tolerated because every callback tests for null before looping.
        this.eventListenerList = eventListenerList;
    }

    /**
     * Each override below repeats this pattern. The guard handles null or empty lists, the loop
     * visits children in list order, and the base-class call always comes last.
     */
    @Override
    public void callStart(@NonNull Call call) {
        // If the list is null or empty, only the base-class method runs. No child is touched in
        // that case.
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            // Children are called one after another on the calling thread. The callback therefore
            // returns only after every child has returned.
            for (EventListener listener : eventListenerList) {
                listener.callStart(call);
            }
        }
        // Runs after all children have been notified. An exception from a child means this line is
        // not reached.
        super.callStart(call);
    }

    @Override
    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl url) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.proxySelectStart(call, url);
            }
        }
        super.proxySelectStart(call, url);
    }

    /**
     * The same proxies list instance is handed to every child. Whatever one child does to it is
     * visible to the children after it.
     */
    @Override
    public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl url, @NonNull List<Proxy> proxies) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.proxySelectEnd(call, url, proxies);
            }
        }
        super.proxySelectEnd(call, url, proxies);
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.dnsStart(call, domainName);
            }
        }
        super.dnsStart(call, domainName);
    }

    /**
     * Every child receives the identical address list for this domain. Children see it in list
     * order.
     */
    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.dnsEnd(call, domainName, inetAddressList);
            }
        }
        super.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.connectStart(call, inetSocketAddress, proxy);
            }
        }
        super.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.secureConnectStart(call);
            }
        }
        super.secureConnectStart(call);
    }

    /**
     * The handshake is annotated as nullable and is passed through unchanged. Each child must
     * handle a null value.
     */
    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.secureConnectEnd(call, handshake);
            }
        }
        super.secureConnectEnd(call, handshake);
    }

    /**
     * The protocol may be null, as the annotation allows. It is forwarded to each child as is.
     */
    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    /**
     * Forwards the failing address, proxy, protocol and exception unchanged to each child.
     */
    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.connectionAcquired(call, connection);
            }
        }
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.connectionReleased(call, connection);
            }
        }
        super.connectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.requestHeadersStart(call);
            }
        }
        super.requestHeadersStart(call);
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.requestHeadersEnd(call, request);
            }
        }
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.requestBodyStart(call);
            }
        }
        super.requestBodyStart(call);
    }

    /**
     * The byte count from OkHttp goes to every child unchanged. The wrapper neither sums nor
     * checks it.
     */
    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.requestBodyEnd(call, byteCount);
            }
        }
        super.requestBodyEnd(call, byteCount);
    }

    /**
     * Children get the same exception object, in list order.
     */
    @Override
    public void requestFailed(@NonNull Call call, @NonNull IOException ioe) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.requestFailed(call, ioe);
            }
        }
        super.requestFailed(call, ioe);
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.responseHeadersStart(call);
            }
        }
        super.responseHeadersStart(call);
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.responseHeadersEnd(call, response);
            }
        }
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.responseBodyStart(call);
            }
        }
        super.responseBodyStart(call);
    }

    /**
     * Like requestBodyEnd, the count is passed through unchanged to every child.
     */
    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.responseBodyEnd(call, byteCount);
            }
        }
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.responseFailed(call, ioe);
            }
        }
        super.responseFailed(call, ioe);
    }

    /**
     * The successful end of a call reaches children in the same order as callStart did. Each child
     * therefore sees start and end in a consistent sequence relative to the others.
     */
    @Override
    public void callEnd(@NonNull Call call) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.callEnd(call);
            }
        }
        super.callEnd(call);
    }

    /**
     * The failure exception is shared by all children.
     */
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.callFailed(call, ioe);
            }
        }
        super.callFailed(call, ioe);
    }

    /**
     * Cancellation is forwarded the same way as every other event. Children are notified first,
     * then the base class.
     */
    @Override
    public void canceled(@NonNull Call call) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.canceled(call);
            }
        }
        super.canceled(call);
    }

    @Override
    public void satisfactionFailure(@NonNull Call call, @NonNull Response response) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.satisfactionFailure(call, response);
            }
        }
        super.satisfactionFailure(call, response);
    }

    /**
     * The cached response object is shared by all children. It is not copied for each one.
     */
    @Override
    public void cacheHit(@NonNull Call call, @NonNull Response response) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.cacheHit(call, response);
            }
        }
        super.cacheHit(call, response);
    }

    @Override
    public void cacheMiss(@NonNull Call call) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.cacheMiss(call);
            }
        }
        super.cacheMiss(call);
    }

    @Override
    public void cacheConditionalHit(@NonNull Call call, @NonNull Response response) {
        if (eventListenerList != null && !eventListenerList.isEmpty()) {
            for (EventListener listener : eventListenerList) {
                listener.cacheConditionalHit(call, response);
            }
        }
        super.cacheConditionalHit(call, response);
    }

    /**
     * A factory for creating {@link EventListenerWrapper} instances.
     */
    public static class EventListenerWrapperFactory implements EventListener.Factory {

        /**
         * The list is public and not final, so it can be replaced after construction. Each create
         * call reads whatever list is current at that moment.
         */
        public List<Factory> eventListenerFactoryList;

        /**
         * Constructs a new factory for creating {@link EventListenerWrapper} instances.
         * @param eventListenerFactoryList The list of factories for individual listeners. Must not be {@code null}.
         */
        public EventListenerWrapperFactory(@NonNull List<Factory> eventListenerFactoryList) {
            // The reference is stored without a copy or null check. A null list is handled later,
            // in create.
            this.eventListenerFactoryList = eventListenerFactoryList;
        }

        /**
         * Builds a fresh listener list for every call, so listeners from different calls are never
         * shared through this list. For example, with two child factories A and B, each call gets
         * a wrapper holding A's listener for that call, then B's.
         */
        @Override
        public EventListener create(Call call) {
            // A new list is created each time. Listeners for one call do not leak into another
            // call's wrapper.
            List<EventListener> eventListenerList = new ArrayList<>();
            // When the factory list is null or empty, the loop is skipped. The wrapper then gets
            // an empty list and its callbacks only run the base-class methods.
            if (eventListenerFactoryList != null && !eventListenerFactoryList.isEmpty()) {
                for (Factory factory : eventListenerFactoryList) {
                    // Each child factory is asked exactly once per call, in list order. The
                    // position of its listener in the wrapper matches the factory's position.
                    eventListenerList.add(factory.create(call));
                }
            }
            // The list is handed over without a copy. This wrapper is then the only holder of that
            // list.
            return new EventListenerWrapper(eventListenerList);
        }
    }
}
