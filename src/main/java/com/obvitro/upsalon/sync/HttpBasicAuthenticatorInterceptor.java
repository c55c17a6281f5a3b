/*
 * Logs each outgoing REST call under the RestClient tag, with its URI, header names, HTTP method
 * and body length. It then passes the request on unchanged and returns the response as received.
 */
package com.obvitro.upsalon.sync;

import android.util.Log;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class HttpBasicAuthenticatorInterceptor implements ClientHttpRequestInterceptor {
  //***************************
  // WebService API Call Log system.
  //***************************
  @Override
  public ClientHttpResponse intercept(HttpRequest request, byte[] body,
                                      ClientHttpRequestExecution execution) throws IOException {

    final String TAG = "RestClient";
    // Only the header key set is written, so no header values reach the log.
    String infoLog = "API info!!{ request URI = "  + request.getURI()
            + " / request Headers = " + request.getHeaders().keySet().toString()
            + " / request Method = " + request.getMethod().toString()
            + " / request Body length = " + body.length;
    Log.i(TAG, infoLog);
    return execution.execute(request, body);
  }
}
