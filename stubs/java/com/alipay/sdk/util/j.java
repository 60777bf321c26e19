// Stand-in for the Alipay SDK (com.alipay.sdk), which takes no payment: helpers of the web authorisation page.
package com.alipay.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public class j {

    /** An installed app's signing certificate. */
    public static class a_2 {
        public final Signature a;

        a_2(Signature signature) {
            this.a = signature;
        }
    }

    /** Whether the text is a web address the page may open. */
    public static boolean b(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** What the page adds to the web view's user agent. */
    public static String c(Context context) {
        return "";
    }

    /** The certificate of the installed app with the given package, or null when it is not installed. */
    @SuppressWarnings("deprecation")
    public static a_2 a(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures == null || info.signatures.length == 0 ? null : new a_2(info.signatures[0]);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The hex modulus of the certificate's RSA public key, or null when it has none. */
    public static String a(Signature signature) {
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            return ((RSAPublicKey) certificate.getPublicKey()).getModulus().toString(16);
        } catch (Exception e) {
            return null;
        }
    }
}
