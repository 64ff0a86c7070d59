/*
 * Lets Gson read a JSON array into an ArrayList of ScratchCardBean, keeping the element type at
 * runtime.
 */
package a.earn.walkmoney.config;

import a.earn.walkmoney.bean.ScratchCardBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken subclass that keeps the generic element type ScratchCardBean for Gson.
 */
public final class ScratchCardListType extends TypeToken<ArrayList<ScratchCardBean>> {
    /**
     * Package-private, so only the config package creates it.
     */
    ScratchCardListType() {
    }
}
