// Stand-in for the outside save-restoring library: copies the save bundled under assets/save/ into the
// app's data directory at the same relative paths, leaving each file that is already there alone.
package com.savegame;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SavesRestoring {
    public static void DoSmth(Context context) {
        try {
            restore(context.getAssets(), "save", new File(context.getApplicationInfo().dataDir));
        } catch (IOException e) {
            Log.w("SavesRestoring", e);
        }
    }

    private static void restore(AssetManager assets, String asset, File target) throws IOException {
        String[] children = assets.list(asset);
        if (children.length > 0) {
            for (String child : children) {
                restore(assets, asset + "/" + child, new File(target, child));
            }
        } else if (!target.exists()) {
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(asset); OutputStream out = new FileOutputStream(target)) {
                in.transferTo(out);
            }
        }
    }
}
