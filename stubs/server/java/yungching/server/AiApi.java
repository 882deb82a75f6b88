// Stand-in for the Yungching API server: AI staging (api.md G13): a case's render styles and its photos in a style
// (style 0: the original photos), from the seed's "AiRenders" (per case: Styles, Photos with their RenderStyle).
package yungching.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import yungching.server.ApiServer.Req;

import java.util.ArrayList;
import java.util.List;

class AiApi {

    private final Store store;

    private AiApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        AiApi api = new AiApi(s.store);
        s.route("GET", "/v1/Photo/RenderStyle", api::renderStyle);
        s.route("GET", "/v1/Photo/Render", api::render);
    }

    private JsonObject ai(String key, String value) {
        for (JsonElement e : store.array("AiRenders"))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** RawRenderStyle: the styles the case's photos are rendered in (none for a case without AI staging). */
    Object renderStyle(Req r) {
        JsonObject ai = ai("CaseSID", r.str("CaseSID"));
        return MemberApi.map("RenderAreaList", ai == null ? new ArrayList<>() : ai.getAsJsonArray("Styles"));
    }

    /** RawRenderPhoto: the case's photos in the style asked for. */
    Object render(Req r) {
        JsonObject ai = ai("CaseID", r.str("CaseId"));
        List<JsonElement> photos = new ArrayList<>();
        if (ai != null)
            for (JsonElement p : ai.getAsJsonArray("Photos"))
                if (p.getAsJsonObject().get("RenderStyle").getAsInt() == r.num("RenderStyle")) photos.add(p);
        return MemberApi.map("RenderPhotoList", photos);
    }
}
