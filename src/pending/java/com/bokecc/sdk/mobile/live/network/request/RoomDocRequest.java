/*
 * Loads a room's documents with a GET on userid and roomid and returns them to the callback as a
 * HashMap keyed by document id. It extends the raw LegacyBaseRequest, so the parsed map is passed
 * through onRequestSuccess without a cast.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomDocRequest extends LegacyBaseRequest implements RequestListener {

    private final String tag = RoomDocRequest.class.getSimpleName();

    public RoomDocRequest(String userId, String roomId, RequestCallback<HashMap<String, RoomDocInfo>> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        onGet("https://view.liveroom.example/api/room/docs", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        HashMap<String, RoomDocInfo> roomDocInfoList = new HashMap<>();
        // getJSONArray throws JSONException when docs is missing or is not an array; an empty
        // array gives an empty map.
        JSONArray docs = data.getJSONArray("docs");
        for (int i = 0; i < docs.length(); ++i) {
            // Each element is parsed twice, once for the key and once for the stored value. A
            // later entry with the same getDocId() replaces an earlier one, so docs with ids a, b,
            // a give a two-entry map that holds the third element under a.
            roomDocInfoList.put(new RoomDocInfo(docs.getJSONObject(i)).getDocId(), new RoomDocInfo(docs.getJSONObject(i)));
        }
        return roomDocInfoList;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object body) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object body) {
        // With the raw base type, body goes to the callback unchanged as the HashMap from
        // onParserBody.
        callback.onSuccess(body);
    }

    /**
     * Left empty, so cancellation reaches no callback.
     */
    @Override
    public void onRequestCancel() {

    }
}
