/*
 * A callback that does nothing, accepts every confirm by returning "", and holds the keyboard
 * activity through a WeakReference that the activity supplies in initView, so subclasses can reach
 * it without keeping it alive.
 */
package com.solriro.common.keyboard.attachview;

import java.lang.ref.WeakReference;

/**
 * AttachKeyBoardViewActivity防止内存泄漏，防止Activity销毁，但是回调里面的context被引用
 */
public class AttachKeyBoardViewEditorAdapter implements AttachKeyBoardViewEditorCallback{
    WeakReference<AttachKeyBoardViewActivity> weakReference;
    public void setAttachKeyBoardActivity(AttachKeyBoardViewActivity AttachKeyBoardViewActivity){
        weakReference = new WeakReference<>(AttachKeyBoardViewActivity);
    }
    public AttachKeyBoardViewActivity getAttachKeyBoardActivity() {
        return weakReference.get();
    }
    @Override
    public void onCancelClick() {

    }

    @Override
    public String onConfirmClick(String string) {
        return "";
    }

}
