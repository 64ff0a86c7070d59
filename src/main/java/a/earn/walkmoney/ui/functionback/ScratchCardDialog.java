/*
 * Supplies only the guide_scratch_card title; layout, buttons and callback handling come from
 * GameGuideDialog.
 */
package a.earn.walkmoney.ui.functionback;

import a.earn.walkmoney.R;

/**
 * Points the user to the scratch cards.
 */
public final class ScratchCardDialog extends GameGuideDialog {
    @Override
    int getGuideText() {
        return R.string.guide_scratch_card;
    }
}
