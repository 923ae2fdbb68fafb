/*
 * Sends this device's token to a fixed web service in the background and reads back a JSON reply.
 * The caller passes the token as the first argument to execute(). doInBackground builds a
 * form-encoded POST with two fields, app_id (taken from Apis.GLOB_ID) and device_token, and
 * records the HTTP status code. It then reads the response body into one string and parses it into
 * jsonObject. onPostExecute only calls the superclass, so nothing is handed back to the UI thread.
 */
package hd.video.player2019.SplashExit.gcm_notification;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import hd.video.player2019.SplashExit.moreapps.Apis;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SendAppToken extends AsyncTask<String, Void, Void> {
    JSONObject jsonObject;
    InputStream input;
    int statusCode = 0;
    private String url_g = "https://service-host.example/diversity/service/storeGCM/example_apps";
    Context context;

    public SendAppToken(Context context) {
        this.context = context;

    }


    @Override
    protected Void doInBackground(String... params) {

        // execute() must receive at least one argument, or this index throws before any request is
        // made.
        String token = params[0];

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url_g);


        HttpResponse httpResponse;
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The empty-string concatenation turns the value into text, so "44" is sent as "44"
            // and a null would be sent as "null".
            nameValuePairs.add(new BasicNameValuePair("app_id", ""+Apis.GLOB_ID));
            nameValuePairs.add(new BasicNameValuePair("device_token", token));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            httpResponse = httpClient.execute(httpPost);
            // The status is stored but not checked, so the body below is read whatever the code
            // is.
            statusCode = httpResponse.getStatusLine().getStatusCode();

        } catch (Exception e) {
            Log.e("Fail 1", e.toString());
            // The client is shut down here because the early return skips the finally block
            // further down. The return also keeps httpResponse definitely assigned for the code
            // that follows.
            httpClient.getConnectionManager().shutdown();
            return null;

        }
        try {
            input = httpResponse.getEntity().getContent();
            // The body is decoded as ISO-8859-1 through a reader with an 8-character buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    input, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a body that spans several lines is joined
                // into a single line before parsing.
                sb.append(line);
                System.out.println(sb);
            }
            input.close();

            // The whole body must be one JSON object; anything else throws and leaves jsonObject
            // unchanged.
            jsonObject = new JSONObject(sb.toString());
        } catch (Exception e) {


        } finally {
            // Closes the connection too when reading the body fails midway.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }


}
