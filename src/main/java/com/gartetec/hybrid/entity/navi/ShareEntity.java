/*
 * Wraps one ShareParams, the same type NaviEntity uses for share settings.
 */
package com.gartetec.hybrid.entity.navi;

import com.gartetec.share.ShareParams;

public class ShareEntity {
    public ShareParams shareConfig;
}
