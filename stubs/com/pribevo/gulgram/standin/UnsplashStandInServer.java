// Stands in for the Unsplash API (https://api.unsplash.com/): a small HTTP server on loopback that
// answers the photo search UnsplashService makes from a folder of pictures and serves those
// pictures. Point the app at it with the system property unsplash.api.url = getBaseUrl().
package com.pribevo.gulgram.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET /search/photos?query=Q&page=P&per_page=N (page 1 and 10 per page by default, as Unsplash)
 * answers {"total", "total_pages", "results": [{"id", "urls": {"thumb", "small", "regular",
 * "full"}, "user": {"name", "links": {"html"}}}]} for the files whose name holds Q, ignoring case,
 * in name order; a missing query answers 400. Every url is GET /photos/&lt;file name&gt;, which
 * serves the file. client_id is accepted and not checked.
 */
public class UnsplashStandInServer {

    private final File mFolder;
    private HttpServer mServer;

    public UnsplashStandInServer(File folder) {
        mFolder = folder;
    }

    /** Port 0 takes a free one. */
    public void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/search/photos", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                search(exchange);
            }
        });
        mServer.createContext("/photos/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                photo(exchange);
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** http://host:port/ with the trailing slash, the value for unsplash.api.url. */
    public String getBaseUrl() {
        InetSocketAddress address = mServer.getAddress();
        String host = address.getAddress().getHostAddress();
        if (host.contains(":")) host = "[" + host + "]";
        return "http://" + host + ":" + address.getPort() + "/";
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String query = params.get("query");
        if (query == null || query.isEmpty()) {
            send(exchange, 400, "application/json", "{\"errors\":[\"query is missing\"]}".getBytes("UTF-8"));
            return;
        }
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        int perPage = params.containsKey("per_page") ? Integer.parseInt(params.get("per_page")) : 10;

        List<File> matches = new ArrayList<File>();
        File[] files = mFolder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    matches.add(file);
                }
            }
        }

        List<Object> results = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i >= 0 && i < matches.size() && i < page * perPage; i++) {
            results.add(photoJson(matches.get(i)));
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("total", matches.size());
        body.put("total_pages", (matches.size() + perPage - 1) / perPage);
        body.put("results", results);
        send(exchange, 200, "application/json", new Gson().toJson(body).getBytes("UTF-8"));
    }

    private Map<String, Object> photoJson(File file) throws IOException {
        String name = file.getName();
        String url = getBaseUrl() + "photos/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        Map<String, Object> urls = new LinkedHashMap<String, Object>();
        urls.put("thumb", url);
        urls.put("small", url);
        urls.put("regular", url);
        urls.put("full", url);
        Map<String, Object> links = new LinkedHashMap<String, Object>();
        links.put("html", getBaseUrl());
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("name", "Stand-in");
        user.put("links", links);
        Map<String, Object> photo = new LinkedHashMap<String, Object>();
        int dot = name.lastIndexOf('.');
        photo.put("id", dot > 0 ? name.substring(0, dot) : name);
        photo.put("urls", urls);
        photo.put("user", user);
        return photo;
    }

    private void photo(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/photos/".length());
        File file = new File(mFolder, name);
        // Only files right in the folder are served.
        if (!file.isFile() || !mFolder.equals(file.getParentFile())) {
            send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Arguments: the picture folder, and optionally the port (a free one otherwise). */
    public static void main(String[] args) throws IOException {
        UnsplashStandInServer server = new UnsplashStandInServer(new File(args[0]).getAbsoluteFile());
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Unsplash stand-in serving " + args[0] + " at " + server.getBaseUrl());
        System.out.println("Run the app with -Dunsplash.api.url=" + server.getBaseUrl());
    }
}
