/*
 * Callback that BlankBox invokes whenever its material is set or cleared.
 */
package psd.framework;

public interface BlankBoxListener {
    void materialChanged();
}
