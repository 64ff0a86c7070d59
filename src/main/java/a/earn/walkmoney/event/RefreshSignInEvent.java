package a.earn.walkmoney.event;

/**
 * description ：刷新签到数据事件
 */
public final class RefreshSignInEvent {
    //刷新签到数据
}
