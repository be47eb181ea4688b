/*
 * Answers each HTTP request from in-memory state: serve merges the body, when it is a JSON object,
 * with the URL-decoded query parameters (a parameter replaces a body field of the same name) and
 * picks the handler registered for the exact path. The constructor loads the state file, if given,
 * and then accounts() and devices() register the handlers, several paths often sharing one lambda.
 * Token check, handler and save run under one lock on the server, so State changes one request at
 * a time. A Refusal there replaces the answer with its error_code alone and skips the save.
 * Replies always carry HTTP status 200.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A plain stand-in for the app's servers (main, cloud, device, lock, value-added, push and ad: the paths of
 * AMApiV3, MainApiV2, DMApiV1-3, CloudApiV2-5, VasApiV2, VASApiV4, FlowCardApi, PushApi, LockDoorApi and
 * MYAdsApi) on 127.0.0.1, for running the app on this machine. Not part of the app: the start
 * (tools/start.sh) runs it as {@code java server.StandInServer [port] [state.json]}.
 * <p>
 * Every answer is computed from its state and the request, in the envelope the app reads ("error_code" "0"
 * for success, else the app's error code). State: accounts (a verification code is made per request and
 * printed on the console; register needs it; the login password is the registered one, sent AES/CFB as
 * the app's login does; each sign-in gets a token), the accounts' devices (added by the bind requests,
 * renamed, shared, grouped, moved and unbound) and the values that settings requests save. It is kept in
 * memory and written to the state file after each change. A request whose header carries an unknown token
 * gets the token error E_000_003. Any other path answers success with no payload: nothing bought, no
 * message, no ad, no upgrade.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The whole state, as written to the state file. */
    static final class State {
        Map<String, String> codes = new HashMap<>();        // account -> last verification code
        Map<String, JsonObject> users = new HashMap<>();    // account -> user_id, password
        Map<String, String> tokens = new HashMap<>();       // token -> account
        Map<String, JsonObject> devices = new HashMap<>();  // device id -> uid, model, name, owner, shares, group
        Map<String, JsonObject> groups = new HashMap<>();   // grouping id -> groupingId, groupingName, owner
        Map<String, JsonObject> settings = new HashMap<>(); // device id (or account) -> saved values
        String lastSignIn;                                  // the account that signed in last
        int nextGroup = 1;
    }

    /** A failed request: the app's error code. */
    static final class Refusal extends RuntimeException {
        Refusal(String code) {
            super(code);
        }
    }

    interface Handler {
        JsonObject answer(JsonObject request);
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Path file;
    private State state = new State();

    StandInServer(Path file) throws IOException {
        this.file = file;
        if (file != null && Files.exists(file)) {
            state = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), State.class);
        }
        accounts();
        devices();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer stand = new StandInServer(args.length > 1 ? Paths.get(args[1]) : null);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", stand::serve);
        http.start();
        System.out.println("stand-in server on http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = "/" + exchange.getRequestURI().getPath().replaceAll("^/+", "").trim();
        JsonObject request = new JsonObject();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
            if (parsed != null && parsed.isJsonObject()) {
                request = parsed.getAsJsonObject();
            }
        } catch (RuntimeException notJson) {
            // a form or a file upload: answered from the path alone
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject answer;
        synchronized (this) {
            try {
                checkToken(request);
                Handler handler = handlers.get(path);
                answer = handler == null ? new JsonObject() : handler.answer(request);
                if (!answer.has("error_code")) {
                    answer.addProperty("error_code", "0");
                }
                save();
            } catch (Refusal refusal) {
                answer = new JsonObject();
                answer.addProperty("error_code", refusal.getMessage());
            }
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + answer.get("error_code").getAsString());
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void save() throws IOException {
        if (file != null) {
            Files.write(file, GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- accounts ----

    private void accounts() {
        handle(request -> {
            String account = account(request);
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            state.codes.put(account, code);
            System.out.println("verification code for " + account + ": " + code);
            return new JsonObject();
        }, "/v4/am/get_verify_code");
        handle(request -> {
            if (state.users.containsKey(account(request))) {
                throw new Refusal(registered(request));
            }
            return new JsonObject();
        }, "/v3/am/checkAccountRegisterStatus");
        handle(request -> {
            checkCode(request);
            return new JsonObject();
        }, "/v3/am/check_verify_code");
        handle(request -> {
            String account = account(request);
            if (state.users.containsKey(account)) {
                throw new Refusal(registered(request));
            }
            checkCode(request);
            JsonObject user = new JsonObject();
            user.addProperty("user_id", "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            user.addProperty("password", string(request, "password"));
            state.users.put(account, user);
            return new JsonObject();
        }, "/v5/am/register");
        handle(request -> {
            String account = account(request);
            JsonObject user = state.users.get(account);
            String key = string(request, "package_name") + account;
            String sent = decrypt(key.length() > 16 ? key.substring(key.length() - 16) : key, string(request, "password"));
            if (user == null || !user.get("password").getAsString().equals(sent)) {
                throw new Refusal("E_006_012");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            state.tokens.put(token, account);
            state.lastSignIn = account;
            JsonObject body = new JsonObject();
            body.addProperty("user_id", user.get("user_id").getAsString());
            body.addProperty("user_token", token);
            body.addProperty("token", token);
            body.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            body.addProperty("first_login_on_the_device", 0);
            JsonObject answer = new JsonObject();
            answer.add("body", body);
            return answer;
        }, "/v5/am/login");
        handle(request -> {
            state.tokens.remove(token(request));
            return new JsonObject();
        }, "/v3/am/logout");
        handle(request -> {
            String account = signedIn(request);
            checkCode(request, account);
            state.users.remove(account);
            state.tokens.values().removeIf(account::equals);
            state.devices.values().removeIf(d -> ownedBy(d, account));
            return new JsonObject();
        }, "/v3/am/logoff");
        handle(request -> {
            String account = account(request);
            JsonObject user = state.users.get(account);
            if (user == null) {
                throw new Refusal("E_006_009");
            }
            checkCode(request);
            user.addProperty("password", string(request, "password"));
            state.tokens.values().removeIf(account::equals);
            return new JsonObject();
        }, "/v3/am/reset_password");
        handle(request -> {
            JsonObject user = state.users.get(signedIn(request));
            if (!user.get("password").getAsString().equals(string(request, "old_password"))) {
                throw new Refusal("E_006_013");
            }
            user.addProperty("password", string(request, "new_password"));
            return new JsonObject();
        }, "/v3/am/modify_password");
    }

    /** The answer for an account that is already registered: E_006_010 for a phone number, E_006_011 for an e-mail. */
    private static String registered(JsonObject request) {
        return first(request, "phone_no", "phoneNo").isEmpty() ? "E_006_011" : "E_006_010";
    }

    /** The account a request names: its phone number or e-mail. */
    private static String account(JsonObject request) {
        String account = first(request, "phone_no", "phoneNo", "email");
        if (account.isEmpty()) {
            throw new Refusal("E_000_002");
        }
        return account;
    }

    private void checkCode(JsonObject request) {
        checkCode(request, account(request));
    }

    private void checkCode(JsonObject request, String account) {
        String code = state.codes.get(account);
        if (code == null || !code.equals(string(request, "verify_code"))) {
            throw new Refusal("E_006_007");
        }
    }

    /** The login's password: AES/CFB, the key (also the IV) the text given, zero-padded to 16 bytes. */
    private static String decrypt(String key, String base64) {
        try {
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String token(JsonObject request) {
        JsonObject header = request.has("header") && request.get("header").isJsonObject() ? request.getAsJsonObject("header") : request;
        return string(header, "token");
    }

    /** A request that carries a token must carry one that a sign-in gave. */
    private void checkToken(JsonObject request) {
        String token = token(request);
        if (!token.isEmpty() && !state.tokens.containsKey(token)) {
            throw new Refusal("E_000_003");
        }
    }

    /** The signed-in account of the request (a lock request, which sends no token, the last one signed in). */
    private String signedIn(JsonObject request) {
        String account = state.tokens.get(token(request));
        if (account == null && token(request).isEmpty() && request.has("deviceId")) {
            account = state.lastSignIn;
        }
        if (account == null || !state.users.containsKey(account)) {
            throw new Refusal("E_000_003");
        }
        return account;
    }

    // ---- devices ----

    private void devices() {
        handle(request -> {
            JsonObject noUpgrade = new JsonObject(); // the firmware upgrades the account's devices have: none
            noUpgrade.add("data", new JsonArray());
            return noUpgrade;
        }, "/api/do/deviceUpgrade/v3/getUpgradeConfig");
        handle(request -> {
            if ("1".equals(string(request, "operation"))) {
                unbind(request);
            } else {
                bind(request);
            }
            return new JsonObject();
        }, "/v3/am/device_bind_unbind");
        handle(request -> {
            bind(request);
            return new JsonObject();
        }, "/v1/dm/device_bind", "/v3/smart-lock/device/bind", "/v3/am/add_manual_unbind_device");
        handle(request -> {
            unbind(request);
            return new JsonObject();
        }, "/v3/smart-lock/device/unbind", "/v2/dm/apply_unbind_device");
        handle(request -> {
            JsonObject data = new JsonObject();
            JsonArray rows = new JsonArray();
            String account = signedIn(request);
            for (JsonObject device : state.devices.values()) {
                if (seenBy(device, account)
                        && (!request.has("groupingId") || string(request, "groupingId").equals(string(device, "group")))) {
                    rows.add(row(device, ownedBy(device, account)));
                }
            }
            data.add("rows", rows);
            data.addProperty("count", rows.size());
            data.addProperty("nextStartRowKey", "");
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        }, "/v5/am/queryDeviceList", "/v5/am/queryGroupingDeviceList", "/v5/am/findDevicesByCriteria");
        handle(request -> {
            String account = signedIn(request);
            JsonObject device = state.devices.get(deviceId(request));
            JsonArray data = new JsonArray();
            if (device != null && seenBy(device, account)) {
                JsonObject detail = new JsonObject();
                detail.add("deviceListInfo", row(device, ownedBy(device, account)));
                JsonObject settings = new JsonObject();
                settings.add("properties", state.settings.getOrDefault(device.get("uid").getAsString(), new JsonObject()));
                detail.add("deviceSettingsInfo", settings);
                data.add(detail);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        }, "/v5/da/queryDeviceInfo");
        handle(request -> {
            owned(request).addProperty("name", string(request, "device_alias_name"));
            return new JsonObject();
        }, "/v3/am/modify_device_alias_name");
        handle(request -> {
            JsonObject device = owned(request);
            String to = string(request, "to_user");
            if (!state.users.containsKey(to)) {
                throw new Refusal("E_006_029");
            }
            device.addProperty("owner", to);
            device.add("shares", new JsonArray());
            return new JsonObject();
        }, "/v3/dm/transfer_device");
        handle(request -> {
            JsonObject device = owned(request);
            String to = string(request, "share_user");
            if (!state.users.containsKey(to)) {
                throw new Refusal("E_006_029");
            }
            JsonArray shares = device.getAsJsonArray("shares");
            shares.remove(new JsonPrimitive(to));
            if (!"1".equals(string(request, "operation"))) {
                shares.add(to);
            }
            return new JsonObject();
        }, "/v3/am/device_share");
        handle(request -> {
            JsonObject device = owned(request);
            JsonArray users = new JsonArray();
            for (JsonElement share : device.getAsJsonArray("shares")) {
                JsonObject user = new JsonObject();
                user.addProperty("device_id", device.get("uid").getAsString());
                user.addProperty("share_user_id", state.users.get(share.getAsString()).get("user_id").getAsString());
                user.addProperty("share_user_phone", share.getAsString());
                user.addProperty("operation", "0");
                users.add(user);
            }
            JsonObject answer = new JsonObject();
            answer.add("share_info", users);
            return answer;
        }, "/v3/am/query_device_share_users");
        groups();
        handle(request -> {
            JsonObject saved = state.settings.computeIfAbsent(settingsKey(request), k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : request.entrySet()) {
                if (!e.getKey().equals("header")) {
                    saved.add(e.getKey(), e.getValue());
                }
            }
            return new JsonObject();
        }, "/v5/da/updateDeviceMuteSwitch", "/v3/smart-lock/device/setting", "/v3/am/call_phone_update_extend",
                "/api/am/appLog/v4/upsertAppLogStatus", "/v3/am/report_device_push_rate");
        handle(request -> {
            JsonObject answer = new JsonObject();
            answer.add("data", state.settings.getOrDefault(settingsKey(request), new JsonObject()));
            return answer;
        }, "/v5/da/queryDeviceSettings", "/api/am/appLog/v4/queryAppLogStatus");
    }

    private void groups() {
        handle(request -> {
            String account = signedIn(request);
            JsonArray list = new JsonArray();
            for (JsonObject group : state.groups.values()) {
                if (account.equals(group.get("owner").getAsString())) {
                    JsonObject g = group.deepCopy();
                    g.remove("owner");
                    g.addProperty("deviceCount", state.devices.values().stream()
                            .filter(d -> group.get("groupingId").getAsString().equals(string(d, "group"))).count());
                    list.add(g);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("groupingList", list);
            return answer;
        }, "/v3/am/queryGroupingList");
        handle(request -> {
            JsonObject group = new JsonObject();
            group.addProperty("groupingId", state.nextGroup++);
            group.addProperty("groupingName", string(request, "groupingName"));
            group.addProperty("sort", state.groups.size());
            group.addProperty("owner", signedIn(request));
            state.groups.put(group.get("groupingId").getAsString(), group);
            JsonObject answer = group.deepCopy();
            answer.remove("owner");
            return answer;
        }, "/v3/am/addGrouping");
        handle(request -> {
            group(request).addProperty("groupingName", string(request, "groupingName"));
            return new JsonObject();
        }, "/v3/am/updateGrouping");
        handle(request -> {
            String id = group(request).get("groupingId").getAsString();
            state.groups.remove(id);
            state.devices.values().stream().filter(d -> id.equals(string(d, "group"))).forEach(d -> d.remove("group"));
            return new JsonObject();
        }, "/v3/am/deleteGrouping");
        handle(request -> {
            String id = group(request).get("groupingId").getAsString();
            for (JsonElement uid : request.getAsJsonObject("header").getAsJsonArray("device_list")) {
                JsonObject device = state.devices.get(uid.getAsString());
                if (device != null && ownedBy(device, signedIn(request))) {
                    device.addProperty("group", id);
                }
            }
            return new JsonObject();
        }, "/v3/am/addDeviceToGrouping");
        handle(request -> {
            String id = group(request).get("groupingId").getAsString();
            for (JsonElement uid : request.getAsJsonObject("header").getAsJsonArray("device_list")) {
                JsonObject device = state.devices.get(uid.getAsString());
                if (device != null && id.equals(string(device, "group"))) {
                    device.remove("group");
                }
            }
            return new JsonObject();
        }, "/v3/am/removeDeviceGrouping");
    }

    private JsonObject group(JsonObject request) {
        JsonObject group = state.groups.get(string(request, "groupingId"));
        if (group == null || !signedIn(request).equals(group.get("owner").getAsString())) {
            throw new Refusal("E_000_002");
        }
        return group;
    }

    /** Puts a device on the signed-in account: its id, model, name and firmware version as the bind request sends them. */
    private void bind(JsonObject request) {
        String account = signedIn(request);
        String uid = deviceId(request);
        JsonObject device = state.devices.get(uid);
        if (device != null && !ownedBy(device, account)) {
            throw new Refusal("E_006_021");
        }
        device = new JsonObject();
        device.addProperty("uid", uid);
        device.addProperty("model", first(request, "model", "device_model", "deviceModel"));
        device.addProperty("name", first(request, "device_name", "deviceName", "name"));
        device.addProperty("version", first(request, "device_version", "deviceVersion", "firmwareVer"));
        device.addProperty("owner", account);
        device.add("shares", new JsonArray());
        state.devices.put(uid, device);
    }

    private void unbind(JsonObject request) {
        JsonObject device = state.devices.get(deviceId(request));
        String account = signedIn(request);
        if (device == null) {
            throw new Refusal("E_000_002");
        }
        if (ownedBy(device, account)) {
            state.devices.remove(device.get("uid").getAsString());
        } else {
            device.getAsJsonArray("shares").remove(new JsonPrimitive(account));
        }
    }

    private static boolean ownedBy(JsonObject device, String account) {
        return account.equals(device.get("owner").getAsString());
    }

    /** The account owns the device or has it shared. */
    private static boolean seenBy(JsonObject device, String account) {
        return ownedBy(device, account) || device.getAsJsonArray("shares").contains(new JsonPrimitive(account));
    }

    /** The device of the request, which the signed-in account owns. */
    private JsonObject owned(JsonObject request) {
        JsonObject device = state.devices.get(deviceId(request));
        if (device == null || !ownedBy(device, signedIn(request))) {
            throw new Refusal("E_000_002");
        }
        return device;
    }

    private static String deviceId(JsonObject request) {
        String id = idIn(request, "device_id", "deviceId", "uid");
        if (id.isEmpty()) {
            throw new Refusal("E_000_002");
        }
        return id;
    }

    private String settingsKey(JsonObject request) {
        String id = idIn(request, "device_id", "deviceId");
        return id.isEmpty() ? signedIn(request) : id;
    }

    /** The device id the request names in its body, else in its header's device_id ("" for none). */
    private static String idIn(JsonObject request, String... names) {
        String id = first(request, names);
        if (id.isEmpty() && request.get("header") instanceof JsonObject) {
            id = string(request.getAsJsonObject("header"), "device_id");
        }
        return id;
    }

    /** A device as the device list reads it (RowsBean). */
    private static JsonObject row(JsonObject device, boolean owner) {
        JsonObject info = new JsonObject();
        info.addProperty("deviceModel", string(device, "model"));
        info.addProperty("nickName", string(device, "name"));
        info.addProperty("isOnline", "0");
        info.addProperty("relationType", owner ? 1 : 2); // 1 the owner's, 2 shared with the account (NewDeviceInfo.selfDevice, DeviceUtil.sharedDevice)
        JsonObject row = new JsonObject();
        row.addProperty("uid", string(device, "uid"));
        row.addProperty("deviceVersion", string(device, "version"));
        row.addProperty("capacity", 0);
        for (String noCluster : new String[] {"clusterId", "mongoClusterId", "clusterUrl"}) {
            row.addProperty(noCluster, ""); // no MQTT cluster named (see the README)
        }
        row.addProperty("sharing", !owner);
        row.add("belvirexDeviceInfo", info);
        return row;
    }

    // ---- helpers ----

    private void handle(Handler handler, String... paths) {
        for (String path : paths) {
            handlers.put(path, handler);
        }
    }

    private static String first(JsonObject request, String... names) {
        for (String name : names) {
            if (!string(request, name).isEmpty()) {
                return string(request, name);
            }
        }
        return "";
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
