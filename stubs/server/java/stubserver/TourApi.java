// Stand-in server: daily tours.
package stubserver;

public class TourApi {

    private final StubServer server;

    TourApi(StubServer server) {
        this.server = server;
    }
}
