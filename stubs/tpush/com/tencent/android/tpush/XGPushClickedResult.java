// Stand-in for the Tencent XG push SDK's XGPushClickedResult; the push stand-in hands none out and the app
// reads none of its members.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
