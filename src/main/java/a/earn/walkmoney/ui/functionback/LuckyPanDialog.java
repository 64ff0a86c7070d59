/*
 * Supplies only the guide_luck_pan title; layout, buttons and callback handling come from
 * GameGuideDialog.
 */
package a.earn.walkmoney.ui.functionback;

import a.earn.walkmoney.R;

/**
 * Points the user to the lucky pan.
 */
public final class LuckyPanDialog extends GameGuideDialog {
    @Override
    int getGuideText() {
        return R.string.guide_luck_pan;
    }
}
