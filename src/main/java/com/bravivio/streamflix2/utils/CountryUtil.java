package com.bravivio.streamflix2.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Locale;

public class CountryUtil {

    public interface CountryCallback {
        void onResult(String countryCode);
    }

    private static RequestQueue requestQueue;

    /**
     * Asynchronous. The callback always receives a code, from either the response or the error
     * path, and Volley delivers it on the main thread.
     */
    public static void getCountryIso(Context context, CountryCallback callback) {
        // One queue serves every call. The application context keeps the queue from holding an
        // Activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        String url = "https://www.cloudflare.com/cdn-cgi/trace";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Defaults to PK when no "loc=" line is present
                    String countryCode = "PK";
                    try {
                        // The trace body is key=value lines, and the first "loc=" line wins.
                        String[] lines = response.split("\n");
                        for (String line : lines) {
                            if (line.startsWith("loc=")) {
                                countryCode = line.substring("loc=".length());
                                break;
                            }
                        }

                        // Fall back to the device locale if the location is empty
                        if (countryCode == null || countryCode.isEmpty()) {
                            // The locale's country can itself be an empty string.
                            countryCode = Locale.getDefault().getCountry();
                        }

                    } catch (Exception e) {
                        // Any parsing failure falls back to the device locale here, not to PK.
                        countryCode = Locale.getDefault().getCountry();
                    }
                    callback.onResult(countryCode);
                },
                error -> {
                    // Default to PK when the request fails
                    callback.onResult("PK");
                });

        requestQueue.add(stringRequest);
    }
}
