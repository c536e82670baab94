/*
 * Base listener that records the reflected PsdGroup before handing it to onCreate, so that
 * subclasses can read it later through getSource.
 */
package psd.framework;

import psd.reflect.PsdGroup;
import psd.reflect.PsdReflectListener;

public abstract class PsdReflectAdapter implements PsdReflectListener {
    private PsdGroup source;

    /**
     * 生成节点的回调方法
     */
    @Override
    public final void onReflectSuccess(PsdGroup source){
        // The method is final, so this store always happens before onCreate.
        this.source = source;
        onCreate(source);
    }

    /**
     * 生成节点
     */
    protected abstract void onCreate(PsdGroup source);

    protected PsdGroup getSource() {
        return source;
    }

    /**
     * PSD反射的JSON路径，默认返回null
     */
    protected String getPsdJsonPath(){
        return null;
    }
}
