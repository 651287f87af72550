// Stand-in server: transfers.
package stubserver;

public class TransferApi {

    private final StubServer server;

    TransferApi(StubServer server) {
        this.server = server;
    }
}
