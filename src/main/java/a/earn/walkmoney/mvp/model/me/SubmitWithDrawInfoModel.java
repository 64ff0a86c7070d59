/*
 * Declares no members of its own, so it offers only what GameModel provides.
 */
package a.earn.walkmoney.mvp.model.me;

import a.earn.walkmoney.mvp.GameModel;

public final class SubmitWithDrawInfoModel extends GameModel {
}
