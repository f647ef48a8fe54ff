/*
 * Stand-in for the weather server that com.ntech.weatherlib asks, and for the IP-position lookup
 * that WeatherService asks (the real ones cannot be had).
 * It answers each request of the library from the places of a small data file
 * (stubs/weather-data.csv), computing every answer from the request, its time and the data.
 * Run from the project root: java stubs/com/ntech/weatherlib/stub/StubWeatherServer.java [port, default 8080]
 * Endpoints: locations/search?q= (name starts with q), locations/autocomplete?q= (name or region
 * contains q), locations/geoposition?lat=&lon= (nearest place), locations/{key}, current/{key},
 * forecast/hourly/{key}?hours=, forecast/daily/{key}?days=[&details=true], alerts/{key}?hours=
 * (hourly details), geolookup?lat=&lon= (name of the nearest place after a first junk line),
 * json (the "lat" and "lon" of the place that the data file gives for the caller's address).
 */
package com.ntech.weatherlib.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class StubWeatherServer {
    private static final class Place {
        String key, name, region, timeZone;
        double latitude, longitude, temperature, swing, windSpeed, pressure, visibility;
        int humidity, windDirection, cloudCover, uvIndex;
        int[] icons = new int[7], rain = new int[7];
        double[] offsets = new double[7];
    }

    private final List<Place> places = new ArrayList<>();
    private final Map<Integer, String> texts = new HashMap<>();
    private final Map<Integer, Integer> nightIcons = new HashMap<>();
    private final Map<String, String> placeKeysByAddress = new HashMap<>();
    private final HttpServer server;

    /** Loads the data file and starts serving on the loopback address; port 0 takes a free port. */
    public StubWeatherServer(int port, File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] c = line.split(",");
            if (c[0].equals("icon")) {
                texts.put(Integer.parseInt(c[1]), c[2]);
                nightIcons.put(Integer.parseInt(c[1]), Integer.parseInt(c[3]));
            } else if (c[0].equals("ip")) {
                placeKeysByAddress.put(c[1], c[2]);
            } else if (c[0].equals("place")) {
                Place p = new Place();
                p.key = c[1];
                p.name = c[2];
                p.region = c[3];
                p.latitude = Double.parseDouble(c[4]);
                p.longitude = Double.parseDouble(c[5]);
                p.timeZone = c[6];
                p.temperature = Double.parseDouble(c[7]);
                p.swing = Double.parseDouble(c[8]);
                p.humidity = Integer.parseInt(c[9]);
                p.windSpeed = Double.parseDouble(c[10]);
                p.windDirection = Integer.parseInt(c[11]);
                p.pressure = Double.parseDouble(c[12]);
                p.visibility = Double.parseDouble(c[13]);
                p.cloudCover = Integer.parseInt(c[14]);
                p.uvIndex = Integer.parseInt(c[15]);
                String[] days = c[16].split(";");
                for (int i = 0; i < 7; i++) {
                    String[] day = days[i].split(":");
                    p.icons[i] = Integer.parseInt(day[0]);
                    p.rain[i] = Integer.parseInt(day[1]);
                    p.offsets[i] = Double.parseDouble(day[2]);
                }
                places.add(p);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubWeatherServer server = new StubWeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/weather-data.csv"));
        System.out.println("Stand-in weather server at " + server.getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = HttpURLConnection.HTTP_OK;
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), params(exchange.getRequestURI().getRawQuery()),
                    System.currentTimeMillis() / 1000L, exchange.getRemoteAddress().getAddress().getHostAddress());
            if (body == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                body = "{\"error\":\"not found\"}";
            }
        } catch (RuntimeException e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            body = "{\"error\":" + quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /**
     * The JSON answer to a request made at now (epoch seconds) from the caller's address, or null
     * for an unknown path, key or address.
     */
    private String answer(String path, Map<String, String> q, long now, String caller) {
        String[] segments = path.replaceAll("^/+|/+$", "").split("/");
        String first = segments[0];
        if (first.equals("json")) {
            Place place = find(placeKeysByAddress.getOrDefault(caller, ""));
            return place == null ? null : json("lat", place.latitude, "lon", place.longitude);
        }
        if (first.equals("geolookup")) {
            Place place = nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
            return ")]}'\n[0,[" + quote(place.name + ", " + place.region) + "]]";
        }
        if (first.equals("locations") && segments.length == 2) {
            switch (segments[1]) {
                case "search": {
                    String text = q.get("q").toLowerCase(Locale.ROOT);
                    return locations(place -> place.name.toLowerCase(Locale.ROOT).startsWith(text));
                }
                case "autocomplete": {
                    String text = q.get("q").toLowerCase(Locale.ROOT);
                    return locations(place -> place.name.toLowerCase(Locale.ROOT).contains(text)
                            || place.region.toLowerCase(Locale.ROOT).contains(text));
                }
                case "geoposition":
                    return location(nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))));
                default:
                    Place place = find(segments[1]);
                    return place == null ? null : location(place);
            }
        }
        Place place = find(segments[segments.length - 1]);
        if (place == null || segments.length > 3) {
            return null;
        }
        String kind = segments.length == 3 ? first + "/" + segments[1] : first;
        switch (kind) {
            case "current":
                return conditions(place, now, true);
            case "forecast/hourly":
            case "alerts": {
                StringBuilder list = new StringBuilder("[");
                int hours = Integer.parseInt(q.getOrDefault("hours", "24"));
                for (int i = 0; i < hours; i++) {
                    list.append(i > 0 ? "," : "").append(conditions(place, now - now % 3600 + i * 3600L, kind.equals("alerts")));
                }
                return list.append("]").toString();
            }
            case "forecast/daily":
                return daily(place, now, Integer.parseInt(q.getOrDefault("days", "7")), "true".equals(q.get("details")));
            default:
                return null;
        }
    }

    private Place find(String key) {
        for (Place place : places) {
            if (place.key.equals(key)) {
                return place;
            }
        }
        return null;
    }

    private Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : places) {
            double dx = (place.longitude - longitude) * Math.cos(Math.toRadians((place.latitude + latitude) / 2));
            double dy = place.latitude - latitude;
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = place;
            }
        }
        return best;
    }

    private String locations(Predicate<Place> filter) {
        StringBuilder list = new StringBuilder("[");
        for (Place place : places) {
            if (filter.test(place)) {
                list.append(list.length() > 1 ? "," : "").append(location(place));
            }
        }
        return list.append("]").toString();
    }

    private static String location(Place p) {
        return json("key", p.key, "name", p.name, "region", p.region, "latitude", p.latitude,
                "longitude", p.longitude, "timeZone", p.timeZone);
    }

    /** The weather of the place at the given second; details adds the fields of the 24-hour details. */
    private String conditions(Place p, long epochSeconds, boolean details) {
        ZonedDateTime t = Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.of(p.timeZone));
        // Each place's weather repeats every seven days, because the day index is the date's epoch
        // day mod 7, which picks one of the data file's seven day entries. A real forecast does
        // not cycle by the week. floorMod keeps the index between 0 and 6 even for dates before
        // 1970.
        int day = (int) Math.floorMod(t.toLocalDate().toEpochDay(), 7L);
        double hour = t.getHour() + t.getMinute() / 60.0;
        // Night is always the fixed 18:00 to 6:00 span of local clock time, in every place and
        // season, whereas real daylight hours shift with date and latitude. This flag picks the
        // night icon and sets uvIndex to 0.
        boolean night = t.getHour() < 6 || t.getHour() >= 18;
        double temperature = p.temperature + p.offsets[day] + p.swing * Math.cos(2 * Math.PI * (hour - 15) / 24);
        int icon = night ? nightIcons.get(p.icons[day]) : p.icons[day];
        int rain = p.rain[day];
        // Apparent temperature (Steadman): vapour pressure in hPa, wind in m/s
        double vapour = p.humidity / 100.0 * 6.105 * Math.exp(17.27 * temperature / (237.7 + temperature));
        String text = json("time", epochSeconds, "temperature", round(temperature),
                "realFeel", round(temperature + 0.33 * vapour - 0.70 * p.windSpeed / 3.6 - 4.0),
                "weatherIcon", icon, "weatherText", texts.get(icon), "rainProbability", rain);
        if (!details) {
            return text;
        }
        return text.substring(0, text.length() - 1) + "," + json("humidity", p.humidity,
                "dewPoint", round(temperature - (100 - p.humidity) / 5.0), "cloudCover", p.cloudCover,
                "visibility", rain >= 50 ? p.visibility / 2 : p.visibility,
                "uvIndex", night ? 0 : (int) Math.round(p.uvIndex * Math.sin(Math.PI * (hour - 6) / 12)),
                "pressure", p.pressure, "windSpeed", p.windSpeed, "windDirection", p.windDirection,
                "precipitation", rain >= 50 ? round(rain / 40.0) : 0.0, "snowProbability", temperature <= 1 ? rain : 0)
                .substring(1);
    }

    private String daily(Place p, long now, int days, boolean details) {
        ZoneId zone = ZoneId.of(p.timeZone);
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < days; i++) {
            LocalDate date = today.plusDays(i);
            int day = (int) Math.floorMod(date.toEpochDay(), 7L);
            double mean = p.temperature + p.offsets[day];
            int night = nightIcons.get(p.icons[day]);
            String text = json("time", date.atStartOfDay(zone).toEpochSecond(), "maxTemperature", round(mean + p.swing),
                    "minTemperature", round(mean - p.swing), "weatherIcon", p.icons[day],
                    "weatherText", texts.get(p.icons[day]), "rainProbability", p.rain[day]);
            if (details) {
                // Sunrise and sunset are fixed at 6:00 and 18:00 local time on every date, whereas
                // the real sun times change with the date and the place.
                text = text.substring(0, text.length() - 1) + "," + json("nightIcon", night,
                        "nightText", texts.get(night), "windSpeed", p.windSpeed, "windDirection", p.windDirection,
                        "uvIndex", p.uvIndex, "sunrise", date.atTime(6, 0).atZone(zone).toEpochSecond(),
                        "sunset", date.atTime(18, 0).atZone(zone).toEpochSecond()).substring(1);
            }
            list.append(i > 0 ? "," : "").append(text);
        }
        return list.append("]").toString();
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** A JSON object of name, value pairs. */
    private static String json(Object... pairs) {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof String) {
                value = quote((String) value);
            }
            text.append(i > 0 ? "," : "").append(quote((String) pairs[i])).append(':').append(value);
        }
        return text.append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
