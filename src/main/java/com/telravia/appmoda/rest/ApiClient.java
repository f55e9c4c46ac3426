package com.telravia.appmoda.rest;

import android.content.Context;

import com.telravia.appmoda.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared Retrofit client. Its base URL is the string resource base_url, read by init (called from AppModa.onCreate).
 */
public class ApiClient {

    private static String baseUrl;
    private static Retrofit retrofit;

    public static void init(Context context) {
        baseUrl = context.getString(R.string.base_url);
    }

    public static Retrofit getClient() {
        // Built once, on first use. init must have set baseUrl before that. A later init does not
        // change a client already built.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
