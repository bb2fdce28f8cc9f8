// Stand-in for the app's backend: content calls (app version, banners, moments feed, pet-tab articles).
package server;

import com.google.gson.JsonObject;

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
            return moment;
        });
        server.route("getComentPageList", call -> BackendServer.page(call.db.getAsJsonArray("comments"), call.num("page"), call.num("size")));
    }
}
