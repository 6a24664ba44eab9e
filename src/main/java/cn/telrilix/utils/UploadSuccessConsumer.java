/*
 * Success handler for the image upload stream. It checks the HTTP status of the finished PUT and
 * reports code 1 for 200, or code 2 after an optional failure toast, passing the object key in
 * both cases. The response is closed once it has been handled.
 */
package cn.telrilix.utils;

import kotlin.Unit;
import cn.telrilix.R;
import cn.telrilix.base.App;
import cn.telrilix.entity.STSInfoBean;

import io.reactivex.rxjava3.functions.Consumer;

import okhttp3.Response;

import app.common.ToastUtils;
import kotlin.jvm.functions.Function2;
    public final class UploadSuccessConsumer<T> implements Consumer{
        public final Function2<Integer, String, Unit> callback;
        public final STSInfoBean data;
        public final String type;

        public UploadSuccessConsumer(Function2<? super Integer, ? super String, Unit> callback, STSInfoBean stsInfoBean,String type) {
            this.callback = (Function2<Integer,String,Unit>)callback;
            this.data = stsInfoBean;
            this.type=type;
        }

        public final void handleResponse(Response response) {
            int code = response.code();
            new StringBuilder().append("UploadPic: ").append(code);
            // Only exactly 200 counts as success; any other status, including other 2xx codes, is
            // treated as a failure.
            if (response.code() == 200) this.callback.invoke(1, this.data.getCosKey());
            else{
                // As in UploadErrorConsumer, type "1" decides whether the user sees a toast.
                if ("1".equals(this.type))
                    ToastUtils.show(App.getInstance().getString(R.string.update_pic_fail));
                this.callback.invoke(2,this.data.getCosKey());
            }
        }

        @Override
        public void accept(Object o) {
            // try-with-resources closes the response after handling, which releases the
            // connection; the body is never read.
            try (Response response = (Response) o) {
                handleResponse(response);
            }
        }
    }
