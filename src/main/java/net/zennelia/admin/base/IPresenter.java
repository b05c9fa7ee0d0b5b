package net.zennelia.admin.base;

/**
 * Presenter of the MVP screens: attached to its view when the screen is created, detached when it
 * is destroyed.
 */
public interface IPresenter<V extends IView> {

    void attach(V view);

    void detach();
}
