/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request. Entries: the signed-in user's bookings
 * (collection "bookings": id, user_id, company_id, service_ids, worker_id, type, time, time_to,
 * status, rule, hidden) and the places booked in group slots (collection "group_bookings": id,
 * user_id, slot_id, places, hidden, listed as entries of type "group"), split into future and past
 * by the clock, cancelled, hidden, cleared.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static backend.Backend.LEGACY;
import static backend.Backend.MAIN;

final class EntriesRoutes {

    private EntriesRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;
        // A page of the user's entries: coming ones earliest first, past (or cancelled) ones latest first.
        backend.route(MAIN, "GET", "user/bookings", r -> {
            JsonObject user = state.requireUser(r);
            boolean past = "1".equals(r.param("past"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            List<JsonObject> found = mine(state, user, b -> !b.has("hidden") && past == isPast(state, b, now));
            Comparator<JsonObject> byTime = Comparator.comparing(b -> time(state, b, "time"));
            found.sort(past ? byTime.reversed() : byTime);
            JsonArray list = new JsonArray();
            for (JsonObject booking : Routes.page(found, r.intParam("offset", 0), r.intParam("limit", 20))) list.add(entry(state, booking));
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // One entry of the user (a push names it).
        backend.route(LEGACY, "GET", "user/record", r -> entry(state, owned(state, r)));
        // Cancel: the entry is gone.
        backend.route(MAIN, "GET", "booking/remove", r -> {
            JsonObject booking = owned(state, r);
            state.list(booking.has("slot_id") ? "group_bookings" : "bookings").remove(booking);
            return null;
        });
        // Hide a past entry from the archive.
        backend.route(MAIN, "GET", "booking/hide", r -> {
            owned(state, r).addProperty("hidden", true);
            JsonObject data = new JsonObject();
            data.addProperty("success", true);
            data.add("message", null);
            return data;
        });
        // Clear the archive: every past or cancelled entry of the user is hidden.
        backend.route(LEGACY, "GET", "user/archive_clear", r -> {
            JsonObject user = state.requireUser(r);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            for (JsonObject booking : mine(state, user, b -> isPast(state, b, now))) {
                booking.addProperty("hidden", true);
            }
            return null;
        });
        // Move: the entry gets the new date and time (and worker), keeping its length.
        backend.route(LEGACY, "GET", "record/update", r -> {
            JsonObject booking = owned(state, r);
            if (booking.has("slot_id")) throw new Backend.ApiException(400, "GROUP_RECORD", "A group entry is not moved");
            String time = r.require("date") + " " + r.require("time") + (r.require("time").length() == 5 ? ":00" : "");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                long length = format.parse(State.string(booking, "time_to")).getTime() - format.parse(State.string(booking, "time")).getTime();
                booking.addProperty("time_to", format.format(new Date(format.parse(time).getTime() + length)));
            } catch (java.text.ParseException e) {
                throw new Backend.ApiException(400, "WRONG_TIME", "Bad date or time");
            }
            booking.addProperty("time", time);
            if (r.param("master") != null) booking.addProperty("worker_id", Integer.parseInt(r.param("master")));
            // The visit held at the new time (record/reservation) is let go: the entry itself takes it now.
            JsonObject held = r.param("reserve_id") == null ? null : state.byId("reservations", Integer.parseInt(r.param("reserve_id")));
            if (held != null && held.get("user_id").equals(booking.get("user_id"))) state.list("reservations").remove(held);
            return entry(state, booking);
        });
    }

    private static boolean ownedBy(JsonObject booking, JsonObject user) {
        return booking.get("user_id").getAsInt() == user.get("id").getAsInt();
    }

    /** The user's bookings and group bookings that pass the test. */
    private static List<JsonObject> mine(State state, JsonObject user, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> found = state.find("bookings", b -> ownedBy(b, user) && test.test(b));
        found.addAll(state.find("group_bookings", b -> ownedBy(b, user) && test.test(b)));
        return found;
    }

    /** Past, or cancelled; a group booking takes its time from its slot. */
    private static boolean isPast(State state, JsonObject booking, String now) {
        return time(state, booking, "time").compareTo(now) < 0 || (booking.has("status") && booking.get("status").getAsInt() == 2);
    }

    /** "time" or "time_to" of a booking, or of a group booking's slot. */
    private static String time(State state, JsonObject booking, String key) {
        if (!booking.has("slot_id")) return State.string(booking, key);
        JsonObject slot = state.byId("group_slots", booking.get("slot_id").getAsInt());
        return State.string(slot, "date") + " " + State.string(slot, key) + ":00";
    }

    /** The user's booking (or group booking) named by the id parameter. */
    private static JsonObject owned(State state, Backend.Request r) {
        JsonObject user = state.requireUser(r);
        int id = Integer.parseInt(r.require("id"));
        JsonObject booking = state.byId("bookings", id) != null ? state.byId("bookings", id) : state.byId("group_bookings", id);
        if (booking == null || !ownedBy(booking, user)) throw new Backend.ApiException(404, "RECORD_NOT_FOUND", "No such entry");
        return booking;
    }

    /** A booking as the app's Entry reads it, with its company, services (at its deal's prices) and worker. */
    static JsonObject entry(State state, JsonObject booking) {
        if (booking.has("slot_id")) return groupEntry(state, booking);
        JsonObject company = state.byId("companies", booking.get("company_id").getAsInt());
        JsonObject entry = new JsonObject();
        for (String key : new String[] {"id", "type", "time", "time_to", "status", "rule", "comment", "warning", "rules", "confirmation"}) {
            if (booking.has(key)) entry.add(key, booking.get(key));
        }
        entry.add("company", company);
        entry.add("currency", company.get("currency"));
        JsonArray services = new JsonArray();
        int share = booking.has("share") ? booking.get("share").getAsInt() : 0;
        for (JsonElement id : booking.getAsJsonArray("service_ids")) services.add(CompanyRoutes.priced(state, state.byId("services", id.getAsInt()), share));
        entry.add("services", services);
        JsonArray workers = new JsonArray();
        if (booking.has("worker_id")) workers.add(state.byId("workers", booking.get("worker_id").getAsInt()));
        entry.add("employees", workers);
        entry.addProperty("showCancel", true);
        return entry;
    }

    /** A group booking as an Entry of type "group": its slot's times and its group service as the service. */
    private static JsonObject groupEntry(State state, JsonObject booking) {
        JsonObject slot = state.byId("group_slots", booking.get("slot_id").getAsInt());
        JsonObject service = state.byId("group_services", slot.get("service_id").getAsInt());
        JsonObject company = state.byId("companies", service.get("company_id").getAsInt());
        JsonObject entry = new JsonObject();
        entry.add("id", booking.get("id"));
        entry.addProperty("type", "group");
        entry.addProperty("time", time(state, booking, "time"));
        entry.addProperty("time_to", time(state, booking, "time_to"));
        entry.addProperty("status", 1);
        entry.addProperty("rule", false);
        entry.add("company", company);
        entry.add("currency", company.get("currency"));
        JsonObject shown = new JsonObject();
        for (String key : new String[] {"id", "name", "image", "cost", "duration"}) shown.add(key, service.get(key));
        JsonArray services = new JsonArray();
        services.add(shown);
        entry.add("services", services);
        JsonArray workers = new JsonArray();
        for (JsonElement worker : service.getAsJsonArray("workers")) {
            if (State.string(worker.getAsJsonObject(), "name").equals(State.string(slot, "worker"))) {
                JsonObject shownWorker = worker.getAsJsonObject().deepCopy();
                shownWorker.add("username", shownWorker.remove("name"));
                workers.add(shownWorker);
            }
        }
        entry.add("employees", workers);
        entry.addProperty("showCancel", true);
        return entry;
    }
}
