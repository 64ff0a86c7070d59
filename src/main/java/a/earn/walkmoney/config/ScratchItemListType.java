/*
 * Lets Gson read a JSON array into an ArrayList of ScratchItemBean, keeping the element type at
 * runtime.
 */
package a.earn.walkmoney.config;

import a.earn.walkmoney.bean.ScratchItemBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken subclass that keeps the generic element type ScratchItemBean for Gson.
 */
public final class ScratchItemListType extends TypeToken<ArrayList<ScratchItemBean>> {
    /**
     * Package-private, so only the config package creates it.
     */
    ScratchItemListType() {
    }
}
