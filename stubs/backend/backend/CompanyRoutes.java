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
            review.addProperty("date", java.time.LocalDate.now().toString());
            JsonArray images = new JsonArray();
            for (String file : Routes.indexed(r, "files")) {
                JsonObject image = state.byId("files", Integer.parseInt(file));
                if (image != null) images.add(image);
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

    private static JsonObject shown(JsonObject review, boolean my) {
        JsonObject shown = review.deepCopy();
        shown.addProperty("my", my);
        return shown;
    }
}
