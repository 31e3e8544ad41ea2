/*
 * Fetches one page of messages for the message list, hands the result to the view, and downloads
 * row icons. A successful reply passes its data to showMessageList with the caller's refresh flag.
 * A failure reported by the server, or a transport error, goes to handleError.
 */
package com.solvovan.suanda.ui.other.message.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.base.BasePresenter;
import com.solvovan.suanda.bean.MessageModel;
import com.solvovan.suanda.http.ApiManager;
import com.solvovan.suanda.http.JsonCallback;

public class MessageTabPresenter extends BasePresenter<IMessageTabView> {

    public MessageTabPresenter(Context context, IMessageTabView view) {
        super(context, view);
    }

    @Override
    public void detachView() {
    }

    /**
     * 获取消息数据
     *
     * @param type 类型
     */
    void loadMessages(int type, int page, boolean isRefresh) {
        // Type and page number go to the server as strings. The isRefresh flag never leaves the
        // client; it only tells the view whether to replace or append.
        ApiManager.getInstance().request(
                "https://api.example/v1.2/message/list",
                ApiManager.getInstance().buildParams("type", String.valueOf(type), "page_num", page + ""),
                new JsonCallback<BaseModel<MessageModel>>() {

                    @Override
                    public void onSuccess(Response<BaseModel<MessageModel>> response) {
                        // A reply that arrives but is not marked successful is treated like an
                        // error, using the server's own code and message.
                        if (ApiManager.isSuccess(response.body())) {
                            view.showMessageList(response.body().getData(), isRefresh);
                        } else {
                            view.handleError(response.body().getCode(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<MessageModel>> response) {
                        super.onError(response);
                        // Transport failures report the HTTP status code and message instead of
                        // the server fields.
                        view.handleError(response.code(), response.message());
                    }
                });
    }

    /**
     * 加载图片
     */
    public void loadImage(final ImageView imageView, final String url){
        // A recycled row's view is tagged with the URL of its latest message.
        imageView.setTag(url);
        // A failed download only runs the base error handling and leaves the icon as it was.
        OkGo.get(url).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                // The bitmap is set only while the view still shows the message it was asked for.
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(response.body());
                }
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
            }
        });
    }

}
