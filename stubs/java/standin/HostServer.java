// Stand-in for the servers the app calls (not reachable from here): its own host (weather by place,
// weather uploads, watch faces, files), the weather providers (OpenWeather daily, QWeather city
// lookup and daily, HeWeather s6), the device-management server's firmware check and the file
// hosts of dials, product images and firmware. One local HTTP server; the app's clients (and the
// DM client's stand-in) reach it through the wwfit.server setting, which keeps each request's path
// and query. It answers from the data files in stubs/hosts (cities.tsv, clocks.tsv,
// firmware.tsv, files/) and from the request: the city nearest the coordinates, or the one the
// request names, the watch model's faces, its firmware package when newer, the file asked for.
// Start: java stubs/java/standin/HostServer.java [port, 8080] [data folder, stubs/hosts]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HostServer {

    private static final Pattern MODEL = Pattern.compile("\"model\"\\s*:\\s*\"([^\"]*)\"");

    private static final Pattern ROUTE = Pattern.compile("/api/weather/v3/(\\w+)/forecast");

    private final HttpServer server;

    private final List<City> cities = new ArrayList<>();

    private final Map<String, String[]> clocks = new HashMap<>();

    private final Map<String, String[]> firmware = new HashMap<>();

    private final File files;

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        HostServer server = new HostServer(args.length > 1 ? args[1] : "stubs/hosts",
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving at " + server.url() + " (start the app with -Dwwfit.server=" + server.url() + ")");
    }

    /** Starts serving the data in dataDir on 127.0.0.1:port (0: any free port). */
    public HostServer(String dataDir, int port) throws IOException {
        for (String[] row : rows(new File(dataDir, "cities.tsv"))) {
            cities.add(new City(row));
        }
        for (String[] row : rows(new File(dataDir, "clocks.tsv"))) {
            clocks.put(row[0], row);
        }
        for (String[] row : rows(new File(dataDir, "firmware.tsv"))) {
            firmware.put(row[0], row);
        }
        files = new File(dataDir, "files").getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each request so far: "METHOD path?query body". */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private static List<String[]> rows(File file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (body.isEmpty() ? "" : " " + body));
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        byte[] answer = null;
        String type = "application/json; charset=utf-8";
        try {
            String json = answer(path, query, body);
            File file = new File(files, path).getCanonicalFile();
            if (json != null) {
                answer = json.getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile() && file.getPath().startsWith(files.getPath())) {
                answer = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
            }
        } catch (RuntimeException e) {
            // A request without what its answer needs (no coordinates, an unknown place).
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The answer to a request (JSON, or the firmware check's line), or null when it asks for a file. */
    private String answer(String path, Map<String, String> q, String body) {
        Matcher route = ROUTE.matcher(path);
        if (route.matches()) {
            return zxhd(named(route.group(1)));
        }
        switch (path) {
            case "/api/weather/geo":
                return zxhd(nearest(q.get("lat"), q.get("lon")).get(0));
            case "/api/weather/location":
                return zxhd(at(q.get("location")).get(0));
            case "/api/weather/id":
            case "/api/weather/city":
                return zxhd(named(q.get("key")));
            case "/api/weather/code":
                return zxhd(named(q.get("code")));
            case "/api/weather/v3/city": {
                // "province city" in Base64. A city it does not know: go by coordinates (route 0).
                String place = new String(Base64.getMimeDecoder().decode(q.get("city")), StandardCharsets.UTF_8).trim();
                for (City c : cities) {
                    if (place.equalsIgnoreCase(c.adm1 + " " + c.adm2) || place.equalsIgnoreCase(c.name)) {
                        return zxhd(c);
                    }
                }
                return "{\"status\":200,\"msg\":\"route\",\"data\":{\"code\":0,\"timeout\":120,\"url\":\"\"}}";
            }
            case "/api/weather/upload":
            case "/api/weather/v3/save":
                return "{\"status\":200,\"msg\":\"saved\"}";
            case "/api/weather/app":
                return app(nearest(q.get("lat"), q.get("lon")).get(0));
            case "/api/city/id": {
                City c = at(q.get("location")).get(0);
                return "{\"data\":{\"id\":" + s(c.id) + ",\"adm1\":" + s(c.adm1) + ",\"adm2\":" + s(c.adm2) + "}}";
            }
            case "/v2/city/lookup": {
                String location = q.get("location");
                List<City> found = location.contains(",") ? at(location) : starting(location);
                StringBuilder sb = new StringBuilder("{\"code\":\"200\",\"location\":[");
                // QWeather's city lookup returns up to ten matches by default and honours a number
                // parameter; this stub ignores that parameter and returns at most three cities.
                for (City c : found.subList(0, Math.min(3, found.size()))) {
                    sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append("{\"name\":").append(s(c.name))
                            .append(",\"id\":").append(s(c.id)).append(",\"lat\":").append(s("" + c.lat))
                            .append(",\"lon\":").append(s("" + c.lon)).append(",\"adm2\":").append(s(c.adm2))
                            .append(",\"adm1\":").append(s(c.adm1)).append(",\"country\":").append(s(c.country)).append('}');
                }
                return sb.append("]}").toString();
            }
            // Any appid or cnt parameter is ignored: OpenWeather rejects requests without a valid
            // appid and limits the days to cnt, while this stub answers without a key and with
            // every day in the city's row.
            case "/data/2.5/forecast/daily":
                return openWeather(q.containsKey("q") ? named(q.get("q").split(",")[0])
                        : nearest(q.get("lat"), q.get("lon")).get(0));
            case "/s6/weather/forecast":
                // Unlike the HeWeather s6 API, the answer has no status field in its HeWeather6
                // entry and no date in its forecast days, and no key is checked.
                return heWeather(named(q.get("location")));
            case "/v7/weather/7d":
                // Unlike QWeather's 7-day API, the days carry no fxDate and the answer no
                // updateTime, and the key parameter is not checked.
                return qWeather(named(q.get("location")));
            case "/api/clock/info": {
                Matcher model = MODEL.matcher(body);
                String[] clock = model.find() ? clocks.get(model.group(1)) : null;
                return clock == null ? null : "{\"data\":{\"clockid\":" + s(clock[1]) + ",\"path\":" + s(clock[2])
                        + ",\"product_image\":" + s(clock[0] + ".png") + "}}";
            }
            case "/dm": {
                // The firmware check: the model's package, "<size> <address>", if newer than the version.
                // The address has a query: the app's confirmation handler appends "&..." to it.
                String[] row = firmware.get(q.get("model"));
                return row == null || !newer(row[1], q.get("version")) ? ""
                        : new File(files, row[2]).length() + " /" + row[2] + "?version=" + row[1];
            }
            default:
                return null;
        }
    }

    /** Whether dotted version a is above b, part by part as numbers ("1.0.10" above "1.0.9"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private List<City> nearest(String lat, String lon) {
        double la = Double.parseDouble(lat);
        double lo = Double.parseDouble(lon);
        List<City> sorted = new ArrayList<>(cities);
        sorted.sort(Comparator.comparingDouble(c -> c.distance(la, lo)));
        return sorted;
    }

    /** "lon,lat", longitude first. */
    private List<City> at(String lonLat) {
        String[] parts = lonLat.split(",");
        return nearest(parts[1], parts[0]);
    }

    /** The cities whose name starts with this text, in the file's order. */
    private List<City> starting(String text) {
        List<City> found = new ArrayList<>();
        for (City c : cities) {
            if (c.name.toLowerCase().startsWith(text.trim().toLowerCase())) {
                found.add(c);
            }
        }
        return found;
    }

    /** The city of this id or name. */
    private City named(String key) {
        for (City c : cities) {
            if (c.id.equals(key) || c.name.equalsIgnoreCase(key.trim())) {
                return c;
            }
        }
        throw new IllegalArgumentException(key);
    }

    private static String s(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String zxhd(City c) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < c.days.size(); i++) {
            String[] d = c.days.get(i);
            sb.append(i == 0 ? "" : ",").append("{\"utcDate\":").append(c.date(i)).append(",\"tempDay\":").append(d[1])
                    .append(",\"tempMin\":").append(d[2]).append(",\"tempMax\":").append(d[3]).append(",\"tempNight\":")
                    .append(d[4]).append(",\"pressure\":").append(d[5]).append(",\"humidity\":").append(d[6])
                    .append(",\"wind_speed\":").append(d[7]).append(",\"weather_main\":").append(s(d[0])).append('}');
        }
        return "{\"status\":200,\"msg\":\"success\",\"data\":{\"city\":" + s(c.name) + ",\"dailyWeatherList\":[" + sb + "]}}";
    }

    private static String app(City c) {
        StringBuilder sb = new StringBuilder();
        for (String[] d : c.days) {
            sb.append(sb.length() == 0 ? "" : ",").append("{\"humidity\":").append(s(d[6])).append(",\"pressure\":")
                    .append(s(d[5])).append(",\"windDirection\":").append(s(d[8])).append(",\"windSpeed\":").append(s(d[7]))
                    .append(",\"tempMin\":").append(s(d[2])).append(",\"tempMax\":").append(s(d[3]))
                    .append(",\"weatherMain\":").append(s(d[0])).append(",\"weatherDescription\":").append(s(d[0])).append('}');
        }
        return "{\"status\":200,\"data\":{\"city\":" + s(c.name) + ",\"country\":" + s(c.country)
                + ",\"dailyWeatherList\":[" + sb + "]}}";
    }

    private static String openWeather(City c) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < c.days.size(); i++) {
            String[] d = c.days.get(i);
            sb.append(i == 0 ? "" : ",").append("{\"dt\":").append(c.date(i)).append(",\"temp\":{\"day\":").append(d[1])
                    .append(",\"min\":").append(d[2]).append(",\"max\":").append(d[3]).append(",\"night\":").append(d[4])
                    .append("},\"pressure\":").append(d[5]).append(",\"humidity\":").append(d[6]).append(",\"speed\":")
                    .append(d[7]).append(",\"deg\":").append(d[8]).append(",\"weather\":[{\"main\":").append(s(d[0]))
                    .append(",\"description\":").append(s(d[0].toLowerCase())).append("}]}");
        }
        return "{\"city\":{\"id\":" + s(c.id) + ",\"name\":" + s(c.name) + ",\"country\":" + s(c.country)
                + "},\"cnt\":" + c.days.size() + ",\"list\":[" + sb + "]}";
    }

    private static String heWeather(City c) {
        StringBuilder sb = new StringBuilder();
        for (String[] d : c.days) {
            sb.append(sb.length() == 0 ? "" : ",").append("{\"hum\":").append(s(d[6])).append(",\"pres\":").append(s(d[5]))
                    .append(",\"tmp_max\":").append(s(d[3])).append(",\"tmp_min\":").append(s(d[2])).append(",\"wind_deg\":")
                    .append(s(d[8])).append(",\"wind_spd\":").append(s(d[7])).append(",\"cond_txt_d\":").append(s(d[0]))
                    .append(",\"cond_txt_n\":").append(s(d[0])).append('}');
        }
        return "{\"HeWeather6\":[{\"basic\":{\"cid\":" + s(c.id) + ",\"parent_city\":" + s(c.adm2) + ",\"cnty\":"
                + s(c.country) + "},\"daily_forecast\":[" + sb + "]}]}";
    }

    private static String qWeather(City c) {
        StringBuilder sb = new StringBuilder();
        for (String[] d : c.days) {
            sb.append(sb.length() == 0 ? "" : ",").append("{\"humidity\":").append(s(d[6])).append(",\"pressure\":")
                    .append(s(d[5])).append(",\"tempMax\":").append(s(d[3])).append(",\"tempMin\":").append(s(d[2]))
                    .append(",\"windDirDay\":").append(s(d[8])).append(",\"windSpeedDay\":").append(s(d[7]))
                    .append(",\"textDay\":").append(s(d[0])).append(",\"textNight\":").append(s(d[0])).append('}');
        }
        return "{\"code\":\"200\",\"daily\":[" + sb + "]}";
    }

    private static final class City {
        final String id, name, adm1, adm2, country;
        final double lat, lon;
        /** From today: weather, tempDay, tempMin, tempMax, tempNight, pressure, humidity, windSpeed, windDeg. */
        final List<String[]> days = new ArrayList<>();

        City(String[] row) {
            id = row[0];
            name = row[1];
            adm1 = row[2];
            adm2 = row[3];
            country = row[4];
            lat = Double.parseDouble(row[5]);
            lon = Double.parseDouble(row[6]);
            for (String day : row[7].split("\\|")) {
                days.add(day.trim().split(" "));
            }
        }

        /** Day i from today, in epoch seconds (midnight UTC). */
        long date(int i) {
            return (System.currentTimeMillis() / 86_400_000L + i) * 86_400L;
        }

        /** Great-circle distance in km. */
        double distance(double la, double lo) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(la);
            double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                    + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lo - lon) / 2), 2);
            return 12_742 * Math.asin(Math.sqrt(a));
        }
    }
}
