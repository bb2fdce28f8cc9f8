// Stand-in for the app's backend: who sees which device (owner or shared to), and the share calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.UnaryOperator;

final class ShareApi {

    static final String LITTER_BOX = "LITTER_BOX";
    static final String LOCATOR = "LOCATOR";

    private ShareApi() {
    }

    static void register(BackendServer server) {
        server.route("devShareRecord", ShareApi::shareRecord);
        server.route("devShare", ShareApi::share);
        server.route("devCancelShare", ShareApi::cancelShare);
    }

    /** All devices of a type: LITTER_BOX or LOCATOR. */
    static JsonArray all(BackendServer.Call call, String deviceType) {
        if (LITTER_BOX.equals(deviceType)) return call.db.getAsJsonArray("litterBoxes");
        if (LOCATOR.equals(deviceType)) return call.db.getAsJsonArray("positioners");
        throw new BackendServer.Refusal(400, "设备类型错误");
    }

    static boolean owns(BackendServer.Call call, JsonObject device) {
        return device.get("userId").getAsString().equals(call.userId());
    }

    private static boolean concerns(JsonObject share, String deviceType, JsonObject device) {
        return share.get("deviceType").getAsString().equals(deviceType) && share.get("deviceId").equals(device.get("id"));
    }

    private static JsonObject shareOf(BackendServer.Call call, String deviceType, JsonObject device, String userId) {
        for (JsonElement element : call.db.getAsJsonArray("shares")) {
            JsonObject share = element.getAsJsonObject();
            if (concerns(share, deviceType, device) && share.get("userId").getAsString().equals(userId)) return share;
        }
        return null;
    }

    private static boolean sees(BackendServer.Call call, String deviceType, JsonObject device) {
        return owns(call, device) || shareOf(call, deviceType, device, call.userId()) != null;
    }

    /** The device of the type whose field equals value, if the user owns it or has it shared; else refused. */
    static JsonObject device(BackendServer.Call call, String deviceType, String field, String value) {
        for (JsonElement element : all(call, deviceType)) {
            JsonObject device = element.getAsJsonObject();
            if (device.get(field).getAsString().equals(value) && sees(call, deviceType, device)) return device;
        }
        throw new BackendServer.Refusal(404, "设备不存在");
    }

    /** The devices of the type that the user owns or has been shared, each as given by view. */
    static JsonArray visible(BackendServer.Call call, String deviceType, UnaryOperator<JsonObject> view) {
        JsonArray devices = new JsonArray();
        for (JsonElement device : all(call, deviceType)) {
            if (sees(call, deviceType, device.getAsJsonObject())) devices.add(view.apply(device.getAsJsonObject()));
        }
        return devices;
    }

    /** The device as this user sees it: isOwner set, the given state keys left out. */
    static JsonObject view(BackendServer.Call call, JsonObject device, String... hidden) {
        JsonObject view = BackendServer.without(device, hidden);
        view.addProperty("isOwner", owns(call, device) ? 1 : 0);
        return view;
    }

    /** Unbinds: the owner frees the device and ends its shares; a user it was shared to drops that share. */
    static void release(BackendServer.Call call, String deviceType, JsonObject device) {
        JsonArray shares = call.db.getAsJsonArray("shares");
        if (!owns(call, device)) {
            shares.remove(shareOf(call, deviceType, device, call.userId()));
            return;
        }
        device.addProperty("userId", "");
        if (device.has("petId")) device.addProperty("petId", 0);
        for (int i = shares.size() - 1; i >= 0; i--) {
            JsonObject share = shares.get(i).getAsJsonObject();
            if (concerns(share, deviceType, device)) shares.remove(i);
        }
    }

    private static JsonElement shareRecord(BackendServer.Call call) {
        String deviceType = call.get("deviceType");
        JsonObject device = device(call, deviceType, "id", call.get("id"));
        JsonArray records = new JsonArray();
        for (JsonElement element : call.db.getAsJsonArray("shares")) {
            JsonObject share = element.getAsJsonObject();
            if (concerns(share, deviceType, device)) {
                records.add(BackendServer.without(share, "deviceType", "deviceId"));
            }
        }
        return records;
    }

    private static JsonElement share(BackendServer.Call call) {
        String deviceType = call.get("deviceType");
        JsonObject device = device(call, deviceType, "id", call.get("id"));
        if (!owns(call, device)) throw new BackendServer.Refusal(400, "只有设备主人可以分享");
        JsonObject target = AccountApi.byAccount(call, call.get("account"));
        if (target == null) throw new BackendServer.Refusal(400, "该账号未注册");
        String userId = target.get("userId").getAsString();
        if (userId.equals(call.userId())) throw new BackendServer.Refusal(400, "不能分享给自己");
        if (shareOf(call, deviceType, device, userId) != null) throw new BackendServer.Refusal(400, "已分享给该用户");
        JsonArray shares = call.db.getAsJsonArray("shares");
        long id = 1;
        for (JsonElement element : shares) id = Math.max(id, element.getAsJsonObject().get("id").getAsLong() + 1);
        JsonObject share = new JsonObject();
        share.addProperty("id", id);
        share.addProperty("deviceType", deviceType);
        share.add("deviceId", device.get("id"));
        share.addProperty("userId", userId);
        share.add("nickName", target.get("nickName"));
        share.add("avatarUrl", target.get("avatarUrl"));
        share.addProperty("ctime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        shares.add(share);
        call.msg = "分享成功";
        return null;
    }

    private static JsonElement cancelShare(BackendServer.Call call) {
        JsonObject share = BackendServer.find(call.db.getAsJsonArray("shares"), "id", call.get("id"));
        if (share == null || !share.get("userId").getAsString().equals(call.get("userId"))
                || !share.get("deviceType").getAsString().equals(call.get("deviceType"))) {
            throw new BackendServer.Refusal(404, "分享记录不存在");
        }
        JsonObject device = BackendServer.find(all(call, call.get("deviceType")), "id", share.get("deviceId").getAsString());
        if (!owns(call, device) && !share.get("userId").getAsString().equals(call.userId())) {
            throw new BackendServer.Refusal(400, "只有设备主人可以取消分享");
        }
        call.db.getAsJsonArray("shares").remove(share);
        return null;
    }
}
