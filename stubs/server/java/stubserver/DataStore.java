package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data of the stand-in server (stands in for the app's backend database): the seed read from
 * stubserver/seed.json plus everything the app sends, kept in memory. Callers synchronize on the
 * instance.
 */
class DataStore {

    final JsonObject seed;
    final List<JsonObject> cities;
    final List<JsonObject> documentTypes;
    final List<JsonObject> documents;
    final List<JsonObject> salons;
    final List<JsonObject> professionals;
    final List<JsonObject> properties;
    final List<JsonObject> industrialAreas;
    final List<JsonObject> structureCodes;
    final List<JsonObject> factors;
    final List<JsonObject> versions;
    /** Correction factor code -> coefficient (the coefficients are not sent to the app). */
    final Map<String, Double> factorCoefficients = new HashMap<>();

    /** User name -> account, as in the seed's Accounts (UserName, Password, CityId, Job, UserType). */
    final Map<String, JsonObject> accounts = new HashMap<>();
    /** Issued tokens. */
    final Set<String> tokens = new HashSet<>();
    /** Document id -> its comments (code 34), oldest first, as code 35 sends them. */
    final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    /** "salon id/phone" of every sign-up (code 22); the salon's Taken counts the people. */
    final Set<String> salonSignUps = new HashSet<>();
    /** Code -> parameters of every request stored as sent (feedback, messages, requests, ...). */
    final Map<Integer, List<Map<String, String>>> received = new HashMap<>();

    private DataStore(JsonObject seed) {
        this.seed = seed;
        cities = list("Cities");
        documentTypes = list("DocumentTypes");
        documents = list("Documents");
        salons = list("Salons");
        professionals = list("Professionals");
        properties = list("Properties");
        industrialAreas = list("IndustrialAreas");
        structureCodes = list("StructureCodes");
        factors = list("Factors");
        versions = list("Versions");
        for (JsonObject f : factors) {
            for (JsonElement item : f.getAsJsonArray("Items")) {
                JsonArray a = item.getAsJsonArray();
                factorCoefficients.put(a.get(1).getAsString(), a.get(2).getAsDouble());
            }
        }
        // Salon dates are given relative to today so that sign-up stays open on any day.
        for (JsonObject s : salons) {
            s.addProperty("ReleaseDate", day(s.get("ReleaseInDays").getAsInt()));
            s.addProperty("HoldTime", day(s.get("HoldInDays").getAsInt()) + " 14:00");
            s.addProperty("CloseDate", day(s.get("CloseInDays").getAsInt()));
        }
        for (JsonObject a : list("Accounts")) {
            accounts.put(a.get("UserName").getAsString(), a);
        }
    }

    /** Reads the seed shipped as the class path resource stubserver/seed.json. */
    static DataStore load() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(DataStore.class.getResourceAsStream("/stubserver/seed.json"),
                StandardCharsets.UTF_8)) {
            return new DataStore(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    /** Today plus the given days, as yyyy-MM-dd. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The items of the list whose field equals the value (compared as text). */
    static List<JsonObject> where(List<JsonObject> items, String field, Object value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : items) {
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
                result.add(o);
            }
        }
        return result;
    }

    /** The first item of the list whose field equals the value, or null. */
    static JsonObject find(List<JsonObject> items, String field, Object value) {
        List<JsonObject> found = where(items, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    static JsonObject byId(List<JsonObject> items, int id) {
        return find(items, "Id", id);
    }

    String regionName(JsonObject city, int regionId) {
        for (JsonElement r : city.getAsJsonArray("Regions")) {
            if (r.getAsJsonObject().get("Id").getAsInt() == regionId) {
                return r.getAsJsonObject().get("Description").getAsString();
            }
        }
        return "";
    }

    /** A document or a salon (both are opened as PDFs and commented on). */
    JsonObject document(int id) {
        JsonObject d = byId(documents, id);
        return d != null ? d : byId(salons, id);
    }

    /** Places of a salon still free. */
    static int salonLeft(JsonObject salon) {
        return salon.get("TotalAccount").getAsInt() - salon.get("Taken").getAsInt();
    }

    void record(int code, Map<String, String> params) {
        received.computeIfAbsent(code, k -> new ArrayList<>()).add(new LinkedHashMap<>(params));
    }
}
