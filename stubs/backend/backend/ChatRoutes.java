/*
 * Part of the backend stand-in (see Backend.java): the endpoints of one area of the app, each
 * computing its answer from the state and the request.
 *
 * Chat: a dialog is between a signed-in user and a company; the company speaks as its chat user,
 * whose id is COMPANY_USER + the company id. "dialogs" holds {id, company_id, user_id, favorite,
 * notify, created, date, writing}; "messages" holds {id, dialog_id, user_id, user_name, text, date,
 * seen, joining}. A message is unread for the user while it comes from the company and is not seen.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.CHAT;

final class ChatRoutes {

    static final int COMPANY_USER = 100000;
    private static final Set<String> IMAGES = Set.of("jpg", "jpeg", "png", "gif", "webp");

    private ChatRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;
        // A dialog by its id, or the user's dialog with the company; the newest messages first.
        backend.route(CHAT, "GET", "dialog/get", r -> {
            JsonObject user = state.requireUser(r);
            int dialogId = r.intParam("dialog", 0);
            int company = r.intParam("company", 0);
            JsonObject dialog = null;
            for (JsonObject d : dialogsOf(state, user)) {
                if (dialogId != 0 ? id(d) == dialogId : d.get("company_id").getAsInt() == company) dialog = d;
            }
            if (dialog == null) throw new Backend.ApiException(404, "DIALOG_NOT_FOUND", "No such dialog");
            JsonObject data = new JsonObject();
            data.add("dialog", dialogView(state, dialog, user));
            data.add("users", users(state, dialog));
            if ("1".equals(r.param("messages"))) {
                List<JsonObject> messages = messagesOf(state, id(dialog), 0);
                JsonObject part = new JsonObject();
                part.add("list", views(Routes.page(messages, 0, 30), user));
                part.addProperty("total", messages.size());
                part.addProperty("more", messages.size() > 30);
                data.add("messages", part);
            }
            return data;
        });
        // The first message creates the dialog of the user with the company.
        backend.route(CHAT, "POST", "dialog/create", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject company = state.byId("companies", r.intParam("company", 0));
            if (company == null) throw new Backend.ApiException(404, "COMPANY_NOT_FOUND", "No such company");
            JsonObject dialog = new JsonObject();
            dialog.addProperty("id", state.newId());
            dialog.addProperty("company_id", id(company));
            dialog.addProperty("user_id", id(user));
            dialog.addProperty("favorite", false);
            dialog.addProperty("notify", true);
            dialog.addProperty("created", now());
            dialog.addProperty("date", now());
            state.list("dialogs").add(dialog);
            JsonObject message = store(state, r, dialog, user);
            JsonObject data = new JsonObject();
            data.add("dialog", dialogView(state, dialog, user));
            data.add("users", users(state, dialog));
            data.add("msg", view(message, user));
            return data;
        });
        backend.route(CHAT, "POST", "dialog/message", r -> {
            JsonObject user = state.requireUser(r);
            return view(store(state, r, dialog(state, r, user), user), user);
        });
        // A page of messages older than the "last" one, newest first.
        backend.route(CHAT, "GET", "dialog/messages", r -> {
            JsonObject user = state.requireUser(r);
            List<JsonObject> older = messagesOf(state, id(dialog(state, r, user)), r.intParam("last", 0));
            JsonObject data = new JsonObject();
            data.add("list", views(Routes.page(older, 0, 30), user));
            data.addProperty("total", older.size());
            return data;
        });
        // Messages of the company shown to the user: they stop counting as unread.
        backend.route(CHAT, "POST", "dialog/read", r -> {
            JsonObject user = state.requireUser(r);
            int dialogId = id(dialog(state, r, user));
            for (String id : Routes.indexed(r, "msg")) {
                JsonObject message = state.byId("messages", Integer.parseInt(id));
                if (message != null && message.get("dialog_id").getAsInt() == dialogId
                        && message.get("user_id").getAsInt() != id(user)) message.addProperty("seen", 1);
            }
            return null;
        });
        backend.route(CHAT, "GET", "message/get", r -> view(message(state, r, state.requireUser(r)), state.requireUser(r)));
        // Only one's own message can be removed.
        backend.route(CHAT, "GET", "message/remove", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject message = message(state, r, user);
            if (message.get("user_id").getAsInt() != id(user)) throw new Backend.ApiException(403, "ACCESS_DENIED", "Not your message");
            state.list("messages").remove(message);
            return view(message, user);
        });
        backend.route(CHAT, "GET", "dialog/favorite", r -> {
            JsonObject dialog = dialog(state, r, state.requireUser(r));
            dialog.addProperty("favorite", !dialog.get("favorite").getAsBoolean());
            JsonObject data = new JsonObject();
            data.add("value", dialog.get("favorite"));
            return data;
        });
        backend.route(CHAT, "GET", "dialog/notify", r -> {
            JsonObject dialog = dialog(state, r, state.requireUser(r));
            dialog.addProperty("notify", !dialog.get("notify").getAsBoolean());
            JsonObject data = new JsonObject();
            data.add("is_notify", dialog.get("notify"));
            return data;
        });
        // Leaving: the dialog and its messages are gone for the user.
        backend.route(CHAT, "GET", "dialog/exit", r -> {
            JsonObject dialog = dialog(state, r, state.requireUser(r));
            state.list("dialogs").remove(dialog);
            for (JsonObject message : messagesOf(state, id(dialog), 0)) state.list("messages").remove(message);
            return null;
        });
        // The user types in the dialog: the time is kept for the company's side.
        backend.route(CHAT, "GET", "dialog/writing", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject dialog = dialog(state, r, user);
            dialog.addProperty("writing", id(user));
            dialog.addProperty("writing_at", now());
            return null;
        });
        // The user's dialogs, newest first, favourites apart; paged by the "time" (seconds) of the last one shown.
        backend.route(CHAT, "GET", "dialogs/list/", r -> {
            JsonObject user = state.requireUser(r);
            long time = Long.parseLong(r.param("time") == null ? "0" : r.param("time"));
            List<JsonObject> dialogs = dialogsOf(state, user);
            dialogs.sort(Comparator.comparingLong((JsonObject d) -> d.get("date").getAsLong()).reversed());
            JsonArray favorites = new JsonArray();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject d : dialogs) {
                if (d.get("favorite").getAsBoolean()) {
                    if (time == 0) favorites.add(dialogView(state, d, user));
                } else if (time == 0 || d.get("date").getAsLong() < time) {
                    others.add(d);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject d : Routes.page(others, 0, 20)) list.add(dialogView(state, d, user));
            JsonObject data = new JsonObject();
            data.add("favorites", favorites);
            data.add("list", list);
            return data;
        });
        // A file sent as the multipart part "file": stored, then served on the file host by its stem.
        backend.route(Backend.FILE, "POST", "upload", r -> {
            String type = r.contentType == null ? "" : r.contentType;
            if (!type.contains("boundary=")) throw new Backend.ApiException(400, "BAD_REQUEST", "Not multipart");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            int part = body.indexOf("name=\"file\"");
            if (part < 0) throw new Backend.ApiException(400, "BAD_REQUEST", "Missing file");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(body.substring(part, body.indexOf("\r\n", part)));
            String fileName = name.find() ? name.group(1) : "file";
            int start = body.indexOf("\r\n\r\n", part) + 4;
            byte[] content = body.substring(start, body.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
            int dot = fileName.lastIndexOf('.');
            String extension = dot < 0 ? "bin" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
            JsonObject file = new JsonObject();
            int id = state.newId();
            file.addProperty("id", id);
            file.addProperty("type", IMAGES.contains(extension) ? "image" : "file");
            file.addProperty("stem", "file" + id);
            file.addProperty("name", dot < 0 ? fileName : fileName.substring(0, dot));
            file.addProperty("extension", extension);
            file.addProperty("size", content.length);
            file.addProperty("data", Base64.getEncoder().encodeToString(content));
            state.list("files").add(file);
            return fileView(file);
        });
        backend.route(Backend.FILE, "GET", "{name}", r -> {
            // By its own name, and an image also as stem.jpg, as the app's file entities address every uploaded image.
            for (JsonObject file : state.find("files", f -> r.param("name").equals(State.string(f, "stem") + "." + State.string(f, "extension"))
                    || "image".equals(State.string(f, "type")) && r.param("name").equals(State.string(f, "stem") + ".jpg"))) {
                return new Backend.Raw(200, "application/octet-stream", Base64.getDecoder().decode(State.string(file, "data")));
            }
            return new Backend.Raw(404, "text/plain", new byte[0]);
        });
        // Unread messages: the total and each dialog's count.
        backend.route(CHAT, "POST", "dialogs/unreaded/", r -> {
            JsonObject user = state.requireUser(r);
            JsonObject perDialog = new JsonObject();
            int total = 0;
            for (JsonObject d : dialogsOf(state, user)) {
                int unread = unread(state, d, user);
                if (unread > 0) perDialog.addProperty(String.valueOf(id(d)), String.valueOf(unread));
                total += unread;
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", total);
            data.add("dialogs", perDialog);
            return data;
        });
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<JsonObject> dialogsOf(State state, JsonObject user) {
        return state.find("dialogs", d -> d.get("user_id").getAsInt() == id(user));
    }

    private static JsonObject dialog(State state, Backend.Request r, JsonObject user) {
        int dialogId = r.intParam("dialog", 0);
        for (JsonObject d : dialogsOf(state, user)) if (id(d) == dialogId) return d;
        throw new Backend.ApiException(404, "DIALOG_NOT_FOUND", "No such dialog");
    }

    private static JsonObject message(State state, Backend.Request r, JsonObject user) {
        JsonObject message = state.byId("messages", r.intParam("id", 0));
        if (message == null || state.byId("dialogs", message.get("dialog_id").getAsInt()) == null
                || state.byId("dialogs", message.get("dialog_id").getAsInt()).get("user_id").getAsInt() != id(user)) {
            throw new Backend.ApiException(404, "MESSAGE_NOT_FOUND", "No such message");
        }
        return message;
    }

    /** The dialog's messages older than the given id (0: all), newest first. */
    private static List<JsonObject> messagesOf(State state, int dialogId, int before) {
        List<JsonObject> messages = state.find("messages", m -> m.get("dialog_id").getAsInt() == dialogId
                && (before == 0 || id(m) < before));
        messages.sort(Comparator.comparingInt(ChatRoutes::id).reversed());
        return messages;
    }

    private static int unread(State state, JsonObject dialog, JsonObject user) {
        return state.find("messages", m -> m.get("dialog_id").getAsInt() == id(dialog)
                && m.get("user_id").getAsInt() != id(user) && m.get("seen").getAsInt() == 0).size();
    }

    /** Stores the request's text and files as the user's message in the dialog. */
    private static JsonObject store(State state, Backend.Request r, JsonObject dialog, JsonObject user) {
        JsonArray files = new JsonArray();
        for (String fileId : Routes.indexed(r, "files")) {
            JsonObject file = state.byId("files", Integer.parseInt(fileId));
            if (file != null) files.add(fileView(file));
        }
        String text = r.param("text") == null ? "" : r.param("text");
        if (text.isEmpty() && files.size() == 0) throw new Backend.ApiException(400, "EMPTY_MESSAGE", "Nothing to send");
        JsonObject message = new JsonObject();
        message.addProperty("id", state.newId());
        message.addProperty("dialog_id", id(dialog));
        message.addProperty("user_id", id(user));
        message.addProperty("user_name", State.string(user, "name"));
        message.addProperty("text", text);
        message.addProperty("date", now());
        message.addProperty("seen", 0);
        message.add("joining", files);
        state.list("messages").add(message);
        dialog.addProperty("date", now());
        return message;
    }

    /** A stored file as the app reads it: [type, "[_, id, stem, name, _, extension, size]"]. */
    private static JsonArray fileView(JsonObject file) {
        JsonArray info = new JsonArray();
        for (String key : new String[] {"", "id", "stem", "name", "", "extension", "size"}) info.add(key.isEmpty() ? "" : file.get(key).getAsString());
        JsonArray view = new JsonArray();
        view.add(file.get("type"));
        view.add(info.toString());
        return view;
    }

    private static JsonObject view(JsonObject message, JsonObject user) {
        JsonObject view = message.deepCopy();
        boolean mine = message.get("user_id").getAsInt() == id(user);
        view.addProperty("out", mine ? 1 : 0);
        view.addProperty("read", mine && message.get("seen").getAsInt() == 1);
        view.addProperty("status", "active");
        view.remove("dialog_id");
        return view;
    }

    private static JsonArray views(List<JsonObject> messages, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject message : messages) list.add(view(message, user));
        return list;
    }

    /** The dialog as the user sees it: named after the company, with its unread count and last message. */
    private static JsonObject dialogView(State state, JsonObject dialog, JsonObject user) {
        JsonObject company = state.byId("companies", dialog.get("company_id").getAsInt());
        JsonObject view = new JsonObject();
        view.addProperty("id", id(dialog));
        view.addProperty("name", company == null ? "" : State.string(company, "name"));
        view.addProperty("online", 0);
        view.addProperty("badge", unread(state, dialog, user));
        List<JsonObject> messages = messagesOf(state, id(dialog), 0);
        if (!messages.isEmpty()) view.add("msg", view(messages.get(0), user));
        view.addProperty("concept", "support");
        view.addProperty("role", "user");
        view.add("created", dialog.get("created"));
        view.add("date", dialog.get("date"));
        view.add("notify", dialog.get("notify"));
        view.add("is_favorite", dialog.get("favorite"));
        view.addProperty("users_count", 2);
        return view;
    }

    /** The dialog's two users, keyed by id: the client and the company's chat user. */
    private static JsonObject users(State state, JsonObject dialog) {
        JsonObject list = new JsonObject();
        JsonObject client = state.byId("users", dialog.get("user_id").getAsInt());
        if (client != null) {
            JsonObject user = new JsonObject();
            user.add("id", client.get("id"));
            user.add("name", client.get("name"));
            user.addProperty("role", "user");
            user.addProperty("type", "client");
            list.add(client.get("id").getAsString(), user);
        }
        JsonObject company = state.byId("companies", dialog.get("company_id").getAsInt());
        JsonObject staff = new JsonObject();
        staff.addProperty("id", COMPANY_USER + dialog.get("company_id").getAsInt());
        staff.addProperty("name", company == null ? "" : State.string(company, "name"));
        staff.addProperty("role", "admin");
        staff.addProperty("type", "staff");
        list.add(staff.get("id").getAsString(), staff);
        JsonObject users = new JsonObject();
        users.add("list", list);
        users.addProperty("total", list.size());
        users.addProperty("more", false);
        return users;
    }
}
