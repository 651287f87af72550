// Stand-in server: announcements, notifications, SEGOP offers, agency location, customers, users, airlines.
package stubserver;

public class AgencyApi {

    private final StubServer server;

    AgencyApi(StubServer server) {
        this.server = server;
    }
}
