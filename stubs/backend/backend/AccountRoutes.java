/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.AUTH;
import static backend.Backend.MAIN;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;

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
                    icon.add("link", file.get("link"));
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
}
