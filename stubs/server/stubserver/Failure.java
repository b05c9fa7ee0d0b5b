/* Part of the stand-in backend (see StubServer): a refused request, answered as {"err": code, "msg": message}. */
package stubserver;

public final class Failure extends RuntimeException {
    final int err;
    /** Fields the reply carries besides err and msg (as 3625 carries the suppliers kept), or null. */
    final java.util.Map<String, Object> fields;

    public Failure(int err, String message) {
        this(err, message, null);
    }

    public Failure(int err, String message, java.util.Map<String, Object> fields) {
        super(message);
        this.err = err;
        this.fields = fields;
    }
}
