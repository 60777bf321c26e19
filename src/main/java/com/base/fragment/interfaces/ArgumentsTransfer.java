/*
 * Lets an object hand over and receive a Bundle of arguments.
 */
package com.base.fragment.interfaces;

import android.os.Bundle;

public interface ArgumentsTransfer {
    public Bundle getBundle();

    public void setBundle(Bundle bundleArguments);

}
