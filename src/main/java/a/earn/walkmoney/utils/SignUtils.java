/*
 * Looks up the app's signing certificates with GET_SIGNATURES and updates a new SHA MessageDigest
 * with each certificate's bytes. It returns nothing; a missing package or digest algorithm is
 * caught and its stack trace printed.
 */
package a.earn.walkmoney.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    private static final String TAG = "SignUtils";

    /**
     * 对应用的每个签名计算SHA摘要
     *
     * @param context context
     */
    public static void printSignature(Context context) {

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context
                    .getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // A null or empty signature array skips the loop entirely.
            if (null != signs && signs.length > 0) {
                for (Signature sign : signs) {
                    // A fresh digest is created per signature, so no data carries over from one
                    // certificate to the next.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(sign.toByteArray());
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

}
