// Stand-in for the app's backend: account calls (login, own profile and nickname, own pets).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
        server.route("login", AccountApi::login);
        server.route("getMyInfo", call -> pick(call.user, "nickName", "fansCount", "followCount", "avatarUrl"));
        server.route("petList", call -> call.user.get("pets"));
        server.route("addPet", AccountApi::addPet);
        server.route("updatePet", call -> {
            JsonObject pet = BackendServer.find(call.user.getAsJsonArray("pets"), "id", call.get("id"));
            if (pet == null) throw new BackendServer.Refusal(404, "宠物不存在");
            return petFields(call, pet);
        });
        server.route("updateNickName", call -> {
            call.user.addProperty("nickName", call.get("nickName"));
            return null;
        });
    }

    /** Checks phone and password and issues a new token for that user. */
    private static JsonElement login(BackendServer.Call call) {
        JsonObject user = BackendServer.find(call.db.getAsJsonArray("users"), "phone", call.get("phone"));
        if (user == null || !user.get("password").getAsString().equals(call.get("password"))) {
            throw new BackendServer.Refusal(400, "手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        call.server.tokens.put(token, user);
        JsonObject register = pick(user, "iotPk", "iotDn", "iotDs", "iotPs", "userId");
        register.addProperty("token", token);
        return register;
    }

    /** A new pet of the user, with an id after every pet's id. */
    private static JsonElement addPet(BackendServer.Call call) {
        long id = 1;
        for (JsonElement user : call.db.getAsJsonArray("users")) {
            for (JsonElement pet : user.getAsJsonObject().getAsJsonArray("pets")) id = Math.max(id, pet.getAsJsonObject().get("id").getAsLong() + 1);
        }
        JsonObject pet = new JsonObject();
        pet.addProperty("id", id);
        call.user.getAsJsonArray("pets").add(petFields(call, pet));
        return pet;
    }

    /** Sets the pet's fields from the form: nickName, petType, weight, adoptDate, birthControl. */
    private static JsonObject petFields(BackendServer.Call call, JsonObject pet) {
        for (String key : new String[]{"nickName", "petType", "weight", "adoptDate"}) pet.addProperty(key, call.get(key));
        pet.addProperty("birthControl", call.num("birthControl"));
        return pet;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) picked.add(key, from.get(key));
        return picked;
    }

    /** The user owning a phone number or an email address, or null. */
    static JsonObject byAccount(BackendServer.Call call, String account) {
        JsonObject user = BackendServer.find(call.db.getAsJsonArray("users"), "phone", account);
        return user != null ? user : BackendServer.find(call.db.getAsJsonArray("users"), "email", account);
    }

    /** A pet of any user by id, or null. */
    static JsonObject pet(BackendServer.Call call, String id) {
        for (JsonElement user : call.db.getAsJsonArray("users")) {
            JsonObject pet = BackendServer.find(user.getAsJsonObject().getAsJsonArray("pets"), "id", id);
            if (pet != null) return pet;
        }
        return null;
    }
}
