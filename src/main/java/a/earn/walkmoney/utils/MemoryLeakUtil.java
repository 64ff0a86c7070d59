/*
 * Detaches views from the InputMethodManager when they belong to a given context. It reads a fixed
 * list of private field names by reflection, nulls each field whose View was created with that
 * context, and stops at the first view owned by a different context.
 */
package a.earn.walkmoney.utils;

import a.earn.network.utils.LogUtil;
import a.earn.walkmoney.base.BaseActivity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class MemoryLeakUtil {

    /**
     * 释放InputMethodManager中持有当前context的View引用，防止内存泄漏
     */
    public static void fixInputMethodMemoryLeak(Context context) {
        if (context == null) {
            return;
        }
        final InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (manager == null) {
            return;
        }
        // A field absent on the running platform throws NoSuchFieldException; the catch prints it
        // and the loop moves on to the next name.
        String[] converView = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (String var : converView) {
            try {
                Field viewField = manager.getClass().getDeclaredField(var);
                if (!viewField.isAccessible()) {
                    // The fields are private, so they must be made accessible before get and set
                    // work.
                    viewField.setAccessible(true);
                }
                Object obj = viewField.get(manager);
                if (obj != null && obj instanceof View) {
                    View sobj = (View) obj;
                    // 对某一个持有mContext的View释放其引用
                    if (sobj.getContext() == context) {
                        viewField.set(manager, null);
                        // The cast requires context to be a BaseActivity; with any other Context
                        // it throws ClassCastException after the field is already cleared, and the
                        // catch absorbs it.
                        LogUtil.e(((BaseActivity)context).getTAG(), "view = " + var);
                    } else {
                        // View属于其他context，不再继续处理
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
