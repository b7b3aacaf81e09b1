/*
 * Holds the key, request and two AppEventsLogger helper objects given when a request is set up.
 * When that request completes, it passes them together with the response to the static
 * AppEventsLogger.b, so the shared handler gets this request's own context.
 */
package app.analytics;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Response;

public final class RequestCompletionCallback implements Request.Callback {

    public final AppEventsLogger.b_2 accessKey;
    public final Request request;
    public final AppEventsLogger.h_2 sessionState;
    public final AppEventsLogger.f_2 persistence;

    public RequestCompletionCallback(AppEventsLogger.b_2 accessKey, Request request,
                              AppEventsLogger.h_2 sessionState, AppEventsLogger.f_2 persistence)
    {
        this.accessKey = accessKey;
        this.request = request;
        this.sessionState = sessionState;
        this.persistence = persistence;
    }

    @Override
    public void onCompleted(Response response) {
        // The arguments are passed in constructor order, with the response third.
        AppEventsLogger.b(accessKey, request, response, sessionState, persistence);
    }
}
