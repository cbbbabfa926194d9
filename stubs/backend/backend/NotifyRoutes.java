/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import static backend.Backend.AUTH;
import static backend.Backend.LEGACY;

final class NotifyRoutes {

    private NotifyRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;
        // The push token of a device: one row per device (uuid), tied to the user of user_token.
        backend.route(AUTH, "POST", "user/device", r -> {
            String token = r.param("user_token");
            JsonObject user = token == null || token.isEmpty() ? null
                    : state.find("users", u -> token.equals(State.string(u, "token"))).stream().findFirst().orElse(null);
            if (user == null) user = state.requireUser(r);
            String uuid = r.require("uuid");
            state.list("devices").remove(state.find("devices", d -> uuid.equals(State.string(d, "uuid"))).stream().findFirst().orElse(null));
            JsonObject device = new JsonObject();
            device.addProperty("user_id", user.get("id").getAsInt());
            device.addProperty("uuid", uuid);
            device.addProperty("device_token", r.require("device_token"));
            for (String key : new String[] {"source", "app", "version"}) device.addProperty(key, r.param(key));
            state.list("devices").add(device);
            return null;
        });
        backend.route(LEGACY, "POST", "home/info", r -> home(state, r));
        // The tab counters: the user's entries marked new (novelty) and the unseen messages of the
        // user's dialogs written by the other side.
        backend.route(LEGACY, "GET", "office/beauty/badges", r -> {
            int id = state.requireUser(r).get("id").getAsInt();
            JsonObject badges = new JsonObject();
            badges.addProperty("journal", state.find("bookings", e -> owned(e, id) && flag(e, "novelty")).size());
            badges.addProperty("chat", state.find("messages", m -> !owned(m, id) && !flag(m, "seen")
                    && owned(state.byId("dialogs", m.get("dialog_id").getAsInt()), id)).size());
            return badges;
        });
        // Marks everything a controller counts as seen ("journal": the entries).
        backend.route(LEGACY, "POST", "novelty/reset", r -> {
            int id = state.requireUser(r).get("id").getAsInt();
            if ("journal".equals(r.require("controller"))) {
                state.find("bookings", e -> owned(e, id)).forEach(e -> e.addProperty("novelty", 0));
            }
            return new JsonObject();
        });
    }

    /** The dashboard of a city: its blocks from the companies, categories, deals and examples of the city. */
    private static JsonObject home(State state, Backend.Request r) {
        int city = r.intParam("city_id", 0);
        List<JsonObject> companies = state.find("companies", c -> c.get("city_id").getAsInt() == city);
        Set<Integer> ids = new HashSet<>();
        companies.forEach(c -> ids.add(c.get("id").getAsInt()));
        JsonObject blocks = new JsonObject();
        JsonArray order = new JsonArray();
        JsonObject user = state.user(r);
        Set<Integer> favorites = new HashSet<>();
        if (user != null && user.has("favorites")) user.getAsJsonArray("favorites").forEach(f -> favorites.add(f.getAsInt()));
        add(blocks, order, "favorites", shorts(companies.stream().filter(c -> favorites.contains(c.get("id").getAsInt()))));
        add(blocks, order, "categories", state.list("categories").deepCopy());
        add(blocks, order, "vip", shorts(companies.stream().filter(c -> flag(c, "vip_tariff"))));
        add(blocks, order, "popular", array(companies.stream()
                .sorted(Comparator.comparingDouble((JsonObject c) -> c.has("rating") ? c.get("rating").getAsDouble() : 0).reversed()).limit(10)));
        add(blocks, order, "new", shorts(companies.stream().sorted(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed()).limit(10)));
        JsonArray deals = array(state.find("deals", d -> ids.contains(d.get("company_id").getAsInt())).stream());
        if (deals.size() > 0) {
            JsonObject shares = new JsonObject();
            shares.add("list", deals);
            shares.addProperty("count", deals.size());
            blocks.add("shares", shares);
            order.add("shares");
        }
        state.find("examples", e -> ids.contains(e.get("company_id").getAsInt())).stream().findFirst().ifPresent(e -> {
            blocks.add("examples2", e.get("image").isJsonObject() ? e.getAsJsonObject("image").get("thumb") : e.get("image"));
            order.add("examples");
        });
        JsonArray certificates = new JsonArray();
        state.find("certificate_templates", t -> ids.contains(t.get("company_id").getAsInt())).forEach(t -> certificates.add(State.string(t, "background")));
        add(blocks, order, "certificates", certificates);
        add(blocks, order, "banners", array(state.find("banners", b -> !b.has("city_id") || b.get("city_id").getAsInt() == city).stream()));
        JsonObject data = new JsonObject();
        data.add("order", order);
        data.add("blocks", blocks);
        return data;
    }

    private static void add(JsonObject blocks, JsonArray order, String key, JsonArray list) {
        if (list.size() == 0) return;
        blocks.add(key, list);
        order.add(key);
    }

    private static JsonArray array(Stream<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** Companies as the dashboard's short rows show them. */
    private static JsonArray shorts(Stream<JsonObject> companies) {
        return array(companies.map(c -> {
            JsonObject row = new JsonObject();
            for (String key : new String[] {"id", "image", "name", "categories", "vip_tariff", "award"}) {
                if (c.has(key)) row.add(key, c.get(key));
            }
            return row;
        }));
    }

    private static boolean owned(JsonObject item, int userId) {
        return item != null && item.has("user_id") && item.get("user_id").getAsInt() == userId;
    }

    private static boolean flag(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value != null && !value.isJsonNull() && (value.getAsJsonPrimitive().isBoolean() ? value.getAsBoolean() : value.getAsInt() != 0);
    }
}
