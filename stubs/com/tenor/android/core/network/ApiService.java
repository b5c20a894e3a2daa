package com.tenor.android.core.network;

import android.content.Context;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the Tenor GIF SDK's ApiService: builds the client for a service interface. The
 * GIF service is not rebuilt, so the client answers no call.
 */
public class ApiService {

    public interface IBuilder<T> {
        IBuilder<T> apiKey(String key);

        T build();
    }

    public static class Builder<T> implements IBuilder<T> {
        private final Class<T> serviceClass;
        private String apiKey;

        public Builder(Context context, Class<T> serviceClass) {
            this.serviceClass = serviceClass;
        }

        @Override
        public IBuilder<T> apiKey(String key) {
            this.apiKey = key;
            return this;
        }

        @Override
        public T build() {
            // Every call on this client throws, even toString and hashCode, where the SDK's client
            // sends requests.
            return serviceClass.cast(Proxy.newProxyInstance(serviceClass.getClassLoader(),
                    new Class<?>[]{serviceClass}, (proxy, method, args) -> {
                        throw new UnsupportedOperationException(
                                "The GIF service is not available: " + method.getName());
                    }));
        }
    }
}
