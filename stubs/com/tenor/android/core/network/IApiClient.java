package com.tenor.android.core.network;

/**
 * Stand-in for the Tenor GIF SDK's service interface. The GIF service is not rebuilt, so it has
 * no calls.
 */
public interface IApiClient {
}
