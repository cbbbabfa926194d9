/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.AUTH;
import static backend.Backend.LEGACY;
import static backend.Backend.MAIN;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;
        signIn(backend);

        // The sign-in ways offered in the user's country.
        backend.route(MAIN, "GET", "auth/types/", r -> {
            JsonObject types = state.root.getAsJsonObject("login_types");
            JsonObject data = new JsonObject();
            data.addProperty("phone", 1);
            data.addProperty("email", 0);
            data.add("social", types == null || !types.has(String.valueOf(r.param("country"))) ? new JsonArray() : types.get(r.param("country")));
            return data;
        });
        // Whether the number has an account: 1 leads to the password, 0 to the registration.
        backend.route(AUTH, "POST", "check/registration/", r -> {
            String number = r.require("number");
            JsonObject data = new JsonObject();
            data.addProperty("registration", state.find("users", u -> number.equals(State.string(u, "number"))).isEmpty() ? 0 : 1);
            return data;
        });
        backend.route(AUTH, "POST", "user/login/", r -> {
            String number = r.require("number");
            String password = r.require("password");
            for (JsonObject user : state.find("users", u -> number.equals(State.string(u, "number")) && !u.has("deactivated"))) {
                if (password.equals(State.string(user, "password"))) return State.publicUser(user);
            }
            throw new Backend.ApiException(200, "WRONG_PASSWORD", "Wrong phone number or password");
        });
        backend.route(AUTH, "POST", "user/logout", r -> {
            JsonObject user = state.requireUser(r);
            state.list("logouts").add(user.get("id"));
            return null;
        });
        // One change of the profile: name and e-mail (a new e-mail waits for its confirmation), the
        // password (both fields must match), or the icon already uploaded to the file host.
        backend.route(AUTH, "POST", "user/save/", r -> {
            JsonObject user = state.requireUser(r);
            if (r.param("password") != null) {
                String password = r.param("password");
                if (password.isEmpty() || !password.equals(r.param("password_repeat"))) {
                    throw new Backend.ApiException(200, "PASSWORD_MISMATCH", "The passwords do not match");
                }
                user.addProperty("password", password);
            }
            if (r.param("name") != null) user.addProperty("name", r.param("name"));
            String email = r.param("email");
            if (email != null && !email.equals(State.string(user.getAsJsonObject("email"), "value"))) {
                JsonObject value = new JsonObject();
                value.addProperty("value", email);
                value.addProperty("confirmed", 0);
                user.add("email", value);
            }
            if (r.param("icon") != null) {
                JsonObject icon = new JsonObject();
                icon.addProperty("id", Integer.parseInt(r.param("icon")));
                for (JsonObject file : state.find("files", f -> f.get("id").getAsString().equals(r.param("icon")))) {
                    icon.addProperty("link", "https://f1.{dns}/" + State.string(file, "stem") + "." + State.string(file, "extension"));
                }
                user.add("icon", icon);
            }
            return State.publicUser(user);
        });
        // The account is closed: its token signs in no more.
        backend.route(AUTH, "GET", "user/deactivate", r -> {
            JsonObject user = state.requireUser(r);
            user.addProperty("deactivated", true);
            user.remove("token");
            return null;
        });
        // The user's bonus and balance totals, one per currency, summed from their operations.
        backend.route(MAIN, "GET", "user/info/", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject data = new JsonObject();
            data.add("bonus", totals(state, "bonus_operations", user));
            data.add("balance", totals(state, "balance_operations", user));
            return data;
        });
        // Per company: the user's bonus account (sum of the operations, the last cashback) or balance.
        backend.route(MAIN, "GET", "user/bonuses/", r -> accounts(state, "bonus_operations", state.requireUser(r), true));
        backend.route(MAIN, "GET", "user/balance/", r -> accounts(state, "balance_operations", state.requireUser(r), false));
        // The user's operations at one company (all when company_id is empty), newest first, paged.
        for (String kind : new String[] {"bonus_operations", "balance_operations"}) {
            backend.route(MAIN, "GET", "user/" + kind + "/", r -> {
                int id = state.requireUser(r).get("id").getAsInt();
                String company = r.param("company_id");
                List<JsonObject> found = state.find(kind, o -> o.get("user_id").getAsInt() == id
                        && (company == null || company.isEmpty() || company.equals(o.get("company_id").getAsString())));
                found.sort(Comparator.comparing((JsonObject o) -> State.string(o, "insert")).reversed());
                JsonArray list = new JsonArray();
                Routes.page(found, r.intParam("offset", 0), r.intParam("limit", 20)).forEach(list::add);
                JsonObject data = new JsonObject();
                data.add("list", list);
                return data;
            });
        }
        // The app's versions for the platform, newest first, paged; given the installed version,
        // only the newer ones (the updates to offer).
        backend.route(MAIN, "GET", "app/changelog/", r -> {
            String version = r.param("version");
            List<JsonObject> found = state.find("changelog", v -> State.string(v, "platform").equals(r.param("platform"))
                    && v.get("app_id").getAsString().equals(r.param("app_id"))
                    && (version == null || v.get("version").getAsInt() > Integer.parseInt(version)));
            found.sort(Comparator.comparing((JsonObject v) -> v.get("version").getAsInt()).reversed());
            int offset = r.intParam("offset", 0);
            int limit = r.intParam("limit", 20);
            JsonArray list = new JsonArray();
            Routes.page(found, offset, limit).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("more", offset + limit < found.size());
            return data;
        });
    }

    private static JsonObject accounts(State state, String collection, JsonObject user, boolean bonus) {
        Map<Integer, JsonObject> byCompany = new LinkedHashMap<>();
        int id = user.get("id").getAsInt();
        for (JsonObject operation : state.find(collection, o -> o.get("user_id").getAsInt() == id)) {
            JsonObject company = state.byId("companies", operation.get("company_id").getAsInt());
            JsonObject account = byCompany.computeIfAbsent(company.get("id").getAsInt(), k -> {
                JsonObject a = new JsonObject();
                a.addProperty("id", String.valueOf(k));
                a.addProperty("name", State.string(company, "name"));
                a.addProperty("image", State.string(company.getAsJsonObject("image"), "thumb"));
                JsonObject currency = company.getAsJsonObject("currency").deepCopy();
                currency.addProperty("iso", State.string(operation, "iso"));
                a.add("currency", currency);
                return a;
            });
            double sum = income(operation) ? operation.get("sum").getAsDouble() : -operation.get("sum").getAsDouble();
            if (bonus) {
                JsonObject b = account.has("bonus") ? account.getAsJsonObject("bonus") : new JsonObject();
                b.addProperty("balance", (b.has("balance") ? b.get("balance").getAsDouble() : 0) + sum);
                b.addProperty("cashback", operation.get("cashback").getAsInt());
                account.add("bonus", b);
            } else {
                account.addProperty("balance", (account.has("balance") ? account.get("balance").getAsDouble() : 0) + sum);
            }
        }
        JsonArray list = new JsonArray();
        byCompany.values().forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A "debt" operation adds to the account; any other takes from it. */
    private static boolean income(JsonObject operation) {
        return "debt".equals(State.string(operation, "type"));
    }

    private static JsonArray totals(State state, String collection, JsonObject user) {
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        int id = user.get("id").getAsInt();
        for (JsonObject operation : state.find(collection, o -> o.get("user_id").getAsInt() == id)) {
            BigDecimal sum = operation.get("sum").getAsBigDecimal();
            sums.merge(State.string(operation, "iso"), income(operation) ? sum : sum.negate(), BigDecimal::add);
        }
        JsonArray list = new JsonArray();
        sums.forEach((iso, sum) -> {
            JsonObject amount = new JsonObject();
            amount.addProperty("value", sum.toPlainString());
            amount.addProperty("iso", iso);
            list.add(amount);
        });
        return list;
    }

    /*
     * Sign-in and onboarding: the number check page, registration, recovery, social sign-in,
     * cities and countries.
     */
    private static void signIn(Backend backend) {
        State state = backend.state;

        // The number check page: it sends the code to the number and, once confirmed, leads the
        // browser on to a page whose address carries the key; the key proves the number for the
        // registration, recovery or social activation of that type.
        backend.route(MAIN, "GET", "owner/view/check/number/", r -> {
            String number = digits(r.require("number"));
            String type = r.require("type");
            boolean known = !state.find("users", u -> number.equals(State.string(u, "number"))).isEmpty();
            if (known ? "registration".equals(type) : "recovery".equals(type)) {
                return page("<p>" + (known ? "This number already has an account" : "No account has this number") + "</p>", null);
            }
            JsonObject key = new JsonObject();
            key.addProperty("number", number);
            key.addProperty("type", type);
            key.addProperty("key", UUID.randomUUID().toString());
            state.list("number_keys").add(key);
            String next = "https://" + backend.dns() + "/owner/view/check/number/done/?key_token=" + State.string(key, "key");
            return page("<p>The number is confirmed</p>", next);
        });
        backend.route(MAIN, "GET", "owner/view/check/number/done/", r -> page("<p>The number is confirmed</p>", null));
        // Whether the key was given to the number for the type: 1 or 0.
        backend.route(AUTH, "POST", "check/key/", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("success", numberKey(state, r, r.require("type")) == null ? 0 : 1);
            return data;
        });
        // A new account for a confirmed number; it is signed in at once.
        backend.route(AUTH, "POST", "user/create/", r -> {
            JsonObject key = requireKey(state, r, "registration");
            JsonObject user = newUser(state, r.require("name"), key);
            user.addProperty("password", r.require("password"));
            String email = r.param("email");
            if (email != null && !email.isEmpty()) user.getAsJsonObject("email").addProperty("value", email);
            state.list("number_keys").remove(key);
            return State.publicUser(user);
        });
        // A new password for the confirmed number; the old one signs in no more.
        backend.route(AUTH, "POST", "user/recovery/", r -> {
            JsonObject key = requireKey(state, r, "recovery");
            JsonObject user = state.find("users", u -> key.get("number").getAsString().equals(State.string(u, "number"))).get(0);
            user.addProperty("password", r.require("password"));
            state.list("number_keys").remove(key);
            return State.publicUser(user);
        });
        // A sign-in service's token ("<service>:<account>", as the sign-in stand-ins hand it back):
        // the account linked to a user signs them in; a new one gets a code for its activation.
        backend.route(AUTH, "GET", "social/{social_name}/", r -> {
            String service = r.param("social_name").replaceAll("_id$", "");
            String token = r.require("access_token");
            if (!token.startsWith(service + ":")) throw new Backend.ApiException(200, "SOCIAL_TOKEN_INVALID", "The sign-in could not be confirmed");
            String account = token.substring(service.length() + 1);
            for (JsonObject user : state.find("users", u -> u.has("socials") && account.equals(State.string(u.getAsJsonObject("socials"), service)))) {
                return State.publicUser(user);
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("code", UUID.randomUUID().toString());
            pending.addProperty("service", service);
            pending.addProperty("account", account);
            state.list("social_codes").add(pending);
            JsonObject data = new JsonObject();
            data.addProperty("id", 0);
            data.add("code", pending.get("code"));
            return data;
        });
        // The confirmed number takes the new sign-in account: the number's user, or a new one.
        backend.route(AUTH, "POST", "social/activation/", r -> {
            String code = r.require("code");
            List<JsonObject> pending = state.find("social_codes", c -> code.equals(State.string(c, "code")));
            if (pending.isEmpty()) throw new Backend.ApiException(200, "SOCIAL_CODE_INVALID", "The sign-in has expired");
            JsonObject key = requireKey(state, r, "social-link");
            String account = State.string(pending.get(0), "account");
            List<JsonObject> owners = state.find("users", u -> key.get("number").getAsString().equals(State.string(u, "number")));
            JsonObject user = owners.isEmpty() ? null : owners.get(0);
            if (user == null) user = newUser(state, account, key);
            if (!user.has("socials")) user.add("socials", new JsonObject());
            user.getAsJsonObject("socials").addProperty(State.string(pending.get(0), "service"), account);
            state.list("social_codes").remove(pending.get(0));
            state.list("number_keys").remove(key);
            return State.publicUser(user);
        });
        // The cities of a country (all when none is named).
        backend.route(LEGACY, "POST", "city/list", r -> {
            String country = r.param("country");
            JsonArray list = new JsonArray();
            state.find("cities", c -> country == null || country.isEmpty() || country.equalsIgnoreCase(State.string(c, "country"))).forEach(list::add);
            return list;
        });
        // Whether the service works in the named city of the country: its companies and their count.
        backend.route(LEGACY, "GET", "city/check/", r -> {
            String name = r.require("city");
            String country = r.require("country");
            List<JsonObject> cities = state.find("cities", c -> name.equalsIgnoreCase(State.string(c, "name")) && country.equalsIgnoreCase(State.string(c, "country")));
            JsonArray list = new JsonArray();
            for (JsonObject city : cities) {
                state.find("companies", c -> c.get("city_id").getAsInt() == city.get("id").getAsInt()).forEach(list::add);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", list.size());
            data.add("list", list);
            return data;
        });
        // The signed-in user's city is now this one.
        backend.route(MAIN, "GET", "city/change/{id}/", r -> {
            JsonObject city = state.byId("cities", r.intParam("id", 0));
            if (city == null) throw new Backend.ApiException(200, "CITY_NOT_FOUND", "No such city");
            JsonObject user = state.user(r);
            if (user != null) user.add("city_id", city.get("id"));
            return city;
        });
    }

    /** A new user of the confirmed number, signed in by a token of its own. */
    private static JsonObject newUser(State state, String name, JsonObject key) {
        JsonObject user = new JsonObject();
        user.addProperty("id", state.newId());
        user.addProperty("name", name);
        user.add("number", key.get("number"));
        user.addProperty("token", "token-" + UUID.randomUUID());
        JsonObject email = new JsonObject();
        email.add("value", null);
        email.addProperty("confirmed", 0);
        user.add("email", email);
        JsonObject icon = new JsonObject();
        icon.addProperty("id", 0);
        user.add("icon", icon);
        user.addProperty("code", "");
        state.list("users").add(user);
        return user;
    }

    private static String digits(String number) {
        return number.replaceAll("\\D", "");
    }

    /** The key the number check page gave to the request's number for the type, or null. */
    private static JsonObject numberKey(State state, Backend.Request r, String type) {
        String number = digits(r.require("number"));
        String token = r.require("key_token");
        List<JsonObject> keys = state.find("number_keys", k -> number.equals(State.string(k, "number"))
                && type.equals(State.string(k, "type")) && token.equals(State.string(k, "key")));
        return keys.isEmpty() ? null : keys.get(0);
    }

    private static JsonObject requireKey(State state, Backend.Request r, String type) {
        JsonObject key = numberKey(state, r, type);
        if (key == null) throw new Backend.ApiException(200, "WRONG_KEY", "The number is not confirmed");
        return key;
    }

    /** A small HTML page; with a next address it sends the browser on there at once. */
    private static Backend.Raw page(String body, String next) {
        String head = next == null ? "" : "<meta http-equiv=\"refresh\" content=\"0; url=" + next + "\">";
        String html = "<!DOCTYPE html><html><head>" + head + "</head><body>" + body + "</body></html>";
        return new Backend.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
