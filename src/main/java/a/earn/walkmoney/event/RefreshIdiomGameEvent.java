package a.earn.walkmoney.event;

/**
 * @describe 成语游戏刷新的事件
 */
public class RefreshIdiomGameEvent {
}
