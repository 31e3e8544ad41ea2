/*
 * Single entry point for HTTP calls. Every simple send method funnels into send, which calls
 * create to build a request carrying the saved token, the caller's headers and the params, then
 * executes it with the given callback. The attachment and upload methods call create directly so
 * they can add fields before executing. The many same-shaped methods differ only in HTTP method
 * and whether headers are passed, and the param helpers all reduce to buildParams.
 */
package com.solvovan.suanda.http;

import android.widget.ImageView;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.solvovan.suanda.base.BaseModel;
import com.solvovan.suanda.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求入口。每个请求在保存了 token 时带上请求头 token（调用方自己给的同名请求头优先）；
 * get 类把参数放在 url 上，其余以表单 POST，上传文件用 multipart。
 */
public class ApiManager {

    /**
     * Created lazily on the first getInstance call; the method is synchronized so two threads
     * cannot each create one.
     */
    private static ApiManager instance;

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * True only for a non-null model whose code is 0; a null model, as from an empty parse, counts
     * as failure.
     */
    public static boolean isSuccess(BaseModel<?> model) {
        return model != null && model.getCode() == 0;
    }

    /** POST 表单 */
    public <T> void request(String url, HttpParams params, JsonCallback<T> callback) {
        send("POST", url, null, params, callback);
    }

    public <T> void get(String url, HttpParams params, JsonCallback<T> callback) {
        send("GET", url, null, params, callback);
    }

    public <T> void post(String url, HttpParams params, JsonCallback<T> callback) {
        send("POST", url, null, params, callback);
    }

    public <T> void post(String url, HttpHeaders headers, HttpParams params, JsonCallback<T> callback) {
        send("POST", url, headers, params, callback);
    }

    public <T> void getWithHeaders(String url, HttpHeaders headers, HttpParams params, JsonCallback<T> callback) {
        send("GET", url, headers, params, callback);
    }

    public <T> void postWithHeaders(String url, HttpHeaders headers, HttpParams params, JsonCallback<T> callback) {
        send("POST", url, headers, params, callback);
    }

    public <T> void requestWithHeaders(String url, HttpHeaders headers, HttpParams params, JsonCallback<T> callback) {
        send("POST", url, headers, params, callback);
    }

    /**
     * POST 表单：params，加上每张图片的 base64（调用方已编码，字段 images[]）和选中的服务 id（字段 service_ids[]）。
     */
    public <T> void postWithAttachments(String url, HttpParams params, List<String> imagesBase64,
                                        ArrayList<String> serviceIds, JsonCallback<T> callback) {
        Request<T> request = create("POST", url, null, params);
        if (imagesBase64 != null) {
            for (String image : imagesBase64) {
                // The false argument tells OkGo not to replace an existing value. Each image is
                // therefore appended as its own images[] entry instead of the last one overwriting
                // the rest; the same holds for service_ids[] below.
                request.params("images[]", image, false);
            }
        }
        if (serviceIds != null) {
            for (String id : serviceIds) {
                request.params("service_ids[]", id, false);
            }
        }
        // Null image or id lists add nothing, and the request still goes out with the params and
        // token.
        request.execute(callback);
    }

    /** multipart POST，文件字段名为 file */
    public <T> void uploadFile(String url, HttpHeaders headers, HttpParams params, File file, JsonCallback<T> callback) {
        uploadFileWithName(url, headers, params, "file", file, callback);
    }

    /** multipart POST，文件字段名为 fileKey */
    public <T> void uploadFileWithName(String url, HttpHeaders headers, HttpParams params, String fileKey, File file,
                                       JsonCallback<T> callback) {
        Request<T> request = create("POST", url, headers, params);
        // The file goes in after the caller's params, so the multipart body carries both the form
        // fields and the file part under fileKey.
        request.params(fileKey, file);
        request.execute(callback);
    }

    /** 下载图片，结果交给 callback（由 callback 自己显示到 imageView） */
    public void loadImage(String url, ImageView imageView, BitmapCallback callback) {
        // The request carries no params or extra headers, only the token header when one is saved.
        create("GET", url, null, null).execute(callback);
    }

    public void loadBitmap(String url, ImageView imageView, BitmapCallback callback) {
        loadImage(url, imageView, callback);
    }

    /** 参数：key1, value1, key2, value2 ... */
    public HttpParams buildParams(String... keyValues) {
        HttpParams params = new HttpParams();
        // Reads pairs from the start, and the i + 1 < length test drops a trailing key that has no
        // value: ("a", "1", "b") yields only a=1. An empty argument list gives empty params.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    public HttpParams createParams(String... keyValues) {
        return buildParams(keyValues);
    }

    public HttpParams getParams(String... keyValues) {
        return buildParams(keyValues);
    }

    public HttpParams params(String... keyValues) {
        return buildParams(keyValues);
    }

    public HttpHeaders headers(String key, String value) {
        HttpHeaders headers = new HttpHeaders();
        headers.put(key, value);
        return headers;
    }

    public HttpHeaders createHeaders(String key, String value) {
        return headers(key, value);
    }

    private <T> void send(String method, String url, HttpHeaders headers, HttpParams params, JsonCallback<T> callback) {
        // All simple request variants end here, so a change to how requests are built belongs in
        // create.
        create(method, url, headers, params).execute(callback);
    }

    private <T> Request<T> create(String method, String url, HttpHeaders headers, HttpParams params) {
        Request<T> request = new Request<>(method, url);
        String token = CommonUtils.getToken();
        // A null or empty saved token adds no token header at all, so requests made before one is
        // saved go out without it.
        if (token != null && !token.isEmpty()) {
            request.headers("token", token);
        }
        // headers and params are null on some paths, such as request and loadImage, and are passed
        // on as they are.
        request.headers(headers);
        request.params(params);
        return request;
    }
}
