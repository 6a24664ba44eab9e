/*
 * Loads a room's grouping with a GET request and turns the response into one group-list object:
 * the group type plus, when present, each group's numeric name and its member user ids. The
 * constructor starts the request, onParserBody builds the result, and onRequestSuccess forwards
 * whatever object it receives to the callback.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCGroupInfosRequest extends CCBaseRequest implements RequestListener {

    public CCGroupInfosRequest(String roomId, String accountId, CCRequestCallback<CCGroupListInfo> callback) {
        super(callback);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roomId", roomId);
        parameters.put("accountId", accountId);
        onGet(NetConfig.BASE_URL + "/cloudclass-core-api/api/room/group/infos", parameters, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        CCGroupListInfo groupListInfo = new CCGroupListInfo();
        // groupType
        groupListInfo.setGroupdType(jsonObject.optInt("groupType"));

        // groups
        JSONArray groupJsonArray = jsonObject.optJSONArray("groups");
        // Without a groups array the result keeps only the group type, and no group list is set.
        if (null != groupJsonArray) {
            List<CCGroupInfo> groups = new ArrayList<>();
            for (int i = 0; i < groupJsonArray.length(); i++) {
                JSONObject groupJsonObject = groupJsonArray.optJSONObject(i);
                // groupName arrives as text but is stored as an int, so "2" becomes 2, and a
                // non-numeric name makes Integer.parseInt throw out of the method.
                CCGroupInfo groupInfo = new CCGroupInfo();
                // groupName
                groupInfo.setGroupName(Integer.parseInt(groupJsonObject.optString("groupName")));
                // userIds
                JSONArray userIdsJsonArray = groupJsonObject.optJSONArray("userIds");
                // A group without userIds keeps no user list; for userIds ["u1","u2"] it gets
                // those two ids in that order.
                if (null != userIdsJsonArray) {
                    List<String> userIds = new ArrayList<>();
                    for (int j = 0; j < userIdsJsonArray.length(); j++) {
                        userIds.add(userIdsJsonArray.optString(j));
                    }
                    groupInfo.setUserIds(userIds);
                }
                groups.add(groupInfo);
            }
            groupListInfo.setGroups(groups);
        }
        return groupListInfo;
    }

    @Override
    public void onRequestFailed(int i, String s) {
        callback.onFailure(i, s);
    }

    @Override
    public void onRequestSuccess(Object o) {
        callback.onSuccess(o);
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
