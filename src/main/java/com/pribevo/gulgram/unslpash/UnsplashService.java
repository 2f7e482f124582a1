package com.pribevo.gulgram.unslpash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.pribevo.gulgram.R;
import com.pribevo.gulgram.utils.HttpRequestor;
import com.pribevo.gulgram.utils.LogUtils;
import com.pribevo.gulgram.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The Unsplash photo service. The API address is the system property "unsplash.api.url", the real
 * API by default, so runs and tests can point it at a stand-in server.
 */
public class UnsplashService {

    private static final int PER_PAGE = 30;

    public static void AppLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://unsplash.com"));
        context.startActivity(intent);
    }

    public static String GetApiUrl() {
        String url = System.getProperty("unsplash.api.url", "https://api.unsplash.com/");
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The first page of photos matching the query. It blocks on the network, so call it off the
     * main thread. Throws on a failed request; an empty list means no match.
     */
    public static List<UnsplashPhoto> SearchPhotos(Context context, String query) throws IOException {
        URL url = new URL(GetApiUrl() + "search/photos?query=" + URLEncoder.encode(query, "UTF-8")
                + "&page=1&per_page=" + PER_PAGE
                + "&client_id=" + URLEncoder.encode(context.getString(R.string.unsplash_client_id), "UTF-8"));
        LogUtils.d(url.toString());
        HttpRequestor.Result result = new HttpRequestor(url).sendGet();
        if (result.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Unsplash search answered " + result.getResponseCode());
        }
        String json;
        try (InputStream in = result.getInputStream()) {
            json = StreamUtils.readStream(in);
        }
        return new Gson().fromJson(json, SearchResult.class).results;
    }

    /** The search answer: {"total":.., "total_pages":.., "results":[photo, ...]}; only results is read. */
    private static class SearchResult {
        List<UnsplashPhoto> results;
    }
}
