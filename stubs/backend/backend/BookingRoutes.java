/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.LEGACY;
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

        // Booking (EntryActivity): a company's workers, the days and times they are free for the
        // services asked for (their schedules less held and booked visits), held reservations of
        // the signed-in user (collection "reservations"), confirmed into "bookings" or cancelled.
        backend.route(LEGACY, "GET", "company/{id}/masters", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject worker : state.find("workers", w -> w.get("company_id").getAsInt() == r.intParam("id", 0))) list.add(master(worker));
            return list;
        });
        // For each service id[i]: the company's workers who do it, each with the service as they
        // offer it (at the discount of the deal share).
        backend.route(LEGACY, "POST", "service/masters_on_services", r -> {
            JsonObject data = new JsonObject();
            for (int service : ints(Routes.indexed(r, "id"))) {
                JsonObject workers = new JsonObject();
                for (JsonObject worker : workers(state, r.intParam("company", 0), List.of(service), 0)) {
                    workers.add(State.string(worker, "id"), together(state, List.of(service), r.intParam("share", 0)));
                }
                data.add(String.valueOf(service), workers);
            }
            return data;
        });
        // The days of the coming fortnight on which some worker doing all the services is free for them.
        backend.route(LEGACY, "GET", "record/getdays", r -> {
            List<Integer> services = ints(Routes.indexed(r, "service"));
            JsonArray days = new JsonArray();
            for (LocalDate day = LocalDate.now(); day.isBefore(LocalDate.now().plusDays(DAYS)); day = day.plusDays(1)) {
                LocalDate date = day;
                if (workers(state, r.intParam("company", 0), services, r.intParam("master", 0)).stream()
                        .anyMatch(w -> !starts(state, date, List.of(visit(w.get("id").getAsInt(), services))).isEmpty())) days.add(date.toString());
            }
            return days;
        });
        // The free start times of the day, per worker doing all the services (at the deal's discount).
        backend.route(LEGACY, "GET", "v1/record/gettimeslist", r -> {
            List<Integer> services = ints(Routes.indexed(r, "service"));
            LocalDate date = LocalDate.parse(r.require("date"));
            JsonArray list = new JsonArray();
            for (JsonObject worker : workers(state, r.intParam("company", 0), services, r.intParam("master", 0))) {
                List<LocalTime> times = starts(state, date, List.of(visit(worker.get("id").getAsInt(), services)));
                if (times.isEmpty()) continue;
                JsonObject master = new JsonObject();
                master.add("id", worker.get("id"));
                master.add("title", worker.get("username"));
                JsonObject image = new JsonObject();
                image.add("small", worker.get("image"));
                master.add("image", image);
                JsonObject shown = new JsonObject();
                shown.add("master", master);
                shown.add("service", together(state, services, r.intParam("share", 0)));
                JsonArray worktime = new JsonArray();
                for (LocalTime time : times) {
                    JsonArray slot = new JsonArray();
                    slot.add(time.toString());
                    worktime.add(slot);
                }
                shown.add("worktime", worktime);
                list.add(shown);
            }
            return list;
        });
        // Holds the visits of masters[i][worker][service] for the user, at the deal share's prices:
        // at dates[0][worker], or all from "date" on, one after another. "record" names the user's
        // held visit this one replaces, or the booking it is to move (which then doesn't stand in its way).
        backend.route(MAIN, "POST", "record/reservation", r -> {
            JsonObject user = state.requireUser(r);
            int company = r.intParam("company", 0);
            List<JsonObject> visits = visits(r);
            if (r.param("record") != null) release(state, user, List.of(r.param("record")));
            // One visit at its own date (dates[0][worker]), or all from "date" on.
            String at = r.param("dates[0][" + visits.get(0).get("worker_id").getAsInt() + "]");
            List<JsonObject> held = place(state, visits, dateTime(at != null ? at : r.require("date")));
            for (JsonObject visit : held) {
                visit.addProperty("id", state.newId());
                visit.add("user_id", user.get("id"));
                visit.addProperty("company_id", company);
                visit.addProperty("type", "single");
                visit.addProperty("status", 1);
                visit.addProperty("comment", "");
                if (r.intParam("share", 0) != 0) visit.addProperty("share", r.intParam("share", 0));
                if (r.param("record") != null) visit.addProperty("moves", r.intParam("record", 0));
            }
            for (JsonObject visit : held) {
                if (!working(state, visit) || !fits(state, visit, held)) throw new Backend.ApiException(409, "606", "This time is already taken");
            }
            held.forEach(state.list("reservations")::add);
            return reservation(state, company, held);
        });
        // For the visits of masters[i][worker][service] (records[i] held already): the coming days on
        // which they can be made and the parts of the day when; with a date, the start times then.
        backend.route(LEGACY, "POST", "record/multi_gettimeslist", r -> {
            List<JsonObject> visits = visits(r);
            JsonArray list = new JsonArray();
            if (r.param("date") != null) {
                for (LocalTime time : starts(state, LocalDate.parse(r.param("date")), visits)) {
                    JsonArray slot = new JsonArray();
                    slot.add(time.toString());
                    list.add(slot);
                }
                return list;
            }
            for (LocalDate day = LocalDate.now(); day.isBefore(LocalDate.now().plusDays(DAYS)); day = day.plusDays(1)) {
                List<LocalTime> times = starts(state, day, visits);
                if (times.isEmpty()) continue;
                JsonObject parts = new JsonObject();
                parts.addProperty("night", times.stream().anyMatch(t -> t.getHour() < 6));
                parts.addProperty("morning", times.stream().anyMatch(t -> t.getHour() >= 6 && t.getHour() < 12));
                parts.addProperty("day", times.stream().anyMatch(t -> t.getHour() >= 12 && t.getHour() < 18));
                parts.addProperty("evening", times.stream().anyMatch(t -> t.getHour() >= 18));
                JsonObject shown = new JsonObject();
                shown.addProperty("day", day.toString());
                shown.add("writable", parts);
                list.add(shown);
            }
            return list;
        });
        // Moves the user's held visits id[i] to "time" (and to "master"), one after another.
        backend.route(MAIN, "POST", "record/edit", r -> {
            JsonObject user = state.requireUser(r);
            List<JsonObject> held = new ArrayList<>();
            for (String id : Routes.indexed(r, "id")) held.add(held(state, user, id));
            List<JsonObject> moved = new ArrayList<>();
            LocalDateTime start = dateTime(r.require("time"));
            for (JsonObject visit : held) {
                LocalDateTime end = start.plusMinutes(length(state, ints(visit.getAsJsonArray("service_ids"))));
                JsonObject copy = visit.deepCopy();
                copy.addProperty("time", start.format(TIME));
                copy.addProperty("time_to", end.format(TIME));
                if (r.param("master") != null) copy.addProperty("worker_id", r.intParam("master", 0));
                moved.add(copy);
                start = end;
            }
            for (JsonObject visit : moved) {
                if (!working(state, visit) || !fits(state, visit, moved)) throw new Backend.ApiException(409, "606", "This time is already taken");
            }
            for (int i = 0; i < held.size(); i++) {
                for (String key : new String[] {"time", "time_to", "worker_id"}) held.get(i).add(key, moved.get(i).get(key));
            }
            return reservation(state, r.intParam("company", 0), held);
        });
        // The user's held visits records[id] become bookings, each with its comment.
        backend.route(LEGACY, "POST", "record/multi_reservation_confirm", r -> {
            JsonObject user = state.requireUser(r);
            List<JsonObject> held = new ArrayList<>();
            r.params.forEach((key, value) -> {
                if (key.matches("records\\[\\d+]")) held.add(held(state, user, value));
            });
            if (held.isEmpty()) throw new Backend.ApiException(400, "BAD_REQUEST", "No records to confirm");
            for (JsonObject visit : held) {
                String comment = r.param("records[" + State.string(visit, "id") + "][comment]");
                visit.addProperty("comment", comment == null || comment.equals("null") ? "" : comment);
                visit.addProperty("rule", conditions(state, visit) != null);
                state.list("reservations").remove(visit);
                state.list("bookings").add(visit);
            }
            JsonObject data = new JsonObject();
            data.addProperty("success", true);
            data.addProperty("message", held.size() == 1 ? "You are booked" : "You are booked for " + held.size() + " visits");
            return data;
        });
        // The user's held visits id[i] are let go.
        backend.route(LEGACY, "POST", "record/multi_reservation_cancel", r -> {
            if (Routes.indexed(r, "id").isEmpty()) throw new Backend.ApiException(400, "BAD_REQUEST", "No records to cancel");
            release(state, state.requireUser(r), Routes.indexed(r, "id"));
            return null;
        });
        // The payment page is a stand-in for the payment service: it shows what the held visits of
        // records[i] cost, takes no payment and only leads back as failed.
        backend.route(MAIN, "GET", "payment/booking", r -> {
            int total = 0;
            for (String id : Routes.indexed(r, "records")) {
                JsonObject visit = state.byId("reservations", Integer.parseInt(id));
                if (visit != null) total += together(state, ints(visit.getAsJsonArray("service_ids")), visit.has("share") ? visit.get("share").getAsInt() : 0).get("price").getAsInt();
            }
            String html = "<p>Prepayment stand-in: " + total + "</p><a href=\"https://" + backend.dns() + "/api/payment/booking/failure\">Back</a>";
            return new Backend.Raw(200, "text/html", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // The conditions of one of the user's bookings.
        backend.route(MAIN, "GET", "records/rules", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject booking = state.byId("bookings", r.intParam("id", 0));
            if (booking == null || booking.get("user_id").getAsInt() != user.get("id").getAsInt()) {
                throw new Backend.ApiException(404, "RECORD_NOT_FOUND", "No such entry");
            }
            return reservation(state, booking.get("company_id").getAsInt(), List.of(booking));
        });
    }

    /** A worker as the company's lists show them: the post as their category, their services counted. */
    static JsonObject master(JsonObject worker) {
        JsonObject shown = worker.deepCopy();
        shown.remove("service_ids");
        shown.addProperty("category", State.string(worker, "post"));
        shown.addProperty("services", worker.getAsJsonArray("service_ids").size());
        return shown;
    }

    /** How many days ahead, from today, visits can be booked. */
    private static final int DAYS = 14;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static List<Integer> ints(Iterable<?> values) {
        List<Integer> ints = new ArrayList<>();
        for (Object value : values) ints.add(value instanceof JsonElement ? ((JsonElement) value).getAsInt() : Integer.parseInt(value.toString()));
        return ints;
    }

    private static LocalDateTime dateTime(String text) {
        try {
            return LocalDateTime.parse(text.length() == 16 ? text + ":00" : text, TIME);
        } catch (java.time.format.DateTimeParseException e) {
            throw new Backend.ApiException(400, "WRONG_TIME", "Bad date or time");
        }
    }

    /** The company's workers doing every one of the services (only the master, if one is asked for). */
    private static List<JsonObject> workers(State state, int company, List<Integer> services, int master) {
        return state.find("workers", w -> w.get("company_id").getAsInt() == company
                && (master == 0 || w.get("id").getAsInt() == master) && ints(w.getAsJsonArray("service_ids")).containsAll(services));
    }

    /** The minutes the services take one after another. */
    private static int length(State state, List<Integer> services) {
        int minutes = 0;
        for (int id : services) minutes += state.byId("services", id).get("time").getAsInt();
        return minutes;
    }

    /** The services as one: their names, summed length and prices (at the discount of the deal share). */
    private static JsonObject together(State state, List<Integer> services, int share) {
        JsonObject shown = CompanyRoutes.priced(state, state.byId("services", services.get(0)), share).deepCopy();
        shown.remove("conditions");
        for (int id : services.subList(1, services.size())) {
            JsonObject service = CompanyRoutes.priced(state, state.byId("services", id), share);
            shown.addProperty("name", State.string(shown, "name") + ", " + State.string(service, "name"));
            for (String key : new String[] {"time", "cost", "price"}) shown.addProperty(key, shown.get(key).getAsInt() + service.get(key).getAsInt());
        }
        return shown;
    }

    /**
     * The start times, on the hour, at which the visits (worker_id, service_ids, and the id of the
     * held visit they replace, if any) can be made on the day, one after another: each within its
     * worker's working hours and clear of the visits held or booked.
     */
    private static List<LocalTime> starts(State state, LocalDate date, List<JsonObject> visits) {
        List<LocalTime> times = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            List<JsonObject> placed = place(state, visits, date.atTime(hour, 0));
            if (date.atTime(hour, 0).isAfter(LocalDateTime.now()) && placed.stream().allMatch(v -> working(state, v) && fits(state, v, placed))) {
                times.add(LocalTime.of(hour, 0));
            }
        }
        return times;
    }

    /** Copies of the visits with their times from the start on, one after another, as the app lays them. */
    private static List<JsonObject> place(State state, List<JsonObject> visits, LocalDateTime start) {
        LocalDateTime from = start;
        List<JsonObject> placed = new ArrayList<>();
        for (JsonObject visit : visits) {
            JsonObject copy = visit.deepCopy();
            LocalDateTime to = from.plusMinutes(length(state, ints(visit.getAsJsonArray("service_ids"))));
            copy.addProperty("time", from.format(TIME));
            copy.addProperty("time_to", to.format(TIME));
            placed.add(copy);
            from = to;
        }
        return placed;
    }

    /** Whether the visit lies within its worker's working hours. */
    private static boolean working(State state, JsonObject visit) {
        LocalDateTime from = dateTime(State.string(visit, "time")), to = dateTime(State.string(visit, "time_to"));
        return state.find("schedules", s -> s.get("worker_id").getAsInt() == visit.get("worker_id").getAsInt()).stream().anyMatch(s ->
                ints(s.getAsJsonArray("week_days")).contains(from.getDayOfWeek().getValue()) && from.toLocalDate().equals(to.toLocalDate())
                        && !from.toLocalTime().isBefore(LocalTime.parse(State.string(s, "from"))) && !to.toLocalTime().isAfter(LocalTime.parse(State.string(s, "to"))));
    }

    private static JsonObject visit(int worker, List<Integer> services) {
        JsonObject visit = new JsonObject();
        visit.addProperty("worker_id", worker);
        JsonArray ids = new JsonArray();
        services.forEach(ids::add);
        visit.add("service_ids", ids);
        return visit;
    }

    /** The visits of masters[i][worker][service], by i, each with the id of its held visit records[i]. */
    private static List<JsonObject> visits(Backend.Request r) {
        Map<Integer, JsonObject> visits = new TreeMap<>();
        Pattern masters = Pattern.compile("masters\\[(\\d+)]\\[(\\d+)]\\[(\\d+)]");
        r.params.forEach((key, value) -> {
            Matcher m = masters.matcher(key);
            if (!m.matches()) return;
            JsonObject visit = visits.computeIfAbsent(Integer.parseInt(m.group(1)), i -> visit(Integer.parseInt(m.group(2)), List.of()));
            visit.getAsJsonArray("service_ids").add(Integer.parseInt(m.group(3)));
            if (r.param("records[" + m.group(1) + "]") != null) visit.addProperty("id", Integer.parseInt(r.param("records[" + m.group(1) + "]")));
        });
        if (visits.isEmpty()) throw new Backend.ApiException(400, "BAD_REQUEST", "No services chosen");
        return new ArrayList<>(visits.values());
    }

    /**
     * Whether the visit overlaps no other visit of its worker: booked, held, or among those it is
     * made with (which stand in for their own held versions).
     */
    private static boolean fits(State state, JsonObject visit, List<JsonObject> alongside) {
        List<JsonObject> others = state.find("bookings", b -> b.get("status").getAsInt() != 2);
        others.addAll(state.find("reservations", v -> alongside.stream().noneMatch(a -> a.has("id") && sameId(a, "id", v))));
        others.addAll(alongside);
        if (visit.has("moves")) others.removeIf(o -> sameId(visit, "moves", o));
        String from = State.string(visit, "time"), to = State.string(visit, "time_to");
        return others.stream().noneMatch(o -> o != visit && o.has("worker_id") && o.get("worker_id").getAsInt() == visit.get("worker_id").getAsInt()
                && State.string(o, "time").compareTo(to) < 0 && from.compareTo(State.string(o, "time_to")) < 0);
    }

    private static JsonObject held(State state, JsonObject user, String id) {
        JsonObject visit = state.byId("reservations", Integer.parseInt(id));
        if (visit == null || visit.get("user_id").getAsInt() != user.get("id").getAsInt()) {
            throw new Backend.ApiException(404, "333", "The reservation has expired");
        }
        return visit;
    }

    private static void release(State state, JsonObject user, List<String> ids) {
        for (String id : ids) {
            JsonObject visit = state.byId("reservations", Integer.parseInt(id));
            if (visit != null && visit.get("user_id").getAsInt() == user.get("id").getAsInt()) state.list("reservations").remove(visit);
        }
    }

    /** The conditions of the visit's services, if any has some. */
    private static JsonObject conditions(State state, JsonObject visit) {
        for (int id : ints(visit.getAsJsonArray("service_ids"))) {
            JsonObject service = state.byId("services", id);
            if (service.has("conditions")) {
                JsonObject condition = service.getAsJsonObject("conditions").deepCopy();
                condition.add("appointmentId", visit.get("id"));
                return condition;
            }
        }
        return null;
    }

    /** A reservation as the app reads it: the visits' ids, their conditions and, where the company takes prepayment, its payment page. */
    private static JsonObject reservation(State state, int company, List<JsonObject> visits) {
        JsonArray records = new JsonArray();
        JsonArray conditions = new JsonArray();
        for (JsonObject visit : visits) {
            records.add(visit.get("id"));
            JsonObject condition = conditions(state, visit);
            if (condition != null) conditions.add(condition);
        }
        JsonObject data = new JsonObject();
        data.add("record", records);
        // A company that takes prepayment names its payment page: as is (the app adds the records),
        // and with the records in it.
        JsonObject shop = state.byId("companies", company);
        if (shop != null && shop.has("prepayment")) {
            data.addProperty("acquiringV2", "https://{dns}/api/payment/booking");
            StringBuilder page = new StringBuilder("https://{dns}/api/payment/booking?company=" + company);
            for (int i = 0; i < records.size(); i++) page.append("&records%5B").append(i).append("%5D=").append(records.get(i).getAsString());
            data.addProperty("acquiring", page.toString());
        }
        // No conditions at all: none sent (the app reads the first of a list that is there).
        if (!conditions.isEmpty()) data.add("conditions", conditions);
        data.add("warning", new JsonArray());
        return data;
    }

    private static JsonObject company(State state, Backend.Request r) {
        JsonObject company = state.byId("companies", r.intParam("company", 0));
        if (company == null) throw new Backend.ApiException(404, "COMPANY_NOT_FOUND", "No such company");
        return company;
    }

    private static boolean sameId(JsonObject object, String key, JsonObject other) {
        return object.get(key).getAsInt() == other.get("id").getAsInt();
    }

    /** The company's (or one service's) slots in the month, day parts (1 morning, 2 afternoon, 3 evening) and week days asked for. */
    private static List<JsonObject> slots(State state, Backend.Request r, JsonObject company) {
        String month = r.param("month"), only = r.param("service");
        List<String> parts = Routes.indexed(r, "day_part");
        if (r.param("day_part") != null) parts.add(r.param("day_part"));
        List<String> days = Routes.indexed(r, "day_number");
        return state.find("group_slots", slot -> {
            JsonObject service = state.byId("group_services", slot.get("service_id").getAsInt());
            String date = State.string(slot, "date");
            int hour = Integer.parseInt(State.string(slot, "time").substring(0, 2));
            String part = hour < 12 ? "1" : hour < 17 ? "2" : "3";
            String day = String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue());
            return service != null && sameId(service, "company_id", company) && (only == null || only.equals(State.string(service, "id")))
                    && (month == null || date.startsWith(month))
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
