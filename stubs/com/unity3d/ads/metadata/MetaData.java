// Stand-in for Unity Ads' metadata: keeps what is set and logs it on commit.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        // Only logs the entries, whereas Unity Ads' commit hands the metadata to its SDK.
        Log.i("Unity", "metadata committed " + entries);
    }
}
