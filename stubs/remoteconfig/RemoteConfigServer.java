package remoteconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's remote-config server. Serves, over HTTP on this machine, the config JSON
 * that SplashActivity.applyRemoteConfig reads (at the address that MyApplication.sticker() gives,
 * the build setting remote.config.url), the quiz and game pages that the config points at, and the
 * privacy page that MyApplication.stickerOne() points at.
 * Run alone: java -cp target/classes remoteconfig.RemoteConfigServer http://127.0.0.1:18765/config.json
 */
public class RemoteConfigServer {

    public final HttpServer server;
    /** The base address, such as http://127.0.0.1:18765. */
    public final String base;
    /** The JSON served at the config path; a normal first run until it is set. */
    public volatile String config;

    public RemoteConfigServer(String configUrl) throws IOException {
        URI uri = URI.create(configUrl);
        base = uri.getScheme() + "://" + uri.getAuthority();
        config = firstRunConfig(base);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> send(exchange, "application/json", config));
        server.createContext("/privacy.html", exchange -> send(exchange, "text/html", page("Privacy Policy")));
        server.createContext("/quiz.html", exchange -> send(exchange, "text/html", page("Quiz")));
        server.createContext("/game.html", exchange -> send(exchange, "text/html", page("Game")));
        server.start();
    }

    public static String firstRunConfig(String base) {
        return "{\"splashAds\":\"Google\",\"exitAds\":\"Google\",\"bannerAds\":\"Google\","
                + "\"interstitialAds\":\"Google\",\"nativeAds\":\"Google\",\"nativeAdapterAds\":\"Google\","
                + "\"appOpen\":\"Google\",\"nativeAdsResume\":\"No\",\"nativeAdsPreLoad\":\"Yes\","
                + "\"nativeAdsColor\":\"Yes\",\"interstitialCount\":3,\"interstitialCountShow\":3,"
                + "\"nativeViewCount\":2,\"countrySelect\":\"Yes\",\"showQG\":\"No\","
                + "\"quizURL\":\"" + base + "/quiz.html\",\"gameURL\":\"" + base + "/game.html\"}";
    }

    private static String page(String title) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new RemoteConfigServer(args[0]);
        System.out.println("Remote config at " + args[0]);
    }
}
