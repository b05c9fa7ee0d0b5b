/* Part of the stand-in backend (see StubServer): a refused request, answered as {"err": code, "msg": message}. */
package stubserver;

public final class Failure extends RuntimeException {
    final int err;

    public Failure(int err, String message) {
        super(message);
        this.err = err;
    }
}
