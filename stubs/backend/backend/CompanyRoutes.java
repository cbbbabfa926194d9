/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.Backend.LEGACY;

final class CompanyRoutes {

    private CompanyRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;
        // One service of a company: its description and the company's workers who do it, each with the service.
        backend.route(LEGACY, "POST", "v1/service/info", r -> {
            int serviceId = r.intParam("id", 0);
            int companyId = r.intParam("company", 0);
            JsonObject service = state.byId("services", serviceId);
            if (service == null || service.get("company_id").getAsInt() != companyId) {
                throw new Backend.ApiException(404, "SERVICE_NOT_FOUND", "No such service");
            }
            JsonObject info = service.deepCopy();
            JsonArray masters = new JsonArray();
            for (JsonObject worker : state.find("workers", w -> w.get("company_id").getAsInt() == companyId
                    && w.has("service_ids") && w.getAsJsonArray("service_ids").contains(new com.google.gson.JsonPrimitive(serviceId)))) {
                JsonObject master = worker.deepCopy();
                master.add("service", service);
                masters.add(master);
            }
            info.add("masters", masters);
            return info;
        });
        // One worker with the services they do (a plain array, as the app's deserializer reads it).
        backend.route(LEGACY, "GET", "company/master/{id}", r -> {
            JsonObject worker = state.byId("workers", r.intParam("id", 0));
            if (worker == null) throw new Backend.ApiException(404, "MASTER_NOT_FOUND", "No such worker");
            JsonObject shown = worker.deepCopy();
            JsonArray services = new JsonArray();
            if (worker.has("service_ids")) {
                worker.getAsJsonArray("service_ids").forEach(id -> {
                    JsonObject service = state.byId("services", id.getAsInt());
                    if (service != null) services.add(service);
                });
            }
            shown.add("services", services);
            return shown;
        });
        // A company's price list by category, narrowed to one worker's services (master) or to a
        // deal's services (share, when the deal names them), at the deal's discount.
        backend.route(Backend.MAIN, "GET", "company/services/{id}", r -> {
            JsonObject company = state.byId("companies", r.intParam("id", 0));
            if (company == null) throw new Backend.ApiException(404, "COMPANY_NOT_FOUND", "No such company");
            JsonArray only = null;
            if (r.intParam("master", 0) != 0) {
                JsonObject worker = state.byId("workers", r.intParam("master", 0));
                if (worker == null || worker.get("company_id").getAsInt() != company.get("id").getAsInt()) {
                    throw new Backend.ApiException(404, "MASTER_NOT_FOUND", "No such worker");
                }
                only = worker.has("service_ids") ? worker.getAsJsonArray("service_ids") : new JsonArray();
            }
            JsonObject deal = r.intParam("share", 0) == 0 ? null : state.byId("deals", r.intParam("share", 0));
            JsonArray dealServices = deal != null && deal.has("service_ids") ? deal.getAsJsonArray("service_ids") : null;
            java.util.Map<Integer, JsonObject> categories = new java.util.LinkedHashMap<>();
            for (JsonObject service : state.find("services", s -> s.get("company_id").getAsInt() == company.get("id").getAsInt())) {
                if (only != null && !only.contains(service.get("id"))) continue;
                if (dealServices != null && !dealServices.contains(service.get("id"))) continue;
                JsonObject category = categories.computeIfAbsent(service.get("category_id").getAsInt(), id -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", String.valueOf(id));
                    c.addProperty("name", State.string(service, "category_name"));
                    c.add("services", new JsonArray());
                    return c;
                });
                category.getAsJsonArray("services").add(priced(state, service, r.intParam("share", 0)));
            }
            JsonObject data = new JsonObject();
            data.add("categories", new JsonArray());
            categories.values().forEach(data.getAsJsonArray("categories")::add);
            data.add("currency", company.get("currency"));
            return data;
        });
        // Examples of work, paged: one company's, or those of the city's companies; favourites=1
        // keeps the signed-in user's favourites. Each is marked infav for the user.
        backend.route(LEGACY, "POST", "examples/list", r -> {
            int companyId = r.intParam("company_id", 0);
            int cityId = r.intParam("city_id", 0);
            JsonObject user = state.user(r);
            boolean favorites = "1".equals(r.param("favorites"));
            if (favorites && user == null) throw new Backend.ApiException(401, "USER_NOT_AUTHORIZED", "Sign in first");
            List<JsonObject> found = state.find("examples", e -> {
                JsonObject company = state.byId("companies", e.get("company_id").getAsInt());
                return (companyId != 0 ? e.get("company_id").getAsInt() == companyId
                        : cityId == 0 || (company != null && company.get("city_id").getAsInt() == cityId))
                        && (!favorites || likedBy(e, user));
            });
            JsonArray list = new JsonArray();
            for (JsonObject example : Routes.page(found, r.intParam("offset", 0), r.intParam("limit", 48))) {
                JsonObject shown = example.deepCopy();
                shown.remove("liked_by");
                shown.addProperty("infav", likedBy(example, user));
                list.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("count", found.size());
            return data;
        });
        // The signed-in user marks an example as a favourite, or unmarks it when it is one already.
        backend.route(LEGACY, "POST", "examples/favorite", r -> {
            JsonObject user = state.requireUser(r);
            boolean master = "1".equals(r.param("is_master"));
            JsonObject example = state.byId("examples", r.intParam("id", 0));
            if (example == null || (example.has("is_master") && example.get("is_master").getAsBoolean()) != master) {
                throw new Backend.ApiException(404, "EXAMPLE_NOT_FOUND", "No such example");
            }
            if (!example.has("liked_by")) example.add("liked_by", new JsonArray());
            JsonArray fans = example.getAsJsonArray("liked_by");
            boolean liked = likedBy(example, user);
            if (liked) fans.remove(user.get("id"));
            else fans.add(user.get("id"));
            example.addProperty("favorite_count", example.get("favorite_count").getAsInt() + (liked ? -1 : 1));
            return null;
        });
        // A company's reviews, paged: the signed-in user's own ones apart, marked "my".
        backend.route(LEGACY, "GET", "reviews/list/{id}", r -> {
            int companyId = r.intParam("id", 0);
            JsonObject user = state.user(r);
            List<JsonObject> all = state.find("reviews", o -> o.get("company_id").getAsInt() == companyId);
            int userId = user == null ? -1 : user.get("id").getAsInt();
            JsonArray mine = new JsonArray();
            JsonArray others = new JsonArray();
            List<JsonObject> notMine = new java.util.ArrayList<>();
            for (JsonObject review : all) {
                if (review.has("user_id") && review.get("user_id").getAsInt() == userId) mine.add(shown(review, true));
                else notMine.add(review);
            }
            for (JsonObject review : Routes.page(notMine, r.intParam("offset", 0), r.intParam("limit", 20))) others.add(shown(review, false));
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(all.size()));
            data.add("reviews", others);
            data.add("myReviews", mine);
            return data;
        });
        // A signed-in user's new review of a company.
        backend.route(LEGACY, "POST", "reviews/save/", r -> {
            JsonObject user = state.requireUser(r);
            int companyId = Integer.parseInt(r.require("company"));
            if (state.byId("companies", companyId) == null) throw new Backend.ApiException(404, "COMPANY_NOT_FOUND", "No such company");
            JsonObject review = new JsonObject();
            review.addProperty("id", state.newId());
            review.addProperty("company_id", companyId);
            review.addProperty("user_id", user.get("id").getAsInt());
            review.addProperty("author", State.string(user, "name"));
            review.addProperty("rating", Double.parseDouble(r.require("stars")));
            review.addProperty("text", r.require("text"));
            review.addProperty("date", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            JsonArray images = new JsonArray();
            for (String file : Routes.indexed(r, "files")) {
                JsonObject upload = state.byId("files", Integer.parseInt(file));
                if (upload == null) continue;
                // As the app's Image reads it, at the address the f1 host serves the upload under.
                String link = "https://f1.{dns}/" + State.string(upload, "stem") + ".jpg";
                JsonObject image = new JsonObject();
                image.add("id", upload.get("id"));
                image.addProperty("small", link);
                image.addProperty("medium", link);
                image.addProperty("big", link);
                images.add(image);
            }
            review.add("images", images);
            state.list("reviews").add(review);
            return shown(review, true);
        });
        // Only one's own review can be removed.
        backend.route(LEGACY, "GET", "reviews/remove/{id}", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject review = state.byId("reviews", r.intParam("id", 0));
            if (review == null) throw new Backend.ApiException(404, "REVIEW_NOT_FOUND", "No such review");
            if (!review.has("user_id") || review.get("user_id").getAsInt() != user.get("id").getAsInt()) {
                throw new Backend.ApiException(403, "NOT_YOUR_REVIEW", "Only your own review can be removed");
            }
            state.list("reviews").remove(review);
            return null;
        });
        // A complaint about a company, or about a review of it (review_id other than 0).
        backend.route(LEGACY, "GET", "company/complaint", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject complaint = new JsonObject();
            complaint.addProperty("id", state.newId());
            complaint.addProperty("user_id", user.get("id").getAsInt());
            complaint.addProperty("company_id", Integer.parseInt(r.require("company")));
            complaint.addProperty("review_id", r.intParam("review_id", 0));
            complaint.addProperty("type", r.param("type"));
            complaint.addProperty("text", r.require("text"));
            state.list("complaints").add(complaint);
            return null;
        });
    }

    /** The service at the discount of the deal share, where the deal is its company's and takes it in. */
    static JsonObject priced(State state, JsonObject service, int share) {
        JsonObject deal = state.byId("deals", share);
        if (deal == null || deal.get("company_id").getAsInt() != service.get("company_id").getAsInt()
                || deal.has("service_ids") && !deal.getAsJsonArray("service_ids").contains(service.get("id"))) return service;
        JsonObject shown = service.deepCopy();
        int discount = deal.get("discount_value").getAsInt();
        shown.addProperty("discount", discount);
        shown.addProperty("price", service.get("cost").getAsInt() * (100 - discount) / 100);
        return shown;
    }

    private static boolean likedBy(JsonObject example, JsonObject user) {
        return user != null && example.has("liked_by") && example.getAsJsonArray("liked_by").contains(user.get("id"));
    }

    private static JsonObject shown(JsonObject review, boolean my) {
        JsonObject shown = review.deepCopy();
        shown.addProperty("my", my);
        return shown;
    }
}
