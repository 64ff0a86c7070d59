package a.earn.walkmoney.buyuser.event;

/**
 * 通知是否买量用户
 */
public class BuyChangeEvent {
}
