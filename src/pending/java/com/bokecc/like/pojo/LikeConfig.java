/*
 * Holds the initial and current like counts read from a JSON object. Callers can change both
 * counts later through the setters. toString reports them unless a patch replaces it.
 */
package com.bokecc.like.pojo;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import org.json.JSONObject;

public class LikeConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int basicTimes; //初始点赞数
    public int currentNumbers; //当前点赞数

    /**
     * A null object leaves both counts at 0, and optInt also gives 0 for a missing key. For
     * example, {"basicTimes":5} gives basicTimes 5 and currentNumbers 0.
     */
    public LikeConfig(JSONObject result) {
        if (result != null) {
            this.basicTimes = result.optInt("basicTimes");
            this.currentNumbers = result.optInt("currentNumbers");
        }
    }

    @Override
    public String toString() {
        // As in Like, a patched handler's result is returned first when isSupported is true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }

        return "Like{" +
                ", basicTimes=" + basicTimes +
                ", currentNumbers=" + currentNumbers +
                '}';
    }

    public int getBasicTimes() {
        return basicTimes;
    }

    public int getCurrentNumbers() {
        return currentNumbers;
    }

    public void setBasicTimes(int basicTimes) {
        this.basicTimes = basicTimes;
    }

    public void setCurrentNumbers(int currentNumbers) {
        this.currentNumbers = currentNumbers;
    }
}
