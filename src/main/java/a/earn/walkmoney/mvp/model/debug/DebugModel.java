/*
 * Declares no members of its own, so it offers only what GameModel provides.
 */
package a.earn.walkmoney.mvp.model.debug;

import a.earn.walkmoney.mvp.GameModel;

public final class DebugModel extends GameModel {

}
