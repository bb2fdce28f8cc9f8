// Stand-in for the app's backend: positioner calls (list, bind by QR id, unbind, rename, pet, detail, logs).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PositionerApi {

    private PositionerApi() {
    }

    static void register(BackendServer server) {
        server.route("getPositionerList", call -> ShareApi.visible(call, ShareApi.LOCATOR, positioner -> view(call, positioner)));
        server.route("bindPositioner", PositionerApi::bindPositioner);
        server.route("unbindPositioner", call -> {
            ShareApi.release(call, ShareApi.LOCATOR, positioner(call, "imei", "imei"));
            return null;
        });
        server.route("updatePositionerDevDetail", call -> {
            positioner(call, "id", "id").addProperty("deviceAlias", call.get("deviceAlias"));
            return null;
        });
        server.route("bindPet", PositionerApi::bindPet);
        server.route("positionerInfo", call -> {
            JsonObject info = new JsonObject();
            info.add("pet", AccountApi.pet(call, positioner(call, "imei", "imei").get("petId").getAsString()));
            return info;
        });
        server.route("positionerDetail", call -> view(call, positioner(call, "imei", "imei")));
        server.route("positionerLog", PositionerApi::positionerLog);
    }

    /** The user's positioner whose field equals the form param. */
    private static JsonObject positioner(BackendServer.Call call, String field, String param) {
        return ShareApi.device(call, ShareApi.LOCATOR, field, call.get(param));
    }

    /** Binds a free positioner (by the id its QR code carries) to the user. */
    private static JsonElement bindPositioner(BackendServer.Call call) {
        JsonObject positioner = BackendServer.find(ShareApi.all(call, ShareApi.LOCATOR), "id", call.get("positionerId"));
        if (positioner == null) throw new BackendServer.Refusal(404, "定位器不存在");
        String owner = positioner.get("userId").getAsString();
        if (!owner.isEmpty() && !owner.equals(call.userId())) throw new BackendServer.Refusal(400, "该定位器已被其他账号绑定");
        positioner.addProperty("userId", call.userId());
        return view(call, positioner);
    }

    private static JsonObject view(BackendServer.Call call, JsonObject positioner) {
        return ShareApi.view(call, positioner, "logs");
    }

    private static JsonElement bindPet(BackendServer.Call call) {
        JsonObject positioner = positioner(call, "id", "deviceId");
        JsonObject pet = BackendServer.find(call.user.getAsJsonArray("pets"), "id", call.get("petId"));
        if (pet == null) throw new BackendServer.Refusal(404, "宠物不存在");
        positioner.add("petId", pet.get("id"));
        return null;
    }

    /** pushSetting with prop Reminder: the positioner's reminder switch, kept as pushReminder. */
    static JsonElement pushReminder(BackendServer.Call call) {
        String value = call.get("value");
        if (!value.equals("0") && !value.equals("1")) throw new BackendServer.Refusal(400, "推送开关只能是 0 或 1");
        positioner(call, "id", "id").addProperty("pushReminder", Integer.parseInt(value));
        return null;
    }

    /** The logs whose ctime lies in [startTime, endTime] ("yyyy-MM-dd HH:mm:ss" compares as text). */
    private static JsonElement positionerLog(BackendServer.Call call) {
        JsonObject positioner = positioner(call, "imei", "imei");
        String start = call.get("startTime");
        String end = call.get("endTime");
        JsonArray logs = new JsonArray();
        for (JsonElement log : positioner.getAsJsonArray("logs")) {
            String ctime = log.getAsJsonObject().get("ctime").getAsString();
            if (ctime.compareTo(start) >= 0 && ctime.compareTo(end) <= 0) logs.add(log);
        }
        return logs;
    }
}
