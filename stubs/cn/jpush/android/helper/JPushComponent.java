package cn.jpush.android.helper;

/**
 * Stand-in for the push SDK's push component, which JPushInterface registers by class name; the
 * push service is a host and is not rebuilt, so the component does nothing.
 */
public class JPushComponent {
}
