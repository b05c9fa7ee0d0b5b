package net.zennelia.admin.core;

import io.reactivex.functions.Consumer;

/**
 * The error handler of a stream whose failure is of no consequence to the screen: it drops the
 * error (only printing it), so that it is not thrown as an undeliverable error.
 */
public class Ignored implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
