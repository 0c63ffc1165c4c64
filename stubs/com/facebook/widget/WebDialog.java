// Stand-in for the Facebook Android SDK 3.x com.facebook.widget.WebDialog (the requests dialog): shows the message
// with a send button (android.R.id.button1) that posts the app request to the graph Request holds; cancelling
// reports FacebookOperationCanceledException, a failed send a FacebookException.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import org.json.JSONArray;

public class WebDialog extends Dialog {
    WebDialog(Context context, final Session session, final Bundle parameters, final OnCompleteListener listener) {
        super(context);
        final LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final TextView message = new TextView(context);
        message.setText(parameters.getString("message"));
        content.addView(message);
        final Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("Send");
        content.addView(send);
        setContentView(content);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                listener.onComplete(null, new FacebookOperationCanceledException("User canceled request"));
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The SDK's dialog loads the requests page in a WebView, and the server sends the
                // request. Here the click dismisses the dialog and posts through
                // Request.executeAndWait on the main thread, so the listener is called before
                // onClick returns.
                dismiss();
                final Response response = new Request(session, "me/apprequests", parameters, HttpMethod.POST, null)
                        .executeAndWait();
                if (response.getError() != null) {
                    listener.onComplete(null, new FacebookException(response.getError().getErrorMessage()));
                    return;
                }
                final Bundle values = new Bundle();
                values.putString("request", (String) response.getGraphObject().getProperty("request"));
                final JSONArray to = (JSONArray) response.getGraphObject().getProperty("to");
                for (int i = 0; i < to.length(); i++) {
                    values.putString("to[" + i + "]", to.optJSONObject(i).optString("id"));
                }
                listener.onComplete(values, null);
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class RequestsDialogBuilder {
        private final Context context;
        private final Session session;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.context = context;
            this.session = session;
            this.parameters = parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, session, parameters, listener);
        }
    }
}
