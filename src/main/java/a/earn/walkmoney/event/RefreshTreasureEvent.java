package a.earn.walkmoney.event;

/**
 * description ：刷新宝箱数据
 */
public final class RefreshTreasureEvent {
    //刷新宝箱数据
}
