/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.LEGACY;
import static backend.Backend.MAIN;

final class CatalogRoutes {

    private CatalogRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;
        // Favourites of the signed-in user: bind adds the company, unbind removes it.
        backend.route(LEGACY, "GET", "user/bind", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject company = requireCompany(state, r);
            if (!user.has("favorites")) user.add("favorites", new JsonArray());
            if (!Routes.isFavorite(user, company)) user.getAsJsonArray("favorites").add(company.get("id").getAsInt());
            return null;
        });
        // The catalog asks for user/undbind, the company page for user/unbind.
        for (String unbind : new String[] {"user/undbind", "user/unbind"}) backend.route(LEGACY, "GET", unbind, r -> {
            JsonObject user = state.requireUser(r);
            JsonObject company = requireCompany(state, r);
            if (user.has("favorites")) {
                JsonArray favorites = user.getAsJsonArray("favorites");
                for (int i = favorites.size() - 1; i >= 0; i--) {
                    if (favorites.get(i).getAsInt() == company.get("id").getAsInt()) favorites.remove(i);
                }
            }
            return null;
        });
        // The filter values of a city: {districts: {id: name}, metro: {id: name}, categories: {id: name}}.
        backend.route(LEGACY, "POST", "v2/city/data", r -> {
            int cityId = r.intParam("city_id", 0);
            JsonObject data = new JsonObject();
            data.add("districts", names(state, "districts", cityId));
            data.add("metro", names(state, "metros", cityId));
            data.add("categories", names(state, "categories", 0));
            return data;
        });
        // The map: the companies inside the visible bounds that match the query and categories, one
        // point each; zoomed out below CITY_ZOOM, one point per city at the middle of its companies.
        backend.route(MAIN, "POST", "catalog/map", r -> {
            double lat1 = Double.parseDouble(r.require("lat_1")), lat2 = Double.parseDouble(r.require("lat_2"));
            double lng1 = Double.parseDouble(r.require("lng_1")), lng2 = Double.parseDouble(r.require("lng_2"));
            String query = r.param("query") == null ? "" : r.param("query").toLowerCase(Locale.ROOT);
            List<String> categories = Routes.indexed(r, "categories");
            if (r.param("categories[]") != null) categories.add(r.param("categories[]"));
            List<JsonObject> found = state.find("companies", c -> {
                double lat = c.get("lat").getAsDouble(), lng = c.get("lng").getAsDouble();
                boolean inCategory = categories.isEmpty();
                for (JsonElement id : c.getAsJsonArray("category_ids")) inCategory |= categories.contains(id.getAsString());
                return lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2) && lng >= Math.min(lng1, lng2) && lng <= Math.max(lng1, lng2)
                        && inCategory && State.string(c, "name").toLowerCase(Locale.ROOT).contains(query);
            });
            JsonArray items = new JsonArray();
            if (Double.parseDouble(r.require("zoom")) < CITY_ZOOM) {
                Map<Integer, List<JsonObject>> byCity = new LinkedHashMap<>();
                for (JsonObject company : found) byCity.computeIfAbsent(company.get("city_id").getAsInt(), k -> new ArrayList<>()).add(company);
                byCity.forEach((city, companies) -> {
                    double lat = 0, lng = 0;
                    for (JsonObject company : companies) {
                        lat += company.get("lat").getAsDouble() / companies.size();
                        lng += company.get("lng").getAsDouble() / companies.size();
                    }
                    items.add(point(city, lat, lng, false, "city"));
                });
            } else {
                for (JsonObject c : found) {
                    items.add(point(c.get("id").getAsInt(), c.get("lat").getAsDouble(), c.get("lng").getAsDouble(), c.get("vip").getAsInt() == 1, "company"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("count", items.size());
            return data;
        });
        // The companies of a map cluster, in the order asked for, paged.
        backend.route(MAIN, "POST", "catalog/by_id", r -> {
            JsonObject user = state.user(r);
            List<JsonObject> found = new ArrayList<>();
            for (String id : Routes.indexed(r, "companies")) {
                JsonObject company = state.byId("companies", Integer.parseInt(id));
                if (company == null) continue;
                JsonObject shown = company.deepCopy();
                shown.addProperty("infav", Routes.isFavorite(user, company));
                found.add(shown);
            }
            JsonArray list = new JsonArray();
            Routes.page(found, r.intParam("offset", 0), r.intParam("limit", 0)).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("count", found.size());
            return data;
        });
    }

    /** Below this zoom the map shows cities instead of companies. */
    static final double CITY_ZOOM = 9;

    private static JsonObject point(int id, double lat, double lng, boolean vip, String type) {
        JsonObject point = new JsonObject();
        point.addProperty("id", id);
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        point.addProperty("vip", vip);
        point.addProperty("type", type);
        return point;
    }

    private static JsonObject requireCompany(State state, Backend.Request r) {
        JsonObject company = state.byId("companies", r.intParam("company", 0));
        if (company == null) throw new Backend.ApiException(404, "COMPANY_NOT_FOUND", "No such company");
        return company;
    }

    /** The id -> name object of a collection, limited to one city unless cityId is 0. */
    private static JsonObject names(State state, String collection, int cityId) {
        JsonObject names = new JsonObject();
        if (state.root.get(collection) == null) return names;
        for (JsonElement element : state.list(collection)) {
            JsonObject item = element.getAsJsonObject();
            if (cityId != 0 && item.has("city_id") && item.get("city_id").getAsInt() != cityId) continue;
            names.addProperty(item.get("id").getAsString(), State.string(item, "name"));
        }
        return names;
    }
}
