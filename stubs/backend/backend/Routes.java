/*
 * Part of the backend stand-in (see Backend.java): the endpoints the app calls, each computing its
 * answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.Backend.AUTH;
import static backend.Backend.LEGACY;
import static backend.Backend.MAIN;

final class Routes {

    private Routes() {
    }

    static void register(Backend backend) {
        State state = backend.state;

        // The host probe and the country list of the phone field.
        backend.route(MAIN, "GET", "country/list", r -> {
            JsonObject data = new JsonObject();
            data.add("list", state.list("countries"));
            return data;
        });
        // The app reports going to the foreground and background.
        backend.route(MAIN, "GET", "app/active", r -> {
            state.root.addProperty("app_state", "active");
            return null;
        });
        backend.route(MAIN, "GET", "app/background", r -> {
            state.root.addProperty("app_state", "background");
            return null;
        });
        backend.route(AUTH, "GET", "user/session", r -> State.publicUser(state.requireUser(r)));

        // Cities of a country whose name contains the text, paged.
        backend.route(LEGACY, "GET", "city/search", r -> {
            String text = r.param("city") == null ? "" : r.param("city").toLowerCase(Locale.ROOT);
            String country = r.param("country");
            List<JsonObject> cities = state.find("cities", c -> State.string(c, "name").toLowerCase(Locale.ROOT).contains(text)
                    && (country == null || country.isEmpty() || country.equalsIgnoreCase(State.string(c, "country"))));
            return page(cities, r.intParam("offset", 0), r.intParam("limit", 20));
        });

        // The catalog: companies of the city that match the search words and categories, VIP first.
        backend.route(LEGACY, "POST", "v2/company/list", r -> {
            int cityId = r.intParam("city_id", 0);
            List<String> words = indexed(r, "query");
            List<String> categories = indexed(r, "categories");
            if (r.param("categories[]") != null) categories.add(r.param("categories[]"));
            boolean vipOnly = "1".equals(r.param("vip_tariff"));
            JsonObject user = state.user(r);
            List<JsonObject> found = state.find("companies", c -> (cityId == 0 || c.get("city_id").getAsInt() == cityId)
                    && matchesWords(c, words) && matchesCategories(c, categories)
                    && (!vipOnly || c.get("vip").getAsInt() == 1));
            JsonArray catalog = new JsonArray();
            JsonArray vip = new JsonArray();
            for (JsonObject company : page(found, r.intParam("offset", 0), r.intParam("limit", 50))) {
                JsonObject shown = company.deepCopy();
                shown.addProperty("infav", isFavorite(user, company));
                catalog.add(shown);
                if (company.get("vip").getAsInt() == 1) vip.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("vip", vip);
            data.add("catalog", catalog);
            data.addProperty("count", found.size());
            return data;
        });
    }

    static boolean isFavorite(JsonObject user, JsonObject company) {
        if (user == null || !user.has("favorites")) return false;
        for (JsonElement id : user.getAsJsonArray("favorites")) {
            if (id.getAsInt() == company.get("id").getAsInt()) return true;
        }
        return false;
    }

    /** Values sent as name[0], name[1], ... */
    static List<String> indexed(Backend.Request request, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; request.param(name + "[" + i + "]") != null; i++) values.add(request.param(name + "[" + i + "]"));
        return values;
    }

    private static boolean matchesWords(JsonObject company, List<String> words) {
        String text = (State.string(company, "name") + " " + company.get("categories")).toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!word.isEmpty() && !text.contains(word.toLowerCase(Locale.ROOT))) return false;
        }
        return true;
    }

    private static boolean matchesCategories(JsonObject company, List<String> categories) {
        if (categories.isEmpty()) return true;
        for (JsonElement id : company.getAsJsonArray("category_ids")) {
            if (categories.contains(id.getAsString())) return true;
        }
        return false;
    }

    static <T> List<T> page(List<T> items, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), items.size());
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + Math.max(limit, 0))));
    }
}
