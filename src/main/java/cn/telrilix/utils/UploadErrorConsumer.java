/*
 * Error handler for the image upload stream. On any failure it may show the upload-failed toast,
 * then reports code 2 with the object key to the callback.
 */
package cn.telrilix.utils;

import kotlin.Unit;
import cn.telrilix.R;
import cn.telrilix.base.App;
import cn.telrilix.entity.STSInfoBean;

import io.reactivex.rxjava3.functions.Consumer;

import app.common.ToastUtils;
import kotlin.jvm.functions.Function2;
    public final class UploadErrorConsumer<T> implements Consumer{
        public final String type;
        public final Function2<Integer, String, Unit> callback;
        public final STSInfoBean data;

        public UploadErrorConsumer(String col, Function2<? super Integer, ? super String, Unit> callback, STSInfoBean stsInfoBean) {
            this.type = col;
            this.callback = (Function2<Integer,String,Unit>)callback;
            this.data = stsInfoBean;
        }

        public final void handleError(Throwable error) {
            // Only type "1" shows the toast; the callback runs either way.
            if ("1".equals(this.type))
                ToastUtils.show(App.getInstance().getString(R.string.update_pic_fail));
            this.callback.invoke(2, this.data.getCosKey());
        }

        @Override
        public void accept(Object o) {
            // Because this is a raw Consumer, the argument is cast; RxJava passes the Throwable
            // from the upload.
            handleError((Throwable)o);
        }
    }
