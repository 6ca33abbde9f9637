package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

    /** A registered user. */
    static class Account {
        String userName;
        String password;
        int cityId;
        String job;
        String userType;
    }

    /** A comment posted on a document (code 34). */
    static class Comment {
        int documentId;
        String creator;
        String content;
        String city;
        String time;
    }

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

    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Issued token -> user name. */
    final Map<String, String> tokens = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    /** Salon id -> phones signed up, and salon id -> people signed up. */
    final Map<Integer, Set<String>> salonPhones = new HashMap<>();
    final Map<Integer, Integer> salonPeople = new HashMap<>();
    /** User name -> ids of the documents marked read. */
    final Map<String, Set<Integer>> readMarks = new HashMap<>();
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
            Account account = new Account();
            account.userName = a.get("UserName").getAsString();
            account.password = a.get("Password").getAsString();
            account.cityId = a.get("CityId").getAsInt();
            account.job = a.get("Job").getAsString();
            account.userType = a.get("UserType").getAsString();
            accounts.put(account.userName, account);
        }
    }

    /** Reads the seed shipped as the class path resource stubserver/seed.json. */
    static DataStore load() throws IOException {
        InputStream in = DataStore.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IOException("stubserver/seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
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

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The items of the list whose integer field equals the value. */
    static List<JsonObject> where(List<JsonObject> items, String field, int value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : items) {
            if (o.has(field) && o.get(field).getAsInt() == value) {
                result.add(o);
            }
        }
        return result;
    }

    static JsonObject byId(List<JsonObject> items, int id) {
        List<JsonObject> found = where(items, "Id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject city(int id) {
        return byId(cities, id);
    }

    JsonObject cityByName(String name) {
        for (JsonObject c : cities) {
            if (c.get("Description").getAsString().equals(name)) {
                return c;
            }
        }
        return null;
    }

    String regionName(JsonObject city, int regionId) {
        for (JsonElement r : city.getAsJsonArray("Regions")) {
            if (r.getAsJsonObject().get("Id").getAsInt() == regionId) {
                return r.getAsJsonObject().get("Description").getAsString();
            }
        }
        return "";
    }

    JsonObject property(int id) {
        return byId(properties, id);
    }

    /** A document or a salon (both are opened as PDFs and commented on). */
    JsonObject document(int id) {
        JsonObject d = byId(documents, id);
        return d != null ? d : byId(salons, id);
    }

    /** The id of the document type with that name, or -1. */
    int documentTypeId(String name) {
        for (JsonObject t : documentTypes) {
            if (t.get("Type").getAsString().equals(name)) {
                return t.get("TypeId").getAsInt();
            }
        }
        return -1;
    }

    JsonObject professionalByName(String name) {
        for (JsonObject p : professionals) {
            if (p.get("MingCheng").getAsString().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** Places of a salon still free: total minus the seeded and the new sign-ups. */
    int salonLeft(JsonObject salon) {
        Integer people = salonPeople.get(salon.get("Id").getAsInt());
        return salon.get("TotalAccount").getAsInt() - salon.get("Taken").getAsInt() - (people == null ? 0 : people);
    }

    Set<String> salonPhones(int salonId) {
        Set<String> phones = salonPhones.get(salonId);
        if (phones == null) {
            phones = new HashSet<>();
            salonPhones.put(salonId, phones);
        }
        return phones;
    }

    Set<Integer> readMarks(String user) {
        Set<Integer> marks = readMarks.get(user);
        if (marks == null) {
            marks = new HashSet<>();
            readMarks.put(user, marks);
        }
        return marks;
    }

    void record(int code, Map<String, String> params) {
        List<Map<String, String>> list = received.get(code);
        if (list == null) {
            list = new ArrayList<>();
            received.put(code, list);
        }
        list.add(new LinkedHashMap<>(params));
    }
}
