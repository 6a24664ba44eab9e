/*
 * Posts one file with string parameters to the given action and passes the outcome to a
 * CCRequestCallback, either as text on success or as a code and message on failure. The upload
 * call and its anonymous listener are both set up inside the constructor, so creating the object
 * issues the request.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MultipartUploadImageViewRequest extends CCBaseRequest {

	public MultipartUploadImageViewRequest(Context context,String action, File file,
			Map<String, String> apiparams, final CCRequestCallback callback) {
		Map<String, File> files = new HashMap<String, File>();
		// The file's own name is the map key; a null file throws here before onPostFile is
		// reached.
		files.put(file.getName(), file);
		onPostFile(action, (Map) apiparams, files, new RequestListener() {
			@Override
			public Object onParserBody(JSONObject bodyObject) {
				// responseCode is set to 0 for every parsed body, and the whole JSON object is
				// passed on unchanged as the result.
				responseCode = 0;
				return bodyObject;
			}

			@Override
			public boolean onHandleCode(int responseCode, String message, Object bodyObject) {
				// No response code is handled here, because false is returned for each one.
				return false;
			}

			@Override
			public void onRequestCancel() {

			}

			@Override
			public void onRequestSuccess(Object responseBody) {
                // The parsed JSONObject reaches the callback as its toString text, not as an
                // object.
                callback.onSuccess(responseBody.toString());
			}

			@Override
			public void onRequestFailed(int responseCode, String message) {
				callback.onFailure(responseCode, message);
			}
		}, Tools.getString(R.string.cc_upload_file_tip));
	}
}
