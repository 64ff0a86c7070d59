/*
 * Subclasses JCommonService without overrides, so its behavior comes entirely from that base
 * class.
 */
package a.earn.walkmoney.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
