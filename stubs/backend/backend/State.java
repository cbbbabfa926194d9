/*
 * Part of the backend stand-in (see Backend.java): the server's data, in memory, seeded from
 * stubs/backend/data.json. Collections are Gson JSON arrays of objects in the shapes the app
 * reads; handlers change them as the real server would (bookings, messages, reviews, ...).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class State {

    public final JsonObject root;
    private int nextId = 1000;

    State(JsonObject root) {
        this.root = root;
    }

    static State load() throws IOException {
        String path = System.getProperty("backend.data", "stubs/backend/data.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** A collection of the data file (created empty when the file has none). */
    public JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public List<JsonObject> find(String collection, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(collection)) {
            if (test.test(element.getAsJsonObject())) found.add(element.getAsJsonObject());
        }
        return found;
    }

    public JsonObject byId(String collection, int id) {
        for (JsonObject item : find(collection, o -> o.has("id") && o.get("id").getAsInt() == id)) return item;
        return null;
    }

    public int newId() {
        return ++nextId;
    }

    /** The user whose token the request carries, or null for a guest. */
    public JsonObject user(Backend.Request request) {
        String token = request.param("token");
        if (token == null || token.isEmpty()) return null;
        for (JsonObject user : find("users", u -> token.equals(string(u, "token")))) return user;
        return null;
    }

    /** The signed-in user, or the error the app treats as "signed out". */
    public JsonObject requireUser(Backend.Request request) {
        JsonObject user = user(request);
        if (user == null) throw new Backend.ApiException(401, "USER_NOT_AUTHORIZED", "Sign in first");
        return user;
    }

    public static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A copy of the user as the auth server shows it: without the password. */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("favorites");
        return copy;
    }
}
