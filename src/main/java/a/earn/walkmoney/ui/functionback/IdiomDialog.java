/*
 * Supplies only the guide_idiom title; layout, buttons and callback handling come from
 * GameGuideDialog.
 */
package a.earn.walkmoney.ui.functionback;

import a.earn.walkmoney.R;

/**
 * Points the user to the idiom game.
 */
public final class IdiomDialog extends GameGuideDialog {
    @Override
    int getGuideText() {
        return R.string.guide_idiom;
    }
}
