/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import static backend.Backend.MAIN;

final class BookingRoutes {

    private BookingRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;

        // Group services of a company that have a slot matching the filters, paged; with the
        // months of all its slots and the days of the slots that match.
        backend.route(MAIN, "GET", "groupbooking/service_list", r -> {
            JsonObject company = company(state, r);
            List<JsonObject> slots = slots(state, r, company);
            String date = r.param("date");
            List<JsonObject> services = state.find("group_services", s -> slots.stream().anyMatch(slot ->
                    sameId(slot, "service_id", s) && (date == null || date.equals(State.string(slot, "date")))));
            JsonArray list = new JsonArray();
            int offset = r.intParam("offset", 0);
            for (JsonObject service : Routes.page(services, offset, r.intParam("limit", 20))) list.add(shown(state, service));
            JsonObject page = new JsonObject();
            page.addProperty("total", String.valueOf(services.size()));
            page.add("list", list);
            page.addProperty("more", offset + list.size() < services.size());
            page.add("currency", company.get("currency"));
            JsonObject data = new JsonObject();
            data.add("dates", dates(slots));
            data.add("months", months(state, company));
            data.add("services", page);
            return data;
        });
        backend.route(MAIN, "GET", "groupbooking/service_item", r -> service(state, r.intParam("service", 0)));
        // A company's (or one service's) slots that match the filters, by service.
        backend.route(MAIN, "GET", "groupbooking/booking_list", r -> {
            JsonObject company = company(state, r);
            List<JsonObject> slots = slots(state, r, company);
            String date = r.param("date");
            JsonArray services = new JsonArray();
            for (JsonObject service : state.find("group_services", s -> sameId(s, "company_id", company)
                    && (r.param("service") == null || r.param("service").equals(State.string(s, "id"))))) {
                JsonArray bookings = new JsonArray();
                slots.stream().filter(slot -> sameId(slot, "service_id", service) && (date == null || date.equals(State.string(slot, "date"))))
                        .forEach(slot -> bookings.add(booking(state, slot)));
                if (bookings.isEmpty()) continue;
                JsonObject shown = new JsonObject();
                shown.add("id", service.get("id"));
                shown.add("name", service.get("name"));
                shown.add("bookings", bookings);
                services.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("months", months(state, company));
            data.add("dates", dates(slots));
            data.add("services", services);
            data.add("currency", company.get("currency"));
            return data;
        });
        // The chosen slots as they stand now.
        backend.route(MAIN, "GET", "groupbooking/place_list", r -> {
            JsonArray bookings = new JsonArray();
            for (String id : Routes.indexed(r, "booking")) bookings.add(booking(state, slot(state, id)));
            JsonObject data = new JsonObject();
            data.add("bookings", bookings);
            return data;
        });
        // Books places in each slot of bookings[slot]=places for the signed-in user, all or none.
        backend.route(MAIN, "POST", "groupbooking/confirm", r -> {
            JsonObject user = state.requireUser(r);
            List<String[]> wanted = new ArrayList<>();
            r.params.forEach((key, value) -> {
                if (key.startsWith("bookings[")) wanted.add(new String[] {key.substring(9, key.length() - 1), value});
            });
            if (wanted.isEmpty()) throw new Backend.ApiException(400, "BAD_REQUEST", "No places chosen");
            for (String[] want : wanted) {
                if (Integer.parseInt(want[1]) > free(state, slot(state, want[0]))) {
                    throw new Backend.ApiException(409, "NO_PLACES", "Not enough free places");
                }
            }
            for (String[] want : wanted) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", state.newId());
                entry.add("user_id", user.get("id"));
                entry.addProperty("slot_id", Integer.parseInt(want[0]));
                entry.addProperty("places", Integer.parseInt(want[1]));
                state.list("group_bookings").add(entry);
            }
            JsonObject data = new JsonObject();
            data.addProperty("message", "Booked");
            data.addProperty("success", "1");
            return data;
        });
    }

    private static JsonObject company(State state, Backend.Request r) {
        JsonObject company = state.byId("companies", r.intParam("company", 0));
        if (company == null) throw new Backend.ApiException(404, "COMPANY_NOT_FOUND", "No such company");
        return company;
    }

    private static boolean sameId(JsonObject object, String key, JsonObject other) {
        return object.get(key).getAsInt() == other.get("id").getAsInt();
    }

    /** The company's slots in the month, day parts (1 morning, 2 afternoon, 3 evening) and week days asked for. */
    private static List<JsonObject> slots(State state, Backend.Request r, JsonObject company) {
        String month = r.param("month");
        List<String> parts = Routes.indexed(r, "day_part");
        if (r.param("day_part") != null) parts.add(r.param("day_part"));
        List<String> days = Routes.indexed(r, "day_number");
        return state.find("group_slots", slot -> {
            JsonObject service = state.byId("group_services", slot.get("service_id").getAsInt());
            String date = State.string(slot, "date");
            int hour = Integer.parseInt(State.string(slot, "time").substring(0, 2));
            String part = hour < 12 ? "1" : hour < 17 ? "2" : "3";
            String day = String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue());
            return service != null && sameId(service, "company_id", company) && (month == null || date.startsWith(month))
                    && (parts.isEmpty() || parts.contains(part)) && (days.isEmpty() || days.contains(day));
        });
    }

    private static JsonArray dates(List<JsonObject> slots) {
        TreeSet<String> dates = new TreeSet<>();
        slots.forEach(slot -> dates.add(State.string(slot, "date")));
        JsonArray list = new JsonArray();
        dates.forEach(list::add);
        return list;
    }

    private static JsonArray months(State state, JsonObject company) {
        TreeSet<String> months = new TreeSet<>();
        state.find("group_slots", slot -> {
            JsonObject service = state.byId("group_services", slot.get("service_id").getAsInt());
            return service != null && sameId(service, "company_id", company);
        }).forEach(slot -> months.add(State.string(slot, "date").substring(0, 7)));
        JsonArray list = new JsonArray();
        for (String month : months) {
            JsonObject shown = new JsonObject();
            shown.addProperty("date", month);
            shown.addProperty("name", LocalDate.parse(month + "-01").getMonth().getDisplayName(TextStyle.FULL_STANDALONE, Locale.ENGLISH));
            list.add(shown);
        }
        return list;
    }

    private static JsonObject service(State state, int id) {
        JsonObject service = state.byId("group_services", id);
        if (service == null) throw new Backend.ApiException(404, "SERVICE_NOT_FOUND", "No such group service");
        return shown(state, service);
    }

    /** A service as the app reads it: id as text, its company's currency and the places booked in all its slots. */
    private static JsonObject shown(State state, JsonObject service) {
        JsonObject shown = service.deepCopy();
        shown.addProperty("id", State.string(service, "id"));
        int booked = 0;
        for (JsonObject slot : state.find("group_slots", s -> sameId(s, "service_id", service))) booked += booked(state, slot);
        shown.addProperty("client_count", String.valueOf(booked));
        if (!shown.has("currency")) shown.add("currency", state.byId("companies", service.get("company_id").getAsInt()).get("currency"));
        return shown;
    }

    private static JsonObject slot(State state, String id) {
        JsonObject slot = state.byId("group_slots", Integer.parseInt(id));
        if (slot == null) throw new Backend.ApiException(404, "BOOKING_NOT_FOUND", "No such time slot");
        return slot;
    }

    private static int booked(State state, JsonObject slot) {
        return state.find("group_bookings", b -> b.get("slot_id").getAsInt() == slot.get("id").getAsInt())
                .stream().mapToInt(b -> b.get("places").getAsInt()).sum();
    }

    private static int free(State state, JsonObject slot) {
        return slot.get("max_count").getAsInt() - booked(state, slot);
    }

    /** A slot as the app's Booking reads it: the service's name and price, its times and places. */
    private static JsonObject booking(State state, JsonObject slot) {
        JsonObject service = state.byId("group_services", slot.get("service_id").getAsInt());
        JsonObject booking = new JsonObject();
        booking.addProperty("id", State.string(slot, "id"));
        for (String key : new String[] {"name", "image", "cost", "duration"}) booking.add(key, service.get(key));
        booking.addProperty("cost_floating", false);
        booking.addProperty("time", State.string(slot, "date") + " " + State.string(slot, "time") + ":00");
        booking.addProperty("time_to", State.string(slot, "date") + " " + State.string(slot, "time_to") + ":00");
        booking.add("worker_username", slot.get("worker"));
        booking.addProperty("resource_title", "");
        booking.addProperty("client_count", booked(state, slot));
        booking.addProperty("max_count", State.string(slot, "max_count"));
        booking.addProperty("limit_count", free(state, slot));
        return booking;
    }
}
