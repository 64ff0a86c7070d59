package a.earn.walkmoney.jpush;

import cn.jpush.android.service.O00000Oo_2;

/**
 * Adds no behavior; everything comes from the library base class.
 */
public class PushService extends O00000Oo_2 {
}
