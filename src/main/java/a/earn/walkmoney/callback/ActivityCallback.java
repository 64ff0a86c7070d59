/*
 * Receives an activity result as a request code plus an Intent, through one method.
 */
package a.earn.walkmoney.callback;

import android.content.Intent;

public interface ActivityCallback {

    void onActivityResult(int requestCode, Intent data);
}
