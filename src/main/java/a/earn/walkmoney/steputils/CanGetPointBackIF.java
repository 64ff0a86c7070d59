/*
 * Callback interface that receives a single string value.
 */
package a.earn.walkmoney.steputils;

public interface CanGetPointBackIF {
    public void canGetPointBackIF(String stepxx);
}
