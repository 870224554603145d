/*
 * Logs each hostname being checked and returns whatever the platform's default HTTPS hostname
 * verifier decides for that host and session.
 */
package com.lanneto.ck.utils;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 描述：主机名校验，交由系统默认校验器处理
 */

public class AllowAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        Log.i("RestUtilImpl", "Approving certificate for " + hostname);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
