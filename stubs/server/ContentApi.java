// Stand-in for the app's backend: content calls (app version, banners, moments feed and publishing, pet-tab articles, own messages).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class ContentApi {

    private static final int MOMENT_PAGE_SIZE = 10;

    private ContentApi() {
    }

    static void register(BackendServer server) {
        server.route("checkUpdate", call -> call.db.get("version"));
        server.route("getHomeBanner", call -> call.db.get("banners"));
        server.route("getHomeMomentList", call -> BackendServer.page(call.db.getAsJsonArray("moments"), call.num("page"), MOMENT_PAGE_SIZE));
        server.route("getHomeMomentDetile", call -> {
            JsonObject moment = BackendServer.find(call.db.getAsJsonArray("moments"), "id", call.get("id"));
            if (moment == null) throw new BackendServer.Refusal(404, "动态不存在");
            if (!moment.has("comment")) {
                JsonObject comment = new JsonObject();
                comment.add("records", new JsonArray());
                moment.add("comment", comment);
            }
            return moment;
        });
        server.route("getComentPageList", call -> BackendServer.page(call.db.getAsJsonArray("comments"), call.num("page"), call.num("size")));
        server.route("publishMoment", ContentApi::publishMoment);
        server.route("getContentDetile", call -> {
            JsonObject record = BackendServer.find(call.db.getAsJsonArray("comments"), "id", call.get("id"));
            if (record == null) throw new BackendServer.Refusal(404, "内容不存在");
            return record;
        });
        server.route("getMyNews", call -> {
            JsonArray news = new JsonArray();
            for (JsonElement record : call.db.getAsJsonArray("comments")) {
                JsonElement author = record.getAsJsonObject().get("userId");
                if (author != null && author.getAsString().equals(call.userId())) news.add(record);
            }
            JsonObject result = new JsonObject();
            result.add("records", news);
            return result;
        });
    }

    /** Puts a new image moment of the caller, without images yet, first in the feed. */
    private static JsonElement publishMoment(BackendServer.Call call) {
        JsonArray moments = call.db.getAsJsonArray("moments");
        long id = 0;
        for (JsonElement moment : moments) id = Math.max(id, moment.getAsJsonObject().get("id").getAsLong());
        JsonObject moment = new JsonObject();
        moment.addProperty("id", id + 1);
        moment.addProperty("official", false);
        moment.addProperty("friend", false);
        moment.add("avatarUrl", call.user.get("avatarUrl"));
        moment.add("nickName", call.user.get("nickName"));
        moment.add("fansNum", call.user.get("fansCount"));
        moment.addProperty("priseNum", 0);
        moment.addProperty("commentNum", 0);
        moment.addProperty("moment", call.get("moment"));
        moment.addProperty("ctime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        moment.addProperty("momentType", 0);
        moment.addProperty("sourceUrl", "");
        moment.addProperty("imgUrl", "");
        moment.addProperty("petIds", call.params.getOrDefault("petIds", ""));
        JsonArray feed = new JsonArray();
        feed.add(moment);
        feed.addAll(moments);
        call.db.add("moments", feed);
        return moment;
    }
}
