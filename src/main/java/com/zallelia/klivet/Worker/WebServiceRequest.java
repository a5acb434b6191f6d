/*
 * Builds each request's address from the service's base URL plus a method name, runs the request
 * on a new thread, and posts exactly one Runnable with the outcome to a Handler on the main
 * looper. A successful read leaves the parsed answer in the public jdata field before the callback
 * runs, so a listener reads the data from there. Which failure method is called depends only on
 * whether a body was sent.
 */
package com.zallelia.klivet.Worker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zallelia.klivet.Helper.JDATA;
import com.zallelia.klivet.Modal.SurveyResult;
import com.zallelia.klivet.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Talks to the survey web service at R.string.survey_service_url. Each request runs on a thread
 * of its own; its JSON answer is read into jdata and the listener is called back on the main
 * thread: getRequestFinished for any answer, the matching *Failed method when the service cannot
 * be reached or its answer cannot be read.
 */
public class WebServiceRequest {

    public JDATA jdata;

    private Context context;
    private WebServiceRequestListener listener;
    /**
     * The Handler is bound to the main looper, so anything posted to it from the worker thread
     * runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public WebServiceRequest(Context context) {
        this.context = context;
    }

    public void setOnWebServiceRequestListener(WebServiceRequestListener listener) {
        this.listener = listener;
    }

    public void getSurvey() {
        request("GetSurvey", null);
    }

    public void postSurveyResult(List<SurveyResult> surveyResultList) {
        // Gson serialises the list as a JSON array of objects with IDSurvey and Mod. Because the
        // body is not null, request sends it as a POST.
        request("PostSurveyResult", new Gson().toJson(surveyResultList));
    }

    /**
     * A GET when body is null, else a POST of body as JSON.
     */
    private void request(final String method, final String body) {
        // The address and the error strings are read on the calling thread before the worker
        // starts; for example, a GET uses the base URL followed by GetSurvey.
        final String address = context.getString(R.string.survey_service_url) + method;
        final String title = context.getString(R.string.server_error);
        final String message = context.getString(R.string.server_error_message);

        new Thread() {
            @Override
            public void run() {
                Runnable callback;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    // Both the connect and the read wait are capped at 15000 ms, so an unreachable
                    // or silent service ends in the failure callback instead of blocking the
                    // thread indefinitely.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (body != null) {
                        // setDoOutput turns the request into a POST. The UTF-8 body is written and
                        // closed before the response is requested.
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream output = connection.getOutputStream();
                        output.write(body.getBytes("UTF-8"));
                        output.close();
                    }
                    // HttpURLConnection.getInputStream throws an IOException for an error status,
                    // so such answers reach the catch block and are reported as failures.
                    InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                    jdata = new Gson().fromJson(reader, JDATA.class);
                    reader.close();

                    callback = new Runnable() {
                        public void run() {
                            listener.getRequestFinished();
                        }
                    };
                } catch (IOException | JsonParseException e) {
                    callback = new Runnable() {
                        public void run() {
                            if (body == null) {
                                listener.getRequestFailed(message, title);
                            } else {
                                listener.postRequestFailed(message, title);
                            }
                        }
                    };
                }
                // Both branches assign callback, so exactly one listener call is posted per
                // request, whatever the outcome.
                handler.post(callback);
            }
        }.start();
    }

    public interface WebServiceRequestListener {
        void getRequestFinished();

        void getRequestFailed(String message, String title);

        void postRequestFinished();

        void postRequestFailed(String message, String title);
    }
}
