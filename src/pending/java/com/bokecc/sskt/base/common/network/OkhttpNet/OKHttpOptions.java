/*
 * Holds the settings for one HTTP request (URL, method, POST body type and parameters), which the
 * request code reads back through the getters. The nested builder collects values, and build()
 * refuses an empty URL before copying them into a new options object; clone() copies an existing
 * one the same way. Both build() and clone() pass along the same params map reference. So once the
 * builder holds a map, later param() calls on it also show up in options already built.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.R;

import java.util.HashMap;
import java.util.Map;

public class OKHttpOptions {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * GET and POST choose the request method, while POST_JSON and POST_FROM choose the POST body
     * type. The two pairs are stored in separate fields, so POST_FROM sharing the value 1 with GET
     * causes no clash.
     */
    public static final int GET = 0x01;
    public static final int POST = 0x02;
    public static final int POST_JSON = 0x00;
    public static final int POST_FROM = 0x01;

    /**
     * Defaults to a GET with a JSON body type; postType is only consulted when method is POST.
     */
    private int method = GET;
    private int postType = POST_JSON;
    private String url;
    private Map<String, Object> params;

    private OKHttpOptions(String url){
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getPostType() {
        return postType;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public OKHttpOptions clone() {
        // When the patch proxy reports the call as supported, its result is returned and the body
        // below is skipped; the same guard opens each patched method in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 913, new Class[0], OKHttpOptions.class);
        if (result.isSupported) {
             return (OKHttpOptions) result.result;
        }
        OKHttpOptions options = new OKHttpOptions(url);
        options.method = method;
        options.postType = postType;
        // The params map is shared between the original and the clone, not copied.
        options.params = params;
        return options;
    }

    public static class OKHttpOptionsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int method = GET;
        /**
         * Stays 0, which equals POST_JSON, unless postType() is called.
         */
        private int postType;
        private String url;
        private Map<String, Object> params;

        public OKHttpOptionsBuilder params(Map<String, Object> params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 915, new Class[] {Map.class}, OKHttpOptionsBuilder.class);
            if (result.isSupported) {
                return (OKHttpOptionsBuilder) result.result;
            }
            // The first non-null map is copied into a HashMap the builder owns. Later calls merge
            // their entries into it, and a repeated key takes the later value.
            if (this.params == null) {
                this.params = params == null ? null : new HashMap<>(params);
            } else {
                this.params.putAll(params);
            }
            return this;
        }

        public OKHttpOptionsBuilder param(String key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 914, new Class[]{String.class, String.class}, OKHttpOptionsBuilder.class);
            if (result.isSupported) {
                return (OKHttpOptionsBuilder) result.result;
            }
            // Only the lazy creation of the map is inside the lock; the put below runs outside it.
            synchronized (this) {
                if (params == null) {
                    params = new HashMap<>();
                }
            }
            params.put(key, value);
            return this;
        }

        public OKHttpOptionsBuilder postType(int postType){
            this.postType = postType;
            return this;
        }

        public OKHttpOptionsBuilder method(int method){
            this.method = method;
            return this;
        }

        public OKHttpOptionsBuilder url(String url){
            this.url = url;
            return this;
        }

        public OKHttpOptions build(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 916, new Class[0], OKHttpOptions.class);
            if (result.isSupported) {
                 return (OKHttpOptions) result.result;
            }
            // A null or empty URL stops the build with a NullPointerException whose message comes
            // from a string resource.
            if (TextUtils.isEmpty(url)) throw new NullPointerException(Tools.getString(R.string.cc_error_url_no_init));
            OKHttpOptions options = new OKHttpOptions(url);
            options.method = method;
            options.postType = postType;
            // Hands over the builder's own map, so adding params to this builder after build()
            // changes the built options too.
            options.params = params;
            return options;
        }
    }
}
