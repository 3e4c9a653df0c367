// Stand-in for the CynoMex ad SDK's request (stubs/): the parameters of one ad request, as a
// URL query string.
package com.cynomex.net;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public AdRequest(Context context) {
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
        }
        return query.toString();
    }
}
