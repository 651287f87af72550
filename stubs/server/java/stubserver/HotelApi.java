// Stand-in server: hotels.
package stubserver;

public class HotelApi {

    private final StubServer server;

    HotelApi(StubServer server) {
        this.server = server;
    }
}
