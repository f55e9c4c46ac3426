package com.telravia.stub;

// Stand-in for the app's server (/api/applojista/..., not available here): JDK HttpServer + Gson,
// data in memory, seeded from stubs/server/seed.json. Run alone: main, port from -Dstub.port (8089).

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String API = "/api/applojista/";

    private final HttpServer http;
    private final int port;
    private JsonObject db;
    private byte[] png;

    public static void main(String[] args) throws Exception {
        StandInServer s = start(Integer.getInteger("stub.port", 8089));
        System.out.println("Stand-in server running at " + s.url());
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        this.port = http.getAddress().getPort();
        reseed();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public String url() {
        return "http://localhost:" + port + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads every list from seed.json (-Dstub.seed overrides the path); "{base}" becomes url(). */
    public synchronized void reseed() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))),
                    StandardCharsets.UTF_8);
            db = GSON.fromJson(text.replace("{base}", url()), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The live data, for tests that check what a request changed (e.g. data().getAsJsonArray("contacts")). */
    public synchronized JsonObject data() {
        return db;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Req {
        String method, path;
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        String auth;
        String[] g;
    }

    private static final class Reply {
        final int code;
        final JsonElement json;

        Reply(int code, JsonElement json) {
            this.code = code;
            this.json = json;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            if (ex.getRequestURI().getPath().startsWith("/img/")) {
                sendPng(ex);
                return;
            }
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i < 0) req.q.put(dec(kv), "");
                    else req.q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                }
            }
            try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement b = GSON.fromJson(in, JsonElement.class);
                if (b != null && b.isJsonObject()) req.body = b.getAsJsonObject();
            }
            req.auth = ex.getRequestHeaders().getFirst("authorization");
            synchronized (this) {
                r = route(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Reply(500, msg("Erro interno: " + e));
        }
        byte[] out = GSON.toJson(r.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(r.code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void sendPng(HttpExchange ex) throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 60; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, 0xC8A2C8);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            png = bos.toByteArray();
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static boolean is(Req r, String method, String regex) {
        if (!r.method.equals(method)) return false;
        Matcher m = Pattern.compile(API + regex).matcher(r.path);
        if (!m.matches()) return false;
        r.g = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) r.g[i] = m.group(i);
        return true;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject msg(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject res = new JsonObject();
        res.addProperty("success", success);
        res.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("result", res);
        return o;
    }

    private static Reply ok(String message, String key, JsonElement value) {
        JsonObject o = result(true, message);
        if (key != null) o.add(key, value);
        return new Reply(200, o);
    }

    private static Reply refuse(String message) {
        return new Reply(200, result(false, message));
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private JsonObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private String nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, num(s(e.getAsJsonObject(), "id"), 0));
        return String.valueOf(max + 1);
    }

    /** A Laravel-style page of items: current_page, last_page, per_page, total, data. */
    private static JsonObject page(List<JsonObject> items, int page, int perPage) {
        if (perPage <= 0) perPage = 15;
        if (page <= 0) page = 1;
        int last = Math.max(1, (items.size() + perPage - 1) / perPage);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) data.add(items.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("current_page", page);
        p.addProperty("last_page", last);
        p.addProperty("per_page", perPage);
        p.addProperty("total", items.size());
        p.add("data", data);
        return p;
    }

    private JsonObject userByToken(Req r) {
        if (r.auth == null || !r.auth.startsWith("Bearer ")) return null;
        return find("users", "token", r.auth.substring(7));
    }

    /** The user as the app receives it (no password, token or server-side lists). */
    private static JsonObject publicUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "company_id", "name", "company_name", "email", "phone", "tax_document"}) {
            o.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        }
        return o;
    }

    private JsonObject brand(String idOrScheme) {
        JsonObject b = find("brands", "id", idOrScheme);
        return b != null ? b : find("brands", "scheme_url", idOrScheme);
    }

    private static int following(JsonObject user, JsonObject brand) {
        JsonObject f = user.getAsJsonObject("following");
        String k = s(brand, "scheme_url");
        return f != null && f.has(k) ? f.get(k).getAsInt() : 0;
    }

    private static JsonObject brandFor(JsonObject user, JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("following", following(user, b));
        return o;
    }

    /** A product with its brand's fields filled in. */
    private JsonObject product(JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonObject b = brand(s(p, "scheme_url"));
        if (b != null) {
            o.addProperty("company_id", s(b, "id"));
            o.addProperty("company_name", s(b, "name"));
            o.addProperty("brand_name", s(b, "name"));
            o.addProperty("icon", s(b, "icon"));
        }
        return o;
    }

    private static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    private static boolean has(JsonObject o, String arrayKey, String value) {
        JsonArray a = o.getAsJsonArray(arrayKey);
        return a != null && a.contains(new JsonPrimitive(value));
    }

    // ---------------------------------------------------------------- routes

    private Reply route(Req r) {
        // Calls without a session
        if (is(r, "GET", "validate/email")) {
            String email = r.q.get("email");
            if (blank(email)) return refuse("Informe o e-mail");
            return find("users", "email", email.trim().toLowerCase(Locale.ROOT)) == null
                    ? ok("E-mail disponível", null, null) : refuse("E-mail já cadastrado");
        }
        if (is(r, "GET", "validate/document")) {
            String doc = digits(r.q.get("document"));
            if (doc.isEmpty()) return refuse("Informe o documento");
            return find("users", "tax_document", doc) == null
                    ? ok("Documento disponível", null, null) : refuse("Documento já cadastrado");
        }
        if (is(r, "POST", "login")) return login(r);
        if (is(r, "POST", "domains")) return register(r);
        if (is(r, "POST", "password/recover")) {
            JsonObject u = byLogin(s(r.body, "data"));
            if (u == null) return refuse("Usuário não encontrado");
            list("recover_requests").add(s(u, "email"));
            return ok("Enviamos as instruções para " + s(u, "email"), null, null);
        }
        if (is(r, "POST", "user/email_change")) {
            JsonObject u = byLogin(s(r.body, "email"));
            String newEmail = lower(s(r.body, "new_email"));
            if (u == null) return refuse("Usuário não encontrado");
            if (blank(newEmail) || !newEmail.contains("@")) return refuse("E-mail inválido");
            JsonObject other = find("users", "email", newEmail);
            if (other != null && other != u) return refuse("E-mail já cadastrado");
            u.addProperty("email", newEmail);
            return ok("E-mail alterado para " + newEmail, null, null);
        }
        if (is(r, "GET", "configs/([^/]+)")) {
            JsonObject c = db.getAsJsonObject("configs").getAsJsonObject(r.g[1]);
            if (c == null) return new Reply(404, msg("Loja não encontrada"));
            return new Reply(200, c);
        }

        JsonObject user = userByToken(r);
        if (user == null) return new Reply(401, msg("Unauthenticated."));

        if (is(r, "PUT", "domains/([^/]+)")) {
            if (!r.g[1].equals(s(user, "id"))) return new Reply(403, msg("Forbidden."));
            String email = lower(s(r.body, "email"));
            if (!blank(email)) {
                JsonObject other = find("users", "email", email);
                if (other != null && other != user) return refuse("E-mail já cadastrado");
                user.addProperty("email", email);
            }
            if (!blank(s(r.body, "name"))) user.addProperty("name", s(r.body, "name"));
            if (!blank(s(r.body, "phone"))) user.addProperty("phone", digits(s(r.body, "phone")));
            return ok("Dados atualizados", "user", publicUser(user));
        }
        if (is(r, "POST", "users/add/appliance")) {
            String key = s(r.body, "device_key");
            if (blank(key)) return refuse("Informe o dispositivo");
            if (!has(user, "device_keys", key)) {
                if (!user.has("device_keys")) user.add("device_keys", new JsonArray());
                user.getAsJsonArray("device_keys").add(key);
            }
            return ok("Dispositivo registrado", null, null);
        }
        if (is(r, "POST", "contacts")) {
            if (blank(s(r.body, "body"))) return refuse("Escreva sua mensagem");
            JsonObject c = new JsonObject();
            c.addProperty("user_id", s(user, "id"));
            c.addProperty("body", s(r.body, "body"));
            c.addProperty("date", now());
            list("contacts").add(c);
            return ok("Mensagem enviada", null, null);
        }
        if (is(r, "GET", "brand-filters")) {
            JsonObject p = new JsonObject();
            p.add("data", list("brand_filters").deepCopy());
            return ok("ok", "response", p);
        }
        if (is(r, "GET", "stores")) return stores(r, user);
        if (is(r, "GET", "stores/([^/]+)")) {
            JsonObject b = brand(r.g[1]);
            if (b == null) return refuse("Loja não encontrada");
            return ok("ok", "response", brandFor(user, b));
        }
        if (is(r, "PATCH", "stores/([^/]+)/follow")) {
            JsonObject b = brand(r.g[1]);
            if (b == null) return refuse("Loja não encontrada");
            int state = "true".equals(r.q.get("mod"))
                    ? (b.has("follow_approval") && b.get("follow_approval").getAsBoolean() ? 1 : 2) : 0;
            if (!user.has("following")) user.add("following", new JsonObject());
            user.getAsJsonObject("following").addProperty(s(b, "scheme_url"), state);
            JsonObject c = new JsonObject();
            c.addProperty("id", s(user, "id"));
            c.addProperty("following", state);
            return ok(state == 0 ? "Você deixou de seguir a marca" : state == 1 ? "Solicitação enviada" : "Seguindo",
                    "customer", c);
        }
        if (is(r, "GET", "products")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : list("products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject b = brand(s(p, "scheme_url"));
                if (!"featured".equals(r.q.get("type")) || s(p, "featured_at") == null) continue;
                if (b == null || following(user, b) != 2 || !p.get("active").getAsBoolean()) continue;
                items.add(product(p));
            }
            items.sort(Comparator.comparing((JsonObject p) -> s(p, "featured_at")).reversed());
            return ok("ok", "response", page(items, num(r.q.get("page"), 1), num(r.q.get("perpage"), 10)));
        }
        if (is(r, "GET", "products/([^/]+)")) {
            JsonObject p = find("products", "id", r.g[1]);
            String scheme = r.q.get("scheme_url");
            if (p == null || (!blank(scheme) && !scheme.equals(s(p, "scheme_url")))) return refuse("Produto não encontrado");
            return ok("ok", "response", product(p));
        }
        if (is(r, "GET", "catalogues")) return catalogues(r);
        if (is(r, "GET", "catalogue-filters")) return catalogueFilters(r);
        if (is(r, "GET", "sellers/?")) {
            String search = r.q.get("search");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : list("sellers")) {
                JsonObject se = e.getAsJsonObject();
                if (blank(search) || contains(s(se, "name"), search) || contains(s(se, "company_name"), search)) {
                    items.add(se.deepCopy());
                }
            }
            items.sort(Comparator.comparing((JsonObject o) -> s(o, "name"), Comparator.nullsFirst(Comparator.naturalOrder())));
            return ok("ok", "response", page(items, num(r.q.get("page"), 1), num(r.q.get("perpage"), 15)));
        }
        if (is(r, "PATCH", "sellers/([^/]+)/updateLastContact")) {
            JsonObject se = find("sellers", "id", r.g[1]);
            if (se == null) return refuse("Vendedor não encontrado");
            se.addProperty("last_contact_date", now());
            return ok("Contato registrado", null, null);
        }
        if (is(r, "GET", "users/([^/]+)")) {
            JsonObject b = brand(r.q.get("scheme_url"));
            JsonObject se = "seller".equals(r.q.get("only")) && b != null
                    ? find("sellers", "id", s(b, "seller_id")) : find("sellers", "id", r.g[1]);
            if (se == null && r.g[1].equals(s(user, "id"))) se = publicUser(user);
            if (se == null) return refuse("Usuário não encontrado");
            return ok("ok", "user", se.deepCopy());
        }
        if (is(r, "GET", "addresses")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : list("addresses")) {
                if (s(user, "company_id").equals(s(e.getAsJsonObject(), "company_id"))) out.add(e.deepCopy());
            }
            return ok("ok", "response", out);
        }
        if (is(r, "GET", "address/find-cep/([^/]+)")) {
            JsonObject c = db.getAsJsonObject("ceps").getAsJsonObject(digits(r.g[1]));
            if (c == null) return refuse("CEP não encontrado");
            JsonObject a = c.deepCopy();
            String d = digits(r.g[1]);
            a.addProperty("cep", d.substring(0, 5) + "-" + d.substring(5));
            return ok("ok", "response", a);
        }
        if (is(r, "POST", "address")) {
            String missing = addressMissing(r.body);
            if (missing != null) return refuse("Informe " + missing);
            JsonObject a = cleanAddress(r.body);
            a.addProperty("id", nextId("addresses"));
            a.addProperty("company_id", s(user, "company_id"));
            list("addresses").add(a);
            return ok("Endereço cadastrado", "response", a.deepCopy());
        }
        if (is(r, "PUT", "address/([^/]+)")) {
            JsonObject a = ownAddress(user, r.g[1]);
            if (a == null) return refuse("Endereço não encontrado");
            String missing = addressMissing(r.body);
            if (missing != null) return refuse("Informe " + missing);
            JsonObject n = cleanAddress(r.body);
            for (String k : n.keySet()) a.add(k, n.get(k));
            a.addProperty("id", r.g[1]);
            a.addProperty("company_id", s(user, "company_id"));
            return ok("Endereço atualizado", "response", a.deepCopy());
        }
        if (is(r, "DELETE", "address/([^/]+)")) {
            JsonObject a = ownAddress(user, r.g[1]);
            if (a == null) return refuse("Endereço não encontrado");
            list("addresses").remove(a);
            return ok("Endereço removido", null, null);
        }
        if (is(r, "POST", "datafrete")) return freight(r, user);
        if (is(r, "POST", "quotes")) return postQuote(r, user);
        if (is(r, "GET", "quotes")) {
            String search = r.q.get("search"), company = r.q.get("company_id");
            int days = num(r.q.get("range"), 0);
            String since = days > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new Date(System.currentTimeMillis() - days * 86400000L)) : null;
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : list("quotes")) {
                JsonObject qt = e.getAsJsonObject();
                if (!s(user, "id").equals(s(qt, "user_id"))) continue;
                JsonObject b = brand(s(qt, "scheme_url"));
                if (!blank(search) && !contains(s(qt, "code"), search) && !contains(s(b, "name"), search)) continue;
                if (!blank(company) && !company.equals(s(b, "id"))) continue;
                if (since != null && s(qt, "date_quote").compareTo(since) < 0) continue;
                items.add(budget(qt, false));
            }
            items.sort(Comparator.comparing((JsonObject o) -> s(o, "date_quote")).reversed());
            return ok("ok", "response", page(items, num(r.q.get("page"), 1), num(r.q.get("perpage"), 15)));
        }
        if (is(r, "GET", "quotes/([^/]+)")) {
            JsonObject qt = find("quotes", "id", r.g[1]);
            if (qt == null || !s(user, "id").equals(s(qt, "user_id"))) return refuse("Orçamento não encontrado");
            return ok("ok", "response", budget(qt, true));
        }
        return new Reply(404, msg("Not found: " + r.method + " " + r.path));
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    /** A user by e-mail or by CNPJ/CPF digits. */
    private JsonObject byLogin(String login) {
        if (blank(login)) return null;
        JsonObject u = find("users", "email", lower(login));
        return u != null || digits(login).isEmpty() ? u : find("users", "tax_document", digits(login));
    }

    private Reply login(Req r) {
        JsonObject u = byLogin(s(r.body, "login"));
        if (u == null) return refuse("Usuário não encontrado");
        if (!s(u, "password").equals(s(r.body, "password"))) return refuse("Senha incorreta");
        if (s(u, "token") == null) u.addProperty("token", "token-" + UUID.randomUUID());
        JsonObject o = result(true, "Login efetuado");
        o.add("user", publicUser(u));
        o.addProperty("token", s(u, "token"));
        return new Reply(200, o);
    }

    private Reply register(Req r) {
        JsonObject b = r.body;
        String doc = digits(s(b, "tax_document")), email = lower(s(b, "email"));
        for (String k : new String[]{"name", "email", "password", "phone"}) {
            if (blank(s(b, k))) return refuse("O campo " + k + " é obrigatório");
        }
        if (doc.length() != 14 && doc.length() != 11) return refuse("Documento inválido");
        if (!email.contains("@")) return refuse("E-mail inválido");
        if (!s(b, "password").equals(s(b, "password_confirmation"))) return refuse("As senhas não conferem");
        if (find("users", "email", email) != null) return refuse("E-mail já cadastrado");
        if (find("users", "tax_document", doc) != null) return refuse("Documento já cadastrado");
        String id = nextId("users");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("companies"));
        c.addProperty("name", s(b, "name"));
        c.addProperty("tax_document", doc);
        c.addProperty("shopping", s(b, "shopping"));
        list("companies").add(c);
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("company_id", s(c, "id"));
        u.addProperty("name", s(b, "name"));
        u.addProperty("company_name", s(b, "name"));
        u.addProperty("email", email);
        u.addProperty("phone", digits(s(b, "phone")));
        u.addProperty("tax_document", doc);
        u.addProperty("password", s(b, "password"));
        u.addProperty("token", "token-" + UUID.randomUUID());
        u.add("following", new JsonObject());
        list("users").add(u);
        JsonObject o = result(true, "Cadastro realizado");
        o.add("user", publicUser(u));
        o.addProperty("token", s(u, "token"));
        return new Reply(200, o);
    }

    private Reply stores(Req r, JsonObject user) {
        String search = r.q.get("search"), filter = r.q.get("filters"), order = r.q.get("orderby");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (!blank(search) && !contains(s(b, "name"), search.trim())) continue;
            if (!blank(filter) && !has(b, "categories", filter)) continue;
            items.add(brandFor(user, b));
        }
        // orderby: "_"-joined scheme_urls (or ids) of the brands last opened, which come first in that order.
        List<String> recent = new ArrayList<>();
        if (!blank(order)) for (String k : order.split("_")) recent.add(k);
        Comparator<JsonObject> byRecent = Comparator.comparingInt(b -> {
            int i = Math.max(recent.indexOf(s(b, "scheme_url")), recent.indexOf(s(b, "id")));
            return i < 0 ? Integer.MAX_VALUE : i;
        });
        items.sort(byRecent.thenComparing(b -> s(b, "name")));
        return ok("ok", "response", page(items, num(r.q.get("page"), 1), num(r.q.get("perpage"), 15)));
    }

    private Reply catalogues(Req r) {
        String scheme = r.q.get("scheme_url"), keys = r.q.get("keys"), ids = r.q.get("filter_ids");
        if (brand(scheme) == null) return refuse("Loja não encontrada");
        JsonObject trees = db.getAsJsonObject("catalogue_filters");
        JsonArray tree = trees.has(scheme) ? trees.getAsJsonArray(scheme) : new JsonArray();
        List<String> filters = new ArrayList<>();
        if (!blank(ids)) for (String id : ids.split("_")) if (!id.isEmpty()) {
            filters.add(id);
            children(tree, id, false, filters);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!scheme.equals(s(p, "scheme_url")) || !p.get("active").getAsBoolean()) continue;
            if (!blank(keys) && !contains(s(p, "name"), keys.trim()) && !contains(s(p, "code"), keys.trim())
                    && !contains(s(p, "description"), keys.trim())) continue;
            boolean match = filters.isEmpty();
            for (String f : filters) match |= has(p, "filter_ids", f);
            if (match) items.add(product(p));
        }
        return ok("ok", "response", page(items, num(r.q.get("page"), 1), num(r.q.get("perpage"), 30)));
    }

    /** Adds the ids of every filter under the one with this id, so a parent matches what its children carry. */
    private static void children(JsonArray tree, String id, boolean inside, List<String> out) {
        for (JsonElement e : tree) {
            JsonObject f = e.getAsJsonObject();
            if (inside) out.add(s(f, "id"));
            JsonElement kids = f.get("child_objs");
            if (kids != null && kids.isJsonArray()) children(kids.getAsJsonArray(), id, inside || id.equals(s(f, "id")), out);
        }
    }

    private Reply catalogueFilters(Req r) {
        String scheme = r.q.get("scheme_url");
        JsonObject all = db.getAsJsonObject("catalogue_filters");
        if (brand(scheme) == null || !all.has(scheme)) return refuse("Loja não encontrada");
        JsonArray tree = all.getAsJsonArray(scheme).deepCopy();
        if (!blank(r.q.get("filter_id"))) {
            JsonArray sub = new JsonArray();
            for (JsonElement e : tree) {
                if (r.q.get("filter_id").equals(s(e.getAsJsonObject(), "id"))) sub.add(e);
            }
            tree = sub;
        }
        for (JsonElement e : tree) count(e.getAsJsonObject(), scheme, !"false".equals(r.q.get("recursive")));
        if (tree.size() == 0) return ok("Nenhuma lista encontrada", "response", tree);
        return ok("ok", "response", tree);
    }

    /** qtde of a filter = products of the store carrying it or any of its children. */
    private int count(JsonObject f, String scheme, boolean recursive) {
        JsonArray kids = f.has("child_objs") && f.get("child_objs").isJsonArray() ? f.getAsJsonArray("child_objs") : null;
        int n = 0;
        for (JsonElement e : list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (scheme.equals(s(p, "scheme_url")) && has(p, "filter_ids", s(f, "id"))) n++;
        }
        if (kids != null) {
            for (JsonElement k : kids) n += count(k.getAsJsonObject(), scheme, recursive);
            if (!recursive) f.add("child_objs", JsonNull.INSTANCE);
        }
        f.addProperty("qtde", n);
        return n;
    }

    private static String addressMissing(JsonObject a) {
        for (String k : new String[]{"cep", "address", "address_number", "neighborhood"}) {
            if (blank(s(a, k))) return k;
        }
        return a.get("city") == null || a.get("city").isJsonNull() ? "city"
                : a.get("state") == null || a.get("state").isJsonNull() ? "state" : null;
    }

    private static JsonObject cleanAddress(JsonObject body) {
        JsonObject a = body.deepCopy();
        a.remove("isMarked");
        a.remove("scheme_url");
        return a;
    }

    private JsonObject ownAddress(JsonObject user, String id) {
        JsonObject a = find("addresses", "id", id);
        return a != null && s(user, "company_id").equals(s(a, "company_id")) ? a : null;
    }

    /** Pieces of one quote detail: qtde packs of the pack's sizes, or the size values when qtde is 0. */
    private static int pieces(JsonObject detail) {
        int sum = 0;
        JsonArray itens = detail.getAsJsonArray("itens");
        if (itens != null) {
            for (JsonElement it : itens) {
                JsonArray sizes = it.getAsJsonObject().getAsJsonArray("sizes");
                if (sizes != null) for (JsonElement sz : sizes) sum += num(s(sz.getAsJsonObject(), "value"), 0);
            }
        }
        int qtde = num(s(detail, "qtde"), 0);
        return qtde > 0 ? qtde * sum : sum;
    }

    private Reply freight(Req r, JsonObject user) {
        JsonObject a = ownAddress(user, s(r.body, "address_id"));
        if (a == null) return refuse("Endereço não encontrado");
        JsonArray details = r.body.getAsJsonArray("quotes_details");
        int n = 0;
        if (details != null) for (JsonElement d : details) n += pieces(d.getAsJsonObject());
        if (n == 0) return refuse("Nenhum item no pedido");
        JsonObject st = a.getAsJsonObject("state");
        String uf = st == null ? "" : s(st, "initials");
        JsonObject table = db.getAsJsonObject("freight");
        JsonObject rate = table.has(uf) ? table.getAsJsonObject(uf) : table.getAsJsonObject("default");
        double base = rate.get("base").getAsDouble();
        int days = rate.get("days").getAsInt();
        JsonObject brand = brand(r.q.get("scheme_url"));
        long brandId = brand == null ? 0 : num(s(brand, "id"), 0);
        JsonArray out = new JsonArray();
        String[][] options = {{"PAC", "1", "0.50", "0"}, {"SEDEX", "2", "1.00", "-2"}};
        for (String[] opt : options) {
            JsonObject f = new JsonObject();
            f.addProperty("id", brandId * 10 + Long.parseLong(opt[1]));
            f.addProperty("descricao", opt[0]);
            f.addProperty("valor_frete", Float.parseFloat(money(base * Double.parseDouble(opt[1]) + n * dbl(opt[2]))));
            int d = Math.max(1, days + num(opt[3], 0));
            f.addProperty("prazo", d + (d == 1 ? " dia útil" : " dias úteis"));
            f.addProperty("schemeUrl", r.q.get("scheme_url"));
            out.add(f);
        }
        return ok("ok", "datafrete", out);
    }

    private Reply postQuote(Req r, JsonObject user) {
        JsonObject b = r.body;
        JsonObject brand = brand(s(b, "scheme_url"));
        if (brand == null) return refuse("Loja não encontrada");
        if (ownAddress(user, s(b, "address_id")) == null) return refuse("Endereço não encontrado");
        JsonObject cfg = db.getAsJsonObject("configs").getAsJsonObject(s(brand, "scheme_url"));
        boolean auction = cfg != null && cfg.has("company_config") && cfg.getAsJsonObject("company_config").get("freight_auction").getAsBoolean();
        if (!auction && (b.get("datafrete") == null || b.get("datafrete").isJsonNull())) return refuse("Escolha o frete");
        JsonArray details = b.getAsJsonArray("quotes_details");
        if (details == null || details.size() == 0) return refuse("Nenhum item no pedido");
        JsonArray stock = new JsonArray();
        for (JsonElement d : details) {
            JsonObject p = find("products", "id", s(d.getAsJsonObject(), "product_id"));
            if (p == null || !s(brand, "scheme_url").equals(s(p, "scheme_url"))) return refuse("Produto não encontrado");
            if (p.get("stockout").getAsBoolean()) {
                JsonObject sv = new JsonObject();
                sv.addProperty("product_id", s(p, "id"));
                sv.addProperty("name", s(p, "name"));
                sv.addProperty("message", "Produto esgotado");
                stock.add(sv);
            }
        }
        JsonObject qr = new JsonObject();
        if (stock.size() > 0) {
            qr.add("stocks-validate", stock);
            JsonObject o = result(false, "Há produtos sem estoque");
            o.add("response", qr);
            return new Reply(200, o);
        }
        JsonObject qt = new JsonObject();
        qt.addProperty("id", nextId("quotes"));
        qt.addProperty("code", String.valueOf(1000 + list("quotes").size() + 1));
        qt.addProperty("user_id", s(user, "id"));
        qt.addProperty("scheme_url", s(brand, "scheme_url"));
        qt.addProperty("status", "Pendente");
        qt.addProperty("date_quote", now());
        qt.addProperty("obs", s(b, "obs"));
        qt.addProperty("address_id", s(b, "address_id"));
        qt.add("datafrete", b.get("datafrete"));
        qt.add("quotes_details", details);
        qt.addProperty("separated_pieces", 0);
        qt.addProperty("separated_price", "0.00");
        qt.addProperty("discount_percentage", "0");
        list("quotes").add(qt);
        JsonObject success = new JsonObject();
        success.addProperty("id", s(qt, "id"));
        success.addProperty("code", s(qt, "code"));
        success.addProperty("message", "Orçamento " + s(qt, "code") + " enviado");
        qr.add("quote-success", success);
        qr.add("stocks-validate", stock);
        return ok("Orçamento enviado", "response", qr);
    }

    /** A stored quote as list row (Budget) or, with detail, as BudgetDetailResponse. */
    private JsonObject budget(JsonObject qt, boolean detail) {
        JsonObject b = brand(s(qt, "scheme_url"));
        int pieces = 0;
        double price = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : qt.getAsJsonArray("quotes_details")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject p = find("products", "id", s(d, "product_id"));
            int n = pieces(d);
            pieces += n;
            String unit = p == null ? "0" : p.get("promotion").getAsBoolean() ? s(p, "price_off") : s(p, "price");
            price += n * dbl(unit);
            if (detail && p != null) {
                JsonObject item = product(p);
                JsonObject pack = new JsonObject();
                pack.addProperty("qty", num(s(d, "qtde"), 0));
                pack.add("itens", d.get("itens"));
                JsonArray packs = new JsonArray();
                packs.add(pack);
                item.add("packs", packs);
                item.addProperty("pieces", n);
                items.add(item);
            }
        }
        JsonElement fr = qt.get("datafrete");
        double freight = fr != null && fr.isJsonObject() && fr.getAsJsonObject().has("valor_frete")
                ? dbl(s(fr.getAsJsonObject(), "valor_frete")) : 0;
        double discount = price * dbl(s(qt, "discount_percentage")) / 100;
        JsonObject o = new JsonObject();
        o.addProperty("id", s(qt, "id"));
        o.addProperty("code", s(qt, "code"));
        o.addProperty("company_id", s(b, "id"));
        o.addProperty("company_name", s(b, "name"));
        o.addProperty("icon", s(b, "icon"));
        o.addProperty("scheme_url", s(qt, "scheme_url"));
        o.addProperty("status", s(qt, "status"));
        o.addProperty("date_quote", s(qt, "date_quote"));
        o.addProperty("pieces", pieces);
        o.addProperty("final_price", money(price - discount + freight));
        if (!detail) return o;
        o.addProperty("obs", s(qt, "obs"));
        o.addProperty("requested_pieces", pieces);
        o.addProperty("requested_price", money(price));
        o.addProperty("separated_pieces", qt.get("separated_pieces").getAsInt());
        o.addProperty("separated_price", s(qt, "separated_price"));
        o.addProperty("discount_percentage", s(qt, "discount_percentage"));
        o.addProperty("discount_price", money(discount));
        o.addProperty("freight_price", money(freight));
        o.addProperty("total_price", money(price - discount + freight));
        o.addProperty("attended_price", s(qt, "separated_price"));
        o.addProperty("payment", s(qt, "payment"));
        o.add("address", find("addresses", "id", s(qt, "address_id")));
        o.add("datafrete", fr);
        JsonObject seller = b == null ? null : find("sellers", "id", s(b, "seller_id"));
        o.add("seller", seller);
        o.add("items", items);
        return o;
    }
}
