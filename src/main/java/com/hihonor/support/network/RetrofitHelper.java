/*
 * Lazily creates one shared helper and caches one Retrofit per base URL. Each of them uses a
 * single OkHttp client built with OkHttpClientBuilder's defaults, plus a Gson converter. get is
 * the shortcut that turns a service interface into a Retrofit proxy.
 */
package com.hihonor.support.network;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * volatile makes a fully built instance visible to threads that pass the unlocked first check.
     */
    public volatile static RetrofitHelper instance = null;
    public OkHttpClient mClient = null;
    public ConcurrentHashMap<String, Retrofit> mRetrofits;


    public RetrofitHelper() {
        mRetrofits = new ConcurrentHashMap<>();
    }

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                // The second check stops two threads that both saw null from creating two helpers.
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Caches one Retrofit per base URL. A null URL returns null. An empty one sets no base URL,
     * which Retrofit's build refuses with an IllegalStateException.
     */
    public Retrofit getRetrofit(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }

        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            if (!baseUrl.isEmpty()) {
                builder.baseUrl(baseUrl);
            }

            retrofit = builder.client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mRetrofits.put(baseUrl, retrofit);
        }

        return retrofit;
    }

    public final OkHttpClient getHttpClient() {
        // Built on first use, then reused by every Retrofit created afterwards.
        if (mClient == null) {
            mClient = OkHttpClientBuilder.build();
        }

        return mClient;
    }


    public static <C> C get(String baseUrl, Class<C> service) {

        // With a null baseUrl, getRetrofit returns null and create then throws a
        // NullPointerException.
        return getInstance().getRetrofit(baseUrl).create(service);
    }


}
