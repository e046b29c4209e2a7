/*
 * Patch listener with Tinker's default checks, built from a Context and otherwise unchanged.
 */
package listener;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * 收到补丁文件后检查补丁，通过后交给补丁服务
 */
public class TinkerPatchHandler extends DefaultPatchListener {

    public TinkerPatchHandler(Context context) {
        super(context);
    }
}
