/*
 * Holds one group member's room, user and session ids plus a numeric role, filled from a JSON
 * query object or through setters and serializable as a whole. parseQuery copies the four keys and
 * turns the role text into a number through getRoleStr. Each of those two methods and toString
 * first hands its call to PatchProxy with its own numeric id and returns that result instead when
 * it is supported.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class CCGroupUser implements Serializable {

    private String roomId;
    private String userId;
    private String sessionId;
    private int role;
    /**
     * Passed to every PatchProxy call in this class; the proxy decides from it whether a method
     * body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps role text to its code: "auditor" gives 2 and "aum" gives 8.
     */
    private int getRoleStr(String role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 661, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        switch (role) {
            case "presenter":
                return 0;
            case "assistant":
                return 4;
            case "auditor":
                return 2;
            case "inspector":
                return 3;
            case "aul":
                return 7;
            case "aum":
                return 8;
            case "auh":
                return 9;
            // Any text not listed, including the empty string, gives 1.
            default:
                return 1;
        }
    }

    public void parseQuery(final JSONObject joQuery) {
        if (PatchProxy.proxy(new Object[]{joQuery}, this, changeQuickRedirect, false, 659, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // optString yields an empty string for a missing key, so every field is overwritten on
        // each call.
        roomId = joQuery.optString("roomId");
        userId = joQuery.optString("userId");
        sessionId = joQuery.optString("sessionId");
        role = getRoleStr(joQuery.optString("role"));
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 660, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The role is printed as its number inside quotes, such as role='4'.
        return "CCGroupUser{" +
                "roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", role='" + role + '\'' +
                '}';
    }

    // getter
    public int getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    // setter
    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
