/*
 * Declares four parameterless lifecycle callbacks: create, resume, stop and destroy.
 */
package a.earn.walkmoney.ui.functionback;

public interface IActivityProxy {
    void create();
    void resume();
    void stop();
    void destroy();
}
