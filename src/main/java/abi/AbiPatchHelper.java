package abi;

import android.content.Context;

import com.tencent.tinker.lib.library.TinkerLoadLibrary;

/**
 * 补丁中的 so 库按当前 ABI 加载
 */
public class AbiPatchHelper {

    /**
     * Points the class loader's native library path at the patch's libraries of this ABI. Does
     * nothing while no patch with libraries is loaded.
     */
    public static void applyAbi(Context context, String abi) {
        TinkerLoadLibrary.installNavitveLibraryABI(context, abi);
    }
}
