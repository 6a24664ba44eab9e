package cn.telrilix.utils;

import br.r2_2;

import cn.telrilix.R;
import cn.telrilix.base.App;
import cn.telrilix.entity.STSInfoBean;

import io.reactivex.rxjava3.functions.Consumer;

import okhttp3.Response;

import toast.ToastUtils;

import zr.p_2;

    public final class UploadSuccessConsumer<T> implements Consumer{
        public final p_2<Integer, String, r2_2> callback;
        public final STSInfoBean data;
        public final String type;

        public UploadSuccessConsumer(p_2<? super Integer, ? super String, r2_2> callback, STSInfoBean stsInfoBean,String type) {
            this.callback = (p_2<Integer,String,r2_2>)callback;
            this.data = stsInfoBean;
            this.type=type;
        }

        public final void handleResponse(Response response) {
            int code = response.code();
            new StringBuilder().append("UploadPic: ").append(code);
            // Only HTTP 200 counts as success and passes 1 with the COS key. Any other status
            // passes 2 with the same key.
            if (response.code() == 200) this.callback.invoke(1, this.data.getCosKey());
            else{
                // The failure toast appears only for type "1"; other types fail without user
                // feedback.
                if ("1".equals(this.type))
                    ToastUtils.show(App.getInstance().getString(R.string.update_pic_fail));
                this.callback.invoke(2,this.data.getCosKey());
            }
        }

        @Override
        public void accept(Object o) {
            handleResponse((Response)o);
        }
    }
