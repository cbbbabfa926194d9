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
        CatalogRoutes.register(backend);
        CompanyRoutes.register(backend);
        BookingRoutes.register(backend);
        EntriesRoutes.register(backend);
        ChatRoutes.register(backend);
        OffersRoutes.register(backend);
        AccountRoutes.register(backend);
        NotifyRoutes.register(backend);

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
        // A company's page: the company with its sections, each {list, total} from the state; the
        // workers as the company's lists show them, the services as a first page.
        backend.route(LEGACY, "POST", "v1/company/info", r -> {
            JsonObject company = state.byId("companies", r.intParam("company_id", 0));
            if (company == null) throw new Backend.ApiException(404, "COMPANY_NOT_FOUND", "No such company");
            JsonObject info = company.deepCopy();
            int id = company.get("id").getAsInt();
            info.addProperty("infav", isFavorite(state.user(r), company));
            String[][] sections = {{"group_services", "group_services"}, {"shares", "deals"},
                    {"services", "services"}, {"masters", "workers"}, {"examples", "examples"}, {"reviews", "reviews"}};
            for (String[] section : sections) {
                JsonArray list = new JsonArray();
                List<JsonObject> found = state.find(section[1], o -> o.has("company_id") && o.get("company_id").getAsInt() == id);
                for (JsonObject o : section[1].equals("services") ? page(found, 0, SERVICES_SHOWN) : found) {
                    list.add(section[1].equals("workers") ? BookingRoutes.master(o) : o);
                }
                JsonObject part = new JsonObject();
                part.add("list", list);
                part.addProperty("total", found.size());
                info.add(section[0], part);
            }
            for (String[] plain : new String[][] {{"links", "links"}, {"certificates", "certificate_templates"}}) {
                JsonArray list = new JsonArray();
                state.find(plain[1], o -> o.get("company_id").getAsInt() == id).forEach(list::add);
                info.add(plain[0], list);
            }
            return info;
        });
        // The DNS config files the start probe reads when no stored host answers: raw JSON, no envelope.
        backend.route(MAIN, "GET", "config/{name}", r -> {
            JsonElement config = state.root.get("dns_configs") == null ? null : state.root.getAsJsonObject("dns_configs").get(r.param("name"));
            if (config == null) return new Backend.Raw(404, "application/json", new byte[0]);
            return new Backend.Raw(200, "application/json", Backend.GSON.toJson(config).replace("{dns}", backend.dns()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // Pictures the data names on the file host.
        backend.route(Backend.FILE, "GET", "img/{name}", r -> placeholderPng(r.param("name")));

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
            // The executor type (a company without one is a salon), districts and metro stations.
            String type = r.param("type");
            List<String> districts = indexed(r, "district"), metros = indexed(r, "metro");
            JsonObject user = state.user(r);
            List<JsonObject> found = state.find("companies", c -> (cityId == 0 || c.get("city_id").getAsInt() == cityId)
                    && matchesWords(c, words) && matchesCategories(c, categories)
                    && (!vipOnly || c.get("vip").getAsInt() == 1)
                    && (type == null || type.equals(c.has("type") ? c.get("type").getAsString() : "salon"))
                    && (districts.isEmpty() || c.has("district_id") && districts.contains(c.get("district_id").getAsString()))
                    && (metros.isEmpty() || c.has("metro_ids") && c.getAsJsonArray("metro_ids").asList().stream().anyMatch(m -> metros.contains(m.getAsString()))));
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

    /** How many services the company's page gets at first; the whole price list is company/services. */
    private static final int SERVICES_SHOWN = 3;

    /** A plain placeholder picture: one solid square whose colour comes from the name. */
    static Backend.Raw placeholderPng(String name) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        graphics.fillRect(0, 0, 48, 48);
        graphics.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Backend.Raw(200, "image/png", out.toByteArray());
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

    /** A page of the items; a limit of 0 means no limit (the brand check asks for the whole catalog so). */
    static <T> List<T> page(List<T> items, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), items.size());
        int to = limit <= 0 ? items.size() : Math.min(items.size(), from + limit);
        return new ArrayList<>(items.subList(from, to));
    }
}
