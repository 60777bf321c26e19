// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no ad fills: the user's "not interested" choice on an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
