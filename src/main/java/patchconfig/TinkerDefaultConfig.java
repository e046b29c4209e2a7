package patchconfig;

import com.tencent.tinker.lib.patch.UpgradePatch;

/**
 * 默认的补丁合成方式：完整的升级补丁
 */
public class TinkerDefaultConfig extends UpgradePatch {
}
