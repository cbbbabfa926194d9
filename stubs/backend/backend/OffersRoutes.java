/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.Backend.MAIN;

final class OffersRoutes {

    private OffersRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;

        // The deals of the city's companies, paged; each with its company's name, picture and address.
        backend.route(MAIN, "GET", "shares/list", r -> {
            int city = r.intParam("city", 0);
            List<JsonObject> deals = state.find("deals", d -> city == 0 || cityOf(state, d) == city);
            JsonArray list = new JsonArray();
            for (JsonObject deal : Routes.page(deals, r.intParam("offset", 0), r.intParam("limit", 20))) list.add(flat(state, deal));
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // One deal, with its company; each view is counted.
        backend.route(MAIN, "GET", "shares/view/{id}", r -> {
            JsonObject deal = state.byId("deals", r.intParam("id", 0));
            if (deal == null) throw new Backend.ApiException(404, "SHARE_NOT_FOUND", "No such deal");
            deal.addProperty("view", deal.has("view") ? deal.get("view").getAsInt() + 1 : 1);
            JsonObject shown = flat(state, deal);
            shown.add("company", state.byId("companies", deal.get("company_id").getAsInt()).deepCopy());
            return shown;
        });
        // The signed-in user's personal discounts, one per company.
        backend.route(MAIN, "GET", "user/discount", r -> {
            JsonObject user = state.requireUser(r);
            JsonArray list = new JsonArray();
            if (user.has("discounts")) {
                for (JsonElement element : user.getAsJsonArray("discounts")) {
                    JsonObject company = state.byId("companies", element.getAsJsonObject().get("company_id").getAsInt());
                    JsonObject discount = new JsonObject();
                    discount.addProperty("id", company.get("id").getAsInt());
                    discount.addProperty("name", State.string(company, "name"));
                    discount.addProperty("image", State.string(company.getAsJsonObject("image"), "thumb"));
                    discount.add("discount", element.getAsJsonObject().get("discount"));
                    list.add(discount);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // The gift certificates sold in the city: each company's template with its company.
        backend.route(MAIN, "POST", "certificate/catalog", r -> {
            int city = r.intParam("city_id", 0);
            JsonArray list = new JsonArray();
            for (JsonObject template : state.find("certificate_templates", t -> city == 0 || cityOf(state, t) == city)) {
                JsonObject item = new JsonObject();
                item.add("template_id", template.get("id"));
                item.add("company", state.byId("companies", template.get("company_id").getAsInt()).deepCopy());
                item.add("background", template.get("background"));
                item.addProperty("price_string", priceString(state, template));
                item.add("discount_percent", template.get("discount_percent"));
                list.add(item);
            }
            return list;
        });
        // A company's certificate templates, each with its price line.
        backend.route(MAIN, "GET", "certificate/templates", r -> {
            int company = r.intParam("company", 0);
            JsonArray list = new JsonArray();
            for (JsonObject template : state.find("certificate_templates", t -> t.get("company_id").getAsInt() == company)) {
                JsonObject shown = template.deepCopy();
                shown.addProperty("price_string", priceString(state, template));
                list.add(shown);
            }
            return list;
        });
        // One template as the purchase screens fill it in: prices, backgrounds and the company's currency.
        backend.route(MAIN, "GET", "certificate/template", r -> {
            JsonObject template = template(state, r.intParam("company", 0), r.intParam("template_id", 0));
            JsonObject form = template.deepCopy();
            form.add("template_id", template.get("id"));
            form.addProperty("price_string", priceString(state, template));
            form.add("currency", state.byId("companies", template.get("company_id").getAsInt()).get("currency"));
            return form;
        });
        // The purchase: a pending certificate for the recipient, at a nominal the template allows, and its payment page.
        backend.route(MAIN, "GET", "certificate/prepare", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject template = template(state, r.intParam("company_id", 0), r.intParam("company_template_id", 0));
            String email = r.require("recipient_email");
            // A fixed nominal comes as the id of one of the template's prices, any other as an amount within a price's range.
            String priceId = r.param("price_id");
            int amount = r.intParam("price_value", 0);
            int price = 0;
            boolean allowed = false;
            for (JsonElement element : template.getAsJsonArray("prices")) {
                JsonObject range = element.getAsJsonObject();
                boolean match = priceId != null ? priceId.equals(State.string(range, "id"))
                        : amount >= range.get("price_from").getAsInt() && amount <= range.get("price_to").getAsInt();
                if (match && !allowed) price = priceId != null ? range.get("price_from").getAsInt() : amount;
                allowed |= match;
            }
            if (!allowed) throw new Backend.ApiException(400, "WRONG_PRICE", "The template has no such price");
            JsonObject certificate = new JsonObject();
            int id = state.newId();
            certificate.addProperty("id", id);
            certificate.addProperty("sales_id", "S" + id);
            certificate.add("user_id", user.get("id"));
            certificate.add("template_id", template.get("id"));
            certificate.add("company_id", template.get("company_id"));
            certificate.addProperty("background_id", r.param("background_id"));
            certificate.addProperty("recipient_email", email);
            certificate.addProperty("price", price);
            certificate.addProperty("status", "pending");
            state.list("certificates").add(certificate);
            JsonObject data = new JsonObject();
            data.addProperty("certs_id", String.valueOf(id));
            data.addProperty("sales_id", "S" + id);
            data.addProperty("url", "https://{dns}/api/certificate/pay/" + id);
            return data;
        });
        // The payment page is a stand-in for the payment service: it takes no payment and leads back as failed, unless
        // the certificate is already paid (which only a test sets), when it leads to the success address.
        backend.route(MAIN, "GET", "certificate/pay/{id}", r -> {
            JsonObject certificate = state.byId("certificates", r.intParam("id", 0));
            String result = certificate != null && "paid".equals(State.string(certificate, "status")) ? "success" : "failure";
            String html = certificate == null ? "<p>No such payment</p>" : "<p>Payment stand-in: " + certificate.get("price").getAsInt()
                    + "</p><a href=\"https://" + backend.dns() + "/api/certificate/pay/" + r.param("id") + "/" + result + "\">Back</a>";
            return new Backend.Raw(200, "text/html", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    private static JsonObject template(State state, int company, int id) {
        JsonObject template = state.byId("certificate_templates", id);
        if (template == null || template.get("company_id").getAsInt() != company) throw new Backend.ApiException(404, "TEMPLATE_NOT_FOUND", "No such template");
        return template;
    }

    private static int cityOf(State state, JsonObject item) {
        JsonObject company = state.byId("companies", item.get("company_id").getAsInt());
        return company == null ? 0 : company.get("city_id").getAsInt();
    }

    /** A deal as the lists show it: its company's name, picture and address beside it. */
    private static JsonObject flat(State state, JsonObject deal) {
        JsonObject shown = deal.deepCopy();
        JsonObject company = state.byId("companies", deal.get("company_id").getAsInt());
        shown.addProperty("company_name", State.string(company, "name"));
        shown.addProperty("company_image", State.string(company.getAsJsonObject("image"), "thumb"));
        shown.addProperty("company_street", State.string(company, "street"));
        shown.addProperty("company_house", State.string(company, "house"));
        return shown;
    }

    /** The template's nominals in the company's currency: "1000 - 10000 RUB", or one price when fixed. */
    static String priceString(State state, JsonObject template) {
        JsonObject company = state.byId("companies", template.get("company_id").getAsInt());
        int from = Integer.MAX_VALUE, to = 0;
        for (JsonElement price : template.getAsJsonArray("prices")) {
            from = Math.min(from, price.getAsJsonObject().get("price_from").getAsInt());
            to = Math.max(to, price.getAsJsonObject().get("price_to").getAsInt());
        }
        String currency = State.string(company.getAsJsonObject("currency"), "abbr");
        return (from == to ? String.valueOf(from) : from + " - " + to) + " " + currency;
    }
}
