// Stand-in server: flights, flight deals, passengers and payment for flights, card top-up of the agency account.
package stubserver;

public class FlightApi {

    private final StubServer server;

    FlightApi(StubServer server) {
        this.server = server;
    }
}
