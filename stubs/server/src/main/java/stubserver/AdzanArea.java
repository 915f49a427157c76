/*
 * Serves provinces and regencies from the store's "adzan" seed, and for a posted province, regency
 * and month it builds each day's prayer times from a solar-position formula that uses the
 * regency's latitude, longitude and time-zone offset.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The prayer-time service (api.musicstream.example/adzan/shalat/...): the seed's "adzan" provinces and their
 * regencies (each with its coordinates and time zone), and a regency's month of prayer times, computed from the
 * sun's position by the Indonesian ministry's conventions (subuh at 20 degrees below the horizon, isya at 18,
 * ashar at a shadow of one length, imsak ten minutes before subuh, two minutes of precaution, rounded up).
 */
final class AdzanArea {

    private AdzanArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "/adzan/shalat/prov", (ex, path) -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement p : store.object("adzan").getAsJsonArray("provinces")) {
                JsonObject province = new JsonObject();
                province.add("provKode", p.getAsJsonObject().get("provKode"));
                province.add("provNama", p.getAsJsonObject().get("provNama"));
                provinces.add(province);
            }
            ex.ok(provinces);
        });

        server.route("GET", "/adzan/shalat/kabko", (ex, path) -> {
            JsonObject province = province(store, ex.param("param_prov"));
            JsonArray regencies = new JsonArray();
            if (province != null) {
                for (JsonElement r : province.getAsJsonArray("regencies")) {
                    JsonObject regency = new JsonObject();
                    regency.add("kabkoKode", r.getAsJsonObject().get("kabkoKode"));
                    regency.add("kabkoNama", r.getAsJsonObject().get("kabkoNama"));
                    regencies.add(regency);
                }
            }
            ex.ok(regencies);
        });

        // The month (param_thn, param_bln; a month past 12 runs on into the next year) of the regency's times.
        server.route("POST", "/adzan/shalat/jadwal", (ex, path) -> {
            JsonObject province = province(store, ex.param("param_prov"));
            JsonObject regency = null;
            for (JsonElement r : province == null ? new JsonArray() : province.getAsJsonArray("regencies")) {
                if (Store.text(r.getAsJsonObject(), "kabkoKode").equals(ex.param("param_kabko"))) regency = r.getAsJsonObject();
            }
            if (regency == null) {
                ex.error(404, "E404", "No such province or regency");
                return;
            }
            YearMonth month = YearMonth.of(ex.intParam("param_thn", 2000), 1).plusMonths(ex.intParam("param_bln", 1) - 1L);
            JsonObject days = new JsonObject();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                LocalDate date = month.atDay(d);
                days.add(date.toString(), day(date, regency.get("lat").getAsDouble(), regency.get("lng").getAsDouble(),
                        regency.get("tz").getAsDouble()));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("message", "Success");
            answer.add("prov", province.get("provNama"));
            answer.add("kabko", regency.get("kabkoNama"));
            answer.add("data", days);
            ex.ok(answer);
        });
    }

    private static JsonObject province(Store store, String code) {
        for (JsonElement p : store.object("adzan").getAsJsonArray("provinces")) {
            if (Store.text(p.getAsJsonObject(), "provKode").equals(code)) return p.getAsJsonObject();
        }
        return null;
    }

    /** One day's times ("HH:mm", local to the regency's time zone). */
    static JsonObject day(LocalDate date, double lat, double lng, double tz) {
        double jd = date.toEpochDay() + 2440587.5 - lng / 360; // the day's Julian date, near local noon
        double d = jd - 2451545.0 + 0.5;
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15;
        double decl = Math.asin(Math.sin(e) * Math.sin(l));
        double eqt = q / 15 - ra;
        eqt -= 24 * Math.floor((eqt + 12) / 24); // into [-12, 12)
        double noon = 12 + tz - lng / 15 - eqt;
        double phi = Math.toRadians(lat);
        double subuh = noon - hourAngle(20, phi, decl);
        double terbit = noon - hourAngle(0.833, phi, decl);
        double asrAltitude = -Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.abs(phi - decl)))));
        JsonObject day = new JsonObject();
        day.addProperty("tanggal", date.format(DateTimeFormatter.ofPattern("EEEE, dd/MM/yyyy", new Locale("id"))));
        day.addProperty("imsak", hhmm(subuh - 10 / 60.0));
        day.addProperty("subuh", hhmm(subuh));
        day.addProperty("terbit", hhmm(terbit));
        day.addProperty("dhuha", hhmm(terbit + 15 / 60.0));
        day.addProperty("dzuhur", hhmm(noon));
        day.addProperty("ashar", hhmm(noon + hourAngle(asrAltitude, phi, decl)));
        day.addProperty("maghrib", hhmm(noon + hourAngle(0.833, phi, decl)));
        day.addProperty("isya", hhmm(noon + hourAngle(18, phi, decl)));
        return day;
    }

    /** Hours from noon until the sun stands the given degrees below the horizon. */
    private static double hourAngle(double below, double phi, double decl) {
        return Math.toDegrees(Math.acos((-Math.sin(Math.toRadians(below)) - Math.sin(decl) * Math.sin(phi))
                / (Math.cos(decl) * Math.cos(phi)))) / 15;
    }

    private static String hhmm(double hours) {
        int minutes = (int) Math.ceil((hours + 2 / 60.0) * 60 - 1e-9);
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }
}
