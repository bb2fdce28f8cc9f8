// Stand-in for the app's backend: litter box calls (list, props, control, settings, use records).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Map;

final class LitterBoxApi {

    private LitterBoxApi() {
    }

    static void register(BackendServer server) {
        server.route("devList", call -> BackendServer.page(ShareApi.visible(call, ShareApi.LITTER_BOX, box -> view(call, box)), call.num("page"), call.num("size")));
        server.route("queryDevProp", call -> props(box(call, "iotId")));
        server.route("controlDevProp", LitterBoxApi::controlDevProp);
        server.route("devDetail", call -> view(call, box(call, "id")));
        BackendServer.Handler subscription = call -> {
            box(call, "id");
            return null;
        };
        server.route("subscribeDev", subscription);
        server.route("unSubscribeDev", subscription);
        server.route("updateDevDetail", call -> {
            box(call, "id").addProperty("deviceAlias", call.get("deviceAlias"));
            return null;
        });
        server.route("pushSetting", LitterBoxApi::pushSetting);
        server.route("unbindDev", call -> {
            ShareApi.release(call, ShareApi.LITTER_BOX, box(call, "id"));
            return null;
        });
        server.route("clearDevData", LitterBoxApi::clearDevData);
        server.route("updateTimeZone", call -> {
            box(call, "iotId").addProperty("timeZone", call.num("timeZone"));
            return null;
        });
        server.route("catUseRecord", call -> {
            JsonObject useRecord = new JsonObject();
            useRecord.add("records", boxByName(call).get("records"));
            return useRecord;
        });
        server.route("bindDevice", LitterBoxApi::bindDevice);
    }

    /** The user's litter box whose field equals the form param of the same name. */
    private static JsonObject box(BackendServer.Call call, String field) {
        return ShareApi.device(call, ShareApi.LITTER_BOX, field, call.get(field));
    }

    private static JsonObject boxByName(BackendServer.Call call) {
        JsonObject box = box(call, "deviceName");
        if (!box.get("productKey").getAsString().equals(call.get("productKey"))) throw new BackendServer.Refusal(404, "设备不存在");
        return box;
    }

    /** Clears the use records of a box the user owns, or of one that is free, as after its owner unbound it. */
    private static JsonElement clearDevData(BackendServer.Call call) {
        for (JsonElement element : ShareApi.all(call, ShareApi.LITTER_BOX)) {
            JsonObject box = element.getAsJsonObject();
            if (box.get("deviceName").getAsString().equals(call.get("deviceName")) && box.get("productKey").getAsString().equals(call.get("productKey"))
                    && (ShareApi.owns(call, box) || box.get("userId").getAsString().isEmpty())) {
                box.add("records", new JsonArray());
                return null;
            }
        }
        throw new BackendServer.Refusal(404, "设备不存在");
    }

    /** The props object of the state as the list [{identifier, propValue}]. */
    private static JsonArray props(JsonObject box) {
        JsonArray points = new JsonArray();
        for (Map.Entry<String, JsonElement> prop : box.getAsJsonObject("props").entrySet()) {
            JsonObject point = new JsonObject();
            point.addProperty("identifier", prop.getKey());
            point.add("propValue", prop.getValue());
            points.add(point);
        }
        return points;
    }

    private static JsonObject view(BackendServer.Call call, JsonObject box) {
        JsonObject view = ShareApi.view(call, box, "records");
        view.add("props", props(box));
        return view;
    }

    /** Merges the items (a JSON object such as {"WorkMode":1}) into the box's props, values kept as text. */
    private static JsonElement controlDevProp(BackendServer.Call call) {
        JsonObject box = box(call, "iotId");
        if (!"ONLINE".equals(box.get("deviceStatus").getAsString())) throw new BackendServer.Refusal(400, "设备不在线");
        JsonObject items;
        try {
            items = JsonParser.parseString(call.get("items")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.Refusal(400, "items 不是 JSON 对象");
        }
        JsonObject props = box.getAsJsonObject("props");
        for (Map.Entry<String, JsonElement> item : items.entrySet()) {
            props.addProperty(item.getKey(), item.getValue().isJsonPrimitive() ? item.getValue().getAsString() : item.getValue().toString());
        }
        return null;
    }

    private static JsonElement pushSetting(BackendServer.Call call) {
        if ("Reminder".equals(call.params.get("prop"))) return PositionerApi.pushReminder(call);
        JsonObject box = box(call, "id");
        String prop = call.get("prop");
        if (!Arrays.asList("GarbageClean", "LackLitter", "WorkStatus").contains(prop)) throw new BackendServer.Refusal(400, "未知的推送项 " + prop);
        String value = call.get("value");
        if (!value.equals("0") && !value.equals("1")) throw new BackendServer.Refusal(400, "推送开关只能是 0 或 1");
        box.addProperty("push" + prop, Integer.parseInt(value));
        return null;
    }

    /** Binds the box productKey/deviceName to the user: refused when unknown or bound to another account. */
    private static JsonElement bindDevice(BackendServer.Call call) {
        JsonObject box = BackendServer.find(ShareApi.all(call, ShareApi.LITTER_BOX), "deviceName", call.get("deviceName"));
        if (box == null || !box.get("productKey").getAsString().equals(call.get("productKey"))) throw new BackendServer.Refusal(404, "设备不存在");
        String owner = box.get("userId").getAsString();
        if (!owner.isEmpty() && !owner.equals(call.userId())) throw new BackendServer.Refusal(400, "该设备已被其他账号绑定");
        box.addProperty("userId", call.userId());
        call.msg = "绑定成功";
        return null;
    }
}
