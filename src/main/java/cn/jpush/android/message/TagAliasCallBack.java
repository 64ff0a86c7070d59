/*
 * Deprecated empty interface; CallBackParams still holds a field of this type.
 */
package cn.jpush.android.message;

@Deprecated
public interface TagAliasCallBack
{
}
