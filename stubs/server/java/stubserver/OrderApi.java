// Stand-in server: order lists, details and changes, e-ticket, extra requests, ticket-operation tasks.
package stubserver;

public class OrderApi {

    private final StubServer server;

    OrderApi(StubServer server) {
        this.server = server;
    }
}
