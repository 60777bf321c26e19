// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no ad fills: a reason a user may give for not wanting an ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private String name;

    public String getName() {
        return name;
    }
}
