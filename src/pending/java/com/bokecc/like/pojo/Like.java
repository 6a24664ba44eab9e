/*
 * Turns the JSON text of a like-count reply into a single total, kept as likeSum and read through
 * getLikeSum.
 */
package com.bokecc.like.pojo;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class Like {

    public static ChangeQuickRedirect changeQuickRedirect;
    private long likeSum;

    public Like(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // Text that is not valid JSON throws JSONException; a missing or non-numeric "data" value
        // gives 0. For example, {"data":12} gives 12.
        likeSum = jsonObject.optLong("data");
    }

    @Override
    public String toString() {
        // If an installed patch handles this call, its string is returned in place of the default
        // format.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }

        return "Like{likeSum=" + this.likeSum + '}';
    }

    public long getLikeSum() {
        return likeSum;
    }
}
