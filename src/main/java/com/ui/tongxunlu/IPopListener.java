/*
 * Callback that ItemChildView fires with itself and a member id.
 */
package com.ui.tongxunlu;

public interface IPopListener {
    public void onPop(ItemChildView view,String uid);
}
